package app.web.prerender;

import com.ralsavex.module.webview.prerender.PrerenderConfig;
import com.ralsavex.module.webview.prerender.PrerenderResp;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * 预渲染配置数据请求接口
 */
public interface PrerenderApi {

    /**
     * 获取预渲染配置
     */
    @POST("api/zzoffline/getprerenderconfig")
    Call<PrerenderResp<PrerenderConfig>> getPrerenderConfig();

}
