package com.ralsavex.login.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.login.vo.LoginViewData;
import com.ralsavex.login.vo.UserLoginInfo;
import com.ralsavex.storagelibrary.dao.WXInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.router.UrlRouter;
import stubs.server.HunterServer;
import stubs.server.Roles;

/**
 * The login module's role choice and WeChat binding pages, opened by their routes after the app's
 * start, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRolesAndBindingTest {

    private HunterServer server;

    @Before
    public void startTheApp() throws Exception {
        server = HunterServer.start();
        UserLoginInfo.getInstance().removeUserInfo(false);
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.start();
    }

    @Test
    public void theRoleChosenFromTheServersListIsKeptAndClosesThePage() throws Exception {
        server.state.crmRoles.add(new Roles.Role("r1", "o1", "质检员", "总部/质检"));
        server.state.crmRoles.add(new Roles.Role("r2", "o2", "店长", "华东/门店"));
        UserLoginInfo.getInstance().setRoleId("r1");
        UserLoginInfo.getInstance().setOrgId("o1");
        SelectRoleActivity page = Screens.open("loginSelectRole", SelectRoleActivity.class);
        RecyclerView list = page.findViewById(R.id.rv_role);
        assertTrue(Launcher.waitFor(() -> list.getAdapter().getItemCount() == 2, 5000));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("r2", UserLoginInfo.getInstance().getRoleId());
        assertEquals("o2", UserLoginInfo.getInstance().getOrgId());
        assertEquals("华东/门店", UserLoginInfo.getInstance().getOrgPath());
        assertTrue(page.isFinishing());
    }

    @Test
    public void bindingWechatOnAPhoneWithoutItAsksToInstallIt() {
        BindWechatActivity page = Screens.open("loginBindWechat", BindWechatActivity.class);
        page.findViewById(R.id.btn_bind_wechat).performClick();
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWechatUserBindsThePhoneWithTheSmsCodeAndIsLoggedIn() throws Exception {
        String phone = "13800138007";
        WXInfo wechat = new WXInfo();
        wechat.setOpenID("wx-open-1");
        wechat.setNickName("微信用户");
        LoginViewData data = new LoginViewData();
        data.setWxInfo(wechat);
        data.setIsBind(1);
        BindActivity page = Screens.open("loginBind", BindActivity.class, new Intent().putExtra("bindType", "1").putExtra("data", data));

        ((android.widget.EditText) page.findViewById(R.id.et_mobile)).setText(phone);
        page.findViewById(R.id.tv_send_captcha).performClick();
        assertTrue(Launcher.waitFor(() -> data.getCaptchaID() != null, 5000));
        assertEquals(server.state.smsCodes.get(phone).id, data.getCaptchaID());

        ((android.widget.EditText) page.findViewById(R.id.et_captcha)).setText(server.state.smsCodes.get(phone).code);
        page.findViewById(R.id.bt_bind).performClick();
        assertTrue(Launcher.waitFor(page::isFinishing, 5000));
        String uid = server.state.accounts.get(phone).uid;
        assertEquals(uid, UserLoginInfo.getInstance().getUid());
        assertEquals("wx-open-1", server.state.wechatBinds.get(uid));
    }
}
