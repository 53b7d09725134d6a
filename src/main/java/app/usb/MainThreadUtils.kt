/*
 * Posts an action to the context's main-thread executor, wrapped in a MainThreadRunnable.
 */
package app.usb

import android.content.Context
import androidx.core.content.ContextCompat
import kotlin.Unit

fun Context.runOnMainThread(action: Function0<Unit>) {
    ContextCompat.getMainExecutor(this).execute(MainThreadRunnable(action))
}
