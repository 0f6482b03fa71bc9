/*
 * Shows a web page inside the app with a url bar, a progress bar and an error view, under the
 * bottom navigation of its base activity. onCreate picks the starting url: a saved url wins, then
 * a launching intent extra, then the bound string resource. setupWebView then loads that url. From
 * there the two inner clients drive the shared views: the chrome client tracks progress, while the
 * web client keeps every link inside this WebView, rewrites the url bar, sets the lock icon and
 * title when a page finishes, and swaps in the error view on any failure. Share and url-bar taps
 * read the current url back from the WebView.
 */
package com.draralor.savethecrewapp.web

import android.annotation.TargetApi
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.support.graphics.drawable.VectorDrawableCompat
import android.support.v7.widget.Toolbar
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

import butterknife.BindString
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.draralor.savethecrewapp.blog.BlogActivity
import com.draralor.savethecrewapp.common.chrome.WebLauncher
import com.draralor.savethecrewapp.common.nav.BottomNavigationBaseActivity
import com.draralor.savethecrewapp.modules.InjectionConstants
import com.thirtyxi.savethecrewapp.R

import javax.inject.Inject

import toothpick.Toothpick

class WebActivity : BottomNavigationBaseActivity() {

    /**
     * Injection runs at construction, before onCreate, so webLauncher is already set by the time a
     * menu item or the url bar can use it.
     */
    init {
        Toothpick.inject(this, Toothpick.openScope(InjectionConstants.scopeName))
    }

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.url_view)
    lateinit var urlView: TextView

    @BindView(R.id.web_view)
    lateinit var webView: WebView

    @BindView(R.id.loading_view)
    lateinit var loadingView: ProgressBar

    @BindView(R.id.errorView)
    lateinit var errorView: TextView

    /**
     * Starting url; onCreate may overwrite it with an intent extra or a saved url, so it holds
     * whichever page setupWebView loads first.
     */
    @BindString(R.string.save_the_crew_shop_url)
    lateinit var webUrl: String

    @Inject
    lateinit var webLauncher: WebLauncher

    //region Lifecycle

    override val contentViewId: Int get() = R.layout.activity_web
    override val navigationMenuItemId: Int get() = R.id.bottom_nav_shop
    override val pageName: String get() = "Web"

    /**
     * With the bottom navigation hidden (opened with a url extra) this falls straight through to
     * the base behaviour. When it is visible and the selected item is not menu item 0, a
     * BlogActivity is started first and super still runs afterwards.
     */
    public override fun onBackPressed() {
        if (navigationView.visibility == View.VISIBLE) {
            val item = navigationView.menu.getItem(0)
            if (item.itemId != navigationView.selectedItemId) {
                // leaving from a tab other than the first one: go back to the blog
                val intent = Intent(this, BlogActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        setSupportActionBar(toolbar)

        // A url extra marks a standalone page: the bottom navigation is hidden and the action bar
        // shows an up arrow instead.
        if (hasUrlExtra()) {
            webUrl = intent.getStringExtra(urlExtraKey)

            navigationView.visibility = View.GONE
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        // Runs after the intent check, so a url saved by onSaveInstanceState wins over the extra
        // and the page the user navigated to is restored; null or blank saved values are ignored.
        if (savedInstanceState != null) {
            val savedUrl = savedInstanceState.getString(urlExtraKey)
            if (savedUrl != null && !savedUrl.isBlank()) {
                webUrl = savedUrl
            }
        }
        setupWebView()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.web, menu)
        return true
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // The up arrow bypasses this class's onBackPressed override and goes straight to the
            // base back behaviour.
            android.R.id.home -> {
                super.onBackPressed()
                return true
            }
            // With no current url the item is not consumed and falls through to the base handler
            // below.
            R.id.action_share -> {
                val url = getCurrentUrl()
                if (url != null && url.isNotBlank()) {
                    webLauncher.shareUrl(this, url)
                    return true
                }
            }
        }

        return super.onOptionsItemSelected(menuItem)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        // Saves the WebView's current url, possibly null, under the same key onCreate reads back.
        outState?.putString(urlExtraKey, getCurrentUrl())
    }

    //endregion

    //region Click handlers

    @OnClick(R.id.url_view)
    fun onUrlClicked() {
        // Same null and blank guard as sharing; a tap on the url bar hands the page to
        // webLauncher.
        val url = getCurrentUrl()
        if (url != null && url.isNotBlank()) {
            webLauncher.openUrl(this, url)
        }
    }

    //endregion

    //region Private methods

    private fun setupWebView() {
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = DraraLorWebClient()
        webView.webChromeClient = DraraLorChromeClient()
        // keep the page below the action bar and the url bar
        val params = webView.layoutParams as ViewGroup.MarginLayoutParams
        val typedValue = TypedValue()
        theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)
        val actionBarHeight = resources.getDimensionPixelSize(typedValue.resourceId)
        // Example: an action bar of 168px, a url height of 120px and an extra margin of 12px give
        // a top margin of 300px.
        params.topMargin = actionBarHeight + resources.getDimensionPixelSize(R.dimen.web_url_height) + resources.getDimensionPixelSize(R.dimen.web_url_additional_margin)

        // Runs only after both clients are attached, so events from the first load reach them.
        loadPage(webUrl)
    }

    /**
     * The WebView stays invisible until onPageStarted shows it again, and the loading view stays
     * up until progress reaches 100 or the page finishes.
     */
    private fun loadPage(url: String) {
        webView.visibility = View.INVISIBLE
        errorView.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
        setCurrentUrl(url)
        webView.loadUrl(url)
    }

    /**
     * Only a secure page gets the lock drawable at the start of the url text; null removes it.
     */
    private fun updateLockIcon(secure: Boolean) {
        val icon = if (secure)
            VectorDrawableCompat.create(resources, R.drawable._744_locked_selected, theme)
        else
            null

        urlView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                icon,
                null,
                null,
                null
        )
    }

    /**
     * Every url change clears the lock and only onPageFinished can set it again, so a page still
     * loading never shows as secure.
     */
    private fun setCurrentUrl(url: String?) {
        urlView.text = url
        updateLockIcon(false)
    }

    private fun hasUrlExtra(): Boolean {
        return intent?.getStringExtra(urlExtraKey) != null
    }

    /**
     * What every error callback of the web client does: hides the WebView and the progress bar and
     * shows the connection error text.
     */
    private fun showConnectionError(view: WebView?) {
        errorView.text = getString(R.string.connection_error)
        view?.visibility = View.GONE
        loadingView.visibility = View.GONE
        errorView.visibility = View.VISIBLE
    }

    /**
     * url can be null before a load commits, so originalUrl is the fallback; both may be null,
     * hence the callers' null and blank checks.
     */
    private fun getCurrentUrl(): String? {
        val url = webView.url
        if (url != null) return url

        return webView.originalUrl
    }

    //endregion

    //region Inner classes

    inner class DraraLorChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)

            // At 100 the bar is hidden and reset to indeterminate. Below that it turns determinate
            // and shows the value; for example, 40 fills 40 units of the bar's max.
            if (newProgress >= 100) {
                loadingView.isIndeterminate = true
                loadingView.visibility = View.GONE
            } else {
                loadingView.isIndeterminate = false
                loadingView.progress = newProgress
                loadingView.visibility = View.VISIBLE
            }
        }
    }

    inner class DraraLorWebClient : WebViewClient() {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            view.loadUrl(request.url.toString())
            return true

        }
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
        }

        /**
         * Each new page clears any earlier error view and makes the WebView visible again.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            setCurrentUrl(url)

            errorView.visibility = View.GONE
            view?.visibility = View.VISIBLE
        }

        override fun onPageCommitVisible(view: WebView?, url: String?) {
            super.onPageCommitVisible(view, url)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            loadingView.visibility = View.GONE
            // Logged as the page name, a space, then the url, e.g. "Web " followed by the address.
            analytics.trackScreen("$pageName $url")

            // The scheme is lowercased first, so "HTTPS" also counts; a null url or scheme
            // compares as not secure.
            val secure = Uri.parse(url)?.scheme?.toLowerCase() == "https"
            updateLockIcon(secure)
            // The url's host serves as the title when the view or its title is null.
            val title = view?.title ?: Uri.parse(url).host
            setTitle(title)
        }

        @TargetApi(Build.VERSION_CODES.M)
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            // A failed image or script of the page (not its main frame) leaves the page shown.
            if (request?.isForMainFrame != false) {
                showConnectionError(view)
            }
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            showConnectionError(view)
            super.onReceivedError(view, errorCode, description, failingUrl)
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            if (request?.isForMainFrame != false) {
                showConnectionError(view)
            }
            super.onReceivedHttpError(view, request, errorResponse)
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            showConnectionError(view)
            // Unlike the other error handlers, this one also clears the lock icon.
            updateLockIcon(false)
            super.onReceivedSslError(view, handler, error)
        }
    }

    //endregion

    companion object {
        /**
         * One key serves both the launching intent extra and the saved-state bundle.
         */
        val urlExtraKey = "WEB_URL"
    }
}
