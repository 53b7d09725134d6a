/*
 * Carries only the static patch-redirect hook and no other members.
 */
package app.download.event;

import com.meituan.robust.ChangeQuickRedirect;

public class ListenerHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

}
