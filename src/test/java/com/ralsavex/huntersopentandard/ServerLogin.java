package com.ralsavex.huntersopentandard;

import com.ralsavex.login.vo.UserLoginInfo;

import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.server.HunterServer;
import stubs.server.Login;

/** Logs a phone in through the server's own SMS login and hands the uid/ppu it issued to the app. */
public final class ServerLogin {
    private ServerLogin() {
    }

    public static Login.Account logIn(HunterServer server, String phone) throws Exception {
        post(server, "/zzopen/getCaptcha", new FormBody.Builder().add("mobile", phone).build());
        Login.SmsCode code = server.state.smsCodes.get(phone);
        JSONObject user = post(server, "/zzopen/loginBySms", new FormBody.Builder().add("mobile", phone)
                .add("xxzl_cp", code.id).add("captcha_input", code.code).build()).getJSONObject("respData");
        UserLoginInfo info = UserLoginInfo.getInstance();
        info.setUID(user.getString("uid"));
        info.setPPU(user.getString("ppu"));
        info.setNickName(user.getString("nickName"));
        return server.state.accounts.get(phone);
    }

    private static JSONObject post(HunterServer server, String path, FormBody form) throws Exception {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(server.url() + path).post(form).build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }
}
