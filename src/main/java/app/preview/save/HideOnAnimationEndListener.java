/*
 * Hides a given view when an animator reaches its end; the start, repeat and cancel callbacks do
 * nothing.
 */
package app.preview.save;

import android.animation.Animator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.preview.OriginalImagePager;

public class HideOnAnimationEndListener implements Animator.AnimatorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final View view;

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
    }

    public HideOnAnimationEndListener(OriginalImagePager.MediaPagerAdapter mediaPagerAdapter, View view) {
        this.view = view;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // If the proxy handles the call, the view keeps its current visibility.
        if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 1018, new Class[]{Animator.class}, Void.TYPE).isSupported) {
            return;
        }
        // GONE rather than INVISIBLE, so the faded view also stops taking layout space.
        this.view.setVisibility(View.GONE);
    }
}
