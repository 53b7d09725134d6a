/*
 * Builds the kit tree once, in a static initializer. It instantiates each class in
 * KitClasses.KITS, files each kit under the group kit whose class its KitInfo names, computes each
 * kit's depth, and sorts every group's list by sortNum. getKitsOf then serves those lists to
 * KitGroup.
 */
package f.k.debugkit.registry;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import f.k.debugkit.base.BaseKit;
import f.k.debugkit.base.KitGroup;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Kit数据注册类
 */
public class KitRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    //所有Kit数据对象
    public static List<BaseKit> kits = new ArrayList<>();
    //分组数据信息,key为分组对象,可获取当前分组下的所有子Kit
    public static final Map<KitGroup, List<BaseKit>> kitsByGroup = new HashMap<>();

    static {
        // One kit of each listed class; each goes under the kit whose class its KitInfo names as
        // group, in sortNum order.
        for (Class<? extends BaseKit> kitClass : KitClasses.KITS) {
            try {
                kits.add(kitClass.newInstance());
            } catch (ReflectiveOperationException e) {
                // A kit class that cannot be instantiated reflectively makes class initialization
                // fail.
                throw new IllegalStateException(e);
            }
        }
        // Grouping starts only after every kit exists, because groupOf searches the full kits
        // list.
        for (BaseKit kit : kits) {
            KitGroup group = groupOf(kit);
            if (group != null) {
                List<BaseKit> list = kitsByGroup.get(group);
                if (list == null) {
                    list = new ArrayList<>();
                    kitsByGroup.put(group, list);
                }
                list.add(kit);
                kit.groupName = group.name;
            }
            // The root group's kits are level 0, each group deeper adds 1.
            kit.level = -1;
            // Each group found up the chain adds 1 to the starting -1. A kit in group G whose own
            // group is not found ends at 0; if G's parent is found, the kit ends at 1.
            for (KitGroup parent = group; parent != null; parent = groupOf(parent)) {
                kit.level++;
            }
        }
        for (List<BaseKit> list : kitsByGroup.values()) {
            // List.sort is stable, so kits with equal sortNum keep their KitClasses order.
            list.sort(Comparator.comparingInt(kit -> kit.sortNum));
        }
    }

    private static KitGroup groupOf(BaseKit kit) {
        for (BaseKit group : kits) {
            // The class match is exact, so a subclass of the named group does not match. If
            // several kits share that class, the first in kits wins, and a kit is never its own
            // group.
            if (group != kit && group instanceof KitGroup && group.getClass() == kit.group) {
                return (KitGroup) group;
            }
        }
        return null;
    }

    /**
     * 获取当前Group下的所有Kit
     *
     * @param group 分组对象
     * @return Kit列表
     */
    public static List<BaseKit> getKitsOf(KitGroup group) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{group}, null, changeQuickRedirect, true, 14376, new Class[]{KitGroup.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The keys are the group instances created above; a group absent from the map gets null.
        return kitsByGroup.get(group);
    }
}
