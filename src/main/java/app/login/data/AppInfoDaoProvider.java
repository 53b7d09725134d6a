package app.login.data;

import com.ralsavex.hunter.login.db.AppInfoDao;

/**
 * Gives the AppInfoDao to callers that hold only this interface.
 */
public interface AppInfoDaoProvider {
    public AppInfoDao getAppInfoDao();
}
