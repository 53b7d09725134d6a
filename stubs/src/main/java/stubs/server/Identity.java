// Part of the backend stand-in (see HunterServer): confirming who logs in when the login was held
// back. The server keeps the provisional tickets it gave such a login (State.provisionalTickets: a
// ticket to log in to the phone's account, or to register a new one for the phone), the face
// checks made under a token (State.faceChecks) and the WeChat user each user bound (State.wechatBinds,
// made by the WeChat registration: a WeChat user signing up with a phone).
// A ticket confirmed (verifyCaptcha with provisionalTicket) is used up and logs in its account.
package stubs.server;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class Identity {
    private Identity() {
    }

    /** A ticket for the phone's account: register makes a new account, otherwise it logs in. */
    public static final class Ticket {
        public final String mobile;
        public final boolean register;

        public Ticket(String mobile, boolean register) {
            this.mobile = mobile;
            this.register = register;
        }
    }

    /** A face check made for the phone's account: passed, or refused with its cause. */
    public static final class FaceCheck {
        public final String mobile;
        public final boolean passed;
        public final String failCause;

        public FaceCheck(String mobile, boolean passed, String failCause) {
            this.mobile = mobile;
            this.passed = passed;
            this.failCause = failCause;
        }
    }

    static void register(HunterServer server) {
        server.on("/zzopen/identityVerify", Identity::identityVerify);
        server.on("/zzopen/checkBind", Identity::checkBind);
        server.on("/zzopen/register", Identity::registerWithWechat);
    }

    /**
     * verifyCaptcha with field provisionalTicket (type 1001 log in, 2001 register): answers
     * {userInfo} of the ticket's account, which gets a new ppu; a register ticket makes the account.
     */
    static void confirmTicket(Exchange ex, State state) throws IOException {
        Ticket ticket = state.provisionalTickets.remove(String.valueOf(ex.params.get("provisionalTicket")));
        String type = ex.params.get("type");
        if (ticket == null || !(ticket.register ? "2001" : "1001").equals(type)) {
            ex.envelope(1, null, "登录凭证已失效，请重新登录");
            return;
        }
        if (!ticket.register && !state.accounts.containsKey(ticket.mobile)) {
            ex.envelope(1, null, "账号不存在");
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("userInfo", logIn(state, ticket.mobile));
        ex.envelope(0, answer, null);
    }

    /** Fields mkvToken, verifyType. Answers {successAction: {loginInfos}} or {failedAction: {failCause}}. */
    static void identityVerify(Exchange ex, State state) throws IOException {
        FaceCheck check = state.faceChecks.remove(String.valueOf(ex.params.get("mkvToken")));
        if (check == null) {
            ex.envelope(1, null, "验证已过期，请重新验证");
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        Map<String, Object> action = new LinkedHashMap<>();
        if (check.passed) {
            action.put("loginInfos", logIn(state, check.mobile));
            answer.put("successAction", action);
        } else {
            action.put("failCause", check.failCause);
            answer.put("failedAction", action);
        }
        ex.envelope(0, answer, null);
    }

    /** Field uid. Answers {needBind}: "1" while that user has not bound WeChat, else "0". */
    static void checkBind(Exchange ex, State state) throws IOException {
        String uid = ex.params.get("uid");
        boolean known = false;
        for (Login.Account account : state.accounts.values()) {
            known |= account.uid.equals(uid);
        }
        if (!known) {
            ex.envelope(1, null, "账号不存在");
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("needBind", state.wechatBinds.containsKey(uid) ? "0" : "1");
        ex.envelope(0, answer, null);
    }

    /**
     * Fields openId, unionId, type, mobile, nickName, headImg, weChat, gender, privilege, latitude,
     * longitude, city, accessToken, refreshToken (and the device's). The phone's account (made when it
     * has none) binds that WeChat user and logs in: answers {uid, ppu, nickName, headImg, mobile,
     * isRegister, isBind, isNeedPay}.
     */
    static void registerWithWechat(Exchange ex, State state) throws IOException {
        String mobile = ex.params.get("mobile");
        String openId = ex.params.get("openId");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            ex.envelope(2, null, "请输入正确的手机号");
            return;
        }
        if (openId == null || openId.isEmpty()) {
            ex.envelope(1, null, "微信授权已失效，请重新登录");
            return;
        }
        boolean created = !state.accounts.containsKey(mobile);
        Map<String, Object> answer = logIn(state, mobile);
        state.wechatBinds.put(String.valueOf(answer.get("uid")), openId);
        String nickName = ex.params.get("nickName");
        if (nickName != null && !nickName.isEmpty()) {
            answer.put("nickName", nickName);
        }
        answer.put("headImg", ex.params.getOrDefault("headImg", ""));
        answer.put("isRegister", created);
        answer.put("isBind", true);
        answer.put("isNeedPay", false);
        ex.envelope(0, answer, null);
    }

    /** The phone's account (made when it has none) with a new ppu, as the app's user info. */
    private static Map<String, Object> logIn(State state, String mobile) {
        Login.Account account = state.accounts.computeIfAbsent(mobile,
                m -> new Login.Account(String.valueOf(100000000L + state.next()), m));
        account.ppu = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", account.uid);
        user.put("ppu", account.ppu);
        user.put("nickName", "用户" + mobile.substring(mobile.length() - 4));
        user.put("headImg", "");
        user.put("mobile", mobile);
        return user;
    }
}
