package com.draralor.savethecrewapp.modules

import okhttp3.Interceptor
import okhttp3.Response

/**
 * This is required to determine how long
 * the response cache is stored
 */
internal class ResponseCacheInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // The server's Cache-Control is replaced, so every response is cacheable and stays fresh
        // for 60 seconds.
        val builder = chain.proceed(chain.request()).newBuilder()
        builder.header("Cache-Control", "public, max-age=60")
        return builder.build()
    }

}
