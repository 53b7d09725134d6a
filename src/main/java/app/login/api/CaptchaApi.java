/*
 * Retrofit declaration of one form-encoded POST that asks the server for a validation code for a
 * phone number, returning a GetvalidationCodeVo through an AsyncCall.
 */
package app.login.api;

import com.ralsavex.login.vo.GetvalidationCodeVo;

import app.network.call.AsyncCall;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CaptchaApi {
    @FormUrlEncoded
    @POST("/zz/transfer/getvalidationcode")
    AsyncCall<GetvalidationCodeVo> getValidationCode(@Field("tel")
    String tel, @Field("channel")
    String channel, @Field("action")
    String action, @Field("codeid")
    String codeid, @Field("codetoken")
    String codetoken);
}
