/*
 * Extension helpers for editing ConstraintLayout constraints in place. applyConstraintSet copies
 * the layout's current constraints into a new ConstraintSet, runs the caller's block on it and
 * applies the result back. clearTopAndBottom removes a view's top and bottom constraints from a
 * set. As top-level functions they share one file-level changeQuickRedirect and call PatchProxy
 * with a null receiver and the static flag true, passing the extension receiver as the first
 * argument.
 */
package app.ui.placeholder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.functions.Function1

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

fun ConstraintLayout.applyConstraintSet(block: ConstraintSet.() -> Unit) {
    if (PatchProxy.proxy(
            arrayOf(this, block),
            null,
            changeQuickRedirect,
            true,
            13284,
            arrayOf(ConstraintLayout::class.java, Function1::class.java),
            Void.TYPE
        ).isSupported
    ) {
        return
    }
    val constraintSet = ConstraintSet()
    // Cloning first makes the block edit the layout's existing constraints rather than start from
    // an empty set.
    constraintSet.clone(this)
    constraintSet.block()
    // Edits made in the block are only recorded in the set until applyTo writes them to the
    // layout.
    constraintSet.applyTo(this)
}

fun ConstraintSet.clearTopAndBottom(vi: View) {
    if (PatchProxy.proxy(
            arrayOf(this, vi),
            null,
            changeQuickRedirect,
            true,
            13314,
            arrayOf(ConstraintSet::class.java, View::class.java),
            Void.TYPE
        ).isSupported
    ) {
        return
    }
    // Each clear has its own gate, so a hook can take over top and bottom clearing separately.
    // Both steps key on vi.id, so the view's id must be the one the set holds its constraints
    // under.
    if (!PatchProxy.proxy(
            arrayOf(this, vi),
            null,
            changeQuickRedirect,
            true,
            13312,
            arrayOf(ConstraintSet::class.java, View::class.java),
            Void.TYPE
        ).isSupported
    ) {
        clear(vi.id, ConstraintSet.TOP)
    }
    if (!PatchProxy.proxy(
            arrayOf(this, vi),
            null,
            changeQuickRedirect,
            true,
            13313,
            arrayOf(ConstraintSet::class.java, View::class.java),
            Void.TYPE
        ).isSupported
    ) {
        clear(vi.id, ConstraintSet.BOTTOM)
    }
}
