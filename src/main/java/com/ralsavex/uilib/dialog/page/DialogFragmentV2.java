/*
 * Hosts one pluggable DialogModule inside a full-window DialogFragment. onCreateView inflates a
 * root layout holding several region containers, picks one by showState, inflates the module's
 * view into it, and plays the parent and content enter animations through a DialogHelper. Each
 * fragment lifecycle callback is passed on to the module when it implements LifecycleModule, and
 * onAttach and onDetach bind and unbind the fragment on the module. The dialog's Window is
 * captured in onViewCreated; soft input mode, notch handling and background are set there, and
 * size and transparency in onStart. close() sets isClosing, dismisses, drops the popup entry and
 * fires the one-shot close listener; onDestroy reads isClosing to tell whether close() ran. Most
 * methods first ask PatchProxy.proxy and return early when it reports isSupported.
 */
package com.ralsavex.uilib.dialog.page;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Insets;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ralsavex.uilib.dialog.CoreDialog;
import com.ralsavex.uilib.dialog.ZZDialogFrameLayout;
import com.ralsavex.uilib.manager.PopupWindowManager;

import app.util.LogUtil;
import app.dialog.queue.PopupInfo;
import app.dialog.res.AlertStyle;
import app.dialog.res.DialogIdRes;
import app.dialog.res.DialogLayoutRes;
import app.dialog.res.DialogStyleRes;
import app.dialog.res.anim.DialogAnimRes;
import app.dialog.res.module.LifecycleModule;
import app.dialog.res.module.DialogModule;
import app.dialog.res.popup.PopupAware;
import app.dialog.res.report.MiddleReport;
import app.dialog.res.report.ParentAnimListener;
import app.dialog.res.report.DialogHelper;
import app.dialog.util.DimensionUtils;
import app.info.locator.ComponentRegistry;
import app.info.locator.NavigationBarHelper;
import app.info.locator.ServiceLocator;
import boot.crash.CrashLogger;

import java.util.List;

/**
 * 弹窗底层框架，用于弹窗的生命周期管理（创建，开启，关闭）
 */
@NBSInstrumented
public class DialogFragmentV2 extends DialogFragment implements PopupAware, AlertStyle {

	/**
	 * Passed to the module's callBack in onDestroy. It is static, so changing it affects every
	 * instance.
	 */
	public static int defaultModuleCode = 103;
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Built by showInContainer for showState 0, 1, 3, 7 and 8 once the module's view is non-null.
	 * It stays null for showState 5 and for states that fill no container, and dismissWithAnim
	 * then falls back to close().
	 */
	public DialogHelper dialogHelper;
	/**
	 * Set only on the showState 5 path, where it replaces DialogHelper as the module's helper.
	 */
	public MiddleReport middleDialogHelper;

	/**
	 * Must be assigned before the fragment attaches, because onAttach, onCreateDialog and
	 * onCreateView read it. When it is null, nothing is inflated into any region.
	 */
	public DialogModule<?> module;

	/**
	 * These containers are looked up from the inflated root in onCreateView. Only the one chosen
	 * by showState is made visible and filled.
	 */
	public ViewGroup topLayout;/* 顶部 */
	public ViewGroup middleLayout;/* 中间 */
	public ViewGroup bottomLayout;/* 底部 */
	public ViewGroup rightLayout;/* 右侧 */
	public ViewGroup bottomLayerTwoLayout;/* 底部2层 */
	public ViewGroup allLayout;/* 全屏 */
	/**
	 * 根布局
	 */
	public ViewGroup rootLayout;
	/**
	 * 入场动画
	 */
	public int enterAnim;
	/**
	 * 出场动画
	 */
	public int exitAnim;
	/**
	 * 父view入场动画
	 */
	public int parentEnterAnim;
	/**
	 * 父view出场动画
	 */
	public int parentExitAnim;
	/**
	 * 用于记录弹窗的显示位置
	 */
	public int showState = 0;
	/**
	 * 用于标记弹窗正在关闭
	 */
	public volatile boolean isClosing = false;
	/**
	 * 全屏模式，默认是false
	 */
	public boolean isFullScreenMode = false;
	/**
	 * 是否需要打开的动画
	 */
	public boolean needAnimation = true;
	/**
	 * 是否需要背景颜色
	 */
	public boolean hasBgColor = true;
	/**
	 * 是否点击透传
	 */
	public boolean isClickableWhenShown = true;
	/**
	 * 物理返回键是否关闭弹窗
	 */
	public boolean cancelOnBackPressed = true;
	/**
	 * 最近一次关闭的方式，102 为物理返回键
	 */
	public static int closeType;

	/**
	 * Copied onto dialogFrame.noBgRect in onCreateView only when it is non-null, so it must be set
	 * before the view is created.
	 */
	public ZZDialogFrameLayout.NoBgRect layoutListener;

	public ZZDialogFrameLayout dialogFrame;


	/**
	 * 控制键盘弹框
	 */
	public int softInputMode = -1;
	/**
	 * 是否需要popup动画
	 */
	public boolean isNeedPopupAnim = true;
	/**
	 * 是否需要遮罩
	 */
	public boolean isNeedMask = true;

	/**
	 * Null until onViewCreated reads it from getDialog(). onStart skips its window setup while it
	 * is still null.
	 */
	public Window window;
	/**
	 * 适配水滴屏
	 */
	public boolean isNotchAware = true;

	/**
	 * When true, onViewCreated passes the window to setNormalScreen with true, unless PatchProxy
	 * handles that call.
	 */
	public boolean isSetWindowFlag = false;

	/**
	 * 是否置灰
	 */
	public boolean isGrayscale = false;

	/**
	 * When non-null, close() removes its id from PopupWindowManager.
	 */
	public PopupInfo popupInfo;

	/**
	 * Hears the dialog close, however it is closed (a button, back, or its opener).
	 */
	public interface OnCloseListener {
		/**
		 * Runs at most once per listener registration, because close() clears the field before
		 * calling it.
		 */
		void close();
	}

	public OnCloseListener onCloseListener;

	/**
	 * Replaces any earlier listener, so only the last one set is notified.
	 */
	public void setOnCloseListener(OnCloseListener onCloseListener) {
		this.onCloseListener = onCloseListener;
	}

	/**
	 * Closes after the exit animations of the shown view (plain close when nothing is shown).
	 */
	@Override
	public void dismissWithAnim() {
		// Hands the close to the helper built by showInContainer, so the exit animations can run
		// first; with no helper the fragment closes at once without animation.
		if (dialogHelper != null) {
			dialogHelper.onClose(null);
		} else {
			close();
		}
	}

	/**
	 * 在指定容器中展示弹窗
	 */
	public final void showInContainer(ViewGroup container, int enterAnimId, int exitAnimId) {
		// Inflates the module's view into the container, builds the DialogHelper helper and runs
		// the enter animations. With no module it only logs and the container stays as it was. A
		// null view closes the dialog.
		if (PatchProxy.proxy(new Object[]{container, new Integer(enterAnimId), new Integer(exitAnimId)}, this,
				DialogFragmentV2.changeQuickRedirect, false, 11261,
				new Class[]{ViewGroup.class, int.class, int.class}, void.class).isSupported) {
			// A supported PatchProxy result replaces the whole method body, as in the other
			// methods that begin with this check.
			return;
		}
		DialogModule<?> module = this.module;
		// Without a module the container is left hidden and empty, and dialogHelper keeps its
		// earlier value.
		if (module == null) {
			LogUtil.log(20, "DialogFragmentV2%s", "mModule为空");
			return;
		}
		View commonView = module.createView(container);
		if (commonView == null) {
			// A null view dismisses the whole dialog rather than showing an empty region.
			close();
			LogUtil.log(20, "DialogFragmentV2%s", "commonView为空");
			return;
		}
		container.setVisibility(View.VISIBLE);
		container.addView(commonView);
		// A clickable but disabled view still consumes touch events without firing clicks, so taps
		// on the empty area around the content stop at the container instead of reaching what lies
		// beneath it.
		if (this.isClickableWhenShown) {
			container.setEnabled(false);
			container.setClickable(true);
		}

		// Each call replaces any earlier helper; dismissWithAnim always uses the latest one.
		this.dialogHelper = new DialogHelper(container, this.dialogFrame, this);
		/**
		 * 配置属性
		 */
		if (!PatchProxy.proxy(new Object[0], this, DialogFragmentV2.changeQuickRedirect, false, 11262, new Class[0],
				void.class).isSupported) {
			DialogHelper report = this.dialogHelper;
			if (report != null) {
				report.mIsFullScreen = isFullScreenMode;
				// Forced to false here whatever cancelOnBackPressed holds.
				report.mIsCloseOnBack = false;
				report.mIsPopupAnim = isNeedPopupAnim;
				report.mIsMask = isNeedMask;
				// Zero means unset. The default is written back into the fragment's own field, so
				// later reads see it too.
				if (parentEnterAnim == 0) {
					parentEnterAnim = DialogAnimRes.DEFAULT_PARENT_ENTER_ANIM;
				}
				// Guards against the default itself being zero, which leaves the helper's own
				// value in place.
				if (parentEnterAnim != 0) {
					report.mParentEnterAnim = parentEnterAnim;
				}
				if (parentExitAnim == 0) {
					parentExitAnim = DialogAnimRes.DEFAULT_PARENT_EXIT_ANIM;
				}
				if (parentExitAnim != 0) {
					report.mParentExitAnim = parentExitAnim;
				}
			}
		}
		// A zero id leaves the helper's own enter animation as it is; the same holds for the exit
		// id below.
		if (enterAnimId != 0) {
			this.dialogHelper.mEnterAnim = enterAnimId;
		}
		if (exitAnimId != 0) {
			this.dialogHelper.mExitAnim = exitAnimId;
		}
		// The module receives its helper and is stored on it before start() runs below, so start()
		// can already reach it.
		this.module.setHelper(this.dialogHelper);
		DialogHelper report = this.dialogHelper;
		report.mModule = this.module;

		//打开弹窗
		if (!PatchProxy.proxy(new Object[0], report, DialogHelper.changeQuickRedirect, false, 10926, new Class[0],
				void.class).isSupported) {
			// Both views are needed; when either is missing, only a warning is logged, and neither
			// start() nor any animation runs.
			if (report.mParent != null && report.mSon != null) {
				DialogModule<?> reportModule = report.mModule;
				if (reportModule != null) {
					reportModule.start();
				}
				// 父view背景及入场动画
				if (!PatchProxy.proxy(new Object[0], report, DialogHelper.changeQuickRedirect, false, 10927,
						new Class[0], void.class).isSupported) {
					report.mParent.setVisibility(View.VISIBLE);
					// The parent gets a solid colour background, which it keeps behind the content
					// while the parent animation plays.
					ColorDrawable drawable = new ColorDrawable(-1342177280);
					report.mParent.setBackgroundDrawable(drawable);
					Animation animation = AnimationUtils.loadAnimation(
							ServiceLocator.appContext.getContext(), report.mParentEnterAnim);
					report.mParent.startAnimation(animation);
					// Set right after startAnimation but before the first frame is drawn, so the
					// end state is kept once the animation finishes.
					animation.setFillAfter(true);
					animation.setAnimationListener(new ParentAnimListener(report));
				}
				// 内容view入场动画
				if (report.mIsPopupAnim && !PatchProxy.proxy(new Object[0], report, DialogHelper.changeQuickRedirect,
						false, 10928, new Class[0], void.class).isSupported) {
					Animation animation = AnimationUtils.loadAnimation(
							ServiceLocator.appContext.getContext(), report.mEnterAnim);
					report.mSon.startAnimation(animation);
					animation.setFillAfter(true);
				}
				LogUtil.log(20, report.tag, "弹窗显示的处理");
			} else {
				LogUtil.log(30, report.tag, "弹窗显示的处理: mParent or mSon is null");
			}
		}
	}

	/**
	 * 关闭弹窗
	 */
	@Override
	public void close() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11266, new Class[0], void.class).isSupported) {
			return;
		}
		// Set before dismissing, so onDestroy later sees that close() ran and skips
		// removeDialogFragments.
		this.isClosing = true;
		try {
			// A failed dismiss is logged and reported to CrashLogger. The popup and listener
			// cleanup below still runs.
			dismissAllowingStateLoss();
		} catch (Exception e) {
			LogUtil.log(30, "DialogFragmentV2%s", "弹窗关闭出错：" + e);
			new CrashLogger().logException("弹窗关闭出错: ", e);
		}
		LogUtil.log(20, "DialogFragmentV2%s",
				"弹窗开始关闭");
		if (popupInfo != null) {
			PopupWindowManager.Companion.getInstance().remove(popupInfo.id);
		}
		// The field is cleared before the call, so a close() made from inside the listener, or any
		// later close(), does not notify again.
		OnCloseListener listener = onCloseListener;
		onCloseListener = null;
		if (listener != null) {
			listener.close();
		}
	}

	/**
	 * Like the other lifecycle overrides below: the PatchProxy check, then the super call, then
	 * the same callback on the module when it is a LifecycleModule.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11240,
				new Class[]{Bundle.class}, void.class).isSupported) {
			return;
		}
		super.onActivityCreated(savedInstanceState);
		DialogModule<?> module = this.module;
		if (module instanceof LifecycleModule) {
			((LifecycleModule) module).activityCreated(savedInstanceState);
		}
	}

	@Override
	public void onAttach(Context context) {
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 11234,
				new Class[]{Context.class}, void.class).isSupported) {
			return;
		}
		super.onAttach(context);
		if (module != null) {
			// Bound before LifecycleModule.attach so the module can reach the fragment from that
			// callback.
			module.setFragment(this);
		}
		DialogModule<?> module = this.module;
		if (module instanceof LifecycleModule) {
			((LifecycleModule) module).attach(context);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// Tracing starts before the PatchProxy check, so the early-return path must also end it,
		// as it does just below.
		NBSTraceEngine.startTracingInFragment(this.getClass().getName());
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11235,
				new Class[]{Bundle.class}, void.class).isSupported) {
			NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
			return;
		}

		// On restore from saved state, every DialogFragmentV2 in the same manager, this one
		// included, is removed instead of being shown again. The null check matters because
		// removeDialogFragments uses getFragmentManager() without one.
		if (savedInstanceState != null && getFragmentManager() != null) {
			removeDialogFragments();
		}
		super.onCreate(savedInstanceState);
		// Must run before onCreateDialog, which reads the theme through getTheme().
		setStyle(STYLE_NO_TITLE, DialogStyleRes.dialog_style);

		DialogModule<?> module = this.module;
		if (module instanceof LifecycleModule) {
			((LifecycleModule) module).create(savedInstanceState);
		}
		NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
				11237, new Class[]{Bundle.class}, Dialog.class);
		if (result.isSupported) {
			return (Dialog) result.result;
		}
		// The dialog receives this fragment, and the module is bound to the dialog before the
		// fragment returns it.
		CoreDialog dialog = new CoreDialog(getActivity(), getTheme(), this);
		// 对module进行绑定view
		DialogModule<?> dialogModule = this.module;
		if (dialogModule != null) {
			dialogModule.bindDialog(dialog);
		}
		return dialog;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both exits of this method end the trace begun here.
		NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.ralsavex.uilib.dialog.page.DialogFragmentV2", container);
		PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this,
				changeQuickRedirect, false, 11238,
				new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
		if (result.isSupported) {
			View patchedView = (View) result.result;
			NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.ralsavex.uilib.dialog.page.DialogFragmentV2");
			return patchedView;
		}
		DialogModule<?> module = this.module;
		if (module instanceof LifecycleModule) {
			((LifecycleModule) module).createView(inflater, container, savedInstanceState);
		}
		// Inflated with the container for layout parameters only; attachToRoot is false, so the
		// fragment machinery adds the view itself.
		rootLayout = (ViewGroup) getActivity().getLayoutInflater().inflate(DialogLayoutRes.uilib_fragment_dialog, container, false);
		middleLayout = rootLayout.findViewById(DialogIdRes.middle_layout);
		bottomLayout = rootLayout.findViewById(DialogIdRes.bottom_layout);
		topLayout = rootLayout.findViewById(DialogIdRes.top_layout);
		allLayout = rootLayout.findViewById(DialogIdRes.all_layout);
		rightLayout = rootLayout.findViewById(DialogIdRes.right_layout);
		dialogFrame = rootLayout.findViewById(DialogIdRes.dialog_bg);
		// Must run after dialogFrame is found, since it writes onto that frame.
		if(layoutListener!=null){
			dialogFrame.noBgRect = layoutListener;
		}
		// Only the bottom padding is changed. Below API 30 the bottom system inset counts only
		// when it is no larger than the registry's navigation bar height: for example, an inset of
		// 800 against a bar height of 120 gives padding 0, while an inset of 120 gives 120.
		rootLayout.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
				PatchProxyResult result = PatchProxy.proxy(new Object[]{v, insets}, this, changeQuickRedirect, false,
						11270, new Class[]{View.class, WindowInsets.class}, WindowInsets.class);
				if (result.isSupported) {
					return (WindowInsets) result.result;
				}
				int navigationBarHeight = 0;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					Insets navInsets = insets.getInsets(WindowInsets.Type.navigationBars());
					navigationBarHeight = navInsets.bottom;
				} else if (insets.getSystemWindowInsetBottom() <= ((ComponentRegistry) ServiceLocator.componentRegistry).getNavigationBarHeight()) {
					navigationBarHeight = insets.getSystemWindowInsetBottom();
				}
				rootLayout.setPadding(0, 0, 0, navigationBarHeight);
				// The insets are returned unconsumed, so child views still receive them.
				return insets;
			}
		});
		bottomLayerTwoLayout = rootLayout.findViewById(DialogIdRes.bottom_layout_layer_2);
		// The keyboard, module binding, region choice and layer setup below all sit behind this
		// single check.
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11249, new Class[0], void.class).isSupported) {
			// 默认隐藏键盘
			if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11253, new Class[0], void.class).isSupported
					&& isAdded() && getView() != null) {
				InputMethodManager imm = (InputMethodManager) ServiceLocator.appContext.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
			}
			// 对module进行绑定view
			DialogModule<?> dialogModule = this.module;
			if (dialogModule != null) {
				// The module is bound to the fragment before any region calls its createView.
				dialogModule.onBindFragment(this);
			}
			int showState = this.showState;
			// showState picks the region: 3 top, 0 middle, 5 middle through MiddleReport, 1
			// bottom, 7 full screen, 8 right. States 2 and 4 only log, and any other value fills
			// no region. Zero animation fields are replaced with the region's defaults and written
			// back to the fragment.
			if (showState == 3) {
				// 顶部
				if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11259, new Class[0], void.class).isSupported) {
					if (enterAnim == 0) {
						enterAnim = DialogAnimRes.TOP_ENTER_ANIM;
					}
					if (exitAnim == 0) {
						exitAnim = DialogAnimRes.TOP_EXIT_ANIM;
					}
					showInContainer(topLayout, enterAnim, exitAnim);
				}
			} else if (showState == 0) {
				// 中间
				if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11260, new Class[0], void.class).isSupported) {
					if (enterAnim == 0) {
						enterAnim = DialogAnimRes.MIDDLE_ENTER_ANIM;
					}
					if (exitAnim == 0) {
						exitAnim = DialogAnimRes.MIDDLE_EXIT_ANIM;
					}
					showInContainer(middleLayout, enterAnim, exitAnim);
				}
			} else if (showState == 5) {
				// 中间，由MiddleReport处理
				if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11263, new Class[0], void.class).isSupported) {
					DialogModule<?> middleModule = this.module;
					if (middleModule == null) {
						LogUtil.log(20, "DialogFragmentV2%s", "mModule为空");
					} else {
						View middleView = middleModule.createView(middleLayout);
						if (middleView == null) {
							close();
							LogUtil.log(20, "DialogFragmentV2%s", "middleView为空");
						} else {
							middleLayout.setVisibility(View.VISIBLE);
							middleLayout.addView(middleView);
							// No DialogHelper is built on this path, so dialogHelper keeps its
							// earlier value and the module uses MiddleReport as its helper
							// instead.
							middleDialogHelper = new MiddleReport(middleLayout, dialogFrame, this, isFullScreenMode);
							this.module.setHelper(middleDialogHelper);
							ViewGroup middleContainer = middleDialogHelper.mContainer;
						}
					}
				}
			} else if (showState == 1) {
				// 底部
				if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11257, new Class[0], void.class).isSupported) {
					if (enterAnim == 0) {
						enterAnim = DialogAnimRes.BOTTOM_ENTER_ANIM;
					}
					if (exitAnim == 0) {
						exitAnim = DialogAnimRes.BOTTOM_EXIT_ANIM;
					}
					showInContainer(bottomLayout, enterAnim, exitAnim);
				}
			} else if (showState == 2) {
				if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11254, new Class[0], void.class).isSupported) {
					LogUtil.log(20, "DialogFragmentV2%s", "mModule或mSecondModule为空");
				}
			} else if (showState == 4) {
				if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11255, new Class[0], void.class).isSupported) {
					LogUtil.log(20, "DialogFragmentV2%s", "mModule或mSecondModule为空");
				}
			} else if (showState == 7) {
				// 全屏
				if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11256, new Class[0], void.class).isSupported) {
					// Full screen reuses the bottom slide animations as its defaults.
					if (enterAnim == 0) {
						enterAnim = DialogAnimRes.BOTTOM_ENTER_ANIM;
					}
					if (exitAnim == 0) {
						exitAnim = DialogAnimRes.BOTTOM_EXIT_ANIM;
					}
					showInContainer(allLayout, enterAnim, exitAnim);
				}
			} else if (showState == 8 && !PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11258,
					new Class[0], void.class).isSupported) {
				// 右侧
				if (enterAnim == 0) {
					enterAnim = DialogAnimRes.RIGHT_ENTER_ANIM;
				}
				if (exitAnim == 0) {
					exitAnim = DialogAnimRes.RIGHT_EXIT_ANIM;
				}
				showInContainer(rightLayout, enterAnim, exitAnim);
			}

			// 开启硬件加速
			if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11250, new Class[0], void.class).isSupported) {
				if (rootLayout != null) {
					// The root gets a hardware layer whether or not the grayscale filter below is
					// applied.
					rootLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				}
			}
			// 灰度滤镜
			if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11251, new Class[0], void.class).isSupported
					&& rootLayout != null && isGrayscale) {
				Paint paint = new Paint();
				ColorMatrix cm = new ColorMatrix();
				cm.setSaturation(0);
				ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
				paint.setColorFilter(f);
				rootLayout.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
			}
			LogUtil.log(20, "DialogFragmentV2%s", "开始展示弹窗");
		}
		NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.ralsavex.uilib.dialog.page.DialogFragmentV2");
		// On this path the root layout is returned even when no region was filled, for example for
		// states 2 and 4.
		return rootLayout;
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11246, new Class[0], void.class).isSupported) {
			return;
		}
		super.onDestroy();
		DialogModule<?> module = this.module;
		if (module instanceof LifecycleModule) {
			((LifecycleModule) module).onDestroy();
		}
		// callBack receives defaultModuleCode after the module's own onDestroy has run.
		if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11268, new Class[0], void.class).isSupported) {
			DialogModule<?> closingModule = this.module;
			if (closingModule != null) {
				closingModule.callBack(defaultModuleCode);
			}
		}
		LogUtil.enabled = false;
		// False means close() was not called on this instance, so every DialogFragmentV2 in the
		// manager is removed here instead.
		if (isClosing == false) {
			removeDialogFragments();
			LogUtil.log(20, "DialogFragmentV2%s",
					"手动移除DialogFragment");
		}
	}

	@Override
	public void onDestroyView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11245, new Class[0], void.class).isSupported) {
			return;
		}
		super.onDestroyView();
		DialogModule<?> module = this.module;
		if (module instanceof LifecycleModule) {
			((LifecycleModule) module).destroyView();
		}
	}

	@Override
	public void onDetach() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11247, new Class[0], void.class).isSupported) {
			return;
		}
		super.onDetach();
		DialogModule<?> module = this.module;
		if (module instanceof LifecycleModule) {
			((LifecycleModule) module).onDetach();
		}
		DialogModule<?> detachedModule = this.module;
		if (detachedModule != null) {
			// Unbound only after LifecycleModule.onDetach, so the module can still reach the
			// fragment inside that callback, in the same way onAttach binds it first.
			detachedModule.setFragment(null);
		}
	}

	@Override
	public void onPause() {
		// The pause is recorded before the PatchProxy check, so it is recorded on both paths.
		NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this);
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11243, new Class[0], void.class).isSupported) {
			return;
		}
		super.onPause();
		DialogModule<?> module = this.module;
		if (module instanceof LifecycleModule) {
			((LifecycleModule) module).onPause();
		}
	}

	@Override
	public void onResume() {
		// Resume tracing begins before the PatchProxy check and is ended on both exits.
		NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.ralsavex.uilib.dialog.page.DialogFragmentV2");
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11242, new Class[0], void.class).isSupported) {
			NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.ralsavex.uilib.dialog.page.DialogFragmentV2");
			return;
		}
		super.onResume();
		DialogModule<?> module = this.module;
		if (module instanceof LifecycleModule) {
			((LifecycleModule) module).onResume();
		}
		NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.ralsavex.uilib.dialog.page.DialogFragmentV2");

	}

	@Override
	public void onStart() {
		// The start is recorded before the PatchProxy check and is ended on both exits.
		NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.ralsavex.uilib.dialog.page.DialogFragmentV2", this);
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11241, new Class[0], void.class).isSupported) {
			NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.ralsavex.uilib.dialog.page.DialogFragmentV2");
			return;
		}
		super.onStart();
		DialogModule<?> module = this.module;
		if (module instanceof LifecycleModule) {
			((LifecycleModule) module).onStart();
		}
		// onStart follows onViewCreated, where window is read, so it is set here whenever the
		// dialog has a window.
		if (window != null) {
			// 透明色
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// Match-parent size lets rootLayout and its region containers cover the whole window.
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}

		NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.ralsavex.uilib.dialog.page.DialogFragmentV2");
	}

	@Override
	public void onStop() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11244, new Class[0], void.class).isSupported) {
			return;
		}
		super.onStop();
		DialogModule<?> module = this.module;
		if (module instanceof LifecycleModule) {
			((LifecycleModule) module).onStop();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, DialogFragmentV2.changeQuickRedirect, false,
				11239, new Class[]{View.class, Bundle.class}, void.class).isSupported) {
			return;
		}
		super.onViewCreated(view, savedInstanceState);
		DialogModule<?> module = this.module;
		if (module instanceof LifecycleModule) {
			((LifecycleModule) module).viewCreated(view, savedInstanceState);
		}
		// Read after the module's viewCreated, so the module cannot see window during that
		// callback.
		if (getDialog() != null) {
			window = getDialog().getWindow();
		}
		// 设置软键盘的模式
		if (softInputMode != -1 && window != null) {
			try {
				window.setSoftInputMode(softInputMode);
			} catch (Exception ignored) {
			}
		}

		if (isSetWindowFlag && window != null) {
			// When PatchProxy handles this call its boolean result is discarded, and
			// setNormalScreen is not called.
			PatchProxyResult result = PatchProxy.proxy(new Object[]{window, new Byte((byte) 1)}, null,
					DimensionUtils.changeQuickRedirect, true, 12890, new Class[]{Window.class, boolean.class},
					boolean.class);
			if (result.isSupported) {
				((Boolean) result.result).booleanValue();
			} else {
				ServiceLocator.windowHelper.setNormalScreen(window, true);
			}
		}

		// 适配水滴屏
		if (isNotchAware && window != null) {
			NavigationBarHelper navigationBarHelper = ServiceLocator.windowHelper;
			boolean ifImmersive = navigationBarHelper.isImmersive(window);
			// Immersive mode is applied only when the window does not already report it.
			if(!ifImmersive){
				navigationBarHelper.applyImmersive(window);
			}

			// A supported patch result decides the cutout question directly. Otherwise the top
			// activity's root insets are checked, and a cutout counts only when it has at least
			// one bounding rect; null insets, a null cutout or any exception count as no cutout.
			ComponentRegistry componentRegistry = (ComponentRegistry) ServiceLocator.componentRegistry;
			PatchProxyResult cutoutResult = PatchProxy.proxy(new Object[0], componentRegistry,
					ComponentRegistry.changeQuickRedirect, false, 5491, new Class[0], boolean.class);
			boolean hasDisplayCutout;
			if (cutoutResult.isSupported) {
				hasDisplayCutout = (Boolean) cutoutResult.result;
			} else {
				try {
					WindowInsets rootWindowInsets = ServiceLocator.appContext.getTopActivity()
							.getWindow().getDecorView().getRootWindowInsets();
					if (rootWindowInsets != null) {
						DisplayCutout displayCutout = rootWindowInsets.getDisplayCutout();
						if (displayCutout != null) {
							List<Rect> boundingRects = displayCutout.getBoundingRects();
							hasDisplayCutout = boundingRects != null && boundingRects.size() > 0;
						} else {
							hasDisplayCutout = false;
						}
					} else {
						hasDisplayCutout = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					hasDisplayCutout = false;
				}
			}
			if (hasDisplayCutout) {
				WindowManager.LayoutParams lp = window.getAttributes();
				// SHORT_EDGES lets the window draw into the cutout area along the short edges of
				// the screen.
				lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
				window.setAttributes(lp);
			}
		}

		// 不需要背景颜色时设为透明
		if (!PatchProxy.proxy(new Object[0], this, DialogFragmentV2.changeQuickRedirect, false, 11248, new Class[0],
				void.class).isSupported && dialogFrame != null && !hasBgColor) {
			ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
			dialogFrame.setBackground(colorDrawable);
		}
	}

	/**
	 * 移除所有的DialogFragment
	 */
	public final void removeDialogFragments() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11236, new Class[0], void.class).isSupported) {
			return;
		}
		// Requires a non-null fragment manager; onCreate checks for one before calling this.
		List<Fragment> mFragments = getFragmentManager().getFragments();
		FragmentTransaction mTransaction = getFragmentManager()
				.beginTransaction();
		for (Fragment fragment : mFragments) {
			// The instanceof check also matches subclasses, and this fragment itself is removed
			// along with the rest.
			if (fragment instanceof DialogFragmentV2) {
				mTransaction.remove(fragment);
			}
		}
		// All removals go in one transaction, committed allowing state loss because this can run
		// during restore in onCreate or during onDestroy.
		mTransaction.commitAllowingStateLoss();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// The visibility hint is recorded before the super call, and there is no PatchProxy check
		// in this method.
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser,this.getClass().getName());
		super.setUserVisibleHint(isVisibleToUser);
	}
}
