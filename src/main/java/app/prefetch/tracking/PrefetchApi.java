package app.prefetch.tracking;

import com.ralsavex.module.webview.prefetch.PrefetchConfig;
import com.ralsavex.module.webview.prerender.PrerenderResp;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * 预取配置数据请求接口
 */
public interface PrefetchApi {

    /**
     * 获取预取接口配置
     */
    @POST("api/zzoffline/getprefetchconfig")
    Call<PrerenderResp<PrefetchConfig>> getPrefetchConfig();

}
