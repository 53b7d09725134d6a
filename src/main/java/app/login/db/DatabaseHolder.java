package app.login.db;

import android.database.sqlite.SQLiteDatabase;

import com.ralsavex.storagelibrary.dao.AppInfo;
import com.ralsavex.storagelibrary.dao.AppInfoDao;
import com.ralsavex.storagelibrary.dao.WXInfo;
import com.ralsavex.storagelibrary.dao.WXInfoDao;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The login database's session: the DAOs of its two tables, opened on one database.
 */
public class DatabaseHolder extends AbstractDaoSession {

    public final AppInfoDao appInfoDao;
    public final WXInfoDao wxInfoDao;

    public DatabaseHolder(SQLiteDatabase db) {
        super(db);
        DaoConfig appInfoDaoConfig = new DaoConfig(db, AppInfoDao.class);
        appInfoDaoConfig.initIdentityScope(IdentityScopeType.None);
        DaoConfig wxInfoDaoConfig = new DaoConfig(db, WXInfoDao.class);
        wxInfoDaoConfig.initIdentityScope(IdentityScopeType.None);
        appInfoDao = new AppInfoDao(appInfoDaoConfig, this);
        wxInfoDao = new WXInfoDao(wxInfoDaoConfig, this);
        registerDao(AppInfo.class, appInfoDao);
        registerDao(WXInfo.class, wxInfoDao);
    }
}
