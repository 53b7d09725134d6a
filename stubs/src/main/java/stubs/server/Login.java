// Part of the backend stand-in (see HunterServer): the login endpoints. A code sent "by SMS" is a
// random number kept in State.smsCodes (the last one per phone, where a run reads it); a login or
// check with it compares the typed code; a phone's first login makes it an account in
// State.accounts with its own uid, and each login gives it a new ppu (login ticket).
// Password login is not here: the app's code names no address for it.
package stubs.server;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class Login {
    private Login() {
    }

    /** The host of the slide-captcha page the app opens when a send answers alertCode "111". */
    static final String SLIDE_CAPTCHA_HOST = "captcha.example";

    /** The type of code the server sends; the app sends it back as captcha_type. */
    static final int SMS_TYPE = 1;

    /** A code sent to a phone; id is what the app sends back as xxzl_cp. */
    public static final class SmsCode {
        public final String id;
        public final String mobile;
        public final String code;

        SmsCode(String id, String mobile, String code) {
            this.id = id;
            this.mobile = mobile;
            this.code = code;
        }
    }

    /** A user: made on the first login of its phone. */
    public static final class Account {
        public final String uid;
        public final String mobile;
        public volatile String ppu;
        /** The sales channel the user was bound to (channelBind), null before. */
        public volatile String channelSign;

        Account(String uid, String mobile) {
            this.uid = uid;
            this.mobile = mobile;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static KeyPair keys;

    static void register(HunterServer server) {
        server.on("/zz/transfer/getvalidationcode", Login::sendCode);
        server.on("/zzopen/getvalidationcode", Login::sendCode);
        server.on("/zzopen/getCaptcha", Login::getCaptcha);
        server.on("/zz/transfer/loginBySms", Login::loginBySms);
        server.on("/zzopen/loginBySms", Login::loginBySms);
        server.on("/zzopen/verifyCaptcha", Login::verifyCaptcha);
        server.on("/zzopen/checkMobile", Login::checkMobile);
        server.on("/zzopen/getpublickey", Login::publicKey);
        server.on("/zzopen/loginByCaptcha", Login::loginByCaptcha);
        server.on("/zzopen/channelBind", Login::channelBind);
    }

    /**
     * Fields tel, channel (sms; smsslg after the slide captcha, with codeid and codetoken; smssa),
     * action. Answers alertCode "" (sent) with the code's id as validationCodeId and extendsMap.id,
     * or "111" (pass the slide captcha first) to a phone of State.slideCaptchaPhones sent without it.
     */
    static void sendCode(Exchange ex, State state) throws IOException {
        String tel = ex.params.get("tel");
        if (!isPhone(tel)) {
            ex.envelope(2, null, "请输入正确的手机号");
            return;
        }
        if ("smsslg".equals(ex.params.get("channel")) && (isEmpty(ex.params.get("codeid")) || isEmpty(ex.params.get("codetoken")))) {
            ex.envelope(2, null, "请先完成滑块验证");
            return;
        }
        if (!"smsslg".equals(ex.params.get("channel")) && state.slideCaptchaPhones.contains(tel)) {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("alertCode", "111");
            ex.envelope(0, answer, null);
            return;
        }
        SmsCode code = issue(state, tel, 6);
        Map<String, Object> extendsMap = new LinkedHashMap<>();
        extendsMap.put("id", code.id);
        extendsMap.put("type", String.valueOf(SMS_TYPE));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("alertCode", "");
        answer.put("validationCodeId", code.id);
        answer.put("extendsMap", extendsMap);
        ex.envelope(0, answer, null);
    }

    /**
     * Fields type, level, mobile, len (digits of the code). Answers {id, type}, or respCode 1 with
     * the message of a phone of State.refusedCodePhones.
     */
    static void getCaptcha(Exchange ex, State state) throws IOException {
        String mobile = ex.params.get("mobile");
        if (!isPhone(mobile)) {
            ex.envelope(2, null, "请输入正确的手机号");
            return;
        }
        if (state.refusedCodePhones.containsKey(mobile)) {
            ex.envelope(1, null, state.refusedCodePhones.get(mobile));
            return;
        }
        int len;
        try {
            len = Integer.parseInt(ex.params.getOrDefault("len", "6"));
        } catch (NumberFormatException e) {
            len = 6;
        }
        SmsCode code = issue(state, mobile, Math.max(4, Math.min(len, 8)));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", code.id);
        answer.put("type", SMS_TYPE);
        ex.envelope(0, answer, null);
    }

    /**
     * Fields type, xxzl_cp (the code's id), mobile, captcha_input, captcha_type. Answers the
     * account (uid, ppu, nickName, headImg, mobile, isRegister, isNeedPay).
     */
    static void loginBySms(Exchange ex, State state) throws IOException {
        String mobile = ex.params.get("mobile");
        if (!check(ex, state, mobile)) {
            return;
        }
        boolean created = !state.accounts.containsKey(mobile);
        Account account = state.accounts.computeIfAbsent(mobile, m -> new Account(String.valueOf(100000000L + state.next()), m));
        account.ppu = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("uid", account.uid);
        answer.put("ppu", account.ppu);
        answer.put("nickName", "用户" + mobile.substring(mobile.length() - 4));
        answer.put("headImg", "");
        answer.put("mobile", mobile);
        answer.put("isRegister", created);
        answer.put("isNeedPay", false);
        ex.envelope(0, answer, null);
    }

    /**
     * Fields mobile, captcha (the last code sent to that phone). Logs the phone in as loginBySms
     * does; answers {userInfo: uid, ppu, mobile, nickName, headImg}.
     */
    static void loginByCaptcha(Exchange ex, State state) throws IOException {
        String mobile = ex.params.get("mobile");
        if (!isPhone(mobile)) {
            ex.envelope(2, null, "请输入正确的手机号");
            return;
        }
        SmsCode sent = state.smsCodes.get(mobile);
        if (sent == null) {
            ex.envelope(1, null, "验证码已失效，请重新获取");
            return;
        }
        if (!sent.code.equals(ex.params.get("captcha"))) {
            ex.envelope(1, null, "验证码错误");
            return;
        }
        state.smsCodes.remove(mobile, sent);
        Account account = state.accounts.computeIfAbsent(mobile, m -> new Account(String.valueOf(100000000L + state.next()), m));
        account.ppu = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", account.uid);
        user.put("ppu", account.ppu);
        user.put("mobile", mobile);
        user.put("nickName", "用户" + mobile.substring(mobile.length() - 4));
        user.put("headImg", "");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("userInfo", user);
        ex.envelope(0, answer, null);
    }

    /**
     * Field params, a JSON object with the user's uid and the channelSign to bind it to. The uid
     * must be a user's; answers true.
     */
    static void channelBind(Exchange ex, State state) throws IOException {
        String params = ex.params.getOrDefault("params", "");
        String uid = field(params, "uid");
        String channel = field(params, "channelSign");
        for (Account account : state.accounts.values()) {
            if (account.uid.equals(uid)) {
                account.channelSign = channel;
                ex.envelope(0, true, null);
                return;
            }
        }
        ex.envelope(1, null, "用户不存在");
    }

    /** The string value of key in a flat JSON object, or null. */
    private static String field(String json, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    /** Fields type, xxzl_cp, captcha_type, captcha_input, mobile. Answers true. */
    static void verifyCaptcha(Exchange ex, State state) throws IOException {
        if (ex.params.containsKey("provisionalTicket")) {
            Identity.confirmTicket(ex, state);
            return;
        }
        if (check(ex, state, ex.params.get("mobile"))) {
            ex.envelope(0, true, null);
        }
    }

    /** Field mobile. Answers {isBind}: whether an account has that phone. */
    static void checkMobile(Exchange ex, State state) throws IOException {
        String mobile = ex.params.get("mobile");
        if (!isPhone(mobile)) {
            ex.envelope(2, null, "请输入正确的手机号");
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("isBind", state.accounts.containsKey(mobile));
        ex.envelope(0, answer, null);
    }

    /** Field keyType. Answers {publicKey}: the server's RSA key, base64 of its X.509 form. */
    static void publicKey(Exchange ex, State state) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("publicKey", Base64.getEncoder().encodeToString(keys().getPublic().getEncoded()));
        ex.envelope(0, answer, null);
    }

    /** Checks the typed code against the one sent (by its id) to mobile; a right code is used up. */
    private static boolean check(Exchange ex, State state, String mobile) throws IOException {
        if (!isPhone(mobile)) {
            ex.envelope(2, null, "请输入正确的手机号");
            return false;
        }
        SmsCode sent = state.smsCodes.get(mobile);
        if (sent == null || !sent.id.equals(ex.params.get("xxzl_cp"))) {
            ex.envelope(1, null, "验证码已失效，请重新获取");
            return false;
        }
        if (!sent.code.equals(ex.params.get("captcha_input"))) {
            ex.envelope(1, null, "验证码错误");
            return false;
        }
        state.smsCodes.remove(mobile, sent);
        return true;
    }

    /** A new code of that many digits for mobile; it replaces the one sent before. */
    private static SmsCode issue(State state, String mobile, int digits) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(RANDOM.nextInt(10));
        }
        SmsCode sms = new SmsCode("cp" + state.next(), mobile, code.toString());
        state.smsCodes.put(mobile, sms);
        return sms;
    }

    private static boolean isPhone(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static synchronized KeyPair keys() {
        if (keys == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                keys = generator.generateKeyPair();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        return keys;
    }
}
