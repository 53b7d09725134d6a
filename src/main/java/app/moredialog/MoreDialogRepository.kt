package app.moredialog

import app.network.call.AsyncCall
import com.ralsavex.uilib.moredialog.MoreDialogVo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 右上角“更多”弹窗的服务端数据
 */
interface MoreDialogRepository {

    /**
     * The more-dialog items of the page [zpmPageId], with the page's pass-through [extend] and
     * [custom] parameters.
     */
    @FormUrlEncoded
    @POST("/zzopen/hunterpub/getMoreDialog")
    @JvmSuppressWildcards
    fun getMoreDialogVo(
        @Field("zpmPageId") zpmPageId: String,
        @Field("extend") extend: String?,
        @Field("custom") custom: String?
    ): AsyncCall<MoreDialogVo>
}
