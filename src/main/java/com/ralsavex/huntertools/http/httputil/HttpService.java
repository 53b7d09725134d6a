/*
 * Declares the Retrofit endpoints the app calls; RetrofitUtils binds this one interface to two
 * clients with different base URLs, so which host a call reaches depends on whether the caller
 * took its instance from getServiceApi or getServiceApi1. Most methods post form fields, often a
 * single one named param, and get back a BaseResponse whose respData Gson fills with the typed
 * result. getIp declares a plain String result, and downloadFile returns a raw ResponseBody. Each
 * method returns an unexecuted Call, so the caller chooses execute or enqueue, and nothing here
 * inspects respCode.
 */
package com.ralsavex.huntertools.http.httputil;

import androidx.annotation.Keep;

import com.ralsavex.huntertools.vo.CheckApkUpdateResultVo;
import com.ralsavex.huntertools.vo.CheckTokenVo;
import com.ralsavex.huntertools.vo.CheckUidVo;
import com.ralsavex.huntertools.vo.CheckVerVo;
import com.ralsavex.huntertools.vo.DeviceModelVo;
import com.ralsavex.huntersopentandard.business.check.vo.ImeiCheckResultVo;
import com.ralsavex.huntertools.vo.IosReportDto;
import com.ralsavex.huntertools.vo.TransIpVo;
import com.ralsavex.huntertools.vo.UploadReportVo;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Keep stops shrinking from renaming or removing this interface, which Retrofit reads through
 * reflection to build its proxy. Methods marked FormUrlEncoded send their Field arguments as a
 * form body; a Field without that annotation, or that annotation without any Field, makes Retrofit
 * reject the method when it is first called. downloadFile pairs Streaming with Url, so the body is
 * not buffered in memory and the passed address replaces the base URL; the caller must read and
 * close the ResponseBody.
 */
@Keep
public interface HttpService {
    /**
     * 获取公网ip
     */
    @GET("")
    Call<String> getIp();

    /**
     * ip 转中文
     */
    @GET("api/ip/ownerV2")
    Call<BaseResponse<TransIpVo>> transIpAddress(@Query("ip") String ip);
    /**
     * 获取设备信息映射
     */
    @GET("hunter_force_api/modelMapping")
    Call<BaseResponse<List<DeviceModelVo>>> getDeviceMapping();

    /**
     * 获取原始报告
     */
    @FormUrlEncoded
    @POST("hunter_force_api/getOriginalReport")
    Call<BaseResponse<IosReportDto>> getOriginalReport(@Field("param") String param);

    /**
     * 获取Android检测报告
     */
    @FormUrlEncoded
    @POST("hunter_force_api/getAndroidReport")
    Call<BaseResponse<ImeiCheckResultVo>> getAndroidReport(@Field("param") String param);

    /**
     * 获取Android原始检测报告
     */
    @FormUrlEncoded
    @POST("hunter_force_api/getOriginalAndroidReport")
    Call<BaseResponse<ImeiCheckResultVo>> getAndroidReportByIMEI(@Field("param") String param);

    /**
     * 下载文件
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * ios检测用户信息
     */
    @FormUrlEncoded
    @POST("hunter_merchant_service/checkUserPermission")
    Call<BaseResponse<CheckUidVo>> checkUserPermission(@Field("uid") String uid, @Field("channel") String channel);

    /**
     * 上传报告数据
     */
    @FormUrlEncoded
    @POST("hunter_merchant_service/uploadReportData")
    Call<BaseResponse<UploadReportVo>> uploadReportData(@Field("param") String param);

    /**
     * 上传统计信息
     */
    @FormUrlEncoded
    @POST("hunter_force_api/appearStatisticalInfo")
    Call<BaseResponse<UploadReportVo>> appearStatisticalInfo(@Field("param") String param);

    /**
     * 上传崩溃信息
     */
    @FormUrlEncoded
    @POST("hunter_force_api/appearCrashInfo")
    Call<BaseResponse<UploadReportVo>> appearCrashInfo(@Field("param") String param);

    /**
     * 检测token是否有效
     */
    @FormUrlEncoded
    @POST("hunter_merchant_service/checkSDKToken")
    Call<BaseResponse<CheckTokenVo>> checkTokenValidity(@Field("appPackageName") String appPackageName, @Field("token") String token);

    /**
     * 检测token是否有效（带渠道）
     */
    @FormUrlEncoded
    @POST("hunter_merchant_service/checkSDKTokenZz")
    Call<BaseResponse<CheckTokenVo>> checkSDKTokenZz(@Field("channel") String channel, @Field("appPackageName") String appPackageName, @Field("token") String token);

    /**
     * check ver
     */
    @FormUrlEncoded
    @POST("hunter_force_api/checkVer")
    Call<BaseResponse<CheckVerVo>> checkVer(@Field("param") String param);

    /**
     * 获取基础报告
     */
    @FormUrlEncoded
    @POST("hunter_force_api/appearAndGetBaseForIOS")
    Call<BaseResponse<IosReportDto>> appearAndGetBaseForIOS(@Field("param") String param);

    /**
     * 获取完整报告
     */
    @FormUrlEncoded
    @POST("hunter_force_api/appearAndGetAllForIOS")
    Call<BaseResponse<IosReportDto>> appearAndGetAllForIOS(@Field("param") String param);

    /**
     * 检查Android应用更新
     */
    @FormUrlEncoded
    @POST("hunter_force_api/appCheckUpdateV2")
    Call<BaseResponse<CheckApkUpdateResultVo>> appCheckUpdateV2(@Field("param") String param);
}
