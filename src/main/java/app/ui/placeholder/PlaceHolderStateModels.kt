/*
 * Wraps a read-only map from each placeholder layout state to its PlaceHolderStateModel; apart
 * from the field and the hook slot, the class has no behavior.
 */
package app.ui.placeholder

import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.uilib.zzplaceholder.IPlaceHolderLayout

class PlaceHolderStateModels(
    @JvmField val stateModels: Map<IPlaceHolderLayout.State, PlaceHolderStateModel>
) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
