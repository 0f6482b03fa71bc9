/*
 * When NetworkManager reports no network, each request is rewritten to accept only a cached
 * response up to 28 days stale. Otherwise the request passes through unchanged.
 */
package com.draralor.savethecrewapp.modules

import com.draralor.savethecrewapp.common.network.NetworkManager
import okhttp3.Interceptor
import okhttp3.Response

/**
 * This is used for determining when device offline
 * for responses
 */
internal class OfflineResponseCacheInterceptor(
        private val networkManager: NetworkManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (!networkManager.isNetworkAvailable()) {
            // max-stale is 60 * 60 * 24 * 28 = 2,419,200 seconds.
            request = request.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28)
                    .build()
        }
        return chain.proceed(request)
    }
}
