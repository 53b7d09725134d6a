/*
 * Declares the Retrofit endpoints for the check feature: config reads, brand and model lists,
 * price queries, posting checks, IMEI and Android report lookups, and a few fixed lookups. Each
 * method builds one request and returns an AsyncCall that wraps the typed response. Paths that
 * start with a scheme replace the Retrofit base URL, and bare paths are resolved against it.
 * Form-encoded POSTs send each @Field as one name/value pair in the body.
 */
package app.check.api

import app.network.call.AsyncCall
import com.ralsavex.huntersopentandard.business.check.vo.BusinessReportVo
import com.ralsavex.huntersopentandard.business.check.vo.HelpInfo
import com.ralsavex.huntersopentandard.business.check.vo.ImeiCheckResultVo
import com.ralsavex.huntersopentandard.business.check.vo.ImeiCodeVo
import com.ralsavex.huntersopentandard.business.check.vo.PriceDescVo
import com.ralsavex.huntersopentandard.business.check.vo.PriceInfoVo
import com.ralsavex.huntersopentandard.business.check.vo.PublishBrandVo
import com.ralsavex.huntersopentandard.business.check.vo.PublishModelVo
import com.ralsavex.huntersopentandard.business.check.vo.ReportItemVo
import com.ralsavex.huntersopentandard.business.check.vo.TotalPriceInfoVo
import com.ralsavex.huntersopentandard.business.check.vo.TransIpInfoVo
import com.ralsavex.huntersopentandard.upgrade.vo.CheckApkUpdateNewVo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Api
 *
 */
interface CheckApi {
    /**
     * The keys query value picks the config entry. The same config path appears again below with
     * other keys.
     */
    @GET("https://feconf.example/feconf/hunter?keys=hunter-sell-check-update")
    @JvmSuppressWildcards
    fun checkApkUpdate(): AsyncCall<CheckApkUpdateNewVo>

    /**
     * Unlike the other config reads, this one is a POST, yet it declares no parameters or body
     * fields.
     */
    @POST("https://feconf.example/feconf/hunter?keys=hunter-standard-android")
    @JvmSuppressWildcards
    fun getPriceDesc(): AsyncCall<PriceDescVo>


    /**
     * This path is relative, so it goes to the base URL host. The model lookup next to it names
     * its host in full.
     */
    @FormUrlEncoded
    @POST("/zzopen/hunterpub/getBrandByCate")
    @JvmSuppressWildcards
    fun getBrandByCate(@Field("cateId") cateId: String): AsyncCall<PublishBrandVo>

    @FormUrlEncoded
    @POST("https://api.example/zzopen/hunterpub/getModelByCateAndBrand")
    @JvmSuppressWildcards
    fun getModelByCateAndBrand(@Field("cateId") cateId: String, @Field("brandId") brandId: String): AsyncCall<PublishModelVo>


    /**
     * 询价
     */
    @FormUrlEncoded
    @POST("/zzopen/hunterpub/getQueryPriceItems")
    @JvmSuppressWildcards
    fun getQueryPriceItems(@Field("cateId") cateId: String, @Field("brandId") brandId: String, @Field("modelId") modelId: String): AsyncCall<PriceInfoVo>


    @GET("https://feconf.example/feconf/hunter?keys=hunter-open-help")
    @JvmSuppressWildcards
    fun getOpenHelp(): AsyncCall<HelpInfo>

    @GET("https://feconf.example/feconf/hunter?keys=hunter-open-attention")
    @JvmSuppressWildcards
    fun getOpenAttention(): AsyncCall<HelpInfo>

    @FormUrlEncoded
    @POST("/zzopen/hunterpub/historicalModelByType")
    @JvmSuppressWildcards
    fun getHistoricalModelByType(@Field("type") type: String, @Field("cateId") cateId: String): AsyncCall<PublishModelVo>

    @FormUrlEncoded
    @POST("https://api.example/zzopen/hunterpub/queryPrice")
    @JvmSuppressWildcards
    fun queryPrice(@Field("modelId") modelId: String,
                   @Field("brandId") brandId: String,
                   @Field("postParams") postParams: String?,
                   @Field("skuParams") skuParams: String): AsyncCall<TotalPriceInfoVo>

    /**
     * The response body is mapped straight to a Boolean.
     */
    @FormUrlEncoded
    @POST("/zzopen/hunterpub/canPost")
    @JvmSuppressWildcards
    fun canPost(@Field("modelId") modelId: String, @Field("brandId") brandId: String): AsyncCall<Boolean>


    /**
     * Each hunter_force_api call takes one param field that carries the whole request as a single
     * string. The caller decides its format.
     */
    @FormUrlEncoded
    @POST("https://api.example/zzopen/hunter_force_api/getRemainRequestCount")
    @JvmSuppressWildcards
    fun getRemainRequestCount(@Field("param") param: String): AsyncCall<Int>

    @FormUrlEncoded
    @POST("/zzopen/hunter_force_api/listImeiByImage")
    @JvmSuppressWildcards
    fun listImeiByImage(@Field("param") param: String): AsyncCall<ImeiCodeVo>

    /**
     * 获取安卓检测报告
     */
    @FormUrlEncoded
    @POST("/zzopen/hunter_force_api/getAndroidSNReport")
    @JvmSuppressWildcards
    fun getAndroidSnReport(@Field("param") param: String): AsyncCall<ImeiCheckResultVo>


    /**
     * 检测业务信息
     */
    @FormUrlEncoded
    @POST("/zzopen/hunter_force_api/getBusinessReport")
    @JvmSuppressWildcards
    fun getBusinessReport(@Field("param") param: String): AsyncCall<BusinessReportVo>

    /**
     * This shares ImeiCheckResultVo with getAndroidSnReport, so both reports parse into the same
     * shape.
     */
    @FormUrlEncoded
    @POST("/zzopen/hunter_force_api/getOriginalAndroidReport")
    @JvmSuppressWildcards
    fun getOriginalAndroidReport(@Field("param") param: String): AsyncCall<ImeiCheckResultVo>

    @GET("https://hunterapi.example/api/ip/ownerV2")
    @JvmSuppressWildcards
    fun getTransIpOwner(): AsyncCall<TransIpInfoVo>

    @GET("https://feconf.example/feconf/hunter?keys=hunter-open-report-reason")
    @JvmSuppressWildcards
    fun getReportReasons(): AsyncCall<List<ReportItemVo>>
}
