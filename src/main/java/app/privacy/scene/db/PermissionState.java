/*
 * Per-scene permission outcome: a scene id, a map of per-key booleans that keeps insertion order,
 * an overall granted flag and the PermissionDetail array involved.
 */
package app.privacy.scene.db;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.module.privacy.permission.PermissionDetail;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PermissionState {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String sceneId;
    public final Map<String, Boolean> results = new LinkedHashMap<>();
    public boolean granted;
    public PermissionDetail[] permissions;
}
