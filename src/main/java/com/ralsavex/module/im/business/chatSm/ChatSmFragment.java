/*
 * Runs a chat page: it wires the message list, pull-to-refresh history, the text input with its
 * face, more and quick-hint panels, and a goods and seller header to a ChatSmPresenterImpl created
 * in onCreate. The fragment is the presenter's view. The presenter pushes message lists, goods,
 * user info and dialogs back through the ChatSmView methods, while clicks, typed text, picker
 * results and lifecycle events are forwarded to it. Keyboard and panel visibility are coordinated
 * through the KPSwitch utilities and a PanelSwitcher, and shared flags such as keyboardShown,
 * autoScrollToBottom and the pending-scroll fields decide how scrolling and page closing react.
 * onCreate must run before onCreateView, which calls presenter.onViewReady last, and
 * hasCancelCallback stops many callbacks once the activity is finishing or the presenter is gone.
 */
package com.ralsavex.module.im.business.chatSm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;

import com.dortefen.lib.log.core.api.Logger;
import com.dortefen.base.experiment.ExperimentService;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.base.bean.VillageVo;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.preview.OriginalMediaView;
import com.ralsavex.base.preview.OriginalPicVo;
import com.ralsavex.im.sdk.core.model.ConnectionModel;
import com.ralsavex.module.im.business.chat.ChatMsgAdapter;
import com.ralsavex.module.im.business.chat.view.ChatSmActivity;
import com.ralsavex.module.im.business.chat.PanelSwitcher;
import com.ralsavex.module.im.business.chat.UserSessionHolder;
import com.ralsavex.im.module.ImTrace;
import com.ralsavex.module.im.business.chat.callback.ResultCallback;
import com.ralsavex.module.im.business.chat.helper.AssociateWordMatcher;
import com.ralsavex.module.im.business.chat.helper.ChatRecordManager;
import com.ralsavex.module.im.business.chat.view.AssociateWordViewHelper;
import com.ralsavex.module.im.business.chat.view.GoodsActionBar;
import com.ralsavex.module.im.business.chat.view.GoodsCardView;
import com.ralsavex.module.im.business.chat.view.ChatMenuView;
import com.ralsavex.module.im.business.chat.view.SellerInfoView;
import com.ralsavex.module.im.business.chatSm.presenter.ChatSmPresenter;
import com.ralsavex.module.im.business.chatSm.presenter.ChatSmPresenterImpl;
import com.ralsavex.module.im.business.chat.view.GoodsBannerView;
import com.ralsavex.module.im.rtc.vo.GoodsInfo;
import com.ralsavex.module.im.rtc.vo.RtcCompanyInfo;
import com.ralsavex.module.im.rtc.vo.RtcInfoVo;
import com.ralsavex.module.im.rtc.vo.UserInfo;
import com.ralsavex.module.im.view.ChatInputLayout;
import com.ralsavex.module.im.view.ChatListView;
import com.ralsavex.module.im.view.PullToRefreshChatView;
import com.ralsavex.module.im.vo.chat.ButtonSettingsVo;
import com.ralsavex.module.im.vo.chat.ChatEmojiVo;
import com.ralsavex.module.im.vo.chat.ChatFaceGroupVo;
import com.ralsavex.module.im.vo.chat.ChatFaceVo;
import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.ChatSpamPopupVo;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgImage;
import com.ralsavex.module.im.vo.chat.adapter.ChatMsgVideo;
import com.ralsavex.storagelibrary.cache.ModuleCacheStaticConfigVo;
import com.ralsavex.storagelibrary.cache.StaticConfigDataUtils;
import com.ralsavex.uilib.common.ZZButton;
import com.ralsavex.uilib.common.ZZEditText;
import com.ralsavex.uilib.common.ZZLinearLayout;
import com.ralsavex.uilib.dialog.PunishDialog;
import com.ralsavex.uilib.dialog.config.DialogBuilder;
import com.ralsavex.uilib.dialog.config.DialogWindowStyle;
import com.ralsavex.uilib.dialog.manager.DialogCallback;
import com.ralsavex.uilib.dialog.manager.DialogManager;
import app.dialog.common.RealPersonVerifyDialog;
import app.dialog.res.view.DialogHandle;
import com.ralsavex.uilib.dialog.entity.DialogResult;
import com.ralsavex.uilib.emojicon.EmojiconEditText;
import com.ralsavex.uilib.image.ZZSimpleDraweeView;
import com.ralsavex.uilib.pulltorefresh.PullToRefreshBase;
import com.ralsavex.uilib.vo.ImageViewVo;
import com.ralsavex.uilib.vo.MediaVo;
import com.ralsavex.uilib.vo.UserPunishVo;
import com.ralsavex.uilib.vo.VideoVo;
import com.ralsavex.uilib.zzcommand.CommandDispatcher;
import com.ralsavex.zzrouter.annotation.Route;
import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.zzrouter.vo.RouteBus;

import api.router.ApiCallback;
import api.router.ApiDispatcher;
import api.router.invoke.ApiRequest;
import app.lib.im.module.R;
import app.lib.im.module.ui.adapter.OnItemActionListener;
import app.base.module.im.logic.chat.face.FaceDisplayContract;
import app.lib.im.module.ui.chat.input.InputLayoutBinder;
import app.lib.im.module.ui.chat.input.ChatViewUtils;
import app.lib.im.module.ui.chat.input.ChatMorePanel;
import app.lib.im.module.ui.chat.input.QuickHintConfig;
import app.lib.im.module.ui.chat.input.PermissionAbility;
import app.common.im.core.rtc.CallManager;
import lib.common.router.RouteJumper;
import app.router.RouteBusProvider;
import app.info.locator.ServiceLocator;
import lib.common.media.image.ImageLoader;
import app.toast.ToastStyle;
import app.toast.ToastMaker;
import lib.common.util.helper.AppHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页 Fragment
 */
@Route(action = "jump", pageType = "chatSm", tradeLine = "core")
@RouteParam
public class ChatSmFragment extends BaseFragment implements View.OnClickListener,
		FaceDisplayContract.FaceSelectListener, ChatMenuView.Callback, RouteJumper, ChatSmView {

	/** Handler */
	private Handler mainHandler;

	/** 是否自动滚动到底部 */
	protected boolean autoScrollToBottom = true;
	/**
	 * Refreshable view taken from pullToRefreshView in initChatList; it stays null until
	 * onCreateView has run, which is why several methods check it first.
	 */
	protected ChatListView chatListView;
	protected PullToRefreshChatView pullToRefreshView;

	/**
	 * Created in initChatList together with commandDispatcher; updateMessageList replaces its
	 * data, and both onPause and a tail append call reset on it.
	 */
	protected ChatMsgAdapter chatAdapter;

	/**
	 * Shown while the IM connection is down; while it is visible, updateQuickReplyState also hides
	 * the float tool bar.
	 */
	protected View imOfflineBar;

    /**
     * Clicking it in onClick jumps to the last row, but only when the list is not already pinned
     * to the bottom.
     */
    protected ZZButton newMessageButton;
    /**
     * Coordinates the face, more and quick-hint panels inside panelRootLayout; it is created in
     * initInputViews, and the list touch and scroll listeners rely on it being there.
     */
    private PanelSwitcher bottomPanelController;
    /**
     * Face panel handler given to PanelSwitcher; it is released in onDestroyView.
     */
    private FaceDisplayContract titleBarController;
    /**
     * Built around replyEditText; it receives configuration changes and is told whether goods
     * sharing is enabled once goods info arrives.
     */
    private ChatMorePanel emojiPanelController;
    /**
     * Holds the associative word suggestions shown while a buyer types; it is hidden whenever the
     * keyboard closes.
     */
    private ZZLinearLayout quickReplyContainer;
    /**
     * Floating icon that is hidden while the keyboard or any bottom panel is up, and reset by
     * updateFloatTool for each goods update.
     */
    private ZZSimpleDraweeView floatIconView;
    /**
     * Quick-hint helper: updateSellerInfo gives it the hints and user role and can open its quick
     * reply view on a first chat.
     */
    private PermissionAbility goodsShareHelper;
    /**
     * Shared with the adapter; its loading listener switches the fragment's busy state on and off.
     */
    private CommandDispatcher commandDispatcher;

    private View rootView;
    /**
     * Bound in updateSellerInfo only when the GoodsCardView is not visible, with a flag telling
     * whether the current user is the seller.
     */
    private SellerInfoView goodsInfoView;
    /**
     * Bound first with every non-null goods; its visibility decides whether the SellerInfoView is
     * bound as well.
     */
    private GoodsCardView sellerInfoView;
    /**
     * Its isClosed result decides whether the quick reply menu is rebound with new goods.
     */
    private GoodsActionBar floatToolView;
    /**
     * Menu whose open state setReplyHintVisible sets; it is closed whenever the keyboard or a
     * panel appears.
     */
    protected ChatMenuView quickReplyView;
    /**
     * Created in onCreateView and released and nulled in onDestroyView, so the methods that use it
     * without a check only work between those two calls.
     */
    private GoodsBannerView headerView;
    /**
     * Handle of the open real-person verify dialog; while it is non-null a second one is not
     * shown, and both the dialog callback and onDestroyView clear it.
     */
    private DialogHandle pageDialog;

    /**
     * 键盘是否显示
     */
    protected boolean keyboardShown = false;

    /** 当前商品信息 */
    private ChatGoodsVo currentGoods;
    
    /**
     * 下一次展开快捷回复时不收起键盘
     */
    private boolean suppressNextFocus = false;
    
    /**
     * 按下返回键关闭页面
     */
    private boolean finishOnBack = false;

    /**
     * 标记键盘收起后是否需要关闭页面
     */
    private boolean finishAfterKeyboardHide = false;

    /**
     * 点击列表中的编辑框后，等待键盘弹出再定位到该编辑框
     */
    private boolean pendingScrollToPosition = false;
    /**
     * Adapter position of the list row whose edit box waits for focus, or -1 for none; it is
     * matched against the Integer tag of each row's et_input.
     */
    private int pendingScrollIndex = -1;

	/** 列表初始的底部位置 */
	protected int listBottomOffset;
	/**
	 * Its enabled state also drives its background and text colour in setSendButtonEnabled.
	 */
	protected ZZButton sendButton;
	protected EmojiconEditText replyEditText;
	/**
	 * setSendButtonEnabled shows child 1 when the field has text and child 0 when it is empty.
	 */
	protected ViewSwitcher inputSwitcher;
	/**
	 * Bound to the goods through InputLayoutBinder every time goods info is loaded.
	 */
	private ChatInputLayout sendReplyLayout;
	/**
	 * Panel root that both the keyboard listener and the KPSwitch show and hide calls are attached
	 * to.
	 */
	protected KPSwitchPanelFrameLayout panelRootLayout;

	/**
	 * Set in onCreate and set to null in onDestroy; a null presenter makes hasCancelCallback
	 * return true.
	 */
	private ChatSmPresenter presenter;

	/**
	 * 发起语音通话的房间信息
	 */
	@RouteParam(name = "voiceRoomInfo")
	private RtcInfoVo voiceRoomInfo;

	/**
	 * Presenter 是否已经初始化，外部使用
	 *
	 * @return 是否已经初始化
	 */
	public boolean isPresenterReady() {
		// Valid only between onCreate and onDestroy; after onDestroy the presenter is null and
		// this call throws NullPointerException.
		return getPresenter().isReady();
	}

	/**
	 * Returns null after onDestroy, which is why some callers and hasCancelCallback test it.
	 */
	public ChatSmPresenter getPresenter() {
		return presenter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化 Handler
		mainHandler = new Handler(Looper.getMainLooper());
		// 初始化 Presenter
		presenter = new ChatSmPresenterImpl(this);
		// Runs before onCreateView, so the setScrollToBottom call inside only records the flag;
		// the list view does not exist yet.
		this.initPresenter(getArguments());
		if (getActivity() != null) {
			Intent intent = getActivity().getIntent();
			if (intent != null) {
				// Removes the 'from' extra from the host activity's intent after the presenter has
				// been initialized from the fragment arguments.
				intent.removeExtra("from");
			}
		}
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_chat, container, false);
		floatToolView = new GoodsActionBar(rootView);
		quickReplyView = new ChatMenuView(rootView, this);
		goodsInfoView = new SellerInfoView(rootView, (BaseActivity) getActivity(), getArguments());
		sellerInfoView = new GoodsCardView(rootView);
		// Must exist before initPullToRefresh runs, because initChatList hands it to the
		// ChatMsgAdapter.
		commandDispatcher = new CommandDispatcher(getActivity(), 1);
		commandDispatcher.setLoadingListener(new CommandDispatcher.LoadingListener() {
			@Override
			public void onLoadingHide() {
				// Hiding the loading clears busy, and showing it uses the non-fullscreen busy
				// state.
				ChatSmFragment.this.setBusy(false);
			}

			@Override
			public void onLoadingShow() {
				ChatSmFragment.this.setBusyState(true, false);
			}
		});

		// Order matters: the offline bar, then the list (which needs pullToRefreshView), then the
		// input views, which build the panel switcher that the list listeners call later.
		initImOfflineBar(rootView);

		initPullToRefresh(rootView);
		initInputViews(rootView);

		headerView = new GoodsBannerView(this);
		headerView.initView(rootView);

		// 通知view加载完成
		presenter.onViewReady();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// destroy runs before the field is nulled; after this, getPresenter returns null and
		// hasCancelCallback reports true, which stops late callbacks.
		getPresenter().destroy();
		presenter = null;
	}

	/**
	 * Does nothing when the fragment is no longer attached to an activity.
	 */
	public void finishActivity() {
		if (getActivity() != null) {
			getActivity().finish();
		}
	}

	/**
	 * 初始化 Presenter
	 *
	 * @param arguments Fragment的参数
	 */
	protected void initPresenter(Bundle arguments) {
		// Reset to auto-scroll before init so that a freshly opened chat starts pinned to the
		// newest message.
		setScrollToBottom(true);
		presenter.init(arguments);
	}

	/**
	 * 刷新消息，由 PTR 调用
	 */
	public void refreshMessages() {
		if (getPresenter() != null) {
			// Called by the pull-to-refresh listener; completion is expected through
			// onHistoryLoaded, which stops the refresh indicator.
			getPresenter().loadHistory(false);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
        // Both titleBarController and headerView are created during onCreateView, so this relies
        // on that call having completed.
        titleBarController.release();

		// 清理 GoodsBannerView
        headerView.release();
        headerView = null;

		// Drops the verify dialog handle so that a later view can show the dialog again.
		pageDialog = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The draft is also saved in onSaveInstanceState, so the presenter receives the current
		// text on both paths.
		if (replyEditText != null) {
			getPresenter().saveDraft(replyEditText.getText().toString());
		}
		final ChatMsgAdapter adapter = chatAdapter;
		if (adapter != null) {
			adapter.reset();
		}
		// The adapter is reset before the presenter is paused.
		getPresenter().onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
		presenter.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		getPresenter().onStop();
		// 停止时隐藏键盘
		if (this.replyEditText != null && this.replyEditText.hasFocus()) {
			KeyboardUtil.hideKeyboard(this.replyEditText);
			// Clearing focus after hiding stops the field from holding the keyboard while the page
			// is not visible.
			this.replyEditText.clearFocus();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (replyEditText != null) {
			getPresenter().saveDraft(replyEditText.getText().toString());
		}
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwards the change to the more panel together with the current activity.
		if (emojiPanelController != null) {
			emojiPanelController.onConfigurationChanged(getActivity());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.debugFormat("onActivityResult resultCode=%s resultCode=%s data=%s", requestCode, resultCode, data);
		// Results that arrive after the activity began finishing or the presenter was destroyed
		// are dropped.
		if (hasCancelCallback()) {
			return;
		}
		// 1234 is the request code that showSlideCaptcha sets, so only the slide-captcha result
		// reaches the presenter here; picker results come through handlePickerResult instead.
		if (1234 == requestCode) {
			getPresenter().onCaptchaResult(resultCode);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rechecked on every resume because the connection may have changed while the page was
		// hidden.
		showImOfflineBar(!ConnectionModel.getInstance().isConnected());

		// A pending call passed as the voiceRoomInfo route parameter opens the receive-call page
		// once: a missing user, goods, company or business code becomes empty strings, and the
		// field is cleared afterwards so later resumes do not open it again.
		if (voiceRoomInfo != null) {
			UserInfo userInfo = voiceRoomInfo.getUserInfo();
			GoodsInfo goodInfo = voiceRoomInfo.getGoodInfo();
			RtcCompanyInfo companyInfo = voiceRoomInfo.getCompanyInfo();
			RouteBus bus = RouteBusProvider.create();
			bus.setTradeLine("core");
			bus.setPageType("receiveCallPage");
			bus.setAction("jump");
			bus.setEnterAnim(R.anim.slide_in_from_top);
			bus.setExitAnim(R.anim.slide_out_to_top);
			bus.putString("roomId", voiceRoomInfo.getRoomId());
			bus.putString("targetUid", userInfo == null ? "" : userInfo.getUid());
			bus.putString("userName", userInfo == null ? "" : userInfo.getName());
			bus.putString("userIcon", userInfo == null ? "" : userInfo.getIcon());
			bus.putString("infoId", goodInfo == null ? "" : goodInfo.getInfoId());
			bus.putString("infoDesc", goodInfo == null ? "" : goodInfo.getTitle());
			bus.putString("infoIcon", goodInfo == null ? "" : goodInfo.getPic());
			bus.putString("infoPrice", goodInfo == null ? "" : goodInfo.getPrice());
			bus.putString("companyName", companyInfo == null ? "" : companyInfo.getCompanyName());
			bus.putString("companyIcon", companyInfo == null ? "" : companyInfo.getCompanyIcon());
			bus.putString("businessCode", voiceRoomInfo.getBusinessCode() != null ? voiceRoomInfo.getBusinessCode() : "");
			bus.navigate(getContext());
			voiceRoomInfo = null;
		}
	}

	/**
	 * 设置列表是否自动滚动到底部
	 * @param scrollToBottom scrollToBottom
	 */
	public void setScrollToBottom(boolean scrollToBottom) {
		// Stored even before the list exists; the list itself only receives the value on calls
		// made after chatListView is set.
		this.autoScrollToBottom = scrollToBottom;
		if (chatListView != null) {
			chatListView.setScrollToBottom(scrollToBottom);
		}
	}

	/**
	 * 面板显示状态变化
	 *
	 * @param showing 面板是否显示
	 */
	public void onPanelShowing(boolean showing) {
		// Called by PanelSwitcher through setPanelListener. When a panel opens, the list jumps to
		// the latest message and the quick reply menu closes with source "3"; the float icon is
		// hidden while any panel shows.
		Logger.infoFormat("onPanelShowing:%b", showing);
		if (showing) {
			scrollToLatestMessage();
			setReplyHintVisible(false, "3");
		}
		if (floatIconView != null) {
			floatIconView.setVisibility(showing ? View.INVISIBLE : View.VISIBLE);
		}
	}

	/**
	 * 显示/隐藏 “新消息提示入口”
	 *
	 * @param newMessageHintVisible visible
	 */
	public void setNewMessageHintVisible(boolean newMessageHintVisible) {
		// Uses isShown, which also depends on the ancestor views, so a button inside a hidden
		// parent is still set VISIBLE when asked.
		if (newMessageButton == null) {
			return;
		}
		if (newMessageHintVisible) {
			if (!newMessageButton.isShown()) {
				newMessageButton.setVisibility(View.VISIBLE);
			}
		} else {
			if (newMessageButton.isShown()) {
				newMessageButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 历史消息加载完成的回调，保持列表当前的显示位置
	 *
	 * @param enable 新加载的消息数量
	 */
	@Override
	public void onHistoryLoaded(int enable) {
		// enable > 0 is passed to onRefreshComplete, so a load that added nothing reports false.
		if (pullToRefreshView != null && pullToRefreshView.isRefreshing()) {
			pullToRefreshView.onRefreshComplete(enable > 0);
		}
		// When the list is not pinned to the bottom, the row that was last visible is kept in
		// place: its position moves down by the number of loaded messages and it keeps its old top
		// offset. Example: last visible row 12 with top 300 and 20 messages loaded gives
		// setSelectionFromTop(32, 300).
		if (pullToRefreshView != null && chatListView != null && !isScrollToBottom()) {
			// True when a header row is still in view; only then is the pull offset of the refresh
			// view added to the top margin.
			boolean shouldCalcLoadingViewHeight = chatListView.getFirstVisiblePosition() < chatListView.getHeaderViewsCount();
			for (int i = 0; i < chatListView.getChildCount(); i++) {
				View view = chatListView.getChildAt(i);
				int lastVisiblePosition = chatListView.getLastVisiblePosition();
				if (view != null && chatListView.getPositionForView(view) == lastVisiblePosition) {
					int postiton = lastVisiblePosition + enable;
					int marginTop = view.getTop();

					Logger.debugFormat("getScrollY() = %d, getHeaderSize() = %d, getLastScrollValue() = %d, shouldCalcLoadingViewHeight = %b", pullToRefreshView.getScrollY(), pullToRefreshView.getHeaderSize(), pullToRefreshView.getLastScrollValue(), shouldCalcLoadingViewHeight);

					// A negative last scroll value such as -80 adds 80 pixels, so the kept row
					// does not jump by the height of the pulled header.
					if (shouldCalcLoadingViewHeight && pullToRefreshView.getLastScrollValue() < 0) {
						marginTop += Math.abs(pullToRefreshView.getLastScrollValue());
					}
					chatListView.setSelectionFromTop(postiton, marginTop);
					Logger.debug("updateDataFinish index:" + postiton + " marginTop:" + marginTop);
					return;
				}
			}
		}
	}

	/**
	 * 设置忙碌状态
	 *
	 * @param onBusyState onBusyState
	 * @param fullScreen  fullScreen
	 */
	public void setBusyState(boolean onBusyState, boolean fullScreen) {
		setBusyWithFlags(onBusyState, fullScreen);
	}

	/**
	 * 获取是否自动滚动到底部
	 *
	 * @return whether auto scroll to bottom
	 */
	@Override
	public boolean isScrollToBottom() {
		return autoScrollToBottom;
	}

	/** init imOffline bar */
	private void initImOfflineBar(final View rootView) {
		// Clicks on this bar are handled in onClick, which asks the presenter to reconnect.
		imOfflineBar = rootView.findViewById(R.id.layout_imsdk_fail);
		imOfflineBar.setOnClickListener(this);
		showImOfflineBar(!ConnectionModel.getInstance().isConnected());
	}

	@Override
	public void showImOfflineBar(boolean show) {
		if (imOfflineBar != null) {
			// The show trace fires only on the change to visible, not on repeated calls while the
			// bar is already shown.
			if (show && imOfflineBar.getVisibility() != View.VISIBLE) {
				imOfflineBar.setVisibility(View.VISIBLE);
				ImTrace.trace("PAGECHAT", "chatImOfflineBarShow");
			} else if (!show) {
				imOfflineBar.setVisibility(View.GONE);
			}
		}
		// Each offline change re-runs updateQuickReplyState with the last goods, so the float tool
		// bar can be hidden while offline.
		updateQuickReplyState(currentGoods);
	}

	/** init pullToRefresh view */
	protected void initPullToRefresh(View rootView) {
        pullToRefreshView = (PullToRefreshChatView) rootView.findViewById(R.id.ptr_listview);
        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ChatListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ChatListView> refreshView) {
				ChatSmFragment.this.refreshMessages();
			}
		});
		// Needs pullToRefreshView to be set first, since initChatList takes the list view from it.
		initChatList();
	}

	/**
	 * 接收点击事件，并且通知 Presenter 点击了哪个 item.
	 *
	 * @param v view
	 */
	@Override
	public void onClick(View v) {
		final int resId = v.getId();
		if (resId == R.id.layout_imsdk_fail) {
			getPresenter().reconnectIm();
			ImTrace.trace("PAGECHAT", "chatImOfflineBarClick");
		} else if (resId == R.id.btn_new_message) {
			// Only acts when the list is not already pinned to the bottom; it jumps to the last
			// row and hides the hint.
			if (!autoScrollToBottom) {
				chatListView.setSelection(chatListView.getCount() - 1);
				setNewMessageHintVisible(false);
			}
		} else if (resId == R.id.btn_send_reply) {
			// sendText returns whether the text was accepted; the field is cleared only then, so
			// refused text stays in the input.
			if (getPresenter().sendText(0, replyEditText.getText().toString())) {
				replyEditText.setText("");
			}
		}
	}

	/**
	 * 处理选图、拍摄、位置、视频、商品等页面的返回结果
	 */
	public void handlePickerResult(int requestCode, int resultCode, Intent data, long sessionId) {
		// 确保 sessionId 有效且是当前聊天会话
		if (sessionId == 0 || sessionId != getPresenter().getChatState().targetUser.getUserId()) {
			return;
		}
		
		// Each request code expects its own extras, and results without them are ignored. Code 1
		// sends the listed media and the all-original flag; 1007 needs result code 111; 1001 needs
		// both location and thumbnail and defaults the zoom to 6; 3 forwards the recorded video; 4
		// forwards the selected goods; 5 hands all extras to the presenter.
		switch (requestCode) {
		case 1: {
			// The shoot-photo case instead expects result code 111.
			if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("dataListWithData")) {
				boolean isOrigin = data.getBooleanExtra("isAllOriginal", false);
				ArrayList resultData = data.getParcelableArrayListExtra("dataListWithData");
				getPresenter().sendImages(resultData, isOrigin);
			}
			break;
		}
		case 1007: {
			if (111 == resultCode && data != null) {
				List<ImageViewVo> imageList = data.getParcelableArrayListExtra("shootPhotoResult");
				if (imageList != null) {
					List<String> imagePathList = new ArrayList<>();
					// Null entries and entries with an empty actual path are skipped, so an
					// all-empty result still calls sendShotPhotos with an empty list.
					for (ImageViewVo vo : imageList) {
						if (vo == null || AppHelper.getStringUtil().isEmpty(vo.getActualPath(), false)) {
							continue;
						}
						imagePathList.add(vo.getActualPath());
					}
					getPresenter().sendShotPhotos(imagePathList);
				}
			}
			break;
		}
		case 1001: {
			if (data != null && data.hasExtra("locationInfo") && data.hasExtra("mapThumbnail")) {
				VillageVo villageVo = data.getParcelableExtra("locationInfo");
				int mapZoomLevel = data.getIntExtra("mapZoomLevel", 6);
				String mapThumbnail = data.getStringExtra("mapThumbnail");
				getPresenter().sendLocation(villageVo, mapZoomLevel, mapThumbnail);
			}
			break;
		}
		case 3: {
			if (data != null) {
				VideoVo videoVo = data.getParcelableExtra("recordVideoVo");
				getPresenter().sendVideo(videoVo);
			}
			break;
		}
		case 4: {
			if (data != null && data.hasExtra("selectedGoods")) {
				ChatGoodsShareParams goodsParams = data.getParcelableExtra("selectedGoods");
				getPresenter().sendGoods(goodsParams);
			}
			break;
		}
		case 5: {
			if (getPresenter() != null && data != null) {
				getPresenter().onResultExtras(data.getExtras());
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public boolean onBackPressedDispatch() {
		// Order matters: an open panel is closed first and consumes the press, then finishOnBack
		// closes the page, then the presenter may consume it; otherwise the keyboard is hidden and
		// false leaves back handling to the host.
		if (hasCancelCallback()) {
			return false;
		}
		if (panelRootLayout != null && bottomPanelController != null && panelRootLayout.getVisibility() == View.VISIBLE) {
			KPSwitchConflictUtil.hidePanelAndKeyboard(panelRootLayout);
			bottomPanelController.onPanelHidden();
			return true;
		}
		// 如果配置了关闭页面
		if (finishOnBack) {
			finishActivity();
			return true;
		}
		if (getPresenter().onBackPressed()) {
			return true;
		}
		KeyboardUtil.hideKeyboard(replyEditText);
		return false;
	}

	/**
	 * Unlike onBackPressedDispatch, this ignores open panels and always consumes the press once
	 * the page is active. With the keyboard up it only hides it and sets finishAfterKeyboardHide,
	 * so the keyboard listener finishes the activity after the keyboard has closed.
	 */
	public boolean handleBackPress() {
		if (hasCancelCallback()) {
			return false;
		}
		if (finishOnBack) {
			finishActivity();
			return true;
		}
		if (getPresenter().onBackPressed()) {
			return true;
		}
		if (keyboardShown) {
			finishAfterKeyboardHide = true;
			KeyboardUtil.hideKeyboard(replyEditText);
			return true;
		}
		getActivity().finish();
		return true;
	}

	@Override
	public void onGoodsInfoLoaded(ChatGoodsVo vo) {
		// Goods that arrive after the page began finishing are ignored.
		if (hasCancelCallback()) {
			return;
		}

		if (headerView != null) {
			headerView.setBlockOpposite(vo.isBlockOpposite());
			headerView.setTargetUid(getPresenter().getChatState().targetUser.getUserId());

			headerView.setChatInfo(getPresenter().getSessionInfo());
			// The callback forwards a Boolean block change to the presenter and reads the field
			// directly, since the presenter may already be gone when the header reports.
			headerView.setResultCallback(new ResultCallback() {
				@Override
				public void onResult(Object object) {
					if (object != null && object instanceof Boolean && ChatSmFragment.this.presenter != null) {
						ChatSmFragment.this.presenter.onBlockChanged((Boolean) object);
					}
				}
			});
		}

		updateSellerInfo(vo);

        // Posted to the main looper, so the adapter receives the goods and refreshes on the UI
        // thread after this call returns.
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (chatAdapter != null) {
                    chatAdapter.setGoods(vo);
                    chatAdapter.notifyDataSetChanged();
                }
            }
        });
		// Also stores vo as currentGoods, so showImOfflineBar can apply it again later.
		updateQuickReplyState(vo);
        // Used without a null check, so this callback must arrive between onCreateView and
        // onDestroyView.
        headerView.bindGoods(vo);
        InputLayoutBinder.bind(sendReplyLayout, vo);

        updateFloatTool(vo);
		if (vo != null) {
			// Goods sharing stays enabled when the settings give no goods-share entry; only an
			// entry whose isEnableDefaultShow is false turns it off.
			ButtonSettingsVo buttonSettingsVo = vo.getButtonSettings();
			if (buttonSettingsVo != null) {
                emojiPanelController.setGoodsShareEnabled(buttonSettingsVo.getGoodsShare() == null ||
						buttonSettingsVo.getGoodsShare().isEnableDefaultShow());
			}
		}
	}

	private void updateFloatTool(ChatGoodsVo vo) {
		// The float icon is first reset to hidden with no click listener.
		if (floatIconView != null) {
			floatIconView.setVisibility(View.GONE);
			floatIconView.setOnClickListener(null);
		}

		if (vo != null && floatIconView != null && vo.getFloatTool() != null) {
			floatIconView.setVisibility(View.VISIBLE);
			vo.getFloatTool().getIconUrl();
			throw null;
		}
	}

	/**
	 * Binds the goods card, then the SellerInfoView only when the card is not visible. For goods
	 * with no coterie id and a non-zero goods id, quick hints come from the goods or, if it has
	 * none, from the static config for the user's role; the role is set to 2 for the seller and 1
	 * otherwise.
	 */
	private void updateSellerInfo(ChatGoodsVo vo) {
		if (vo == null) {
			return;
		}
		if (sellerInfoView != null) {
			sellerInfoView.bindGoods(vo);
		}
		if (goodsInfoView != null && !ChatViewUtils.isVisible(sellerInfoView)) {
			goodsInfoView.bindGoods(vo, vo.getSellerId() == getPresenter().getChatState().selfUser.getUserId());
		}

		if (TextUtils.isEmpty(vo.getCoterieId()) && vo.getGoodsId() != 0 && goodsShareHelper != null) {
			ModuleCacheStaticConfigVo staticConfigVo = StaticConfigDataUtils.getInstance().getStaticConfigVo();
			boolean isSeller = vo.imSeller();

			if (!AppHelper.getListUtil().isEmpty(vo.getQuickHint())) {
				goodsShareHelper.setQuickHints(vo.getQuickHint());
			} else {
				goodsShareHelper.setQuickHints(isSeller ? QuickHintConfig.getSellerHints(staticConfigVo) : QuickHintConfig.getBuyerHints(staticConfigVo));
			}
            goodsShareHelper.setUserRole(isSeller ? 2 : 1);

			long userId = getPresenter().getChatState().targetUser.getUserId();
			if (userId != 0 && !vo.isNoPrice()) {
				// ChatRecordManager keeps a record of key 2 per target user; a missing record
				// marks the first chat, and it is added at once so this automatic quick reply
				// happens only once per user.
				final boolean firstChat = !ChatRecordManager.getInstance().hasRecord(userId, 2L);
				Logger.debug(userId + " quick replay first chat " + firstChat);
				if (firstChat) {
					goodsShareHelper.showQuickReply();
					ChatRecordManager.getInstance().addRecord(userId, 2L);
					final View quickHintView = goodsShareHelper.getQuickReplyView();
					String text = null;
					if (replyEditText != null) {
						text = replyEditText.getText().toString();
					}
					// The quick hint view is clicked automatically after 260 ms, only when the
					// input is empty, and only if the fragment is still attached and active at
					// that time.
					if (quickHintView != null && TextUtils.isEmpty(text)) {
						quickHintView.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (!ChatSmFragment.this.isDetached() && !ChatSmFragment.this.hasCancelCallback()) {
									quickHintView.callOnClick();
								}
							}
						}, 260);
					}
				}
			}
		}
	}

	/**
	 * The quick reply menu is rebound only when there is no float tool bar or it is not closed.
	 * suppressNextFocus stays set only if it was already set and the menu is showing; otherwise it
	 * is cleared.
	 */
	private void updateQuickReplyState(ChatGoodsVo vo) {
		currentGoods = vo;
        boolean isLoginOpposite;
        if (floatToolView != null) {
            floatToolView.bindGoods(vo);
            isLoginOpposite = floatToolView.isClosed();
        } else {
            isLoginOpposite = false;
        }
        if (!isLoginOpposite && quickReplyView != null) {
            quickReplyView.bindGoods(vo);
            if (quickReplyView.isMenuShowing() && suppressNextFocus) {
                suppressNextFocus = true;
            } else {
                suppressNextFocus = false;
            }
        }
        // While the offline bar is visible, the float tool bar is hidden after binding.
        if (imOfflineBar != null && imOfflineBar.getVisibility() == View.VISIBLE && floatToolView != null) {
            floatToolView.setShow(false);
        }
	}

    public void onQuickReplyPullUp(boolean isPullUp) {
        if (isPullUp) {
            // All bottom panels are closed before the keyboard decision below.
            bottomPanelController.hidePanels();
            // suppressNextFocus is used up by one pull-up. That one time, the focused view is left
            // as it is. It is set by setInputText.
            if (suppressNextFocus) {
                suppressNextFocus = false;
            } else if (getActivity().getCurrentFocus() != null) {
                KeyboardUtil.hideKeyboard(getActivity().getCurrentFocus());
            }
        }
    }

	protected void initChatList() {
        chatListView = pullToRefreshView.getRefreshableView();
        // Read during onCreateView, before the list has been laid out; the touch listener compares
        // the list bottom against this value.
        listBottomOffset = chatListView.getBottom();
        chatListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        chatListView.setDividerHeight(AppHelper.getAppUtil().getContext().getResources().getDimensionPixelOffset(R.dimen.dp24));
        chatListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        chatListView.setVerticalFadingEdgeEnabled(false);
        chatListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Auto-scroll stays on when the last item is visible, or when the second-to-last
				// is the last visible one and its bottom fits inside the list; any other position
				// turns it off. Example: 50 rows, last visible 48 with bottom 900 and list bottom
				// 1000 keeps auto-scroll on and hides the hint.
				if (view.getLastVisiblePosition() == totalItemCount - 2) {  // 如果列表移动到倒数第2个
					View bottomView = view.getChildAt(visibleItemCount - 1);
					if (bottomView != null && bottomView.getBottom() <= chatListView.getBottom()) {
                        setScrollToBottom(true);
						if (newMessageButton.isShown()) {
                            setNewMessageHintVisible(false);
						}
					} else {
                        setScrollToBottom(false);
					}
                } else if (view.getLastVisiblePosition() == totalItemCount - 1) { // 如果列表移动到倒数第1个
                    setScrollToBottom(true);
                    setNewMessageHintVisible(false);
                } else {
                    setScrollToBottom(false);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Dragging the list with a finger hides the keyboard and all panels.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    KeyboardUtil.hideKeyboard(replyEditText);
                    bottomPanelController.hidePanels();
                }
            }
        });

		chatListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // A list bottom that differs from the recorded one means the keyboard or a
                    // panel resized the list, so touching it closes them; returning false lets the
                    // list still handle the touch.
                    if (chatListView != null && chatListView.getBottom() != listBottomOffset) { //列表高度有变化时关闭软键盘
                        KeyboardUtil.hideKeyboard(replyEditText);
                        bottomPanelController.hidePanels();
					}
				}
				return false;
			}
		});

        chatAdapter = new ChatMsgAdapter(getActivity(), commandDispatcher);
        chatAdapter.setOnItemActionListener(new OnItemActionListener() {
			@Override
			public void onItemAction(View view, int type, int position, Object data) {
				// Action type 30 starts the deferred focus: the row position is stored,
				// auto-scroll is turned off and the keyboard opens, and the keyboard listener then
				// focuses that row's et_input. Every action, including 30, is also passed to the
				// presenter.
				if (type == 30) {
                    pendingScrollToPosition = true;
                    pendingScrollIndex = position;
                    setScrollToBottom(false);
                    KeyboardUtil.showKeyboard(replyEditText);
				}
				getPresenter().onItemClick(type, position, data);
			}
		});
        chatListView.setAdapter(chatAdapter);
	}

	@Override
	public void setInputText(String content) {
		// Null or empty content becomes an empty field. suppressNextFocus is set so the next
		// quick-reply pull-up keeps the focus where it is.
		boolean hasContent = !AppHelper.getStringUtil().isEmpty(content, false);
		if (replyEditText != null) {
			suppressNextFocus = true;
			replyEditText.setText(hasContent ? content : "");
			// After 200 ms the text is read again: empty hides the keyboard and disables send;
			// otherwise the keyboard opens, the cursor goes to the end and send is enabled.
			replyEditText.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (replyEditText == null) return;
					String content = replyEditText.getText().toString();
					if (AppHelper.getStringUtil().isEmpty(content, false)) {
						KeyboardUtil.hideKeyboard(replyEditText);
						setSendButtonEnabled(false);
					} else {
						KeyboardUtil.showKeyboard(replyEditText);
						replyEditText.requestFocus();
						replyEditText.setSelection(content.length());
						setSendButtonEnabled(true);
					}
				}
			}, 200);
		}
	}

	@Override
	public void showRiskTipDialog(final ChatSpamPopupVo vo) {
		if (getFragmentManager() == null) {
			return;
		}
		final String targetUrl = vo == null ? null : vo.getTargetUrl();
		DialogManager manager = DialogManager.create();
		manager.setType("IMDialogRiskTip");
		DialogWindowStyle windowStyle = new DialogWindowStyle();
		windowStyle.setCancelOnTouchOutside(false);
		windowStyle.setPosition(0);
		manager.setStyle(windowStyle);
		DialogBuilder builder = new DialogBuilder<>();
		builder.setData(vo);
		manager.setParams(builder);
		manager.setCallback(new DialogCallback() {
			@Override
			public void callback(DialogResult result) {
				int position = result.getClickType();
				if (position != 0) {
					if (position == 1) {
						ImTrace.trace("PAGECHAT", "chatRiskTipAlertCancel", "v0", targetUrl);
					}
				} else {
					if (ChatSmFragment.this.getActivity() != null && vo != null
							&& !AppHelper.getStringUtil().isEmpty(vo.getTargetUrl(), false)) {
						RouteBus bus = RouteBusProvider.create();
						bus.setTradeLine("core");
						bus.setPageType("web");
						bus.setAction("jump");
						bus.putString("url", vo.getTargetUrl());
						bus.navigate(ChatSmFragment.this.getActivity());
					}
					ImTrace.trace("PAGECHAT", "chatRiskTipAlertClick", "v0", targetUrl);
				}
			}
		});
		manager.show(getFragmentManager());
		ImTrace.trace("PAGECHAT", "chatRiskTipAlertShow", "v0", targetUrl);
	}

	@Override
	public void showSlideCaptcha() {
		// Request code 1234 brings the result back to onActivityResult, which hands it to
		// onCaptchaResult.
		RouteBus bus = RouteBusProvider.fromUrl("exampleapp://jump/core/slideCaptcha/jump");
		bus.setRequestCode(1234);
		bus.navigate(getContext());
	}

	@Override
	public void setBusy(boolean onBusyState) {
		super.setBusy(onBusyState);
	}

	@Override
	public void onFaceSelected(ChatFaceGroupVo groupVo, ChatFaceVo faceVo) {
		getPresenter().sendFace(groupVo, faceVo);
	}

	/**
	 * Colours change only when the enabled state really changes, checked before setEnabled at the
	 * end; inputSwitcher is expected whenever sendButton exists, as initInputViews sets both.
	 */
	protected void setSendButtonEnabled(boolean enabled) {
        if (sendButton == null) {
            return;
        }
		int disPlayedId = inputSwitcher.getDisplayedChild();
		if (enabled) {
            if (disPlayedId != 1) {
                inputSwitcher.setDisplayedChild(1);
            }
            if (!sendButton.isEnabled()) {
                sendButton.setBackgroundResource(R.drawable.chat_input_button_red_bg);
                sendButton.setTextColor(AppHelper.getAppUtil().getColor(R.color.white));
            }
        } else {
            if (disPlayedId != 0) {
                inputSwitcher.setDisplayedChild(0);
            }
            if (sendButton.isEnabled()) {
                sendButton.setBackgroundResource(R.drawable.chat_input_button_white_bg);
                sendButton.setTextColor(AppHelper.getAppUtil().getColor(R.color.text_hard_gray_color));
            }
        }
        sendButton.setEnabled(enabled);
	}

	@Override
	public void showVoiceCallDialog(final String businessCode) {
		if (hasCancelCallback()) {
			return;
		}
		final String abv;
		// abv is the chatNavCall experiment value, or empty when the service is missing; it is
		// only attached to the confirm trace.
		ExperimentService configService = ServiceLocator.getInstance().getService(ExperimentService.class);
		if (configService != null) {
			abv = configService.getValue("chatNavCall");
		} else {
			abv = "";
		}
		DialogManager manager;
		manager = DialogManager.create();
		manager.setType("titleContentLeftAndRightTwoBtnType");
		DialogBuilder builder = new DialogBuilder<>();
		builder.setTitle("");
		builder.setContent("是否与对方进行语音通话？");
		builder.setButtons(new String[]{"取消", "确认"});
		manager.setParams(builder);
		DialogWindowStyle windowStyle = new DialogWindowStyle();
		windowStyle.setCancelable(false);
		windowStyle.setCancelOnTouchOutside(false);
		windowStyle.setPosition(0);
		manager.setStyle(windowStyle);
		manager.setCallback(new DialogCallback() {
			@Override
			public void callback(final DialogResult result) {
				// Only click type 1002 acts. A call already running with this same target user
				// does not block, so the calling page can be opened again for that user.
				if (result.getClickType() == 1002) {
					UserSessionHolder state = ChatSmFragment.this.getPresenter().getChatState();
					ImTrace.trace("PAGECHAT", "voiceMsgConfirmClick",
							"from", businessCode,
							"infoId", String.valueOf(state.goodsInfo.getGoodsId()),
							"isSeller", state.goodsInfo.imSeller() ? "1" : "0",
							"abv", abv);
					//语音通话中时不允许再向其他人发起
					if (CallManager.getInstance().isCalling()
							&& !CallManager.getInstance().isCallingWith(String.valueOf(state.targetUser.getUserId()))) {
						ToastMaker.make("正在语音通话，无法再次发起", ToastStyle.FAIL).show();
						return;
					}

					RouteBus bus = RouteBusProvider.create();
					bus.setTradeLine("core");
					bus.setPageType("callingPage");
					bus.setAction("jump");
					bus.putString("userName", state.targetUser.getUserName());
					bus.putString("userIcon", state.targetUser.getUserIconUrl());
					bus.putLong("infoId", state.goodsInfo.getGoodsId());
					bus.putLong("targetUid", state.targetUser.getUserId());
					bus.putString("infoPrice", state.goodsInfo.getGoodsPrice_f());
					bus.putString("infoIcon", state.goodsInfo.getGoodsImageUrl());
					bus.putString("infoDesc", state.goodsInfo.getGoodsTitle());
					bus.putString("isSeller", state.goodsInfo.imSeller() ? "1" : "0");
					bus.putString("businessCode", businessCode);
					bus.navigate(ChatSmFragment.this.getContext());
				}
			}
		});
		manager.show(getFragmentManager());
	}

	@Override
	public void onContactCardClick(final String isActive) {
		ImTrace.trace("PAGECHAT", "contactCardEntranceClick", "isActive", isActive);
		DialogManager manager = DialogManager.create();
		manager.setType("chatSelectCard");
		DialogBuilder builder = new DialogBuilder<>();
		builder.setData(null);
		manager.setParams(builder);
		DialogWindowStyle windowStyle = new DialogWindowStyle();
		windowStyle.setCancelable(true);
		windowStyle.setPosition(1);
		manager.setStyle(windowStyle);
		manager.setCallback(new DialogCallback() {
			@Override
			public void callback(DialogResult result) {
				// A null result or a finishing page is ignored; only click types 1, 2 and 3 reach
				// the presenter, together with the isActive value.
				if (result == null || ChatSmFragment.this.hasCancelCallback()) {
					return;
				}
				int selVal = result.getClickType();
				if (selVal == 1 || selVal == 2 || selVal == 3) {
					ChatSmFragment.this.getPresenter().onContactCardSelected(result.getClickType(), isActive);
				}
			}
		});
		manager.show(getFragmentManager());
	}

	@Override
	public void showBlockPrompt() {
		DialogManager manager = DialogManager.create();
		manager.setType("titleContentLeftAndRightTwoBtnType");
		DialogBuilder builder = new DialogBuilder<>();
		builder.setContent(AppHelper.getAppUtil().getString(R.string.chat_user_block_prompt));
		builder.setButtons(new String[]{AppHelper.getAppUtil().getString(R.string.cancel),
				AppHelper.getAppUtil().getString(R.string.go_to_settings)});
		manager.setParams(builder);
		DialogWindowStyle windowStyle = new DialogWindowStyle();
		windowStyle.setPosition(0);
		manager.setStyle(windowStyle);
		manager.setCallback(new DialogCallback() {
			@Override
			public void callback(DialogResult result) {
				// The second button, click type 1002, sends the main/ApiBradge/jumpToSelfMask
				// request with no callback, and only while the activity exists.
				if (result.getClickType() == 1002) {
					ImTrace.trace("PAGECHAT", "chatGoSetBlackList");
					if (ChatSmFragment.this.getActivity() != null) {
						ApiRequest request = ApiDispatcher.getInstance().newRequest();
						request.module = "main";
						request.controller = "ApiBradge";
						request.action = "jumpToSelfMask";
							request.send(null);
					}
				}
			}
		});
		manager.show(getFragmentManager());
	}

	@Override
	public void showTwoButtonDialog(String title, String content, String[] buttons, DialogCallback callback) {
		// Skipped once the page is finishing; the caller supplies the texts and the result
		// handling, and the dialog cannot be cancelled.
		if (hasCancelCallback()) {
			return;
		}
		DialogManager manager = DialogManager.create();
		manager.setType("titleContentLeftAndRightTwoBtnType");
		DialogBuilder builder = new DialogBuilder<>();
		builder.setTitle(title);
		builder.setContent(content);
		builder.setButtons(buttons);
		manager.setParams(builder);
		DialogWindowStyle windowStyle = new DialogWindowStyle();
		windowStyle.setCancelable(false);
		windowStyle.setCancelOnTouchOutside(false);
		windowStyle.setPosition(0);
		manager.setStyle(windowStyle);
		manager.setCallback(callback);
		manager.show(getFragmentManager());
	}

	@Override
	public Intent jump(Context context, RouteBus bus) {
		// Router entry point: this route always opens ChatSmActivity, whatever the bus holds.
		return new Intent(context, ChatSmActivity.class);
	}

	/** 初始化输入界面的控件事件 */
	protected void initInputViews(final View rootView) {
        quickReplyContainer = (ZZLinearLayout) rootView.findViewById(R.id.layout_input_quick_reply);
        floatIconView = (ZZSimpleDraweeView) rootView.findViewById(R.id.sdv_float_icon);
        newMessageButton = (ZZButton) rootView.findViewById(R.id.btn_new_message);
        newMessageButton.setOnClickListener(this);
        sendReplyLayout = (ChatInputLayout) rootView.findViewById(R.id.layout_send_reply);
        sendButton = (ZZButton) rootView.findViewById(R.id.btn_send_reply);
        replyEditText = (EmojiconEditText) rootView.findViewById(R.id.et_reply_text);
        inputSwitcher = (ViewSwitcher) rootView.findViewById(R.id.chat_switcher_view);
        sendButton.setOnClickListener(this);
        replyEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The send button follows whether the field holds any characters.
				if (s != null && s.length() > 0) {
                    setSendButtonEnabled(true);
				} else {
                    setSendButtonEnabled(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Input is capped at 500 characters by cutting the excess just before the cursor.
				// Example: 498 characters, 5 pasted at 100 give length 503 and selection end 105,
				// so minus is 3, 102 to 105 is deleted and the cursor goes to 102. No cut is made
				// with the cursor at 0.
				int selectionStart = replyEditText.getSelectionStart();
				int selectionEnd = replyEditText.getSelectionEnd();
				int minus = s.length() - 500;
				if (minus > 0 && selectionStart > 0 && selectionEnd > 0) {
					Logger.debug("afterTextChanged start=" + selectionStart + " end=" + selectionEnd + " s.length()=" + s.length() + " minus=" + minus);
					int index = selectionEnd - minus;
					s.delete(index, selectionEnd);
					// setText runs this watcher again with 500 characters, and that pass takes the
					// suggestion branch.
					replyEditText.setText(s);
					replyEditText.setSelection(index);
					ToastMaker.make(AppHelper.getAppUtil().getString(R.string.chat_text_max_length_prompt), ToastStyle.TIP).show();
				} else {
					// Suggestions are computed only for a buyer; sellers and a destroyed presenter
					// return here.
					if (getPresenter() == null || !getPresenter().getChatState().goodsInfo.imBuyer()) {
						return;
					}
					final String text = s.toString();
					// Matching and building the spannables run on the IO scheduler; the result is
					// applied on the main thread.
					Observable.just(text).observeOn(Schedulers.io())
							.map(new Func1<String, List<String>>() {
								@Override
								public List<String> call(String text) {
									return AssociateWordMatcher.match(text);
								}
							})
							.map(new Func1<List<String>, List<Spannable>>() {
								@Override
								public List<Spannable> call(List<String> strings) {
									return AssociateWordViewHelper.buildSpannables(text, strings);
								}
							})
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Action1<List<Spannable>>() {
								@Override
								public void call(@Nullable List<Spannable> spannableList) {
									// 计算过程中输入框内容可能已改变，此时不展示联想词
									if (replyEditText == null ||
											!replyEditText.getText().toString().equals(text)) {
										quickReplyContainer.setVisibility(View.GONE);
										return;
									}
									if (!AppHelper.getListUtil().isEmpty(spannableList)) {
										ImTrace.trace("PAGECHAT", "chatAssociateWordViewShow",
												"questions", AppHelper.getListUtil().join(spannableList, "|"),
												"cateId", getPresenter().getChatState().goodsInfo.getInfoCateId(),
												"count", String.valueOf(AppHelper.getListUtil().size(spannableList)),
												"keyWord", text);
									}
									AssociateWordViewHelper.showWords(quickReplyContainer, spannableList, new View.OnClickListener() {
										@Override
										public void onClick(View v) {

											// A tapped suggestion clears the field and sends its
											// tag text with type 2 in place of the typed text.
											if (!(v.getTag() instanceof String) || getPresenter() == null) {
												return;
											}
											if (replyEditText != null) {
												replyEditText.setText("");
											}
											String tag = (String) v.getTag();
											ImTrace.trace("PAGECHAT", "chatAssociateWordViewClick",
													"question", tag,
													"cateId", getPresenter().getChatState().goodsInfo.getInfoCateId());
											getPresenter().sendText(2, tag);
										}
									});
								}
							});
				}
			}
		});


		// 初始化表情面板
        emojiPanelController = new ChatMorePanel(rootView, replyEditText, this);
		// 初始化快速回复面板
		ModuleCacheStaticConfigVo staticConfigVo = StaticConfigDataUtils.getInstance().getStaticConfigVo();
		// A missing static config falls back to a default instance, so the quick hint questions
		// can still be built.
		if (staticConfigVo == null) {
			staticConfigVo = new ModuleCacheStaticConfigVo();
		}

        List<String> hintValues = QuickHintConfig.getQuestions(staticConfigVo);

        goodsShareHelper = new PermissionAbility(rootView, this, hintValues);
        titleBarController = new FaceDisplayContract((BaseActivity) getActivity(), rootView, this);

		panelRootLayout = (KPSwitchPanelFrameLayout) rootView.findViewById(R.id.panel_root);
        bottomPanelController = new PanelSwitcher();
        // The switcher receives the face, more and quick-hint panels and the panel root; this
        // fragment is its panel listener, so onPanelShowing receives its events.
        bottomPanelController.attach(titleBarController, emojiPanelController,
                goodsShareHelper, panelRootLayout);
        bottomPanelController.setPanelListener(this);

		KeyboardUtil.attach(getActivity(), panelRootLayout, new KeyboardUtil.OnKeyboardShowingListener() {
			@Override
			public void onKeyboardShowing(boolean shown) {
				Logger.infoFormat("onKeyboardShowing:%b", shown);
                // keyboardShown is updated first because the other handlers, such as
                // handleBackPress and the edit box touch, read it.
                keyboardShown = shown;
				if (shown) { //键盘弹出
                    setReplyHintVisible(false, "3");
					if (!pendingScrollToPosition) {
                        scrollToLatestMessage();
					}
				} else { //键盘收起
					// Set by handleBackPress; the page closes only after the keyboard has actually
					// gone.
					if (finishAfterKeyboardHide) {
						finishAfterKeyboardHide = false;
						if (getActivity() != null) {
							getActivity().finish();
						}
					}
                    quickReplyContainer.setVisibility(View.GONE);
                }
				if (pendingScrollToPosition) { //点击列表中的编辑框
                    pendingScrollToPosition = false;
                    bottomPanelController.hidePanels(); //先隐藏面板，再让对应的编辑框获取焦点
					// Only rows currently laid out are searched; if the target row is not among
					// them, pendingScrollIndex keeps its value.
					for (int i = 0; i < chatListView.getChildCount(); i++) {
						View view = chatListView.getChildAt(i);
						if (view != null) {
							ZZEditText et = (ZZEditText) view.findViewById(R.id.et_input);
							if (et != null && et.getTag() instanceof Integer
									&& (Integer) et.getTag() == pendingScrollIndex) {
								et.requestFocus();
								KeyboardUtil.showKeyboard(et);
								pendingScrollIndex = -1;
							}
						}
					}
				} else {
                    // Only this branch tells the panel switcher about the keyboard; the
                    // deferred-focus branch above hides the panels itself.
                    bottomPanelController.onKeyboardShowing(shown);
				}

				// 根据键盘和面板是否显示来控制浮动图标是否显示
				if (floatIconView != null) {
					if (shown) {
						floatIconView.setVisibility(View.INVISIBLE);
					} else if (!bottomPanelController.isPanelShowing()) {
						floatIconView.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		replyEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On finger up with the keyboard closed, the KPSwitch helper opens it against the
				// panel root; returning false keeps normal text editing.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Logger.debug(pageName + " -> onTouch EditText isKeyboardShown:" + keyboardShown);
					if (!keyboardShown) {
						KPSwitchConflictUtil.showKeyboard(panelRootLayout, replyEditText);
                    }
                }
                return false;
			}
		});
	}

	public View getInputEditText() {
		return replyEditText;
	}

	@Override
	public void appendReplyText(String data) {
		// Appends at the end whatever the cursor position, moves the cursor to the end and opens
		// the keyboard if closed; setText also runs the 500-character watcher.
		if (replyEditText == null || data == null) {
			return;
		}
		replyEditText.setText(replyEditText.getText() + data);
		replyEditText.setSelection(replyEditText.getText().length());
		if (!keyboardShown) {
			KPSwitchConflictUtil.showKeyboard(panelRootLayout, replyEditText);
        }
    }

	@Override
	public void sendBackspace() {
		if (replyEditText != null) {
			// Sends a single ACTION_DOWN delete key, flagged as coming from the soft keyboard, so
			// the field deletes as if the key were pressed.
			KeyEvent event = new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
			replyEditText.dispatchKeyEvent(event);
		}
	}

	protected void scrollToLatestMessage() {
		if (chatListView != null) {
			// Pins both the list and the fragment flag to the bottom, then notifies the adapter so
			// the list refreshes.
			chatListView.setScrollToBottom(true);
            chatListView.onWindowFocusChanged(false);
		}
		if (chatAdapter != null) {
			chatAdapter.notifyDataSetChanged();
		}
		autoScrollToBottom = true;
	}

	/**
	 * The source is passed on to ChatMenuView.setMenuState; within this fragment only "3" is
	 * passed, when the keyboard or a panel opens.
	 */
	void setReplyHintVisible(boolean visible, String source) {
		if (quickReplyView != null) {
			quickReplyView.setMenuState(visible, source);
		}
	}

	@Override
	public void updateUserInfo(UserBaseVo user) {
		// Ignored when the page is finishing or the user is null; otherwise headerView must still
		// exist.
		if (hasCancelCallback() || user == null) {
			return;
		}
        headerView.setTargetUid(user.getUserId());
        headerView.setUserName(user.getUserName());
	}

	@Override
	public void showBlockedToast() {
		ToastMaker.makeWithContext(getActivity(), getString(R.string.chat_user_blocked_prompt), ToastStyle.TIP).show();
	}

	@Override
	public void showPunishDialog(UserPunishVo vo) {
		final PunishDialog punishDialog = PunishDialog.create(getActivity(), vo);
		punishDialog.setClickListener(new PunishDialog.ClickListener() {
			@Override
			public void onClick(int result) {
				// Clicks 1 and 0 are traced; other values do nothing here.
				switch (result) {
					case 1: //点击原因
						ImTrace.trace("PAGECHAT", "chatPunishDialogReasonClick");
						break;
					case 0: //点击知道了
						ImTrace.trace("PAGECHAT", "chatPunishDialogKnowClick");
						break;
					default:
						break;
				}
			}
		});
		punishDialog.show();
	}

	@Override
	public void insertEmoji(ChatEmojiVo data) {
		// The emoji path text is inserted at the selection end; if the total would exceed 500
		// characters nothing is inserted and a warning shows. Example: 495 characters plus a
		// 6-character path is 501, so it is refused. A position of -1 skips it.
		int position = replyEditText == null ? -1 : replyEditText.getSelectionEnd();
		if (position >= 0 && data != null && data.getPath() != null) {
			Logger.debugFormat("cursor=%d emoji.length=%d", position, data.getPath().length());
			if (replyEditText.getText().length() + data.getPath().length() > 500) {
				ToastMaker.make(AppHelper.getAppUtil().getString(R.string.chat_text_max_length_prompt), ToastStyle.WARN).show();
			} else {
				replyEditText.getText().insert(position, data.getPath());
			}
		}
	}

	@Override
	public void showMediaPreview(List<ChatMsgBase> msgList, long sessionId, String from, boolean isOriginAllowed, boolean moreAble, boolean mute) {
		// Builds one gallery from the image messages and valid video messages in list order,
		// skipping other types; mediaIndex counts only added items, so currentPosition indexes
		// mediaList.
		if (sessionId <= 0){
			return;
		}
		//获取查看对象在图片集的位置
		int currentPosition = -1;
		List<MediaVo> mediaList=new ArrayList<>();
		int mediaIndex = 0;
		for (ChatMsgBase msg : msgList) {
			ChatMsgImage chatMsgImage = ChatMsgImage.check(msg);
			if (chatMsgImage != null) {
				MediaVo mediaVo;
				// Original images carry the URL, a thumbnail URL formatted with 800, source path
				// and size as type 2; other images use the first non-empty of URL, compressed path
				// and source path as type 0.
				if (chatMsgImage.isOriginal()){
					OriginalPicVo vo = new OriginalPicVo();
					vo.setUrl(chatMsgImage.getImgUrl());
					vo.setThumbnailUrl(ImageLoader.formatUrl(chatMsgImage.getImgUrl(), 800));
					vo.setSourcePath(chatMsgImage.getImgSourcePath());
					vo.setSize(chatMsgImage.getImgSize());
					mediaVo = new MediaVo(2, vo);
				}else {
					String path = chatMsgImage.getImgUrl();
					if (AppHelper.getStringUtil().isEmpty(path, false)) {
						path = chatMsgImage.getImgCompressPath();
					}
					if (AppHelper.getStringUtil().isEmpty(path, false)) {
						path = chatMsgImage.getImgSourcePath();
					}
					mediaVo = new MediaVo(0, path);
				}
				// The message whose client id equals sessionId becomes the selected item; only
				// that video receives the mute flag.
				if (chatMsgImage.getClientId() == sessionId) {
					currentPosition = mediaIndex;
				}
				mediaList.add(mediaVo);
			} else {
				//判断是否是视频消息
				ChatMsgVideo chatMsgVideo = ChatMsgVideo.check(msg);
				if (chatMsgVideo == null || !chatMsgVideo.isValid()) {
					continue;
				}
				boolean needMute;
				if (chatMsgVideo.getClientId() == sessionId){
					needMute = mute;
					currentPosition = mediaIndex;
				} else {
					needMute = false;
				}
				VideoVo videoVo = new VideoVo();
				videoVo.setPicUrl(chatMsgVideo.getVideoPicUrl());
				videoVo.setPicLocalPath(chatMsgVideo.getVideoPicPath());
				videoVo.setPicmd5(chatMsgVideo.getVideoPicMd5());
				videoVo.setVideoUrl(chatMsgVideo.getVideoUrl());
				videoVo.setVideoLocalPath(chatMsgVideo.getVideoPath());
				videoVo.setVideomd5(chatMsgVideo.getVideoMd5());
				videoVo.setVideoSize(String.valueOf(chatMsgVideo.getVideoSize()));
				videoVo.setRecordTime(String.valueOf(chatMsgVideo.getVideoLength()));
				MediaVo mediaVo = new MediaVo(1, videoVo);
				mediaVo.setNeedMute(needMute);
				mediaList.add(mediaVo);
			}
			mediaIndex++;
		}
		// With no match the last item is selected, which is -1 for an empty gallery.
		if (currentPosition<0){
			currentPosition=mediaList.size()-1;
		}
		OriginalMediaView view = new OriginalMediaView();
		view.setMode("REVIEW_MODE");
		view.setMediaList(mediaList);
		view.setSelectPosition(currentPosition);
		view.show(getFragmentManager());
		headerView.onPreviewShown();
	}

	// Presenter指令的处理
	@Override
	public void updateMessageList(List<ChatMsgBase> listMsg, boolean addToTail) {
		if (chatAdapter == null || chatListView == null) {
			return;
		}
		// The list's pinning is set from addToTail before the data swap, so the refresh runs with
		// the matching setting.
		chatListView.setScrollToBottom(addToTail);

		chatAdapter.setData(listMsg);
		chatAdapter.notifyDataSetChanged();

		if (addToTail) {
			chatAdapter.reset();
			// Clamped to 0 so that an empty list does not get selection -1.
			chatListView.setSelection(Math.max(chatListView.getCount() - 1, 0));
		}
	}

	private void postToMainThread(Runnable runnable) {
        // Dropped when called before onCreate created the handler, or with a null runnable.
        if (mainHandler == null || runnable == null) {
            return;
        }
        mainHandler.post(runnable);
    }

	@Override
	public void showRealPersonVerifyDialog() {
		if (hasCancelCallback()) {
			return;
		}

		// Only one verify dialog at a time: pageDialog holds the open one and the callback clears
		// it on any click.
		if (pageDialog != null) {
			return;
		}

		RealPersonVerifyDialog.VerifyConfig builder = new RealPersonVerifyDialog.VerifyConfig();
		builder.buttonText = "去认证";
		builder.imageUrl = "res:///" + R.drawable.real_person_verify_dialog_chat;

		DialogManager manager = DialogManager.create();
		manager.setType("realPersonVerifyDialog");
		DialogBuilder dialogBuilder = new DialogBuilder<>();
		dialogBuilder.setData(builder);
		manager.setParams(dialogBuilder);
		DialogWindowStyle windowStyle = new DialogWindowStyle();
		windowStyle.setCancelable(false);
		windowStyle.setCancelOnTouchOutside(false);
		windowStyle.setPosition(0);
		manager.setStyle(windowStyle);
		manager.setCallback(new DialogCallback() {
			@Override
			public void callback(final DialogResult result) {
				ChatSmFragment.this.pageDialog = null;
				// Click type 1 asks main/ApiBradge for a jump URL and navigates to it, or to a
				// default real-person auth route when the reply is blank; every click is traced.
				if (result.getClickType() == 1) {
					ApiRequest request = ApiDispatcher.getInstance().newRequest();
					request.module = "main";
					request.controller = "ApiBradge";
					request.action = "getRealPersonVerifyJumpUrlForChat";
					request.send(new ApiCallback<String>(String.class) {
						@Override
						public void onResult(int code, String data) {
							if (ChatSmFragment.this.hasCancelCallback()) {
								return;
							}
							RouteBusProvider.fromUrl(AppHelper.getStringUtil().isBlank(data, false)
									? "exampleapp://jump/core/realPersonAuth/jump?sourcecode=im_page" : data)
									.navigate(ChatSmFragment.this.getActivity());
						}
					});
				}
				ImTrace.trace("authRealName", "guideGoAuthClick", "sourceType", "1");
			}
		});
		pageDialog = manager.show(getFragmentManager());
		ImTrace.trace("authRealName", "guideAutoPageShow", "sourceType", "1");
	}

	@Override
	public boolean hasCancelCallback() {
		// True when the host activity is gone or finishing or the presenter was destroyed;
		// callbacks check it to stop touching views and the presenter after that point.
		return mActivity == null || mActivity.isFinishing() || getPresenter() == null;
	}
}
