package app.dialog.res.report;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.uilib.dialog.page.DialogFragmentV2;

import app.dialog.res.module.DialogModule;

/**
 * Opens and closes one dialog view: {@link #mParent} is the dimmed frame behind it and
 * {@link #mSon} the container holding the module's view. The fragment sets the flags and the
 * animations before the dialog opens.
 */
public class DialogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String tag = "DialogHelper%s";

    public final View mSon;
    public final View mParent;
    public final DialogFragmentV2 mFragment;
    public DialogModule<?> mModule;

    public boolean mIsFullScreen;
    public boolean mIsCloseOnBack;
    public boolean mIsPopupAnim = true;
    public boolean mIsMask = true;

    public int mParentEnterAnim;
    public int mParentExitAnim;
    public int mEnterAnim;
    public int mExitAnim;

    /**
     * Set by the first close; later closes do nothing.
     */
    public boolean mClosing;

    public DialogHelper(View son, View parent, DialogFragmentV2 fragment) {
        this.mSon = son;
        this.mParent = parent;
        this.mFragment = fragment;
    }

    /**
     * Plays the exit animations and dismisses the fragment once they have run.
     */
    public void onClose(Object result) {
        if (mClosing) {
            return;
        }
        mClosing = true;
        long duration = 0;
        duration = Math.max(duration, startAnimation(mParent, mParentExitAnim));
        if (mIsPopupAnim) {
            duration = Math.max(duration, startAnimation(mSon, mExitAnim));
        }
        if (duration > 0 && mSon != null) {
            mSon.postDelayed(this::closeFragment, duration);
        } else {
            closeFragment();
        }
    }

    private long startAnimation(View view, int animId) {
        if (view == null || animId == 0) {
            return 0;
        }
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animId);
        animation.setFillAfter(true);
        view.startAnimation(animation);
        return animation.getDuration();
    }

    private void closeFragment() {
        if (mFragment != null) {
            mFragment.close();
        }
    }
}
