/*
 * Mutable holder for one choice: texts, an enabled flag defaulting to true, a typed value, labels,
 * and confirm and cancel callbacks.
 */
package app.privacy.scene.db;

import com.meituan.robust.ChangeQuickRedirect;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class Option<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CharSequence title;
    public CharSequence subtitle;
    public boolean enabled = true;
    public T value;
    public String[] labels;
    public Function0<Unit> onConfirm;
    public Function0<Unit> onCancel;
}
