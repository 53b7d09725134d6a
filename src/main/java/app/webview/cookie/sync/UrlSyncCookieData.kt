package app.webview.cookie.sync

/**
 * url 同步cookie
 * url	支持初始化一堆cookie的页面
 * data	要设置的域名 url对应的cookie
 * attr	要设置的域名 其他配置
 */
class UrlSyncCookieData(
    val url: String,  // 同步cookie的页面url
    val data: Map<String, String>,  // 需要同步的cookie数据
    val attr: Map<String, String>  // cookie属性配置
)
