package com.ralsavex.storagelibrary.dao;

import app.login.db.DatabaseHolder;
import app.login.db.DatabaseManager;

/**
 * Key/value access to the APP_INFO table for code outside the login module. Without a database
 * every write is dropped and every read finds nothing.
 */
public class AppInfoDaoUtil {

    private static final AppInfoDaoUtil INSTANCE = new AppInfoDaoUtil();

    public static AppInfoDaoUtil getInstance() {
        return INSTANCE;
    }

    private AppInfoDao dao() {
        DatabaseHolder holder = DatabaseManager.getHolder();
        return holder == null ? null : holder.appInfoDao;
    }

    public void insertOrReplace(AppInfo appInfo) {
        AppInfoDao dao = dao();
        if (dao != null && appInfo != null) {
            dao.insertOrReplace(appInfo);
        }
    }

    public void insertOrReplace(String key, String value) {
        insertOrReplace(new AppInfo(key, value));
    }

    /**
     * @return the row stored under key, or null
     */
    public AppInfo queryUnique(String key) {
        AppInfoDao dao = dao();
        if (dao == null || key == null) {
            return null;
        }
        return dao.load(key);
    }

    public void delete(String key) {
        AppInfoDao dao = dao();
        if (dao != null && key != null) {
            dao.deleteByKey(key);
        }
    }
}
