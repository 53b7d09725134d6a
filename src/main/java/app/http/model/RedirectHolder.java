/*
 * Generic holder whose only member is the static ChangeQuickRedirect field.
 */
package app.http.model;

import com.meituan.robust.ChangeQuickRedirect;

public class RedirectHolder<T> {

	public static ChangeQuickRedirect changeQuickRedirect;

}
