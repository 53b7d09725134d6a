/*
 * Runs the chat page. It shows the message list, the reply box, the emoji, more and quick-reply
 * panels, and the goods and seller views above the input. It also serves as the ChatView that
 * ChatPresenterImpl drives with callbacks such as onGoodsInfoLoaded, updateMessageList and the
 * dialog methods. onCreate builds the presenter and passes it the fragment arguments. onCreateView
 * builds every view and only then calls loadData, and onDestroy destroys the presenter and sets it
 * to null; hasCancelCallback checks for that null so late callbacks are dropped. A set of flags
 * ties the keyboard listener, panel switching, focus restoring and the two back handlers together.
 */
package com.ralsavex.module.im.business.chat;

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

import api.router.ApiCallback;
import api.router.ApiDispatcher;
import api.router.invoke.ApiRequest;
import app.lib.im.module.R;
import com.ralsavex.im.module.ImTrace;
import app.common.im.core.rtc.CallManager;
import app.lib.im.module.ui.adapter.OnItemActionListener;
import app.base.module.im.logic.chat.face.FaceDisplayContract;
import app.lib.im.module.ui.chat.input.ChatMorePanel;
import app.lib.im.module.ui.chat.input.ChatViewUtils;
import app.lib.im.module.ui.chat.input.InputLayoutBinder;
import app.lib.im.module.ui.chat.input.PermissionAbility;
import app.lib.im.module.ui.chat.input.QuickHintConfig;
import lib.common.router.RouteJumper;
import app.router.RouteBusProvider;
import app.info.locator.ServiceLocator;
import lib.common.media.image.ImageLoader;
import app.toast.ToastMaker;
import app.toast.ToastStyle;
import lib.common.util.helper.AppHelper;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;

import com.dortefen.base.experiment.ExperimentService;
import com.dortefen.lib.log.core.api.Logger;
import com.ralsavex.base.bean.UserBaseVo;
import com.ralsavex.base.bean.VillageVo;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.base.preview.OriginalMediaView;
import com.ralsavex.base.preview.OriginalPicVo;
import com.ralsavex.im.sdk.core.model.ConnectionModel;
import com.ralsavex.module.im.business.chat.callback.ResultCallback;
import com.ralsavex.module.im.business.chat.helper.AssociateWordMatcher;
import com.ralsavex.module.im.business.chat.helper.ChatRecordManager;
import com.ralsavex.module.im.business.chat.presenter.ChatPresenter;
import com.ralsavex.module.im.business.chat.presenter.ChatPresenterImpl;
import com.ralsavex.module.im.business.chat.view.ChatMenuView;
import com.ralsavex.module.im.business.chat.view.AssociateWordViewHelper;
import com.ralsavex.module.im.business.chat.view.GoodsActionBar;
import com.ralsavex.module.im.business.chat.view.GoodsBannerView;
import com.ralsavex.module.im.business.chat.view.GoodsCardView;
import com.ralsavex.module.im.business.chat.view.QuickHintView;
import com.ralsavex.module.im.business.chat.view.SellerInfoView;
import com.ralsavex.module.im.rtc.vo.GoodsInfo;
import com.ralsavex.module.im.rtc.vo.RtcCompanyInfo;
import com.ralsavex.module.im.rtc.vo.RtcInfoVo;
import com.ralsavex.module.im.rtc.vo.UserInfo;
import com.ralsavex.module.im.view.ChatInputLayout;
import com.ralsavex.module.im.view.ChatListView;
import com.ralsavex.module.im.view.PullToRefreshChatView;
import com.ralsavex.module.im.vo.ClickPokeMessageResp;
import com.ralsavex.module.im.vo.chat.ButtonSettingsVo;
import com.ralsavex.module.im.vo.chat.ChatEmojiVo;
import com.ralsavex.module.im.vo.chat.ChatFaceGroupVo;
import com.ralsavex.module.im.vo.chat.ChatFaceVo;
import com.ralsavex.module.im.vo.chat.ChatGoodsShareParams;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;
import com.ralsavex.module.im.vo.chat.ChatSpamPopupVo;
import com.ralsavex.module.im.vo.chat.GetUserWechatResponse;
import com.ralsavex.module.im.vo.chat.PrivatePhoneDialogVo;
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
import com.ralsavex.uilib.dialog.manager.DialogManager;
import com.ralsavex.uilib.dialog.manager.DialogCallback;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 聊天页面
 **/
@Route(action = "jump", pageType = "chat", tradeLine = "core")
@RouteParam
public class ChatFragment extends BaseFragment
        implements View.OnClickListener, FaceDisplayContract.FaceSelectListener, ChatMenuView.Callback,
        RouteJumper, ChatView {

    /**
     * Route parameter for an incoming voice call. onResume opens the receive-call page from it,
     * then sets it to null so a later resume does not open that page again.
     */
    @RouteParam(name = "voiceRoomInfo")
    private RtcInfoVo voiceRoomInfo;
    protected PullToRefreshChatView refreshLayout;
    protected ChatListView chatListView;
    /**
     * Created in setupListView with actionCommand, so actionCommand must exist before setupRefresh
     * runs.
     */
    protected ChatMsgAdapter chatAdapter;
    /**
     * Goods last passed to applyGoodsState. It is null until goods info loads, and
     * setImOfflineVisible re-applies it each time it runs so the goods views follow the offline
     * bar.
     */
    private ChatGoodsVo currentGoods;
    private CommandDispatcher actionCommand;
    /**
     * While this bar is visible, applyGoodsState hides the goods action bar.
     */
    protected View imOfflineBar;
    protected EmojiconEditText replyEditText;
    protected KPSwitchPanelFrameLayout panelRoot;
    protected ZZButton sendButton;
    protected ViewSwitcher inputSwitcher;
    protected ZZButton newMessageButton;
    /**
     * Whether the list should stay on its newest message. The scroll listener keeps it current and
     * isAtBottom returns it; adjustListScroll and the new-message button act only when it is
     * false.
     */
    protected boolean scrollToBottom = true;
    /**
     * Written only by the keyboard listener attached in setupInputViews. handleBack, insertText
     * and the reply box's touch listener read it.
     */
    protected boolean keyboardShown = false;
    /**
     * List bottom taken once in setupListView. A touch-down while the list bottom differs from it
     * hides the keyboard and panels.
     */
    protected int listBottom;
    private ChatPresenter chatPresenter;
    private Handler mainHandler;
    /**
     * Set by setInputText before it fills the box. onInputFocusChanged uses it up to skip hiding
     * the keyboard once. applyGoodsState keeps it only while it is already set and the chat menu
     * is showing.
     */
    private boolean pendingInputSet = false;
    /**
     * Set by markFinishOnBack. While it is set, both back handlers finish the page at once; the
     * page dialog callback clears it before finishing.
     */
    private boolean finishOnBack = false;
    /**
     * Set when back is pressed while the keyboard shows. The keyboard listener finishes the
     * activity on the next hide and clears it, so the keyboard closes before the page does.
     */
    private boolean finishAfterKeyboardHide = false;
    private FaceDisplayContract inputPanel;
    /**
     * Switches among the keyboard and the face, more and quick-reply panels that setupInputViews
     * attaches to panelRoot; the list listeners use it to close panels.
     */
    private PanelSwitcher keyboardSwitcher;
    private ChatMorePanel chatInputHelper;
    private PermissionAbility quickReplyHelper;
    private ZZSimpleDraweeView floatIcon;
    private ZZLinearLayout quickReplyLayout;
    private View rootView;
    private GoodsBannerView goodsBannerView;
    private GoodsActionBar goodsActionBar;
    protected ChatMenuView chatMenuView;
    private ChatInputLayout inputLayout;
    private SellerInfoView sellerInfoView;
    private QuickHintView quickHintView;
    private GoodsCardView goodsCardView;
    /**
     * Handle of the private phone dialog. dismissDialog closes it, and that dialog's callback
     * clears it after any click.
     */
    private DialogHandle dialog;
    /**
     * Non-null while the real-person dialog is open, so only one is shown at a time. Its callback
     * and onDestroyView clear it.
     */
    private DialogHandle dialog4RealPersonVerify;
    private DialogHandle dialog4Poke;
    /**
     * Set when a list item reports action type 30. The next keyboard change then focuses that
     * item's own input instead of scrolling to the newest message.
     */
    private boolean pendingFocusRestore = false;
    /**
     * Adapter position of the item whose input should take focus; -1 when nothing is pending or
     * after it has been focused.
     */
    private int pendingFocusPosition = -1;

    /**
     * Posts the task to the main looper. Does nothing before onCreate creates the handler, or when
     * the task is null.
     */
    private void postToMain(Runnable runnable) {
        if (mainHandler != null && runnable != null) {
            mainHandler.post(runnable);
        }
    }

    /**
     * Hides the icon and removes its click listener first, so goods without a float tool leave no
     * icon or old handler behind.
     */
    private void updateFloatTool(ChatGoodsVo chatGoodsVo) {
        if (floatIcon != null) {
            floatIcon.setVisibility(View.GONE);
            floatIcon.setOnClickListener(null);
        }
        if (chatGoodsVo != null && floatIcon != null && chatGoodsVo.getFloatTool() != null) {
            floatIcon.setVisibility(View.VISIBLE);
            chatGoodsVo.getFloatTool().getIconUrl();
            throw null;
        }
    }

    /**
     * Binds goods to the views above the input in order of precedence. The quick hint view binds
     * only while the goods card is hidden, and the seller info view only while the quick hint view
     * is hidden. Quick replies are set up only for goods with no coterie id and a non-zero goods
     * id. Null goods change nothing.
     */
    private void applyGoodsInfo(ChatGoodsVo chatGoodsVo) {
        if (chatGoodsVo == null) {
            return;
        }
        if (goodsCardView != null) {
            goodsCardView.bindGoods(chatGoodsVo);
        }
        if (quickHintView != null && !ChatViewUtils.isVisible(goodsCardView)) {
            quickHintView.bindGoods(chatGoodsVo);
        }
        // 展现卖家信息
        if (sellerInfoView != null && !ChatViewUtils.isVisible(quickHintView)) {
            UserSessionHolder userSession = getPresenter().getSession();
            // The second argument is true when the goods' seller id equals the signed-in user's
            // id.
            sellerInfoView.bindGoods(chatGoodsVo, chatGoodsVo.getSellerId() == userSession.selfUser.getUserId());
        }
        if (TextUtils.isEmpty(chatGoodsVo.getCoterieId())) {
            if (chatGoodsVo.getGoodsId() != 0 && quickReplyHelper != null) {
                /* 显示快捷发送消息 */
                ModuleCacheStaticConfigVo configVo = StaticConfigDataUtils.getInstance().getStaticConfigVo();
                final boolean isSeller = chatGoodsVo.imSeller();
                // 设置展示话术类型
                if (!AppHelper.listUtil().isEmpty(chatGoodsVo.getQuickHint())) {
                    quickReplyHelper.setQuickHints(chatGoodsVo.getQuickHint());
                } else {
                    quickReplyHelper.setQuickHints(isSeller
                            ? QuickHintConfig.getSellerHints(configVo)
                            : QuickHintConfig.getBuyerHints(configVo));
                }
                // The role is passed as 2 for a seller and 1 for a buyer.
                quickReplyHelper.setUserRole(isSeller ? 2 : 1);
                long oppoId = getPresenter().getSession().targetUser.getUserId();
                // A zero id means the other user is not known yet, so the first-chat check is
                // skipped; goods with no price skip it too.
                if (oppoId != 0) {
                    // 判断是否为第一次进入会话
                    if (!chatGoodsVo.isNoPrice()) {
                        // ChatRecordManager stores a record for this user under key 2L. addRecord
                        // below writes it on the first visit, so later goods loads for the same
                        // user find the record and do not show the quick reply again.
                        final boolean isFirstChat = !ChatRecordManager.getInstance().hasRecord(oppoId, 2L);
                        Logger.debug(oppoId + " quick replay first chat " + isFirstChat);
                        if (isFirstChat) {
                            // 展现快捷消息
                            quickReplyHelper.showQuickReply();
                            ChatRecordManager.getInstance().addRecord(oppoId, 2L);
                            final View quickView = quickReplyHelper.getQuickReplyView();
                            final String text =
                                    replyEditText == null ? null : replyEditText.getText().toString();
                            // The quick reply view is clicked automatically after 260 ms, but only
                            // if the reply box was empty when the goods loaded. The runnable
                            // checks again that the fragment is attached and the page alive,
                            // because the delay can outlive both.
                            if (null != quickView && TextUtils.isEmpty(text)) {
                                quickView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isDetached() && !hasCancelCallback()) {
                                            quickView.callOnClick();
                                        }
                                    }
                                }, 260);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Saves the goods, then binds the action bar. If the action bar reports itself closed, the
     * chat menu is not bound this time. For pendingInputSet, this only ever clears it: the flag
     * stays true when it was already true and the menu is showing, and becomes false in every
     * other case.
     */
    private void applyGoodsState(ChatGoodsVo chatGoodsVo) {
        currentGoods = chatGoodsVo;
        boolean isClose = false;
        if (goodsActionBar != null) {
            goodsActionBar.bindGoods(chatGoodsVo);
            isClose = goodsActionBar.isClosed();
        }
        if (!isClose) {
            if (chatMenuView != null) {
                chatMenuView.bindGoods(chatGoodsVo);
                if (!chatMenuView.isMenuShowing() || !pendingInputSet) {
                    pendingInputSet = false;
                } else {
                    pendingInputSet = true;
                }
            }
        }
        // The action bar and the offline bar never show together; an offline bar that is visible
        // wins.
        if (imOfflineBar != null && imOfflineBar.getVisibility() == View.VISIBLE && goodsActionBar != null) {
            goodsActionBar.setShow(false);
        }
    }

    /**
     * Wires the offline bar and shows it at once when the IM connection is down. Through
     * setImOfflineVisible this also runs applyGoodsState with the current goods, which are still
     * null here.
     */
    private void bindFailBar(View view) {
        imOfflineBar = view.findViewById(R.id.layout_imsdk_fail);
        imOfflineBar.setOnClickListener(this);
        setImOfflineVisible(!ConnectionModel.getInstance().isConnected());
    }

    /**
     * Routes results from pickers and recorders opened for this chat. A result is dropped unless
     * targetUid is non-zero and equals the current other user, so a result meant for another
     * conversation is never sent into this one. localCode picks which presenter send method runs;
     * unknown codes are ignored.
     */
    public void handleSelectionResult(int localCode, int resultCode, Intent data, long targetUid) {
        boolean isOppoGoods = targetUid != 0L && targetUid == getPresenter().getSession().targetUser.getUserId();
        if (!isOppoGoods) {
            //非当前对方的结果不处理
            return;
        }
        switch (localCode) {
            // 相册选择
            case 1:
                // Album items are split by type. All images go out in one sendImages call with the
                // original flag, and of the picked videos only the first is sent.
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("dataListWithData")) {
                    // 当前是否原图
                    boolean isOriginal = data.getBooleanExtra("isAllOriginal", false);
                    ArrayList<ImageViewVo> mPhotos = data.getParcelableArrayListExtra("dataListWithData");
                    List<ImageViewVo> images = new ArrayList<>();
                    List<ImageViewVo> videos = new ArrayList<>();
                    for (ImageViewVo vo : mPhotos) {
                        if ("video".equals(vo.getType())) {
                            videos.add(vo);
                        } else {
                            images.add(vo);
                        }
                    }
                    getPresenter().sendImages(images, isOriginal);
                    if (!videos.isEmpty()) {
                        // The VideoVo is built on the io scheduler because the size fallback may
                        // read the file, and sendVideo then runs back on the main thread. Album
                        // videos are marked fromLocal "1", recorded ones "0".
                        Observable.just(videos.get(0))
                                .observeOn(Schedulers.io())
                                .map(new Func1<ImageViewVo, VideoVo>() {
                                    @Override
                                    public VideoVo call(ImageViewVo imageViewVo) {
                                        VideoVo vo = new VideoVo();
                                        vo.setFromLocal("1");
                                        vo.setPicLocalPath(imageViewVo.getThumbnailPath());
                                        vo.setPicmd5(imageViewVo.getPicMd5());
                                        vo.setVideoLocalPath(imageViewVo.getActualPath());
                                        vo.setVideomd5(imageViewVo.getVideoMd5());
                                        vo.setRecordTime(imageViewVo.getDuringTime() + "");
                                        // A missing size is taken from the file length. If reading
                                        // it throws, the size is stored as "0".
                                        if (AppHelper.stringUtil().isNullOrEmpty(imageViewVo.getVideoSize())) {
                                            try {
                                                vo.setVideoSize(new File(vo.getVideoLocalPath()).length() + "");
                                            } catch (Exception e) {
                                                vo.setVideoSize("0");
                                            }
                                        } else {
                                            vo.setVideoSize(imageViewVo.getVideoSize());
                                        }
                                        return vo;
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<VideoVo>() {
                                    @Override
                                    public void call(VideoVo videoVo) {
                                        getPresenter().sendVideo(videoVo, true);
                                    }
                                });
                    }
                }
                break;
            // 地理位置选择
            case 1001:
                if (data != null && data.hasExtra("locationInfo") && data.hasExtra("mapThumbnail")) {
                    VillageVo locationInfo = data.getParcelableExtra("locationInfo");
                    // The zoom level is 6 when the picker did not set one.
                    int mapZoomLevel = data.getIntExtra("mapZoomLevel", 6);
                    String mapCapturePath = data.getStringExtra("mapThumbnail");
                    getPresenter().sendLocation(locationInfo, mapZoomLevel, mapCapturePath);
                }
                break;
            // 拍摄图片
            case 1007:
                // Only result code 111 with data counts. Null items and items with an empty path
                // are left out of the list passed to sendPhotos.
                if (resultCode == 111 && data != null) {
                    List<ImageViewVo> mCaptureGoodsImageList =
                            data.getParcelableArrayListExtra("shootPhotoResult");
                    if (mCaptureGoodsImageList != null) {
                        List<String> photos = new ArrayList<>();
                        for (ImageViewVo vo : mCaptureGoodsImageList) {
                            if (vo != null && !AppHelper.stringUtil().isEmpty(vo.getActualPath(), false)) {
                                photos.add(vo.getActualPath());
                            }
                        }
                        getPresenter().sendPhotos(photos);
                    }
                }
                break;
            // 录像
            case 3:
                if (data != null) {
                    VideoVo vo = data.getParcelableExtra("recordVideoVo");
                    if (vo != null) {
                        vo.setFromLocal("0");
                    }
                    getPresenter().sendVideo(vo, false);
                }
                break;
            // 分享商品
            case 4:
                if (data != null) {
                    if (data.hasExtra("selectedGoods")) {
                        ChatGoodsShareParams vo = data.getParcelableExtra("selectedGoods");
                        getPresenter().sendGoodsShare(vo);
                    }
                }
                break;
            case 5:
                // For this code the whole extras bundle goes to the presenter unread.
                if (getPresenter() != null && data != null) {
                    getPresenter().handleExtraResult(data.getExtras());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public DialogCallback createPageCallback() {
        return new DialogCallback() {
            @Override
            public void callback(DialogResult dialogResult) {
                switch (dialogResult.getClickType()) {
                    case 1:
                        finishOnBack = false;
                        finishPage();
                        break;
                    case 3:
                        finishOnBack = false;
                        finishPage();
                        break;
                    case 4:
                        finishOnBack = false;
                        finishPage();
                        break;
                }
            }
        };
    }

    /**
     * Checks back handling in priority order. It returns false when the page is going away.
     * Otherwise it finishes when marked, or lets the presenter consume the press. If the keyboard
     * is up, it hides the keyboard and leaves finishing to the keyboard listener. Any other case
     * finishes the activity. Every path except the first returns true.
     */
    public boolean handleBack() {
        if (hasCancelCallback()) {
            return false;
        }
        if (finishOnBack) {
            finishPage();
            return true;
        } else if (getPresenter().onBackPressed()) {
            return true;
        } else if (keyboardShown) {
            // 当后退键按下时，且此时软键盘显示
            finishAfterKeyboardHide = true;
            KeyboardUtil.hideKeyboard(replyEditText);
            return true;
        }
        getActivity().finish();
        return true;
    }


    /**
     * Called by the panel switcher. A panel opening scrolls to the newest message and closes the
     * chat menu with type "3". The float icon becomes INVISIBLE rather than GONE while a panel
     * shows, so the layout does not shift.
     */
    public void onPanelShowing(boolean isShowing) {
        Logger.infoFormat("onPanelShowing:%b", isShowing);
        if (isShowing) {
            scrollToLatest();
            setChatMenuState(false, "3");
        }
        if (floatIcon != null) {
            floatIcon.setVisibility(isShowing ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void showPrivatePhoneDialog(PrivatePhoneDialogVo dialogVo) {
        if (dialogVo == null || hasCancelCallback()) {
            return;
        }
        final DialogManager dialogManager = DialogManager.create();
        //两按钮样式
        dialogManager.setType("titleContentLeftAndRightTwoBtnType");
        final DialogBuilder builder = new DialogBuilder();
        builder.setTitle(dialogVo.getTitle());
        builder.setContent(dialogVo.getContent());
        //取消、拨号
        builder.setButtons(new String[]{AppHelper.appUtil().getString(R.string.dialog_default_cancel),
                AppHelper.appUtil().getString(R.string.dial),});
        dialogManager.setParams(builder);
        DialogWindowStyle dialogStyle = new DialogWindowStyle();
        dialogStyle.setPosition(0);
        dialogManager.setStyle(dialogStyle);
        dialogManager.setCallback(new DialogCallback() {
            @Override
            public void callback(DialogResult dialogResult) {
                switch (dialogResult.getClickType()) {
                    case 1002:
                        setBusy(true);
                        getPresenter().dialPrivatePhone();
                        ImTrace.trace("pageChatDialPopup", "dialBtnClick", "sourceType", "1",
                                "infoId", String.valueOf(getPresenter().getSession().goodsInfo.getGoodsId()));
                        break;
                    case 1001:
                        ImTrace.trace("pageChatDialPopup", "closeBtnClick", "sourceType", "1",
                                "infoId", String.valueOf(getPresenter().getSession().goodsInfo.getGoodsId()));
                        break;
                    default:
                        break;
                }
                dialog = null;
            }
        });
        dialog = dialogManager.show(getFragmentManager());
        ImTrace.trace("pageChatDialPopup", "popupShow", "sourceType", "1",
                "infoId", String.valueOf(getPresenter().getSession().goodsInfo.getGoodsId()));
    }

    /**
     * Keeps this field and the list's own auto-scroll flag the same. During onCreate the list does
     * not exist yet, so only the field changes.
     */
    public void setScrollToBottom(boolean scrollToBottom) {
        this.scrollToBottom = scrollToBottom;
        if (chatListView != null) {
            chatListView.setScrollToBottom(scrollToBottom);
        }
    }

    /**
     * Passes the request to the chat menu if it exists. The keyboard and panel openings both send
     * type "3".
     */
    void setChatMenuState(boolean close, String type) {
        if (null != chatMenuView) {
            chatMenuView.setMenuState(close, type);
        }
    }

    public void setBusyState(boolean show, boolean withRoot) {
        setBusyWithFlags(show, withRoot);
    }

    /**
     * Moves to the newest message: it turns on the list's auto-scroll, calls
     * onWindowFocusChanged(false) on the list and redraws the adapter. The field is also set, so
     * isAtBottom then reports true.
     */
    protected void scrollToLatest() {
        if (chatListView != null){
            chatListView.setScrollToBottom(true);
            chatListView.onWindowFocusChanged(false);
        }
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
        scrollToBottom = true;
    }

    @Override
    public void sendBackspace() {
        if (replyEditText != null) {
            KeyEvent event = new KeyEvent(0L, 0L, 0, 67, 0, 0, 0, 0, 6);
            replyEditText.dispatchKeyEvent(event);
        }
    }

    @Override
    public void showPokeDialog(final ChatMsgBase chatMsg, ClickPokeMessageResp response) {
        if (response == null || hasCancelCallback()) {
            return;
        }
        final DialogManager dialogManager = DialogManager.create();
        //两按钮样式
        dialogManager.setType("titleContentTopAndBottomTwoBtnType");
        final DialogBuilder builder = new DialogBuilder();
        builder.setContent(response.getContent());
        builder.setButtons(new String[]{
                AppHelper.appUtil().getString(R.string.poke_setting_dialog_btn_positive),
                AppHelper.appUtil().getString(R.string.poke_setting_dialog_btn_negative)
        });
        dialogManager.setParams(builder);
        DialogWindowStyle dialogStyle = new DialogWindowStyle();
        dialogStyle.setPosition(0);
        dialogManager.setStyle(dialogStyle);
        dialogManager.setCallback(new DialogCallback() {
            @Override
            public void callback(DialogResult dialogResult) {
                switch (dialogResult.getClickType()) {
                    case 1003:
                        if (!hasCancelCallback()) {
                            getPresenter().onPokeConfirmed(chatMsg);
                        }
                        ImTrace.trace("PAGECHAT", "chatPokeEnterMsgAlertBtnClick", "type", "1");
                        break;
                    case 1004:
                        ImTrace.trace("PAGECHAT", "chatPokeEnterMsgAlertBtnClick", "type", "0");
                        break;
                    default:
                        break;
                }
                dialog = null;
            }
        });
        dialog4Poke = dialogManager.show(getFragmentManager());
        ImTrace.trace("PAGECHAT", "chatPokeEnterMsgAlertShow");
    }

    @Override
    public void setNewMessageButtonVisible(boolean isSendMsg) {
        if (newMessageButton == null) {
            return;
        }
        if (isSendMsg) {
            if (!newMessageButton.isShown()) {
                newMessageButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (newMessageButton.isShown()) {
                newMessageButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void markFinishOnBack() {
        finishOnBack = true;
    }

    @Override
    public void onGoodsInfoLoaded(final ChatGoodsVo chatGoodsVo) {
        if (hasCancelCallback()) {
            return;
        }
        if (goodsBannerView != null) {
            goodsBannerView.setBlockOpposite(chatGoodsVo.isBlockOpposite());
            goodsBannerView.setTargetUid(getPresenter().getSession().targetUser.getUserId());
            goodsBannerView.setChatInfo(((ChatPresenterImpl) getPresenter()).getChatInfo());
            goodsBannerView.setResultCallback(new ResultCallback() {
                @Override
                public void onResult(Object data) {
                    // Only a Boolean result counts. It reports a block change to the presenter
                    // while the presenter still exists.
                    if (data != null && data instanceof Boolean && chatPresenter != null) {
                        chatPresenter.onBlockChanged((Boolean) data);
                    }
                }
            });
        }
        applyGoodsInfo(chatGoodsVo);
        // The adapter update is queued behind the current main-thread work instead of running
        // during this binding pass.
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (chatAdapter != null) {
                    chatAdapter.setGoods(chatGoodsVo);
                    chatAdapter.notifyDataSetChanged();
                }
            }
        });
        applyGoodsState(chatGoodsVo);
        // 商品banner显示
        goodsBannerView.bindGoods(chatGoodsVo);
        InputLayoutBinder.bind(inputLayout, chatGoodsVo);
        // 悬浮按钮
        updateFloatTool(chatGoodsVo);
        /*--------------------- 聊天按钮展示控制 START ------------------*/
        if (chatGoodsVo != null) {
            chatInputHelper.setQuickReplySellerEnabled(chatGoodsVo.isEnableQuickReplySeller());
            ButtonSettingsVo buttonSettings = chatGoodsVo.getButtonSettings();
            if (buttonSettings != null) {
                // 语音
                chatInputHelper.setVoiceEnabled(buttonSettings.getVoice() != null && buttonSettings.getVoice().isEnable());
                // 相册
                chatInputHelper.setAlbumState(buttonSettings.album != null && buttonSettings.album.isEnableDefaultShow(), buttonSettings.album);
                // 定位
                chatInputHelper
                        .setLocationEnabled(buttonSettings.getLocation() == null ? true : buttonSettings.getLocation().isEnableDefaultShow());
                // 商品分享
                chatInputHelper.setGoodsShareEnabled(
                        buttonSettings.getGoodsShare() == null ? true : buttonSettings.getGoodsShare().isEnableDefaultShow());
                chatInputHelper.setContactCardStatus(buttonSettings.getContactCard() == null ? null : buttonSettings.getContactCard().getStatus());
                chatInputHelper.setContactCardTip(buttonSettings.getContactCard() != null ? buttonSettings.getContactCard().getTip() : null);
            }
        }
        /*--------------------- 聊天按钮展示控制 END ------------------*/
    }


    @Override
    public boolean isAtBottom() {
        return scrollToBottom;
    }

    @Override
    public void onContactCardClick(String status) {
        ImTrace.trace("PAGECHAT", "contactCardEntranceClick", "isActive", status);
        getPresenter().onContactCardClick(status);
    }

    @Override
    public void onInputFocusChanged(boolean isFocused) {
        if (isFocused) {
            keyboardSwitcher.hidePanels();
            if (pendingInputSet) {
                pendingInputSet = false;
            } else if (getActivity().getCurrentFocus() != null) {
                KeyboardUtil.hideKeyboard(getActivity().getCurrentFocus());
            }
        }
    }

    @Override
    public void setInputText(final String text) {
        // 文本是否非空
        boolean textFlag = !AppHelper.stringUtil().isEmpty(text, false);
        if (replyEditText != null) {
            pendingInputSet = true;
            replyEditText.setText(textFlag ? text : "");
            replyEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (replyEditText == null) {
                        return;
                    }
                    String textTemp = replyEditText.getText().toString();
                    if (AppHelper.stringUtil().isEmpty(textTemp, false)) {
                        KeyboardUtil.hideKeyboard(replyEditText);
                        updateSendButtonState(false);
                    } else {
                        KeyboardUtil.showKeyboard(replyEditText);
                        replyEditText.requestFocus();
                        replyEditText.setSelection(textTemp.length());
                        updateSendButtonState(true);
                    }
                }
            }, 200);
        }
    }

    @Override
    public void showRiskTipDialog(final ChatSpamPopupVo spamPopupVo) {
        if (getFragmentManager() == null) {
            return;
        }
        final String url = spamPopupVo == null ? null : spamPopupVo.getTargetUrl();
        DialogManager dialogManager = DialogManager.create();
        dialogManager.setType("IMDialogRiskTip");
        DialogWindowStyle style = new DialogWindowStyle();
        // The risk tip cannot be dismissed by back; a click closes it (the style's auto dismiss)
        // before the callback acts on the click.
        style.setCancelable(false);
        style.setPosition(0);
        dialogManager.setStyle(style);
        DialogBuilder<ChatSpamPopupVo> builder = new DialogBuilder<>();
        builder.setData(spamPopupVo);
        dialogManager.setParams(builder);
        dialogManager.setCallback(new DialogCallback() {
            @Override
            public void callback(DialogResult dialogResultVo) {
                int clickType = dialogResultVo.getClickType();
                switch (clickType) {
                    case 0:
                        if (getActivity() != null && spamPopupVo != null
                                && !AppHelper.stringUtil().isEmpty(spamPopupVo.getTargetUrl(), false)) {
                            RouteBus bus = RouteBusProvider.newRoute();
                            bus.setTradeLine("core");
                            bus.setPageType("web");
                            bus.setAction("jump");
                            bus.putString("url", spamPopupVo.getTargetUrl());
                            bus.navigate(getActivity());
                        }
                        ImTrace.trace("PAGECHAT", "chatRiskTipAlertClick", "v0", url);
                        break;
                    case 1:
                        ImTrace.trace("PAGECHAT", "chatRiskTipAlertCancel", "v0", url);
                        break;
                    default:
                        break;
                }
            }
        });
        dialogManager.show(getFragmentManager());
        ImTrace.trace("PAGECHAT", "chatRiskTipAlertShow", "v0", url);
    }

    @Override
    public void openCaptchaPage() {
        RouteBus rb = RouteBusProvider.fromUrl("ralsavex://jump/core/slideCaptcha/jump");
        rb.setRequestCode(1234);
        rb.navigate(getContext());
    }

    @Override
    public boolean hasCancelCallback() {
        return mActivity == null || mActivity.isFinishing() || getPresenter() == null;
    }

    @Override
    public void finishPage() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void previewMedia(List<ChatMsgBase> chatMsgList, long imgClientId, String chatUserIconUrl, boolean isOwnerSeller,
                             boolean needShowComplain, boolean isAutoPlay) {
        if (imgClientId <= 0) {
            return;
        }
        int imagePos = -1;
        List<MediaVo> dataList = new ArrayList<>();
        ChatMsgImage imgMsgBase;
        ChatMsgVideo videoMsgBase;
        MediaVo item;
        int messageIndex = 0;
        boolean needMute = false;
        for (ChatMsgBase chatMsgBase : chatMsgList) {
            imgMsgBase = ChatMsgImage.check(chatMsgBase);
            if (imgMsgBase != null) {
                // Original images carry their URL, a sized thumbnail URL, the source path and the
                // size. Other images use the first non-empty value among URL, compressed path and
                // source path.
                if (imgMsgBase.isOriginal()) {
                    OriginalPicVo picVo = new OriginalPicVo();
                    picVo.setUrl(imgMsgBase.getImgUrl());
                    picVo.setThumbnailUrl(ImageLoader.formatUrl(imgMsgBase.getImgUrl(), 800));
                    picVo.setSourcePath(imgMsgBase.getImgSourcePath());
                    picVo.setSize(imgMsgBase.getImgSize());
                    item = new MediaVo(2, picVo);
                } else {
                    String mediaPath = imgMsgBase.getImgUrl();
                    if (AppHelper.stringUtil().isEmpty(mediaPath, false)) {
                        mediaPath = imgMsgBase.getImgCompressPath();
                    }
                    if (AppHelper.stringUtil().isEmpty(mediaPath, false)) {
                        mediaPath = imgMsgBase.getImgSourcePath();
                    }
                    item = new MediaVo(0, mediaPath);
                }
                if (imgMsgBase.getClientId() == imgClientId) {
                    imagePos = messageIndex;
                }
                dataList.add(item);
            } else {
                videoMsgBase = ChatMsgVideo.check(chatMsgBase);
                if (videoMsgBase == null || !videoMsgBase.isValid()) {
                    // 非图片、视频消息不计入预览位置
                    continue;
                }
                if (videoMsgBase.getClientId() == imgClientId) {
                    // Only the tapped video is muted, and only when isAutoPlay is set.
                    needMute = isAutoPlay;
                    imagePos = messageIndex;
                } else {
                    needMute = false;
                }
                VideoVo videoVo = new VideoVo();
                videoVo.setPicUrl(videoMsgBase.getVideoPicUrl());
                videoVo.setPicLocalPath(videoMsgBase.getVideoPicPath());
                videoVo.setPicmd5(videoMsgBase.getVideoPicMd5());
                videoVo.setVideoUrl(videoMsgBase.getVideoUrl());
                // The compressed file is used when its path is non-empty; otherwise the original
                // path.
                videoVo.setVideoLocalPath(AppHelper.stringUtil().isNullOrEmpty(videoMsgBase.getVideoCompressPath())
                        ? videoMsgBase.getVideoPath()
                        : videoMsgBase.getVideoCompressPath());
                videoVo.setVideomd5(videoMsgBase.getVideoMd5());
                videoVo.setVideoSize(String.valueOf(videoMsgBase.getVideoSize()));
                videoVo.setRecordTime(String.valueOf(videoMsgBase.getVideoLength()));
                item = new MediaVo(1, videoVo);
                item.setNeedMute(needMute);
                dataList.add(item);
            }
            messageIndex++;
        }
        if (imagePos < 0) {
            imagePos = dataList.size() - 1;
        }
        // The app's viewer shows the media (a tapped auto-play video muted through its MediaVo); it
        // has no seller actions, complaint entry or source tag to hand over.
        OriginalMediaView fragment = new OriginalMediaView();
        fragment.setMode("REVIEW_MODE");
        fragment.setMediaList(dataList);
        fragment.setSelectPosition(imagePos);
        fragment.show(getFragmentManager());
        goodsBannerView.onPreviewShown();
    }

    @Override
    public boolean isPageVisible() {
        return isVisible();
    }

    @Override
    public void updateMessageList(List<ChatMsgBase> msgList, boolean scrollToBottom) {
        // Replaces the list data. When asked to scroll, it resets the adapter and selects the last
        // row, clamped to 0 so an empty list never selects -1.
        if (chatAdapter == null || chatListView == null) {
            return;
        }
        chatListView.setScrollToBottom(scrollToBottom);
        chatAdapter.setData(msgList);
        chatAdapter.notifyDataSetChanged();
        if (scrollToBottom) {
            chatAdapter.reset();
            chatListView.setSelection(Math.max(chatListView.getCount() - 1, 0));
        }
    }

    @Override
    public void showPunishDialog(UserPunishVo userPunishVo) {
        PunishDialog punishDialog = PunishDialog.create(getActivity(), userPunishVo);
        punishDialog.setClickListener(new PunishDialog.ClickListener() {
            @Override
            public void onClick(int clickEvent) {
                switch (clickEvent) {
                    case 0://按钮事件
                        ImTrace.trace("PAGECHAT", "chatPunishDialogKnowClick");
                        break;
                    case 1://查看详情
                        ImTrace.trace("PAGECHAT", "chatPunishDialogReasonClick");
                        break;
                    default:
                        break;
                }
            }
        });
        punishDialog.show();
    }

    @Override
    public void insertEmoji(ChatEmojiVo emoji) {
        int cursor = replyEditText == null ? -1 : replyEditText.getSelectionEnd();
        if (cursor >= 0 && emoji != null && emoji.getPath() != null) {
            Logger.debugFormat("cursor=%d emoji.length=%d", cursor, emoji.getPath().length());
            if (replyEditText.getText().length() + emoji.getPath().length() > 500) {
                ToastMaker.make(AppHelper.appUtil().getString(R.string.chat_text_max_length_prompt), ToastStyle.WARNING).show();
            } else {
                replyEditText.getText().insert(cursor, emoji.getPath());
            }
        }
    }

    @Override
    public void showBlockDialog() {
        final DialogManager dialogManager = DialogManager.create();
        //两按钮样式
        dialogManager.setType("titleContentLeftAndRightTwoBtnType");
        final DialogBuilder builder = new DialogBuilder();
        builder.setContent(AppHelper.appUtil().getString(R.string.chat_user_block_prompt));
        // 取消、去设置
        builder.setButtons(new String[]{AppHelper.appUtil().getString(R.string.cancel),
                AppHelper.appUtil().getString(R.string.go_to_settings),});
        dialogManager.setParams(builder);
        DialogWindowStyle dialogStyle = new DialogWindowStyle();
        dialogStyle.setPosition(0);
        dialogManager.setStyle(dialogStyle);
        dialogManager.setCallback(new DialogCallback() {
            @Override
            public void callback(DialogResult dialogResult) {
                switch (dialogResult.getClickType()) {
                    case 1002:
                        ImTrace.trace("PAGECHAT", "chatGoSetBlackList");
                        if (getActivity() != null) {
                            ApiRequest event = ApiDispatcher.getInstance().newRequest();
                            event.module = "main";
                            event.controller = "ApiBradge";
                            event.action = "jumpToSelfMask";
                            event.send(null);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        dialogManager.show(getFragmentManager());
    }

    @Override
    public void showWechatCardDialog(GetUserWechatResponse response, DialogCallback dialogCallback) {
        final DialogManager dialogManager = DialogManager.create();
        dialogManager.setType("chatSelectCard");
        DialogBuilder builder = new DialogBuilder();
        builder.setData(response);
        dialogManager.setParams(builder);
        DialogWindowStyle dialogStyle = new DialogWindowStyle();
        dialogStyle.setCancelOnTouchOutside(true);
        dialogStyle.setPosition(1);
        dialogManager.setStyle(dialogStyle);
        dialogManager.setCallback(new DialogCallback() {
            @Override
            public void callback(DialogResult dialogResult) {
                if (!hasCancelCallback()) {
                    dialogCallback.callback(dialogResult);
                }
            }
        });
        dialogManager.show(getParentFragmentManager());
    }

    @Override
    public void showConfirmDialog(String title, String content, String[] buttons, DialogCallback callback) {
        if (hasCancelCallback()) {
            return;
        }
        final DialogManager dialogManager = DialogManager.create();
        //两按钮样式
        dialogManager.setType("titleContentLeftAndRightTwoBtnType");
        final DialogBuilder builder = new DialogBuilder();
        builder.setTitle(title);
        builder.setContent(content);
        builder.setButtons(buttons);
        dialogManager.setParams(builder);
        DialogWindowStyle dialogStyle = new DialogWindowStyle();
        dialogStyle.setCancelOnTouchOutside(false);
        dialogStyle.setCancelable(false);
        dialogStyle.setPosition(0);
        dialogManager.setStyle(dialogStyle);
        dialogManager.setCallback(callback);
        dialogManager.show(getFragmentManager());
    }

    @Override
    public Intent jump(Context context, RouteBus bus) {
        return new Intent(context, ChatActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debugFormat("onActivityResult resultCode=%s resultCode=%s data=%s", requestCode, resultCode, data);
        if (hasCancelCallback()) {
            return;
        }
        switch (requestCode) {
            case 1234:// 智能验证跳转
                getPresenter().onCaptchaResult(resultCode);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressedDispatch() {
        if (hasCancelCallback()) {
            return false;
        }
        if (panelRoot != null && keyboardSwitcher != null
                && panelRoot.getVisibility() == View.VISIBLE) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
            keyboardSwitcher.onPanelHidden();
            return true;
        } else if (finishOnBack) {
            finishPage();
            return true;
        } else if (getPresenter().onBackPressed()) {
            return true;
        }
        KeyboardUtil.hideKeyboard(replyEditText);
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_imsdk_fail) {
            getPresenter().reconnect();
            ImTrace.trace("PAGECHAT", "chatImOfflineBarClick");
        } else if (id == R.id.btn_new_message) {
            // The jump and the button hiding happen only when the list is not already at the
            // bottom.
            if (!scrollToBottom) {
                chatListView.setSelection(chatListView.getCount() - 1);
                setNewMessageButtonVisible(false);
            }
        } else if (id == R.id.btn_send_reply) {
            // The box is cleared only when sendText returns true. Typed text is sent with 0 here;
            // associate-word suggestions use 2.
            if (getPresenter().sendText(0, replyEditText.getText().toString())) {
                replyEditText.setText("");
            }
        } else if (id == R.id.btn_voice) {
            getPresenter().onVoiceClick();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (chatInputHelper != null) {
            chatInputHelper.onConfigurationChanged(getActivity());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainHandler = new Handler(Looper.getMainLooper());
        chatPresenter = new ChatPresenterImpl(this);
        initArguments(getArguments());
        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            if (intent != null) {
                intent.removeExtra("from");
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chat, container, false);
        goodsActionBar = new GoodsActionBar(rootView);
        chatMenuView = new ChatMenuView(rootView, this);
        sellerInfoView = new SellerInfoView(rootView, (BaseActivity) getActivity(), getPresenter().getSession().extraInfo);
        quickHintView = new QuickHintView(rootView, getPresenter().getSession().extraInfo);
        goodsCardView = new GoodsCardView(rootView);
        actionCommand = new CommandDispatcher(getActivity(), 1);
        // The dispatcher's loading state drives the page busy state: show turns on busy without
        // the root flag, hide turns it off.
        actionCommand.setLoadingListener(new CommandDispatcher.LoadingListener() {
            @Override
            public void onLoadingHide() {
                setBusy(false);
            }

            @Override
            public void onLoadingShow() {
                setBusyState(true, false);
            }
        });
        bindFailBar(rootView);
        setupRefresh(rootView);
        setupInputViews(rootView);
        this.goodsBannerView = new GoodsBannerView(this);
        this.goodsBannerView.initView(rootView);
        chatPresenter.loadData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().destroy();
        chatPresenter = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        inputPanel.release();
        goodsBannerView.release();
        goodsBannerView = null;
        dialog4RealPersonVerify = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (replyEditText != null) {
            getPresenter().saveDraft(replyEditText.getText().toString());
        }
        if (chatAdapter != null) {
            chatAdapter.reset();
        }
        getPresenter().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 断联回显
        setImOfflineVisible(!ConnectionModel.getInstance().isConnected());
        // 跳转到来电页面
        if (voiceRoomInfo != null) {
            UserInfo userInfo = voiceRoomInfo.getUserInfo();
            GoodsInfo goodsInfo = voiceRoomInfo.getGoodInfo();
            RtcCompanyInfo companyInfo = voiceRoomInfo.getCompanyInfo();
            RouteBus bus = RouteBusProvider.newRoute();
            bus.setTradeLine("core");
            bus.setPageType("receiveCallPage");
            bus.setAction("jump");
            bus.setEnterAnim(R.anim.slide_in_from_top);
            bus.setExitAnim(R.anim.slide_out_to_top);
            bus.putString("roomId", voiceRoomInfo.getRoomId());
            // Missing user, goods or company info, or a null business code, become empty strings.
            bus.putString("targetUid", userInfo == null ? "" : userInfo.getUid());
            bus.putString("userName", userInfo == null ? "" : userInfo.getName());
            bus.putString("userIcon", userInfo == null ? "" : userInfo.getIcon());
            bus.putString("infoId", goodsInfo == null ? "" : goodsInfo.getInfoId());
            bus.putString("infoDesc", goodsInfo == null ? "" : goodsInfo.getTitle());
            bus.putString("infoIcon", goodsInfo == null ? "" : goodsInfo.getPic());
            bus.putString("infoPrice", goodsInfo == null ? "" : goodsInfo.getPrice());
            bus.putString("companyName", companyInfo == null ? "" : companyInfo.getCompanyName());
            bus.putString("companyIcon", companyInfo == null ? "" : companyInfo.getCompanyIcon());
            bus.putString("businessCode", voiceRoomInfo.getBusinessCode() != null ? voiceRoomInfo.getBusinessCode() : "");
            bus.navigate(getContext());
            voiceRoomInfo = null;
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (replyEditText != null) {
            getPresenter().saveDraft(replyEditText.getText().toString());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        chatPresenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        getPresenter().onStop();
        if (replyEditText != null && replyEditText.hasFocus()) {
            KeyboardUtil.hideKeyboard(replyEditText);
            replyEditText.clearFocus();
        }
    }

    @Override
    public void showVoiceCallConfirm(String businessCode) {
        if (hasCancelCallback()) {
            return;
        }
        ExperimentService service = ServiceLocator.getInstance().getService(ExperimentService.class);
        final String abv = service != null ? service.getValue("chatNavCall") : "";

        final DialogManager dialogManager = DialogManager.create();
        //两按钮样式
        dialogManager.setType("titleContentLeftAndRightTwoBtnType");
        final DialogBuilder builder = new DialogBuilder();
        builder.setTitle("");
        builder.setContent("是否与对方进行语音通话？");
        builder.setButtons(new String[]{"取消", "确认",});
        dialogManager.setParams(builder);
        DialogWindowStyle dialogStyle = new DialogWindowStyle();
        dialogStyle.setCancelOnTouchOutside(false);
        dialogStyle.setCancelable(false);
        dialogStyle.setPosition(0);
        dialogManager.setStyle(dialogStyle);
        dialogManager.setCallback(new DialogCallback() {
            @Override
            public void callback(DialogResult dialogResult) {
                switch (dialogResult.getClickType()) {
                    case 1002:
                        ChatPresenter presenter = getPresenter();
                        ImTrace.trace("PAGECHAT", "voiceMsgConfirmClick",
                                "from", businessCode,
                                "infoId", String.valueOf(presenter.getSession().goodsInfo.getGoodsId()),
                                "isSeller", presenter.getSession().goodsInfo.imSeller() ? "1" : "0",
                                "abv", abv);
                        if (CallManager.getInstance().isCalling()
                                && !CallManager.getInstance().isCallingWith(
                                String.valueOf(presenter.getSession().targetUser.getUserId()))) {
                            ToastMaker.make("正在语音通话，无法再次发起", ToastStyle.ALERT)
                                    .show();
                            return;
                        }
                        RouteBus bus = RouteBusProvider.newRoute();
                        bus.setTradeLine("core");
                        bus.setPageType("callingPage");
                        bus.setAction("jump");
                        bus.putString("selfUserName", presenter.getSession().selfUser.getUserName());
                        bus.putString("selfPortrait", presenter.getSession().selfUser.getUserIconUrl());
                        bus.putString("userName", presenter.getSession().targetUser.getUserName());
                        bus.putString("userIcon", presenter.getSession().targetUser.getUserIconUrl());
                        bus.putLong("infoId", presenter.getSession().goodsInfo.getGoodsId());
                        bus.putLong("targetUid", presenter.getSession().targetUser.getUserId());
                        bus.putString("infoPrice", presenter.getSession().goodsInfo.getGoodsPrice_f());
                        bus.putString("infoIcon", presenter.getSession().goodsInfo.getGoodsImageUrl());
                        bus.putString("infoDesc", presenter.getSession().goodsInfo.getGoodsTitle());
                        bus.putString("isSeller", presenter.getSession().goodsInfo.imSeller() ? "1" : "0");
                        bus.putString("businessCode", businessCode);
                        bus.navigate(getContext());
                        break;
                    default:
                        break;
                }
            }
        });
        dialogManager.show(getFragmentManager());
    }

    @Override
    public void setBusy(boolean isbusy) {
        super.setBusy(isbusy);
    }

    @Override
    public void onFaceSelected(ChatFaceGroupVo group, ChatFaceVo face) {
        getPresenter().sendFace(group, face);
    }

    @Override
    public void insertText(String text) {
        if (replyEditText != null && text != null) {
            replyEditText.setText(replyEditText.getText() + text);
            // 将光标移到文本末尾
            replyEditText.setSelection(replyEditText.getText().length());
            // 为了展示键盘
            if (!keyboardShown) {
                KPSwitchConflictUtil.showKeyboard(panelRoot, replyEditText);
            }
        }
    }

    /**
     * Shows switcher child 1 when enabling and child 0 when disabling. The send button is restyled
     * only when its enabled state actually changes; that check reads the old state, so setEnabled
     * has to come last.
     */
    protected void updateSendButtonState(boolean enable) {
        if (sendButton == null) {
            return;
        }
        int index = inputSwitcher.getDisplayedChild();
        if (enable) {
            if (index != 1) {
                inputSwitcher.setDisplayedChild(1);
            }
            if (!sendButton.isEnabled()) {
                sendButton.setBackgroundResource(R.drawable.chat_input_button_red_bg);
                sendButton.setTextColor(AppHelper.appUtil().getColor(R.color.white));
            }
        } else {
            if (index != 0) {
                inputSwitcher.setDisplayedChild(0);
            }
            if (sendButton.isEnabled()) {
                sendButton.setBackgroundResource(R.drawable.chat_input_button_white_bg);
                sendButton.setTextColor(AppHelper.appUtil().getColor(R.color.text_hard_gray_color));
            }
        }
        sendButton.setEnabled(enable);
    }

    @Override
    public void adjustListScroll(int scrollDelta) {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.onRefreshComplete(scrollDelta > 0);
        }
        if (refreshLayout == null || chatListView == null) {
            return;
        }
        if (!isAtBottom()) {
            boolean isFirstChildAtTop = chatListView.getFirstVisiblePosition()
                    < chatListView.getHeaderViewsCount();
            for (int i = 0; i < chatListView.getChildCount(); i++) {
                View outview = chatListView.getChildAt(i);
                int outPosition = chatListView.getLastVisiblePosition();
                //得到最底下的视图
                if (outview != null && chatListView.getPositionForView(outview) == outPosition) {
                    int outTop = outview.getTop();
                    //需要跳过的条目
                    int newPosition = outPosition + scrollDelta;
                    Logger.debugFormat(
                            "getScrollY() = %d, getHeaderSize() = %d, getLastScrollValue() = %d, shouldCalcLoadingViewHeight = %b",
                            refreshLayout.getScrollY(),
                            refreshLayout.getHeaderSize(),
                            refreshLayout.getLastScrollValue(),
                            isFirstChildAtTop);
                    // While the header is still visible and the last pull value is negative, the
                    // pull distance is added to the top offset; for example, -120 turns 300 into
                    // 420.
                    if (isFirstChildAtTop && refreshLayout.getLastScrollValue() < 0) {
                        outTop += Math.abs(refreshLayout.getLastScrollValue());
                    }
                    chatListView.setSelectionFromTop(newPosition, outTop);
                    Logger.debug("updateDataFinish index:" + newPosition + " marginTop:" + outTop);
                    break;
                }
            }
        }
    }

    /**
     * Null after onDestroy; the callbacks that check hasCancelCallback depend on this.
     */
    public ChatPresenter getPresenter() {
        return chatPresenter;
    }

    @Override
    public void showRealPersonVerifyDialog() {
        if (hasCancelCallback()) {
            return;
        }
        if (dialog4RealPersonVerify != null) {
            // Only one
            return;
        }
        RealPersonVerifyDialog.VerifyConfig dialogInfo = new RealPersonVerifyDialog.VerifyConfig();
        dialogInfo.buttonText = "去认证";
        dialogInfo.imageUrl = "res:///" + R.drawable.real_person_verify_dialog_chat;

        final DialogManager dialogManager = DialogManager.create();
        dialogManager.setType("realPersonVerifyDialog");
        DialogBuilder<RealPersonVerifyDialog.VerifyConfig> builder = new DialogBuilder<>();
        builder.setData(dialogInfo);
        dialogManager.setParams(builder);
        DialogWindowStyle dialogStyle = new DialogWindowStyle();
        dialogStyle.setCancelOnTouchOutside(false);
        dialogStyle.setCancelable(false);
        dialogStyle.setPosition(0);
        dialogManager.setStyle(dialogStyle);
        dialogManager.setCallback(new DialogCallback() {
            @Override
            public void callback(DialogResult dialogResult) {
                dialog4RealPersonVerify = null;
                switch (dialogResult.getClickType()) {
                    case 1:
                        ApiRequest event = ApiDispatcher.getInstance().newRequest();
                        event.module = "main";
                        event.controller = "ApiBradge";
                        event.action = "getRealPersonVerifyJumpUrlForChat";
                        event.send(new ApiCallback<String>(String.class) {
                            @Override
                            public void onResult(int code, String data) {
                                if (hasCancelCallback()) {
                                    return;
                                }
                                final String onelinkUrl = data;
                                RouteBus routeBus;
                                if (AppHelper.stringUtil().isBlank(onelinkUrl, false)) {
                                    routeBus = RouteBusProvider.fromUrl(
                                            "ralsavex://jump/core/realPersonAuth/jump?sourcecode=im_page");
                                } else {
                                    routeBus = RouteBusProvider.fromUrl(
                                            onelinkUrl);
                                }
                                routeBus.navigate(getActivity());
                            }
                        });
                        break;
                    default:
                        break;
                }
                ImTrace.trace("authRealName", "guideGoAuthClick", "sourceType", "1");

            }
        });
        dialog4RealPersonVerify = dialogManager.show(getFragmentManager());
        ImTrace.trace("authRealName", "guideAutoPageShow", "sourceType", "1");
    }

    public View getInputView() {
        return replyEditText;
    }

    @Override
    public void onUserLoaded(UserBaseVo userBaseVo) {
        if (hasCancelCallback() || userBaseVo == null) {
            return;
        }
        // The title falls back to the other user's uid while the user has no name.
        goodsBannerView.setTargetUid(userBaseVo.getUserId());
        goodsBannerView.setUserName(userBaseVo.getUserName());
    }

    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.close();
            dialog = null;
        }
    }

    /**
     * Runs in onCreate before any view exists, so setScrollToBottom only sets the field here.
     */
    protected void initArguments(Bundle bundle) {
        setScrollToBottom(true);
        this.chatPresenter.init(bundle);
    }

    @Override
    public void showBlockedToast() {
        ToastMaker.makeWithContext(getActivity(), getString(R.string.chat_user_blocked_prompt),
                        ToastStyle.INFO)
                .show();
    }

    /**
     * Sets up the list. The scroll listener keeps the at-bottom flag current, dragging or touching
     * after a size change closes the keyboard and panels, and the adapter sends item actions on to
     * the presenter.
     */
    protected void setupListView() {
        chatListView = refreshLayout.getRefreshableView();
        listBottom = chatListView.getBottom();
        chatListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        chatListView.setDividerHeight(
                AppHelper.appUtil().getContext().getResources().getDimensionPixelOffset(R.dimen.dp24));
        chatListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        chatListView.setVerticalFadingEdgeEnabled(false);
        chatListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The at-bottom rule, shown with totalItemCount 12. When the last visible position
                // is 11, the list is at the bottom. When it is 10, the list counts as at the
                // bottom only if the last child ends within the list's bottom. Any lower position
                // is not at the bottom. Reaching the bottom also hides the new-message button.
                if (view.getLastVisiblePosition() == totalItemCount - 2) {
                    View lastItem = view.getChildAt(visibleItemCount - 1);
                    if (lastItem == null || lastItem.getBottom() > chatListView.getBottom()) {
                        setScrollToBottom(false);
                    } else {
                        setScrollToBottom(true);
                        if (newMessageButton.isShown()) {
                            setNewMessageButtonVisible(false);
                        }
                    }
                } else if (view.getLastVisiblePosition() == totalItemCount - 1) {
                    setScrollToBottom(true);
                    setNewMessageButtonVisible(false);
                } else {
                    setScrollToBottom(false);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        break;
                    // Starting a drag hides the keyboard and every panel.
                    case SCROLL_STATE_TOUCH_SCROLL:
                        KeyboardUtil.hideKeyboard(replyEditText);
                        keyboardSwitcher.hidePanels();
                        break;
                    case SCROLL_STATE_FLING:
                        break;
                    default:
                        break;
                }
            }
        });
        chatListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        if (chatListView != null && chatListView.getBottom() != listBottom) {
                            // 列表高度变化时收起键盘和面板
                            KeyboardUtil.hideKeyboard(replyEditText);
                            keyboardSwitcher.hidePanels();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    default:
                        break;
                }
                // Returns false so the list still gets the touch for scrolling and clicks.
                return false;
            }
        });
        chatAdapter = new ChatMsgAdapter(getActivity(), actionCommand);
        chatAdapter.setOnItemActionListener(new OnItemActionListener() {

            @Override
            public void onItemAction(View view, int type, int position, Object data) {
                // Type 30 means an item wants its own input focused. The position is stored,
                // auto-scroll is turned off so the list does not jump away from the item, and the
                // keyboard is requested; the keyboard listener then focuses the input. Every
                // action, including 30, also goes to the presenter.
                if (type == 30) {
                    pendingFocusRestore = true;
                    pendingFocusPosition = position;
                    setScrollToBottom(false);
                    KeyboardUtil.showKeyboard(replyEditText);
                }
                getPresenter().onItemAction(type, position, data);
            }
        });
        chatListView.setAdapter(chatAdapter);
    }

    public void loadMoreMessages() {
        // Pulling to refresh loads older history with false; nothing happens after onDestroy.
        if (getPresenter() != null) {
            getPresenter().loadHistory(false);
        }
    }

    @Override
    public void setImOfflineVisible(boolean offline) {
        if (imOfflineBar != null) {
            if (offline && imOfflineBar.getVisibility() != View.VISIBLE) {
                imOfflineBar.setVisibility(View.VISIBLE);
                // 断联提示条曝光上报
                ImTrace.trace("PAGECHAT", "chatImOfflineBarShow");
            } else if (!offline) {
                imOfflineBar.setVisibility(View.GONE);
            }
        }
        applyGoodsState(currentGoods);
    }

    protected void setupRefresh(View rootView) {
        // setupListView runs after the listener is set, because it reads the refresh layout's
        // list.
        refreshLayout = rootView.findViewById(R.id.ptr_listview);
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ChatListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ChatListView> refreshView) {
                loadMoreMessages();
            }
        });
        setupListView();
    }

    /**
     * Wires the reply box's text watcher, the more panel, the quick-reply helper with config
     * questions, the face panel, the panel switcher and the keyboard listener. The touch listener
     * goes on last.
     */
    protected void setupInputViews(View rootView) {
        quickReplyLayout = rootView.findViewById(R.id.layout_input_quick_reply);
        floatIcon = rootView.findViewById(R.id.sdv_float_icon);
        newMessageButton = rootView.findViewById(R.id.btn_new_message);
        newMessageButton.setOnClickListener(this);
        inputLayout = rootView.findViewById(R.id.layout_send_reply);
        sendButton = rootView.findViewById(R.id.btn_send_reply);
        replyEditText = rootView.findViewById(R.id.et_reply_text);
        inputSwitcher = rootView.findViewById(R.id.chat_switcher_view);
        sendButton.setOnClickListener(this);
        replyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    updateSendButtonState(true);
                } else {
                    updateSendButtonState(false);
                }
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // 限制输入长度
                int start = replyEditText.getSelectionStart();
                int end = replyEditText.getSelectionEnd();
                // Trim example: pasting up to length 510 with the cursor at 510 gives minus 10,
                // deletes 500 to 510 and puts the cursor at 500. The nested setText runs this
                // watcher again, but minus is then 0, so trimming does not repeat. A cursor at 0
                // skips trimming.
                int minus = editable.length() - 500;
                if (minus > 0 && start > 0 && end > 0) {
                    Logger.debug(
                            "afterTextChanged start="
                                    + start
                                    + " end="
                                    + end
                                    + " s.length()="
                                    + editable.length()
                                    + " minus="
                                    + minus);
                    editable.delete(end - minus, end);
                    replyEditText.setText(editable);
                    replyEditText.setSelection(end - minus);
                    ToastMaker.make(
                                    AppHelper.appUtil().getString(R.string.chat_text_max_length_prompt),
                                    ToastStyle.INFO)
                            .show();
                } else if (getPresenter() != null && getPresenter().getSession().goodsInfo.imBuyer()) {
                    // 买家输入时异步匹配联想问题
                    final String text = editable.toString();
                    // For buyers, matching runs on the io scheduler. On the main thread the result
                    // is dropped and the suggestion row hidden if the box no longer holds the same
                    // text, so a slow match never shows out-of-date suggestions.
                    Observable.just(text).observeOn(Schedulers.io())
                            .map(new Func1<String, List<String>>() {
                                @Override
                                public List<String> call(String s) {
                                    return AssociateWordMatcher.match(s);
                                }
                            }).map(new Func1<List<String>, List<Spannable>>() {
                        @Override
                        public List<Spannable> call(List<String> strings) {
                            return AssociateWordViewHelper.buildSpannables(text, strings);
                        }
                    })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<List<Spannable>>() {
                                @Override
                                public void call(@Nullable List<Spannable> spannableLists) {
                                    if (replyEditText == null || !replyEditText.getText().toString()
                                            .equals(text)) {
                                        quickReplyLayout.setVisibility(View.GONE);
                                        return;
                                    }
                                    if (!AppHelper.listUtil().isEmpty(spannableLists)) {
                                        ImTrace.trace("PAGECHAT", "chatAssociateWordViewShow",
                                                "questions",
                                                AppHelper.listUtil().join(spannableLists, "|"),
                                                "cateId",
                                                getPresenter().getSession().goodsInfo.getInfoCateId(),
                                                "count",
                                                String.valueOf(AppHelper.listUtil().size(spannableLists)),
                                                "keyWord",
                                                text);
                                    }
                                    AssociateWordViewHelper
                                            .showWords(quickReplyLayout,
                                                    spannableLists, new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // 获取v的tag
                                                            if (!(v.getTag() instanceof String) || getPresenter()
                                                                    == null) {
                                                                return;
                                                            }
                                                            if (replyEditText != null) {
                                                                replyEditText.setText("");
                                                            }
                                                            String question = (String) v.getTag();
                                                            ImTrace.trace("PAGECHAT",
                                                                    "chatAssociateWordViewClick",
                                                                    "question", question, "cateId",
                                                                    getPresenter().getSession().goodsInfo
                                                                            .getInfoCateId());
                                                            getPresenter().sendText(2,
                                                                    question);
                                                        }
                                                    });
                                }
                            });

                }
            }
        });
        chatInputHelper = new ChatMorePanel(rootView, replyEditText, this);
        chatInputHelper.setOnVoiceClickListener(this);
        ModuleCacheStaticConfigVo configVo = StaticConfigDataUtils.getInstance().getStaticConfigVo();
        // A missing static config falls back to a new empty config, so the questions lookup always
        // gets an object.
        configVo = configVo == null ? new ModuleCacheStaticConfigVo() : configVo;
        List<String> questions = QuickHintConfig.getQuestions(configVo);
        quickReplyHelper = new PermissionAbility(rootView, this, questions);
        inputPanel = new FaceDisplayContract((BaseActivity) getActivity(), rootView, this);
        // kpsw框架
        panelRoot = rootView.findViewById(R.id.panel_root);
        keyboardSwitcher = new PanelSwitcher();
        // input panel的视图切换
        keyboardSwitcher.attach(inputPanel, chatInputHelper, quickReplyHelper, panelRoot);
        keyboardSwitcher.setPanelListener(this);
        KeyboardUtil.attach(getActivity(), panelRoot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean show) {
                // Each keyboard change updates keyboardShown. A show closes the chat menu and
                // scrolls to the newest message, unless an item's input is about to take focus. A
                // hide finishes the activity if back asked for it and hides the suggestion row.
                Logger.infoFormat("onKeyboardShowing:%b", show);
                keyboardShown = show;
                if (show) {
                    setChatMenuState(false, "3");
                    if (!pendingFocusRestore) {
                        scrollToLatest();
                    }
                } else {
                    if (finishAfterKeyboardHide) {
                        // 处理按下后退键时，软键盘弹起，这时应该先让键盘收起，之后再关闭本页面
                        finishAfterKeyboardHide = false;
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                    quickReplyLayout.setVisibility(View.GONE);
                }
                // With an item input pending, panels close and the visible child whose et_input
                // tag equals the stored position gets focus and the keyboard; the switcher is not
                // told about this keyboard change. If that item is off screen, nothing is focused
                // and the stored position stays.
                if (pendingFocusRestore) {
                    pendingFocusRestore = false;
                    keyboardSwitcher.hidePanels();
                    // 让列表中对应位置的输入框获取焦点
                    for (int i = 0; i < chatListView.getChildCount(); i++) {
                        View child = chatListView.getChildAt(i);
                        if (child == null) {
                            continue;
                        }
                        ZZEditText edit = child.findViewById(R.id.et_input);
                        if (edit == null) {
                            continue;
                        }
                        if (edit.getTag() instanceof Integer) {
                            int tag = (int) edit.getTag();
                            if (tag == pendingFocusPosition) {
                                edit.requestFocus();
                                KeyboardUtil.showKeyboard(edit);
                                pendingFocusPosition = -1;
                            }
                        }
                    }
                } else {
                    keyboardSwitcher.onKeyboardShowing(show);
                }
                // The float icon hides while the keyboard shows and comes back when it hides,
                // unless a panel is still open.
                if (floatIcon != null) {
                    if (show) {
                        floatIcon.setVisibility(View.INVISIBLE);
                    } else if (!keyboardSwitcher.isPanelShowing()) {
                        floatIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // input panel的视图切换，给replyEditText添加touch的监听
        replyEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // On finger up with the keyboard hidden, opens it through KPSwitchConflictUtil.
                // Returns false so the box still handles the touch itself, for example placing the
                // cursor.
                if (action == MotionEvent.ACTION_UP) {
                    Logger.debug(pageName + " -> onTouch EditText isKeyboardShown:" + keyboardShown);
                    if (!keyboardShown) {
                        KPSwitchConflictUtil.showKeyboard(panelRoot, replyEditText);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Passes the presenter's readiness straight through.
     */
    public boolean isReady() {
        return getPresenter().isReady();
    }
}
