/*
 * Drives WebActivity in its two modes. Built with no Intent, it loads the shop page with
 * navigation shown; opened through WebLauncher.launchUrl, it loads the given URL with an up arrow
 * and no navigation. Page events are fired by calling the WebViewClient and WebChromeClient the
 * activity installed on its web view. The tests check progress, lock icon, title, share and open
 * actions, and which errors replace the page with the error view. A last test checks that a URL
 * reached by navigation, not the launch extra, is restored after recreation.
 */
package com.draralor.savethecrewapp.web

import android.content.Intent
import android.net.Uri
import android.support.v7.app.ActionBar
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import com.draralor.savethecrewapp.AppTest
import com.draralor.savethecrewapp.Stubs
import com.draralor.savethecrewapp.common.chrome.WebLauncher
import com.draralor.savethecrewapp.modules.InjectionConstants
import com.thirtyxi.savethecrewapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import toothpick.Toothpick

class WebActivityTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()
    private val shopUrl = app.getString(R.string.save_the_crew_shop_url)
    /**
     * Lazy, so Stubs.pointClientsAtServer runs only in tests that use this URL.
     */
    private val standInUrl by lazy { Stubs.pointClientsAtServer().url() + "/images/feature-blue.png" }

    /** Opens [url] the way a blog card does, through WebLauncher.launchUrl. */
    private fun launchUrl(url: String): ActivityController<WebActivity> {
        Toothpick.openScope(InjectionConstants.scopeName).getInstance(WebLauncher::class.java).launchUrl(app, url)
        // The Intent that launchUrl started from the application is fed to a new activity, so the
        // test sees exactly the extras WebLauncher set.
        return Robolectric.buildActivity(WebActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    /**
     * Index 0 of the relative compound drawables is the start drawable, where the lock icon sits;
     * null means no lock is shown.
     */
    private fun lock(activity: WebActivity) = activity.urlView.compoundDrawablesRelative[0]

    /**
     * Share and open both start a chooser; this unwraps the Intent inside it.
     */
    private fun chosen(activity: WebActivity) =
            shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!

    /**
     * Builds a request for the request-based error callbacks, with mainFrame telling whether the
     * failed resource is the page itself.
     */
    private fun request(url: String, mainFrame: Boolean) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun shopTabLoadsTheShopPage() {
        val activity = Robolectric.buildActivity(WebActivity::class.java).setup().get()
        val web = shadowOf(activity.webView)
        assertEquals(shopUrl, web.lastLoadedUrl)
        assertEquals(shopUrl, activity.urlView.text.toString())
        assertEquals(View.VISIBLE, activity.navigationView.visibility)

        web.webViewClient.onPageStarted(activity.webView, shopUrl, null)
        web.webChromeClient.onProgressChanged(activity.webView, 40)
        assertEquals(View.VISIBLE, activity.loadingView.visibility)
        assertEquals(40, activity.loadingView.progress)
        web.webViewClient.onPageFinished(activity.webView, shopUrl)
        assertEquals(View.GONE, activity.loadingView.visibility)
        assertNotNull(lock(activity))
        assertEquals(activity.webView.title, activity.title)

        activity.toolbar.menu.performIdentifierAction(R.id.action_share, 0)
        assertEquals(shopUrl, chosen(activity).getStringExtra(Intent.EXTRA_TEXT))
        activity.urlView.performClick()
        assertEquals(Uri.parse(shopUrl), chosen(activity).data)

        // A failed image or script leaves the page shown; the page itself failing shows the error.
        web.webViewClient.onReceivedError(activity.webView, request(standInUrl, false), null)
        web.webViewClient.onReceivedHttpError(activity.webView, request(standInUrl, false), WebResourceResponse("image/png", null, 404, "Not Found", null, null))
        assertEquals(View.VISIBLE, activity.webView.visibility)
        assertEquals(View.GONE, activity.errorView.visibility)
        web.webViewClient.onReceivedError(activity.webView, -2, "net::ERR_NAME_NOT_RESOLVED", shopUrl)
        assertEquals(View.GONE, activity.webView.visibility)
        assertEquals(View.VISIBLE, activity.errorView.visibility)
        assertEquals(app.getString(R.string.connection_error), activity.errorView.text.toString())
    }

    @Test
    fun lockIconOnlyOnceAnHttpsPageHasFinished() {
        val activity = Robolectric.buildActivity(WebActivity::class.java).setup().get()
        val client = shadowOf(activity.webView).webViewClient
        client.onPageStarted(activity.webView, shopUrl, null)
        // A started page alone sets no lock, the finished shop page does, and finishing the image
        // URL afterwards clears it while urlView shows that URL.
        assertNull(lock(activity))
        client.onPageFinished(activity.webView, shopUrl)
        assertNotNull(lock(activity))
        client.onPageStarted(activity.webView, standInUrl, null)
        client.onPageFinished(activity.webView, standInUrl)
        assertEquals(standInUrl, activity.urlView.text.toString())
        assertNull(lock(activity))
    }

    @Test
    fun urlExtraLoadsItWithUpArrowAndNoNavigation() {
        val activity = launchUrl(standInUrl).get()
        assertEquals(standInUrl, shadowOf(activity.webView).lastLoadedUrl)
        assertEquals(View.GONE, activity.navigationView.visibility)
        // Masking displayOptions with DISPLAY_HOME_AS_UP checks only that flag and ignores the
        // other display options.
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP)
    }

    @Test
    fun savedUrlWinsOverTheExtraAfterRecreation() {
        val controller = launchUrl(standInUrl)
        val activity = controller.get()
        // shouldOverrideUrlLoading acts as a link tap inside the page that moves the activity to
        // the shop URL; after recreate, that URL is what gets loaded.
        shadowOf(activity.webView).webViewClient.shouldOverrideUrlLoading(activity.webView, shopUrl)
        assertEquals(shopUrl, shadowOf(controller.recreate().get().webView).lastLoadedUrl)
    }
}
