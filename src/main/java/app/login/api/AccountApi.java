/*
 * Retrofit declarations for two account calls sent as URL-encoded form posts: an SMS-code login
 * that yields an AccountVo, and a registration whose single param field yields a Boolean.
 */
package app.login.api;

import com.ralsavex.login.vo.AccountVo;

import app.network.call.AsyncCall;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AccountApi {

    @FormUrlEncoded
    @POST("/zz/transfer/loginBySms")
    AsyncCall<AccountVo> loginBySms(@Field("type") String type, @Field("xxzl_cp") String xxzl_cp, @Field("mobile") String mobile, @Field("captcha_input") String captcha_input, @Field("captcha_type") String captcha_type);

    /**
     * The absolute URL here makes Retrofit ignore the base URL for this call, unlike the relative
     * path of loginBySms.
     */
    @FormUrlEncoded
    @POST("https://api.example/zzopen/hunter_merchant_service/registerQcUser")
    AsyncCall<Boolean> registerQcUser(@Field("param") String param);
}
