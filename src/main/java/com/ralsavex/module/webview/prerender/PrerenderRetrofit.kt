/*
 * Shares one Retrofit, built by RetrofitFactory on first access while locking on this object.
 */
package com.ralsavex.module.webview.prerender

import retrofit2.Retrofit

object PrerenderRetrofit {

    val retrofit: Retrofit by lazy(this, RetrofitFactory)
}
