// Stands in for androidx.viewbinding (the ViewBinding interface of the view-binding runtime), which no
// registry serves here. Only the member the binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * A type which binds the views in a layout XML to fields.
 */
public interface ViewBinding {
    /**
     * Returns the outermost {@link View} in the associated layout file.
     */
    @NonNull
    View getRoot();
}
