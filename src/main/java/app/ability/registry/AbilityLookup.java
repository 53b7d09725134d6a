/*
 * Copies the implementor set that AbilityRegistry holds for an interface class into a new
 * ArrayList, so callers can change the list without touching the registry; null means nothing was
 * registered. When PatchProxy.proxy reports isSupported, its result is returned instead.
 */
package app.ability.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 查询实现了某接口的能力实现类
 *
 */

public class AbilityLookup {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    public static List<Class> getAbilities(@NonNull Class clz) {
        //redirect
        ChangeQuickRedirect changeQuickRedirect = AbilityLookup.changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clz}, null, changeQuickRedirect, true, 5221, new Class[]{Class.class}, List.class);
        if (result.isSupported) {
            return (List<Class>) result.result;
        }
        Set<Class> set = AbilityRegistry.getAbilities(clz);

        return set != null ? new ArrayList<>(set) : null;
    }
}
