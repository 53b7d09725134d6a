/*
 * Base for debug kits. The constructor copies the KitInfo annotation of the concrete class into
 * public fields. KitRegistry later sets level and groupName when it files the kit under its group.
 * getIconRes, describe and toString each let an installed hot patch supply the result first.
 */
package f.k.debugkit.base;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.zzkit.core.kit.KitType;

import app.modules.debugkit.core.R;
import f.k.debugkit.annotation.KitInfo;

/**
 * Kit的基类
 */
public abstract class BaseKit {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int iconRes;
    public String name;
    public KitType type;
    public Class<? extends KitGroup> group;
    public int sortNum;
    /** 所在的层级：根分组下的Kit为0，每深一层加1（由KitRegistry设置） */
    public int level;
    /** 所在分组的名称（由KitRegistry设置） */
    public String groupName;

    public abstract void init(Context context);

    /**
     * 获取描述信息
     */
    public String describe(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14366, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        return sb.toString();
    }

    public BaseKit() {
        // Without a KitInfo annotation every field keeps its default: name and type stay null,
        // sortNum is 0, and iconRes is 0 rather than the default drawable.
        KitInfo kitInfo = getClass().getAnnotation(KitInfo.class);
        if (kitInfo != null) {
            this.iconRes = R.drawable.qa_debug_kit_default;
            this.name = kitInfo.name();
            this.sortNum = kitInfo.sortNum();
            this.type = kitInfo.type();
            // The cast is unchecked and erased at runtime, so the annotation default Void.class is
            // stored as is. No kit's class equals it, so KitRegistry gives such a kit no group.
            this.group = (Class<? extends KitGroup>) kitInfo.group();
        }
    }

    public int getIconRes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14365, new Class[0], int.class);
        return result.isSupported ? ((Integer) result.result).intValue() : iconRes;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14367, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getClass().getSimpleName() +
                "{" +
                "iconRes=" + iconRes +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", group=" + group +
                ", sortNum=" + sortNum +
                "}";
    }
}
