package com.ralsavex.huntersopentandard.business.check;

import com.ralsavex.login.vo.UserLoginInfo;

import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.server.HunterServer;

/** A user who logged in before: an account of the server stand-in, kept by the app as its login keeps it. */
final class SignedIn {
    private SignedIn() {
    }

    static void user() throws Exception {
        HunterServer server = HunterServer.start();
        String phone = "13900139000";
        JSONObject sent = post(server, "/zzopen/getCaptcha", new FormBody.Builder().add("mobile", phone).build());
        JSONObject account = post(server, "/zzopen/loginBySms", new FormBody.Builder().add("mobile", phone)
                .add("xxzl_cp", sent.getString("id")).add("captcha_input", server.state.smsCodes.get(phone).code).build());
        UserLoginInfo.getInstance().setUID(account.getString("uid"));
        UserLoginInfo.getInstance().setPPU(account.getString("ppu"));
    }

    private static JSONObject post(HunterServer server, String path, FormBody form) throws Exception {
        Request request = new Request.Builder().url(server.url() + path).post(form).build();
        return new JSONObject(new OkHttpClient().newCall(request).execute().body().string()).getJSONObject("respData");
    }
}
