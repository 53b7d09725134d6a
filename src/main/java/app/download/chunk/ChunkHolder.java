/*
 * Holds only the static patch-redirect hook and declares no other state or behaviour.
 */
package app.download.chunk;

import com.meituan.robust.ChangeQuickRedirect;

public class ChunkHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

}
