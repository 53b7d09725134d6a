package app.core.lib.update;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;

import app.core.lib.LibEnv;
import app.update.network.UpdateNetwork;

import java.util.Map;
import java.util.TreeMap;

/**
 * 应用内更新的全局配置：启动时设置一次，检查更新时使用
 */
public class UpdateManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final UpdateManager INSTANCE = new UpdateManager();

    /** 只在 wifi 下检查更新 */
    public boolean onlyWifi;
    /** 检查更新使用 get 请求（否则 post） */
    public boolean useGet;
    /** 自动更新模式 */
    public boolean autoUpdate;
    public LibEnv env;
    public UpdateNetwork network;
    public Application application;
    /** 每次检查更新都带上的公共参数 */
    public final Map<String, Object> params = new TreeMap<>();

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public UpdateManager addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }
}
