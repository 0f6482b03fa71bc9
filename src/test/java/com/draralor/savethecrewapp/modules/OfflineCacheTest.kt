/*
 * Shows that blog responses outlive the network. Page 1 is fetched from a stub server, then the
 * server is closed and the active network removed. The same page must come back with the same post
 * ids, while page 2, never fetched, comes back empty.
 */
package com.draralor.savethecrewapp.modules

import android.content.Context
import android.net.ConnectivityManager
import com.draralor.savethecrewapp.AppTest
import com.draralor.savethecrewapp.common.retrofit.WordPressBlogClient
import com.draralor.savethecrewapp.common.retrofit.WordPressBlogService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import toothpick.Toothpick
import java.io.File

class OfflineCacheTest : AppTest() {
    @Test
    fun offlineTheCachedResponseIsServedAndAnUncachedOneIsNot() {
        val app = RuntimeEnvironment.getApplication()
        val server = StubServer.start()
        WordPressBlogService.host = server.url()
        val client = Toothpick.openScope(InjectionConstants.scopeName).getInstance(WordPressBlogClient::class.java)
        val online = client.retrieveBlogPosts(page = 1).blogPosts!!
        server.close()
        // A non-empty okhttp folder under the cache dir shows the first response was written to
        // disk before the server went away.
        assertTrue(File(app.cacheDir, "okhttp").list()!!.isNotEmpty())

        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Removing the active network info is the only change between the online and offline
        // calls, so any page served afterwards must come from the cache.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals(online.map { it.id }, client.retrieveBlogPosts(page = 1).blogPosts!!.map { it.id })
        // Nothing cached for page 2: OkHttp answers 504, which the client turns into an empty page.
        assertEquals(0, client.retrieveBlogPosts(page = 2).blogPosts!!.size)
    }
}
