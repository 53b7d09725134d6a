package app.renew;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 应用内更新的单例，记录初始化是否完成
 */
public class SingletonHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final SingletonHolder INSTANCE = new SingletonHolder();

    /** 初始化（AppUpdateInitializer）完成后为 true */
    public boolean initialized;

    public static SingletonHolder getInstance() {
        return INSTANCE;
    }
}
