/*
 * Drives a pull-to-refresh header through its states. The pull fraction scales the refresh
 * animation's left and right move distances. Entering the pull state takes the next rotating hint
 * text, and release, plus refreshing for show type 2, show that same hint again. Reset stops the
 * animation. The static lastPullHint carries the chosen hint between calls, and the releasing flag
 * is set on release and cleared by refreshing or by the next pull, which then skips taking a new
 * hint. The static attachedLayoutHash remembers which show-type-1, PULL_FROM_START header attached
 * first and is cleared when that same instance detaches. Each method first calls PatchProxy, and
 * when the result reports isSupported it returns without running its own body.
 */
package com.ralsavex.uilib.pulltorefresh;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.util.LogUtil;

import shared.kit.tools.collection.CollectionUtil;
import shared.kit.widget.refresh.Drawables;
import shared.kit.widget.refresh.PullHintProvider;
import shared.kit.widget.refresh.Strings;

import java.util.concurrent.atomic.AtomicBoolean;

public class ZZPullToRefreshLayout extends LoadingLayout {

    /**
     * Redirect hook passed to every PatchProxy.proxy call in this class; static, so all instances
     * share it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

        // 上一次的提示语
        public static String lastPullHint;
        // 重置时创建的标识
        public AtomicBoolean resetFlag;
        // 用于标识已经释放头部
        public boolean releasing;

        /**
         * Ignores the drawable; this header shows only its refresh animation and text.
         */
        @Override
        public void setLoadingDrawable(Drawable imageDrawable) {

        }

        @Override
        public void onPullImpl(float scaleOfLayout) {
            if (PatchProxy.proxy(new Object[]{scaleOfLayout}, this, changeQuickRedirect, false, 12502, new Class[]{float.class}, Void.TYPE).isSupported) {
                return;
            }
            // With a max distance of 100, a scale of 0.4 moves both sides by 40; any scale above 1
            // clamps to the full 100, so overpulling moves nothing further.
            if (scaleOfLayout <= 1.0f) {
                LogUtil.log("loading -> onPullImp "+scaleOfLayout);
                refreshLoading.setRightMoveDistance(refreshLoading.getMaxDistance() * scaleOfLayout);
                refreshLoading.setLeftMoveDistance(refreshLoading.getMaxDistance() * scaleOfLayout);
            } else {
                refreshLoading.setRightMoveDistance(refreshLoading.getMaxDistance());
                refreshLoading.setLeftMoveDistance(refreshLoading.getMaxDistance());
            }
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void pullToRefreshImpl() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12503, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            LogUtil.log("testLoading -> pullToRefreshImpl "+releasing);
            String hint;
            // Only an ordinary pull takes a new hint; going back from release to pull keeps the
            // current text and just clears the flag below.
            if (!releasing) {
                // 取提示语提供者的单例
                PullHintProvider provider;
                // Uses the provider the redirect returns, otherwise creates the shared instance
                // with double-checked locking so only one is ever stored.
                PatchProxyResult instanceResult = PatchProxy.proxy(new Object[0], null, PullHintProvider.changeQuickRedirect, true, 12352, new Class[0], PullHintProvider.class);
                if (instanceResult.isSupported) {
                    provider = (PullHintProvider) instanceResult.result;
                } else {
                    if (PullHintProvider.instance == null) {
                        synchronized (PullHintProvider.class) {
                            if (PullHintProvider.instance == null) {
                                PullHintProvider.instance = new PullHintProvider();
                            }
                        }
                    }
                    provider = PullHintProvider.instance;
                }
                // 依次轮换取下一条提示语
                PatchProxyResult hintResult = PatchProxy.proxy(new Object[0], provider, PullHintProvider.changeQuickRedirect, false, 12356, new Class[0], String.class);
                if (hintResult.isSupported) {
                    hint = (String) hintResult.result;
                } else {
                    // The index wraps before use and then advances, so with 3 hints the calls
                    // return hints 0, 1, 2, 0. For example, a stored index of 3 becomes 0, returns
                    // hints[0] and leaves 1 behind.
                    String[] hints = provider.hints;
                    if (CollectionUtil.getInstance().isEmpty(hints)) {
                        hint = null;
                    } else {
                        provider.hintIndex = provider.hintIndex % hints.length;
                        hint = hints[provider.hintIndex++];
                    }
                }
                // Stored even when null, so release and refreshing know to fall back to defaults.
                lastPullHint = hint;
                if (hint == null) {
                    headerTextView.setText(Strings.ptr_pull_down_to_refresh);
                } else {
                    headerTextView.setText(hint);
                }
            }
            // Clearing here means the pull after this one picks a fresh hint.
            if (releasing) {
                releasing = !releasing;
            }
        }

        @Override
        public void refreshingImpl() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12504, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Entering refresh ends any release phase.
            this.releasing = false;
            LogUtil.log("testLoading -> refreshingImpl "+releasing);
            // Only show type 2 puts the stored hint back; other types keep the header's current
            // text.
            if (getShowType() == 2)  {
                if (lastPullHint!= null) {
                    headerTextView.setText(lastPullHint);
                }
            }
            // Starts the animation in status 2; resetImpl reverses both calls with false and
            // status 1.
            refreshLoading.setRunnable(true);
            refreshLoading.setStatus(2);
        }

        @Override
        public void releaseToRefreshImpl() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12505, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            this.releasing = true;
            LogUtil.log("testLoading -> releaseToRefreshImpl "+releasing);
            // Reuses the pulled hint so the text does not change on release; with none, it shows
            // the standard release string.
            if (lastPullHint == null) {
                headerTextView.setText(Strings.ptr_release_to_refresh);
            } else {
                headerTextView.setText(lastPullHint);
            }
        }

        @Override
        public void finishRefreshImpl() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12506, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            LogUtil.log("testLoading -> finishRefreshImpl");
        }

        @Override
        public void resetImpl() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12507, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            LogUtil.log("testLoading -> resetImpl");
            refreshLoading.setRunnable(false);
            refreshLoading.setStatus(1);
            if (resetFlag == null) {
                resetFlag = new AtomicBoolean(false);
            }
        }

        @Override
        public int getDefaultDrawableResId() {
            return Drawables.ic_user_default;
        }

    /**
     * Passes null for all four LoadingLayout arguments.
     */
    protected ZZPullToRefreshLayout() {
        super(null, null, null, null);
    }

    /**
     * Hash code of the header that holds the single slot; 0 means the slot is free.
     */
    public static int attachedLayoutHash = 0;

    @Override
        public void onAttachedToWindow() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12500, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        super.onAttachedToWindow();
        boolean isStart = false;
        // The first show-type-1 header to attach while the slot is free claims it, but only if its
        // mode is PULL_FROM_START.
        if (getShowType() == 1
                && attachedLayoutHash == 0) {
            isStart = mode == PullToRefreshBase.Mode.PULL_FROM_START;
            if (isStart) {
                attachedLayoutHash = hashCode();
            }
        }
        LogUtil.log("ZZPullToRefreshLayout -> onAttachedToWindow " + (isStart ? 1 : 0)+" "+this);
    }

    @Override
        public void onDetachedFromWindow() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12501, new Class[0], Void.TYPE).isSupported) {
                return;
            }
        super.onDetachedFromWindow();
        boolean isStart = false;
        // Frees the slot only when the detaching instance is the one whose hash code was stored;
        // other detaches leave it.
        if (getShowType() == 1) {
            isStart = hashCode() == attachedLayoutHash;
            if (isStart) {
                attachedLayoutHash = 0;
            }
        }
        LogUtil.log("ZZPullToRefreshLayout -> onDetachedFromWindow " + (isStart ? 1 : 0)+" "+this);
    }
}
