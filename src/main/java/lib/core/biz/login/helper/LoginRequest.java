package lib.core.biz.login.helper;

import android.app.Activity;
import android.util.Base64;

import androidx.fragment.app.FragmentManager;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.login.vo.AccountVo;
import com.ralsavex.login.vo.PublicKeyVo;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import app.base.prefs.ServiceRegistry;
import lib.core.biz.login.listener.LoginCallback;
import request.core.ApiService;
import request.core.CancellableTask;
import request.core.ChildTask;
import request.impl.RegistryMarker;
import request.impl.RequestHub;

/**
 * The password login: once the server's public key is known the password is sent encrypted with
 * it (RSA, base64), together with the mobile number.
 */
public class LoginRequest {

    // The app names no address for password login (this path is a placeholder); the server stand-in has no endpoint for it.
    public static final String PATH = "https://api.example/zzopen/loginByPassword";

    public final String mobile;
    public final String password;
    public final FragmentManager fragmentManager;
    public final int targetPage;

    public LoginRequest(String mobile, String password, FragmentManager fragmentManager, int targetPage) {
        this.mobile = mobile;
        this.password = password;
        this.fragmentManager = fragmentManager;
        this.targetPage = targetPage;
    }

    public void login(PublicKeyVo key) {
        String encrypted;
        try {
            encrypted = encrypt(key.getPublicKey(), password);
        } catch (Exception e) {
            LoginRequestCallback.fail("登录失败，请重试～");
            return;
        }
        Activity top = ServiceRegistry.getActivityResources().getTopActivity();
        CancellableTask cancellable = top instanceof BaseActivity ? ((BaseActivity) top).getCancellable() : null;
        ApiService request = new ApiService() {
            @Override
            public String getPath() {
                return PATH;
            }
        }.bind(RequestHub.create());
        request.hub.addParam("mobile", mobile);
        request.hub.addParam("password", encrypted);
        request.execute(cancellable, new AccountCaller());
    }

    static String encrypt(String publicKey, String text) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /**
     * Answer of the password login: the account becomes the logged-in user and the login page
     * finishes.
     */
    static class AccountCaller implements IReqWithEntityCaller<AccountVo> {

        @Override
        public void onSuccess(AccountVo data, ChildTask task) {
            if (data == null || data.getAlertWinInfo() != null) {
                LoginRequestCallback.fail("登录失败，请重试～");
                return;
            }
            if (ServiceRegistry.getActivityResources().getTopActivity() instanceof BaseActivity) {
                ((BaseActivity) ServiceRegistry.getActivityResources().getTopActivity()).setOnBusy(false);
            }
            LoginCallback.saveLogin(data);
            Activity top = ServiceRegistry.getActivityResources().getTopActivity();
            if (top != null) {
                top.finish();
            }
        }

        @Override
        public void onError(ReqError error, ChildTask task) {
            LoginRequestCallback.fail("客户端错误，登录失败。");
        }

        @Override
        public void onFail(RegistryMarker marker, ChildTask task) {
            LoginRequestCallback.fail("账号或密码错误");
        }
    }
}
