/*
 * Builds one OkHttpClient with a disk cache and two cache interceptors. It then binds
 * ActionClient, WordPressBlogClient, StickerClient and WebLauncher to providers. The three clients
 * wrap that same OkHttpClient, and WebLauncher uses the same NetworkManager.
 */
package com.draralor.savethecrewapp.modules

import android.content.Context
import com.draralor.savethecrewapp.common.chrome.WebLauncher
import com.draralor.savethecrewapp.common.network.NetworkManager
import com.draralor.savethecrewapp.common.retrofit.ActionClient
import com.draralor.savethecrewapp.common.retrofit.StickerClient
import com.draralor.savethecrewapp.common.retrofit.WordPressBlogClient
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import toothpick.config.Module

class NetworkModule(context: Context) : Module() {

    companion object {
        fun getCacheName(): String {
            return cacheName
        }

        fun getCacheSize(): Long {
            return cacheSize
        }

        private var cacheName = "okhttp"
        /**
         * 10 * 1024 * 1024 = 10,485,760 bytes, or 10 MiB.
         */
        private var cacheSize = (10 * 1024 * 1024).toLong()
    }

    init {
        val network = NetworkManager(context)
        // Lives in the app cache directory under the name that getCacheName returns.
        val cache = Cache(File(context.cacheDir, cacheName), cacheSize)
        // The network interceptor marks fresh responses as cacheable for 60 seconds. When offline,
        // the application interceptor makes requests read from that cache. OkHttp always runs
        // application interceptors before network ones.
        val client = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .followRedirects(true)
                .addNetworkInterceptor(ResponseCacheInterceptor())
                .addInterceptor(OfflineResponseCacheInterceptor(network))
                .cache(cache)
                .build()
        bind(NetworkManager::class.java).toInstance(network)
        bind(ActionClient::class.java).toProviderInstance { ActionClient(client)}
        bind(WordPressBlogClient::class.java).toProviderInstance { WordPressBlogClient(client) }
        bind(StickerClient::class.java).toProviderInstance {StickerClient(client)}
        bind(WebLauncher::class.java).toProviderInstance {
            WebLauncher(network)
        }
    }

}
