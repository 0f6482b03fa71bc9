package com.draralor.savethecrewapp.common.network

import android.content.Context
import android.net.ConnectivityManager

/**
 * Answers from the platform's connectivity service what the network can do right now.
 */
open class NetworkManager(context: Context) {

    private val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    open fun isNetworkAvailable(): Boolean = connectivityManager.activeNetworkInfo?.isAvailable == true

    open fun isConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true
}
