/*
 * Gives login code the WXInfoDao held by DatabaseManager's holder. A Robust patch registered on
 * LoginProviderConfig with id 4453 can return its own DAO instead.
 */
package app.provider;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.storagelibrary.dao.WXInfoDao;

public final class WxInfoDaoProvider implements app.login.data.WxInfoDaoProvider {
    public static final WxInfoDaoProvider instance = new WxInfoDaoProvider();

    @Override
    public final WXInfoDao getWxInfoDao() {
        WXInfoDao wXInfoDao;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, LoginProviderConfig.changeQuickRedirect, true, 4453, new Class[0], WXInfoDao.class);
        if (proxy.isSupported) {
            wXInfoDao = (WXInfoDao) proxy.result;
        } else {
            app.login.db.DatabaseHolder holder = app.login.db.DatabaseManager.getHolder();
            // The result is null when DatabaseManager has no holder yet, so callers must handle
            // null.
            wXInfoDao = holder == null ? null : holder.wxInfoDao;
        }
        return wXInfoDao;
    }
}
