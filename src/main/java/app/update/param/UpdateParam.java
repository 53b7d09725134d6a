/*
 * Value object holding the update-check options. Only wifiOnly and autoMode are set by the
 * constructors and used by equals, hashCode and toString; isSilent is a plain field that stays
 * false unless assigned.
 */
package app.update.param;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 更新的配置参数
 */
public final class UpdateParam {

    /**
     * 仅限wifi下才可更新，默认为false，在wifi下或非wifi下都可更新
     */
    public boolean wifiOnly;

    /**
     * 是否为自动更新模式（默认false）
     */
    public boolean autoMode;

    /**
     * 静默检查：没有新版本或检查失败时不提示（默认false）
     */
    public boolean isSilent;

    /**
     * Gives the same values Java already defaults to; isSilent is left false.
     */
    public UpdateParam() {
        this.wifiOnly = false;
        this.autoMode = false;
    }

    public UpdateParam(boolean isWifiOnly, boolean isAutoMode) {
        this.wifiOnly = isWifiOnly;
        this.autoMode = isAutoMode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UpdateParam)) {
            return false;
        }
        UpdateParam param = (UpdateParam) o;
        if (wifiOnly != param.wifiOnly) {
            return false;
        }
        return autoMode == param.autoMode;
    }

    @Override
    public int hashCode() {
        // Combines the two flags as wifiOnly*31 + autoMode, giving 0, 1, 31 or 32; for example,
        // wifiOnly true and autoMode false gives 31. It uses the same two flags that equals
        // compares.
        int hash = wifiOnly ? 1 : 0;
        hash = hash * 31 + (autoMode ? 1 : 0);
        return hash;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String toString() {
        // A supported PatchProxy call supplies the string, and the builder below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6956, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("UpdateParam(isWifiOnly=").append(wifiOnly)
                .append(", isAutoMode=").append(autoMode).append(")");
        return builder.toString();
    }
}
