/*
 * Keeps the signed-in user's login state in one process-wide instance. Most fields are cached in
 * memory and backed by key/value rows in an AppInfo table, while WeChat data lives in the first
 * WXInfo row. Most getters query the database only while the cached field is null, and most
 * setters write the row first and then the field. removeUserInfo clears both tables and the cached
 * fields, and can first save the old uid so isUidChanged can compare against it. The DAOs come
 * lazily from providers on AppUrlConfig, and most database work is skipped while no DAO is
 * available.
 */
package com.ralsavex.login.vo;

import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dortefen.lib.log.core.api.Logger;
import com.ralsavex.im.sdk.core.model.ConnectionModel;
import com.ralsavex.im.sdk.utils.StringUtil;
import com.ralsavex.im.sdk.utils.ValueParser;
import com.ralsavex.storagelibrary.dao.AppInfo;
import com.ralsavex.storagelibrary.dao.AppInfoDao;
import com.ralsavex.storagelibrary.dao.WXInfo;
import com.ralsavex.storagelibrary.dao.WXInfoDao;

import de.greenrobot.dao.query.QueryBuilder;

import lib.common.util.helper.AppHelper;
import app.login.data.AppInfoDaoProvider;
import app.login.data.WxInfoDaoProvider;
import login.config.AppUrlConfig;
import api.router.ApiDispatcher;
import api.router.annotation.ApiAction;
import api.router.annotation.ApiController;
import api.router.invoke.ApiRequest;

import java.util.List;

/**
 * 登陆信息类
 */
@Keep
@ApiController(controller = "loginInfo", module = "mainApp")
public class UserLoginInfo {

    /**
     * Row keys in the AppInfo table; each login field is stored as one row whose key is one of
     * these constants.
     */
    private static final String NICK_NAME_KEY = "NICK_NAME";
    private static final String PORTRAIT_KEY = "PORTRAIT";
    private static final String MOBILE_KEY = "MOBILE";
    private static final String PPU_KEY = "LOGIN_INFO_PPU_KEY";
    private static final String UID_KEY = "LOGIN_INFO_UID_KEY";
    private static final String IS_PAY_KEY = "LOGIN_INFO_NEED_PAY_CONFIRM_KEY";
    private static final String NEED_MONEY_PAY_KEY = "LOGIN_INFO_NEED_MONEY_PAY_CONFIRM_KEY";
    private static final String RESULT_MONEY_PAY_KEY = "LOGIN_INFO_RESULT_MONEY_PAY_CONFIRM_KEY";
    private static final String ORG_ID_KEY = "ORG_ID_KEY";
    private static final String ORG_PATH_KEY = "ORG_PATH_KEY";
    private static final String ROLE_ID_KEY = "ROLE_ID_KEY";

    public static final String TAG = "UserLoginInfo";

    private AppInfoDao appInfoDao;
    private WXInfoDao wxInfoDao;

    /**
     * Held only in memory; getRefreshTime subtracts elapsed time since the reserve2 timestamp from
     * it.
     */
    private long expires;// access_token失效时间

    /**
     * Null means not loaded yet; getPpu fills it from the database on first use.
     */
    private String PPU;
    /**
     * Despite its name, this caches the WXInfo reserve1 value for getReserve1; removeUserInfo does
     * not reset it.
     */
    private String version;

    /**
     * Starts true, so a fresh process counts as authorized until removeUserInfo or setIsAuthorized
     * sets it false.
     */
    private boolean isAuthorized = true;
    private boolean IS_PAY;
    /**
     * Default amounts; the money getters return them when no database row exists or the stored
     * value is null.
     */
    private String NEED_PAY_MONEY = "0.01";
    private String RESULT_PAY_MONEY = "1";
    private String MOBILE;
    private String NICK_NAME;

    private String ORG_ID;
    private String ORG_PATH;
    private String ROLE_ID;

    private String PORTRAIT;

    /**
     * Uid saved by removeUserInfo(true) just before the current uid is cleared; isUidChanged
     * compares against it.
     */
    private String PRE_UID;

    /**
     * Static, so every reference through the class sees the same uid; getUid loads it from the
     * database when it is null.
     */
    public static String UID;

    private OnAuthTokenListener onAuthTokenListener;

    /**
     * Volatile so a thread that sees a non-null reference also sees a fully built instance.
     */
    private static volatile UserLoginInfo userLoginInfo = null;

    /**
     * Double-checked locking relies on the volatile field. Registration with ApiDispatcher sits
     * inside the creation branch, so it happens once for the single instance.
     */
    public static UserLoginInfo getInstance() {
        if (userLoginInfo == null) {
            synchronized (UserLoginInfo.class) {
                if (userLoginInfo == null) {
                    userLoginInfo = new UserLoginInfo();
                    ApiDispatcher.getInstance().register(userLoginInfo);
                }
            }
        }
        return userLoginInfo;
    }

    /**
     * @return 存放登录信息的 AppInfoDao，可能为 null
     */
    private AppInfoDao getAppInfoDao() {
        // A null result is not remembered as final. Until AppUrlConfig provides a provider,
        // every call retries the lookup.
        if (appInfoDao == null) {
            // The provider is read again on each call until it returns a DAO, which is then kept
            // for good.
            AppInfoDaoProvider loginServiceProcessor = AppUrlConfig.appInfoDaoProvider;
            appInfoDao = loginServiceProcessor != null ? loginServiceProcessor.getAppInfoDao() : null;
        }
        return appInfoDao;
    }

    /**
     * Same lazy lookup as getAppInfoDao, for the table holding the WeChat login row.
     */
    private WXInfoDao getWxInfoDao() {
        if (wxInfoDao == null) {
            WxInfoDaoProvider logicCallback = AppUrlConfig.wxInfoProvider;
            wxInfoDao = logicCallback != null ? logicCallback.getWxInfoDao() : null;
        }
        return wxInfoDao;
    }

    /**
     * 移除登陆信息，从 内存/本地持久化 信息中都移除
     */
    private synchronized void removeUserInfo() {
        // Once the first call has found a DAO it is cached, so the second call returns the same
        // object.
        if (getAppInfoDao() != null) {
            try {
                getAppInfoDao().deleteAll();
            } catch (SQLiteFullException e1) {
                e1.printStackTrace();
            } catch (SQLiteDiskIOException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        try {
            // No null check here; any exception from this call is logged and swallowed, so the
            // in-memory resets below still run.
            getWxInfoDao().deleteAll();
        } catch (Exception e) {
            Logger.v("removeUserInfo",e);
        }
        // version and the pay amounts keep their in-memory values. isAuthorized starts as
        // true and is only set false here or through setIsAuthorized.
        PPU = null;
        MOBILE = null;
        UID = null;
        IS_PAY = false;

        isAuthorized = false;
        NICK_NAME = null;
        PORTRAIT = null;
        ROLE_ID = null;
        ORG_ID = null;
        ORG_PATH = null;
        // Mirrors setUID, which forwards the uid to ClientLogger; clearing it here stops later
        // reports from carrying the old uid.
        com.dortefen.lego.clientlog.ClientLogger.getInstance().setUid(null);
    }

    /**
     * 是否有 PPU
     *
     * @return
     */
    public boolean havePPU() {
        // A null field triggers a load through getPpu, which returns "" rather than null when no
        // row exists, so only the length check decides.
        if (this.PPU == null) {
            String ppu = getPpu();
            return ppu != null && ppu.length() > 0;
        }
        return this.PPU.length() > 0;
    }

    /**
     * 是否有 UID
     *
     * @return
     */
    public boolean haveUid() {
        String uid = getUid();
        // getUid returns "0" when no uid is stored, so "0" is treated the same as a missing uid.
        return !(uid == null || uid.isEmpty() || "0".equals(uid));
    }

    /**
     * @return 是否登陆
     */
    public boolean haveLogged() {
        boolean isLogin = true;
        // Logged in needs both values; for example, a stored PPU with uid "0" still gives false.
        if (!havePPU() || !haveUid()) {
            isLogin = false;
        }
        return isLogin;
    }

    /**
     * 获取用户 PPU
     *
     * @return
     */
    public synchronized String getPpu() {

        // The database is read only while the field is null; once a value is loaded it is not
        // re-read until removeUserInfo nulls it.
        if (this.PPU == null && getAppInfoDao() != null) {
            try {
                QueryBuilder<AppInfo> builder = getAppInfoDao().queryBuilder();
                builder.where(AppInfoDao.Properties.Key.eq(PPU_KEY));
                List<AppInfo> list = builder.list();
                // Only the first matching row is used; if its value is null the field stays null
                // and the next call queries again.
                if (list.size() > 0) {
                    this.PPU = list.get(0).getValue();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Callers always get a non-null string, with "" meaning no PPU.
        return this.PPU != null ? this.PPU : "";
    }

    public interface OnAuthTokenListener {
    }

    public void setOnAuthTokenListener(OnAuthTokenListener authTokenListener) {
        this.onAuthTokenListener = authTokenListener;
    }

    /**
     * 设置用户的 PPU
     *
     * @param ppu
     * @param isPersist 是否持久化
     */
    public synchronized void setPPU(String ppu, boolean isPersist) {
        // With persistence on, the value is stored even when null or empty; the other branch goes
        // through the one-argument overload, which also writes the database but drops null or
        // empty input.
        if (isPersist) {
            if (getAppInfoDao() != null) {
                try {
                    getAppInfoDao().insertOrReplace(new AppInfo(PPU_KEY, ppu));
                } catch (SQLiteFullException e1) {
                    e1.printStackTrace();
                } catch (SQLiteDiskIOException e2) {
                    e2.printStackTrace();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
            PPU = ppu;
        } else {
            setPPU(ppu);
        }
    }

    /**
     * 设置 ppu
     *
     * @param PPU
     */
    public synchronized void setPPU(String PPU) {
        // Null or empty input returns early, so the previous PPU stays in memory and on disk.
        if (PPU == null || PPU.length() <= 0) {
            return;
        }
        if (getAppInfoDao() != null) {
            try {
                getAppInfoDao().insertOrReplace(new AppInfo(PPU_KEY, PPU));
            } catch (SQLiteFullException e1) {
                e1.printStackTrace();
            } catch (SQLiteDiskIOException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        // The field is set even if the insert threw, so memory can hold a value the database
        // lacks.
        this.PPU = PPU;
    }

    /**
     * 清空本地的登录数据的缓存
     */
    public void clearLoginDataDiskCache() {
        // Only database rows are deleted; cached fields keep returning their values until
        // removeUserInfo runs. Rows for mobile, org id, org path and role id are not touched, and
        // an exception stops the remaining deletes.
        try {
            getAppInfoDao().deleteByKey(PPU_KEY);
            getAppInfoDao().deleteByKey(UID_KEY);
            getAppInfoDao().deleteByKey(PORTRAIT_KEY);
            getAppInfoDao().deleteByKey(NICK_NAME_KEY);

            getAppInfoDao().deleteByKey(IS_PAY_KEY);
            getAppInfoDao().deleteByKey(NEED_MONEY_PAY_KEY);
            getAppInfoDao().deleteByKey(RESULT_MONEY_PAY_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户登陆Id
     *
     * @return
     */
    public synchronized String getUid() {
        // unique() expects at most one matching row; any exception from the query is printed and
        // UID stays null.
        if (UID == null && getAppInfoDao() != null) {
            QueryBuilder<AppInfo> builder = getAppInfoDao().queryBuilder();
            builder.where(AppInfoDao.Properties.Key.eq(UID_KEY));
            try {
                AppInfo appInfo = builder.unique();
                if (appInfo != null) {
                    UID = appInfo.getValue();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // TextUtils.isEmpty covers both null and "", so a missing uid comes back as "0", never
        // null.
        if (TextUtils.isEmpty(UID)) {
            return "0";
        }
        return UID;
    }

    /**
     * Reads the database directly and skips the cached UID; instead of an empty value it returns a
     * readable message or the exception text, so the result is not always a uid.
     */
    public synchronized String getUidFromDb() {
        if (getAppInfoDao() == null) {
            return "getAppInfoDao() is null";
        }
        QueryBuilder<AppInfo> builder = getAppInfoDao().queryBuilder();
        builder.where(AppInfoDao.Properties.Key.eq(UID_KEY));
        try {
            AppInfo appInfo = builder.unique();
            if (appInfo == null) {
                return "empty query result";
            }

            String value = appInfo.getValue();
            return value != null ? value : "query result is null";
        } catch (Exception e) {
            e.printStackTrace();
            return e.toString();
        }
    }

    /**
     * 设置用户的 UID
     *
     * @param uid
     */
    public synchronized void setUID(String uid) {
        // Null or empty uid is ignored. The uid is cached and forwarded to ClientLogger even
        // if the database write failed.
        if (uid == null || uid.length() <= 0) {
            return;
        }

        // The cached uid and ClientLogger are both updated below even if this write fails.
        if (getAppInfoDao() != null) {
            try {
                getAppInfoDao().insertOrReplace(new AppInfo(UID_KEY, uid));
            } catch (SQLiteFullException e1) {
                e1.printStackTrace();
            } catch (SQLiteDiskIOException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        UID = uid;

        // 传递uid数据，数据上报携带uid信息
        com.dortefen.lego.clientlog.ClientLogger.getInstance().setUid(uid);
    }

    /**
     * 判断是否是用户自己
     *
     * @return 是自己返回true，否则返回false
     */
    public boolean isUserHimself(long userId) {
        // Stays 0 when the uid text is not a number; getUid returns "0" when no one is logged in,
        // which also parses to 0.
        long uid = 0;
        try {
            uid = Long.parseLong(UserLoginInfo.getInstance().getUid());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // A userId of 0 always matches; for example, with stored uid "42", userId 42 and userId 0
        // give true and userId 7 gives false.
        if (userId == uid || userId == 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取昵称
     *
     * @return
     */
    public synchronized String getNickName() {
        // Same lazy load as getPpu: query only while the field is null, take the first row, fall
        // back to "".
        if (NICK_NAME == null && getAppInfoDao() != null) {
            try {
                QueryBuilder<AppInfo> builder = getAppInfoDao().queryBuilder();
                builder.where(AppInfoDao.Properties.Key.eq(NICK_NAME_KEY));
                List<AppInfo> list = builder.list();
                if (list.size() > 0) {
                    NICK_NAME = list.get(0).getValue();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return NICK_NAME != null ? NICK_NAME : "";
    }

    /**
     * 设置昵称
     *
     * @param nickName
     */
    public synchronized void setNickName(String nickName) {
        // Empty names are ignored, so this setter cannot clear a stored nickname; only
        // removeUserInfo does.
        if (nickName == null || nickName.length() <= 0) {
            return;
        }
        if (getAppInfoDao() != null) {
            try {
                getAppInfoDao().insertOrReplace(new AppInfo(NICK_NAME_KEY, nickName));
            } catch (SQLiteFullException e1) {
                e1.printStackTrace();
            } catch (SQLiteDiskIOException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        NICK_NAME = nickName;
    }

    /**
     * 获取头像
     *
     * @return
     */
    public synchronized String getPortrait() {
        // Loaded once from the PORTRAIT row and cached until removeUserInfo resets it.
        if (PORTRAIT == null && getAppInfoDao() != null) {
            try {
                QueryBuilder<AppInfo> builder = getAppInfoDao().queryBuilder();
                builder.where(AppInfoDao.Properties.Key.eq(PORTRAIT_KEY));
                List<AppInfo> list = builder.list();
                if (list.size() > 0) {
                    PORTRAIT = list.get(0).getValue();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return PORTRAIT != null ? PORTRAIT : "";
    }

    /**
     * 设置头像
     *
     * @param portrait
     */
    public synchronized void setPortrait(String portrait) {
        if (portrait == null || portrait.length() <= 0) {
            return;
        }
        // The field is updated after the write attempt whether or not the insert succeeded.
        if (getAppInfoDao() != null) {
            try {
                getAppInfoDao().insertOrReplace(new AppInfo(PORTRAIT_KEY, portrait));
            } catch (SQLiteFullException e1) {
                e1.printStackTrace();
            } catch (SQLiteDiskIOException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        PORTRAIT = portrait;
    }

    /**
     * 获取机构ID
     *
     * @return
     */
    public synchronized String getOrgId() {
        // The org id, org path and role id getters follow the same pattern: read the first row
        // only while the field is null, return "" otherwise.
        if (ORG_ID == null && getAppInfoDao() != null) {
            try {
                QueryBuilder<AppInfo> builder = getAppInfoDao().queryBuilder();
                builder.where(AppInfoDao.Properties.Key.eq(ORG_ID_KEY));
                List<AppInfo> list = builder.list();
                if (list.size() > 0) {
                    ORG_ID = list.get(0).getValue();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ORG_ID != null ? ORG_ID : "";
    }

    /**
     * 设置机构Id
     *
     * @param orgId
     */
    public synchronized void setOrgId(String orgId) {
        // Null or empty ids are ignored, leaving both the row and the field unchanged.
        if (orgId == null || orgId.length() <= 0) {
            return;
        }
        if (getAppInfoDao() != null) {
            try {
                getAppInfoDao().insertOrReplace(new AppInfo(ORG_ID_KEY, orgId));
            } catch (SQLiteFullException e1) {
                e1.printStackTrace();
            } catch (SQLiteDiskIOException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        ORG_ID = orgId;
    }

    /**
     * 获取机构树路径
     *
     * @return
     */
    public synchronized String getOrgPath() {
        // ORG_PATH is not among the keys removed by clearLoginDataDiskCache, so its row survives
        // that call.
        if (ORG_PATH == null && getAppInfoDao() != null) {
            try {
                QueryBuilder<AppInfo> builder = getAppInfoDao().queryBuilder();
                builder.where(AppInfoDao.Properties.Key.eq(ORG_PATH_KEY));
                List<AppInfo> list = builder.list();
                if (list.size() > 0) {
                    ORG_PATH = list.get(0).getValue();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ORG_PATH != null ? ORG_PATH : "";
    }

    /**
     * 设置机构树路径
     *
     * @param orgPath
     */
    public synchronized void setOrgPath(String orgPath) {
        // Null or empty paths are ignored, so an existing path cannot be overwritten with "".
        if (orgPath == null || orgPath.length() <= 0) {
            return;
        }
        if (getAppInfoDao() != null) {
            try {
                getAppInfoDao().insertOrReplace(new AppInfo(ORG_PATH_KEY, orgPath));
            } catch (SQLiteFullException e1) {
                e1.printStackTrace();
            } catch (SQLiteDiskIOException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        ORG_PATH = orgPath;
    }

    /**
     * 获取角色ID
     *
     * @return
     */
    public synchronized String getRoleId() {
        // Cached after the first successful read; removeUserInfo nulls the field, which forces a
        // fresh query next time.
        if (ROLE_ID == null && getAppInfoDao() != null) {
            try {
                QueryBuilder<AppInfo> builder = getAppInfoDao().queryBuilder();
                builder.where(AppInfoDao.Properties.Key.eq(ROLE_ID_KEY));
                List<AppInfo> list = builder.list();
                if (list.size() > 0) {
                    ROLE_ID = list.get(0).getValue();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ROLE_ID != null ? ROLE_ID : "";
    }

    /**
     * 设置角色Id
     *
     * @param roleId
     */
    public synchronized void setRoleId(String roleId) {
        // Same guard as the other setters: null or empty input leaves the stored role id in place.
        if (roleId == null || roleId.length() <= 0) {
            return;
        }
        if (getAppInfoDao() != null) {
            try {
                getAppInfoDao().insertOrReplace(new AppInfo(ROLE_ID_KEY, roleId));
            } catch (SQLiteFullException e1) {
                e1.printStackTrace();
            } catch (SQLiteDiskIOException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        ROLE_ID = roleId;
    }

    /**
     * 获取用户手机号
     *
     * @return
     */
    public synchronized String getMobile() {
        // Loaded lazily from the MOBILE row; "" is returned when neither memory nor the database
        // has a number.
        if (MOBILE == null && getAppInfoDao() != null) {
            try {
                QueryBuilder<AppInfo> builder = getAppInfoDao().queryBuilder();
                builder.where(AppInfoDao.Properties.Key.eq(MOBILE_KEY));
                List<AppInfo> list = builder.list();
                if (list.size() > 0) {
                    MOBILE = list.get(0).getValue();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return MOBILE != null ? MOBILE : "";
    }

    /**
     * 设置用户手机号
     *
     * @param mobile
     */
    public synchronized void setMobile(String mobile) {
        // Empty input is ignored, so the number can only be cleared through removeUserInfo.
        if (mobile == null || mobile.length() <= 0) {
            return;
        }
        if (getAppInfoDao() != null) {
            try {
                getAppInfoDao().insertOrReplace(new AppInfo(MOBILE_KEY, mobile));
            } catch (SQLiteFullException e1) {
                e1.printStackTrace();
            } catch (SQLiteDiskIOException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        MOBILE = mobile;
    }

    /**
     * 是否按次收费
     *
     * @return
     */
    public synchronized boolean isPay() {
        // Unlike the cached getters, this queries the database on every call and only writes
        // IS_PAY as a side effect; unique() is outside any try, so query exceptions reach the
        // caller.
        if (getAppInfoDao() == null) {
            return false;
        }
        QueryBuilder<AppInfo> builder = getAppInfoDao().queryBuilder();
        builder.where(AppInfoDao.Properties.Key.eq(IS_PAY_KEY));
        AppInfo appInfo = builder.unique();
        if (appInfo != null) {
            // Only the exact text "true" counts; "TRUE", "1" or an empty value all give false.
            IS_PAY = !StringUtil.isEmpty(appInfo.getValue()) && "true".equals(appInfo.getValue());
            return IS_PAY;
        }
        IS_PAY = false;
        return false;
    }

    /**
     * 判断数据库中是否保存有 IS_PAY_KEY 对应的值
     *
     * @return {@code boolean} true-数据库中保存有IS_PAY_KEY对应的值，或数据库不可用
     * false-数据库中没有保存IS_PAY_KEY对应的值
     */
    public synchronized boolean hasPayKey() {
        // With no database the method answers true, as if the key were present.
        if (getAppInfoDao() == null) {
            return true;
        }
        QueryBuilder<AppInfo> builder = getAppInfoDao().queryBuilder();
        builder.where(AppInfoDao.Properties.Key.eq(IS_PAY_KEY));
        AppInfo appInfo = builder.unique();

        // A stored "false" still counts as present, since only a null row or empty value gives
        // false.
        return appInfo != null && !StringUtil.isEmpty(appInfo.getValue());
    }

    /**
     * Re-reads the row on every call while a DAO exists, so the database value always wins over
     * the in-memory one.
     */
    public synchronized String getNeedPayMoney() {
        if (getAppInfoDao() != null) {
            QueryBuilder<AppInfo> builder = getAppInfoDao().queryBuilder();
            builder.where(AppInfoDao.Properties.Key.eq(NEED_MONEY_PAY_KEY));
            AppInfo appInfo = builder.unique();
            if (appInfo != null) {
                // A row whose value is null sets the field to null, and the return below then
                // falls back to "0.01".
                NEED_PAY_MONEY = appInfo.getValue();
            }
        }
        return NEED_PAY_MONEY != null ? NEED_PAY_MONEY : "0.01";
    }

    public synchronized String getResultPayMoney() {
        // Same re-read on every call as getNeedPayMoney, falling back to "1" when the row holds
        // null.
        if (getAppInfoDao() != null) {
            QueryBuilder<AppInfo> builder = getAppInfoDao().queryBuilder();
            builder.where(AppInfoDao.Properties.Key.eq(RESULT_MONEY_PAY_KEY));
            AppInfo appInfo = builder.unique();
            if (appInfo != null) {
                RESULT_PAY_MONEY = appInfo.getValue();
            }
        }
        return RESULT_PAY_MONEY != null ? RESULT_PAY_MONEY : "1";
    }

    /**
     * 设置是否按次收费
     *
     * @param isPay
     */
    public synchronized void setIsPay(boolean isPay) {
        // Nothing changes without a DAO; IS_PAY is updated only after the insert succeeds, so a
        // failed write keeps the old flag.
        if (getAppInfoDao() != null) {
            try {
                getAppInfoDao().insertOrReplace(new AppInfo(IS_PAY_KEY, isPay ? "true" : "false"));
                IS_PAY = isPay;
            } catch (SQLiteFullException e1) {
                e1.printStackTrace();
            } catch (SQLiteDiskIOException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * 设置是否按次收费
     *
     * @param isPay1
     * @param needPayMoney
     * @param resultPayMoney
     */
    public synchronized void setIsPay(boolean isPay1, String needPayMoney, String resultPayMoney) {
        if (getAppInfoDao() != null) {
            try {
                getAppInfoDao().insertOrReplace(new AppInfo(IS_PAY_KEY, isPay1 ? "true" : "false"));
                // The amounts are stored only when paying is on; setting false keeps any earlier
                // amounts in the database and memory.
                if (isPay1) {
                    getAppInfoDao().insertOrReplace(new AppInfo(NEED_MONEY_PAY_KEY, needPayMoney));
                    getAppInfoDao().insertOrReplace(
                            new AppInfo(RESULT_MONEY_PAY_KEY, resultPayMoney));
                    // String.valueOf turns a null amount into the text "null" here, but the money
                    // getters re-read the database while a DAO exists.
                    NEED_PAY_MONEY = String.valueOf(needPayMoney);
                    RESULT_PAY_MONEY = String.valueOf(resultPayMoney);
                }
                // Set only after every write above succeeded; an exception part-way leaves the
                // earlier rows written but the flag unchanged.
                IS_PAY = isPay1;
            } catch (SQLiteFullException e1) {
                e1.printStackTrace();
            } catch (SQLiteDiskIOException e2) {
                e2.printStackTrace();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * 是否已经授权
     *
     * @return
     */
    public boolean isAuthorized() {
        return isAuthorized;
    }

    public void setIsAuthorized(boolean authorized) {
        isAuthorized = authorized;
    }

    /**
     * 是否有UID改变（如账号切换，登出后重新登陆等）
     *
     * @return true -UID改变， false - UID未改变
     */
    public boolean isUidChanged() {
        // getUid yields "0" when no uid is stored; for example, after removeUserInfo(true) with
        // uid "42" and a new login as "55", this returns true.
        return !AppHelper.getStringUtil().isEqual(getUid(), getPRE_UID());
    }

    /**
     * 移除用户信息
     *
     * @param isPreUid 是否存储过期的 uid
     */
    public synchronized void removeUserInfo(boolean isPreUid) {
        if (isPreUid) {
            // Must run before removeUserInfo(), which nulls UID; it copies the static field
            // directly, so a uid never loaded from the database is saved as null.
            PRE_UID = UID;
        } else {
            PRE_UID = null;
        }
        removeUserInfo();
    }

    /**
     * <p><b>登录结果监听</b>
     * <p>监听 isLogin 事件，获取当前进程的登录状态
     *
     * @param message {@link ApiRequest}
     */
    @ApiAction(action = "isLogin", workThread = false)
    @Keep
    public void onLoginResult(ApiRequest message) {
        // Without a callback there is nobody to answer, so no result is set.
        if (message == null || message.getCallback() == null) {
            return;
        }
        // The answer comes from haveLogged, which may load PPU and uid from the database on this
        // call.
        message.setResult(haveLogged());
    }

    /**
     * 登录IM：登录页登录成功后发出，以当前uid和ppu建立长连接
     *
     * @param message {@link ApiRequest}
     */
    @ApiAction(action = "loginImRemote", workThread = false)
    @Keep
    public void onLoginImRemote(ApiRequest message) {
        // Uses whatever uid and ppu are current; when nothing is stored the uid is "0" and the ppu
        // is "", so the values are passed on unchecked.
        ConnectionModel.getInstance().login(ValueParser.toLong(getUid()), getPpu());
    }

    /**
     * 获取当前微信登录信息: openID
     *
     * @return openID
     */
    public synchronized String getOpenID() {
        // The WeChat getters keep no cache and read the first WXInfo row on every call.
        if (getWxInfoDao() == null) {
            return "";
        }
        List<WXInfo> infoList = getWxInfoDao().queryBuilder().list();
        if (infoList.size() > 0) {
            WXInfo wxInfo = infoList.get(0);
            return wxInfo.getOpenID();
        }
        return "";
    }

    /**
     * 设置当前微信登录信息: openId
     *
     * @param openID 需要设置的openID
     */
    public synchronized void setOpenID(String openID) {
        if (TextUtils.isEmpty(openID)) {
            return;
        }

        if (getWxInfoDao() == null) {
            return;
        }
        // Only an existing row is changed; with no WXInfo row yet, the openID is not saved
        // anywhere.
        List<WXInfo> infoList = getWxInfoDao().queryBuilder().list();
        if (infoList.size() > 0) {
            WXInfo wxInfo = infoList.get(0);
            // Deleting every row before reinserting the edited one leaves exactly one WXInfo row.
            getWxInfoDao().deleteAll();
            wxInfo.setOpenID(openID);
            getWxInfoDao().insertOrReplace(wxInfo);
        }
    }

    /**
     * 获取当前微信登录信息: accessToken
     *
     * @return accessToken
     */
    public synchronized String getAccessToken() {
        if (getWxInfoDao() == null) {
            return "";
        }
        List<WXInfo> infoList = getWxInfoDao().queryBuilder().list();
        if (infoList.size() > 0) {
            WXInfo wxInfo = infoList.get(0);
            return wxInfo.getAccessToken();
        }
        return "";
    }

    /**
     * 设置当前微信登录信息: accessToken
     *
     * @param accessToken 需要设置的accessToken
     */
    public synchronized void setAccessToken(String accessToken) {
        // Empty tokens are ignored, so an existing access token cannot be cleared here.
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }

        if (getWxInfoDao() == null) {
            return;
        }
        // Same delete-then-reinsert update as setOpenID; nothing is written if no row exists.
        List<WXInfo> infoList = getWxInfoDao().queryBuilder().list();
        if (infoList.size() > 0) {
            WXInfo wxInfo = infoList.get(0);
            getWxInfoDao().deleteAll();
            wxInfo.setAccessToken(accessToken);
            getWxInfoDao().insertOrReplace(wxInfo);
        }
    }

    /**
     * 获取当前微信登录信息: refreshToken
     *
     * @return refreshToken
     */
    public synchronized String getRefreshToken() {
        if (getWxInfoDao() == null) {
            return "";
        }
        List<WXInfo> infoList = getWxInfoDao().queryBuilder().list();
        if (infoList.size() > 0) {
            WXInfo wxInfo = infoList.get(0);
            return wxInfo.getRefreshToken();
        }
        return "";
    }

    /**
     * 设置当前微信登录信息: refreshToken
     *
     * @param refreshToken 需要设置的refreshToken
     */
    public synchronized void setRefreshToken(String refreshToken) {
        // Unlike the other WeChat setters, only null is rejected, so an empty string does
        // overwrite the stored refresh token.
        if (refreshToken == null) {
            return;
        }

        if (getWxInfoDao() == null) {
            return;
        }
        List<WXInfo> infoList = getWxInfoDao().queryBuilder().list();
        if (infoList.size() > 0) {
            WXInfo wxInfo = infoList.get(0);
            getWxInfoDao().deleteAll();
            wxInfo.setRefreshToken(refreshToken);
            getWxInfoDao().insertOrReplace(wxInfo);
        }
    }

    /**
     * 获取当前微信登录信息：unionID
     *
     * @return unionID
     */
    public synchronized String getUnionID() {
        if (getWxInfoDao() == null) {
            return "";
        }
        List<WXInfo> infoList = getWxInfoDao().queryBuilder().list();
        if (infoList.size() > 0) {
            WXInfo wxInfo = infoList.get(0);
            return wxInfo.getUnionID();
        }
        return "";
    }

    /**
     * 设置当前微信登录信息：unionID
     *
     * @param unionID 需要设置的unionID
     */
    public synchronized void setUnionID(String unionID) {
        // The DAO check comes before the input check here; the row is updated in place rather than
        // deleted and reinserted.
        if (getWxInfoDao() == null) {
            return;
        }
        if (TextUtils.isEmpty(unionID)) {
            return;
        }
        List<WXInfo> infoList = getWxInfoDao().queryBuilder().list();
        if (infoList.size() > 0) {
            WXInfo wxInfo = infoList.get(0);
            wxInfo.setUnionID(unionID);
            getWxInfoDao().update(wxInfo);
        }
    }

    /**
     * 获取微信登录信息中的 reserve1 字段，结果缓存在 version 中
     *
     * @return reserve1 字段
     */
    public synchronized String getReserve1() {
        // Once a non-empty value is cached it is returned without reading the database;
        // setReserve1 and updateWXInfo write the row but do not update this cache.
        if (!StringUtil.isEmpty(version)) {
            return version;
        }

        if (getWxInfoDao() == null) {
            return "";
        }
        List<WXInfo> infoList = getWxInfoDao().queryBuilder().list();
        if (infoList.size() > 0) {
            WXInfo wxInfo = infoList.get(0);
            // A null or empty reserve1 is returned but leaves the cache empty, so the next call
            // queries again.
            version = wxInfo.getReserve1();
            return version;
        }
        return "";
    }

    /**
     * 设置微信登录信息中的 reserve1 字段
     *
     * @param reserve1 reserve1 字段
     */
    public synchronized void setReserve1(String reserve1) {
        if (TextUtils.isEmpty(reserve1)) {
            return;
        }

        if (getWxInfoDao() == null) {
            return;
        }
        // Other WXInfo rows are not removed here; the first row is replaced in place by
        // insertOrReplace.
        List<WXInfo> infoList = getWxInfoDao().queryBuilder().list();
        if (infoList.size() > 0) {
            WXInfo wxInfo = infoList.get(0);
            wxInfo.setReserve1(reserve1);
            getWxInfoDao().insertOrReplace(wxInfo);
        }
    }

    /**
     * 根据 reserve2 中记录的时间和 expires 计算剩余的有效时长
     *
     * @return 剩余时长，不小于 0；reserve2 为空时返回 0
     */
    public synchronized long getRefreshTime() {
        // reserve2 holds a start time in milliseconds, the same unit as System.currentTimeMillis.
        String reserve2 = getReserve2();
        if (StringUtil.isEmpty(reserve2)) {
            return 0;
        }
        // For example, with expires 7,200,000 and reserve2 set 1,000,000 ms ago, the result is
        // 6,200,000; text that is not a number makes Long.valueOf throw out of this method.
        long refreshTime = expires - (System.currentTimeMillis() - Long.valueOf(reserve2));
        return refreshTime < 0 ? 0 : refreshTime;
    }

    /**
     * 空实现
     *
     * @param refreshTime 刷新时间
     */
    public synchronized void setRefreshTime(long refreshTime) {
    }

    /**
     * Read fresh on every call from the first WXInfo row, with "" returned when no row or DAO
     * exists.
     */
    public synchronized String getReserve2() {
        if (getWxInfoDao() == null) {
            return "";
        }
        List<WXInfo> infoList = getWxInfoDao().queryBuilder().list();
        if (infoList.size() > 0) {
            WXInfo wxInfo = infoList.get(0);
            return wxInfo.getReserve2();
        }
        return "";
    }

    /**
     * 更新微信登录所有信息：保存在数据库，空值不覆盖原有值
     *
     * @param accessToken     accessToken
     * @param refreshToken    refreshToken
     * @param unionID         unionID
     * @param openID          openID
     * @param nickName        nickName
     * @param sex             性别，小于 0 时不更新
     * @param province        province
     * @param city            city
     * @param country         country
     * @param headImageUrl    头像
     * @param model           保存到 reserve1
     * @param version         保存到 reserve2
     * @param clientType      保存到 reserve3
     * @param privilege       保存到 reserve4
     * @param source          保存到 reserve5
     */
    public synchronized void updateWXInfo(String accessToken, String refreshToken, String unionID,
                                          String openID, String nickName, int sex, String province,
                                          String city, String country, String headImageUrl,
                                          String model,
                                          String version, String clientType, String privilege,
                                          String source) {
        if (getWxInfoDao() == null) {
            return;
        }
        // The update runs only when a row exists already, so the first WeChat login row must be
        // created elsewhere.
        List<WXInfo> infoList = getWxInfoDao().queryBuilder().list();
        if (infoList.size() > 0) {
            WXInfo wxInfo = infoList.get(0);
            // The loaded object keeps every old value, so after deleting all rows the edited copy
            // is reinserted as the single remaining row.
            getWxInfoDao().deleteAll();

            if (!TextUtils.isEmpty(accessToken)) {
                wxInfo.setAccessToken(accessToken);
            }
            if (!TextUtils.isEmpty(refreshToken)) {
                wxInfo.setRefreshToken(refreshToken);
            }
            if (!TextUtils.isEmpty(unionID)) {
                wxInfo.setUnionID(unionID);
            }
            if (!TextUtils.isEmpty(openID)) {
                wxInfo.setOpenID(openID);
            }
            if (!TextUtils.isEmpty(nickName)) {
                wxInfo.setNickName(nickName);
            }
            // A negative sex keeps the stored value, just as empty strings do for the text fields.
            if (sex >= 0) {
                wxInfo.setSex(sex);
            }
            if (!TextUtils.isEmpty(province)) {
                wxInfo.setProvince(province);
            }
            if (!TextUtils.isEmpty(city)) {
                wxInfo.setCity(city);
            }
            if (!TextUtils.isEmpty(country)) {
                wxInfo.setCountry(country);
            }
            if (!TextUtils.isEmpty(headImageUrl)) {
                wxInfo.setHeadImageUrl(headImageUrl);
            }
            if (!TextUtils.isEmpty(model)) {
                wxInfo.setReserve1(model);
            }
            // This parameter hides the version field; it writes reserve2, while the version cache
            // holds reserve1.
            if (!TextUtils.isEmpty(version)) {
                wxInfo.setReserve2(version);
            }
            if (!TextUtils.isEmpty(clientType)) {
                wxInfo.setReserve3(clientType);
            }
            if (!TextUtils.isEmpty(privilege)) {
                wxInfo.setReserve4(privilege);
            }
            if (!TextUtils.isEmpty(source)) {
                wxInfo.setReserve5(source);
            }

            getWxInfoDao().insertOrReplace(wxInfo);
        }
    }

    /**
     * 获取移除用户信息前保存的 uid
     *
     * @return uid
     */
    public String getPRE_UID() {
        return this.PRE_UID;
    }

    /**
     * 设置之前的 uid
     *
     * @param pre_uid uid
     */
    public void setPRE_UID(String pre_uid) {
        // Lets callers set the saved uid directly, which changes what isUidChanged compares
        // against.
        this.PRE_UID = pre_uid;
    }

    /**
     * Kept only in memory, so it resets to 0 in a new process until setExpires is called.
     */
    public long getExpires() {
        return expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }
}
