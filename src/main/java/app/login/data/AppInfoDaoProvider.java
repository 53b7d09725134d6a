/*
 * Supplies an AppInfoDao through one getter to code needing it.
 */
package app.login.data;

import com.ralsavex.storagelibrary.dao.AppInfoDao;

public interface AppInfoDaoProvider {
    public AppInfoDao getAppInfoDao();
}
