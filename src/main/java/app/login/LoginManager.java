package app.login;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.login.vo.UserLoginInfo;

/**
 * The signed-in user as the rest of the app sees it. The state itself is {@link UserLoginInfo}
 * ({@link #loginInfo}): the login pages store the user there on login, it keeps the user in the
 * login database, and it drops the user on logout.
 */
public class LoginManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String PPU_COOKIE = "PPU";
    private static final String UID_COOKIE = "uid";

    private static volatile LoginManager instance;

    public final UserLoginInfo loginInfo = UserLoginInfo.getInstance();

    private volatile boolean needRelogin;

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    private LoginManager() {
    }

    /**
     * Logged in means a stored ppu and a real uid, as {@link UserLoginInfo#haveLogged()} decides.
     */
    public boolean isLogin() {
        return loginInfo.haveLogged();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * @return the user's uid; "0" when nobody is logged in
     */
    public String getUid() {
        return loginInfo.getUid();
    }

    public String uid() {
        return getUid();
    }

    public String getUserId() {
        return getUid();
    }

    /**
     * @return the login ticket (ppu); "" when nobody is logged in
     */
    public String getPpu() {
        return loginInfo.getPpu();
    }

    public String ppu() {
        return getPpu();
    }

    public String getToken() {
        return getPpu();
    }

    /**
     * Reads the stored user into memory, so later reads of ppu and uid need no database access.
     */
    public void reload() {
        loginInfo.getPpu();
        loginInfo.getUid();
    }

    public void refresh() {
        reload();
    }

    /**
     * Brings the in-memory state in line after a logout: with loggedOut the user is dropped from
     * memory and database, and its uid is kept as the previous uid.
     */
    public void updateLoginState(boolean loggedOut) {
        if (loggedOut) {
            loginInfo.removeUserInfo(true);
        }
    }

    /**
     * Set when a login attempt failed, so the user has to log in again.
     */
    public void setNeedRelogin(boolean needRelogin) {
        this.needRelogin = needRelogin;
    }

    /**
     * @return the login cookies as a Cookie header value, e.g. "PPU=...; uid=..."
     */
    public static String getCookie() {
        LoginManager manager = getInstance();
        return PPU_COOKIE + "=" + manager.getPpu() + "; " + UID_COOKIE + "=" + manager.getUid();
    }

    /**
     * Uploads are authorised with the login ticket.
     */
    public static String getUploadToken() {
        return getInstance().getPpu();
    }

    /**
     * Gives the page at url the login cookies (ppu and uid) in the web views' cookie store.
     */
    public static void syncLoginCookies(Context context, String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(Uri.parse(url).getHost())) {
            return;
        }
        LoginManager manager = getInstance();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, PPU_COOKIE + "=" + manager.getPpu() + "; path=/");
        cookieManager.setCookie(url, UID_COOKIE + "=" + manager.getUid() + "; path=/");
        cookieManager.flush();
    }

    public static void syncCookies(Context context, String url) {
        syncLoginCookies(context, url);
    }

    public static void syncTrustedCookies(Context context, String url) {
        syncLoginCookies(context, url);
    }

    /**
     * Takes the login cookies away from the page at url.
     */
    public static void clearLoginCookies(Context context, String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(Uri.parse(url).getHost())) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, PPU_COOKIE + "=; Max-Age=0; path=/");
        cookieManager.setCookie(url, UID_COOKIE + "=; Max-Age=0; path=/");
        cookieManager.flush();
    }
}
