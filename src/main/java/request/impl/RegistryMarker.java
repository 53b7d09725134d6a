package request.impl;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Holds only the patch redirect field.
 */
public class RegistryMarker {
    public static ChangeQuickRedirect changeQuickRedirect;
}
