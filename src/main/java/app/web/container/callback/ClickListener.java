package app.web.container.callback;

import androidx.annotation.RestrictTo;

/**
 * 点击事件回调。
 * <p>
 * Click listener.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ClickListener {

    /**
     * 点击事件回调。
     * <p>
     * Called when the object is clicked.
     */
    void onClick();
}
