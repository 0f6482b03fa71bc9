/*
 * Shows blog posts in a pull-to-refresh list above a bottom navigation bar, using Mosby's
 * loading-content-error flow. onCreate binds views, handles a launching notification, wires the
 * refresh layout and endless-scrolling list, then starts the first load. The presenter hands posts
 * back through setBlogData; scrolling near the end asks it for more posts, which arrive with
 * append set.
 */
package com.draralor.savethecrewapp.blog

import android.app.NotificationManager
import android.os.Bundle
import android.support.annotation.Keep
import android.support.design.widget.CoordinatorLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.draralor.savethecrewapp.blog.BlogContract.BlogView
import com.draralor.savethecrewapp.common.behaviors.BottomNavigationViewBehavior
import com.draralor.savethecrewapp.common.chrome.WebLauncher
import com.draralor.savethecrewapp.common.model.blog.BlogPost
import com.draralor.savethecrewapp.common.nav.BottomNavigationBaseMvpLceActivity
import com.draralor.savethecrewapp.common.ui.EndlessRecyclerViewScrollListener
import com.draralor.savethecrewapp.modules.InjectionConstants
import com.thirtyxi.savethecrewapp.R
import toothpick.Toothpick

@Keep
open class BlogActivity :
        BottomNavigationBaseMvpLceActivity<SwipeRefreshLayout, List<BlogPost>, BlogView, BlogPresenter>(),
        BlogView, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    open lateinit var recyclerView : RecyclerView

    private lateinit var adapter: BlogPostsAdapter

    init {
        // Dependencies are injected during construction, so presenterImpl, webLauncher and
        // notificationManager are set before onCreate or createPresenter read them.
        Toothpick.inject(this, Toothpick.openScope(InjectionConstants.scopeName))
    }

    open lateinit var presenterImpl : BlogPresenter

    private lateinit var scrollListener: EndlessRecyclerViewScrollListener

    open lateinit var webLauncher: WebLauncher

    open lateinit var notificationManager: NotificationManager

    private fun handleNotifications() {
        // When the launching intent carries a data URI, that link is opened; all of the app's
        // notifications are then cleared, whether or not a URI was present.
        intent.data?.let { webLauncher.launchUrl(this, it.toString()) }
        notificationManager.cancelAll()
    }

    private fun setupRecyclerView() {
        adapter = BlogPostsAdapter()
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        layoutManager.initialPrefetchItemCount = 3
        scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                // Load more data (data is appended, not replaced) for the Mosby View
                presenter.loadMorePosts()
            }
        }
        recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Creates the Mosby Presenter
     */
    override fun createPresenter(): BlogPresenter = presenterImpl

    override val contentViewId: Int get() = R.layout.activity_blog

    override fun getErrorMessage(e: Throwable?, pullToRefresh: Boolean): String {
        // Stops the refresh spinner so a failed pull-to-refresh does not keep spinning; every
        // error maps to the same connection message.
        contentView.isRefreshing = false
        return getString(R.string.connection_error)
    }

    override val navigationMenuItemId: Int get() = R.id.bottom_nav_home

    override val pageName get() = "Blog"

    /**
     * Will show the loading indicator if pullToRefresh is false.
     * Always calls loadBlogPosts
     */
    override fun loadData(pullToRefresh: Boolean) {
        showLoading(pullToRefresh)
        presenter.loadBlogPosts(pullToRefresh)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set the Application Theme
        setTheme(R.style.AppTheme)
        // The theme is set before super.onCreate so the views the base class inflates use it.
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        // If we've come here from a notification, handle it.
        if (intent != null) handleNotifications()
        // Set up srl
        contentView.setOnRefreshListener(this)
        contentView.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorAccent)
        // Set up blog rv
        setupRecyclerView()
        // Allow the Bottom Navigation View to scroll with the RecyclerView
        val params = navigationView.layoutParams as CoordinatorLayout.LayoutParams
        // The cast above succeeds only when the navigation view sits in a CoordinatorLayout; the
        // behavior lets the bar move with the list's scrolling.
        params.behavior = BottomNavigationViewBehavior()
        // LCE
        loadData(false)
    }

    override fun onRefresh() {
        loadData(true)
    }

    override fun setBlogData(blogPosts: List<BlogPost>, maxItems: Int, append: Boolean) {
        // Posts go to the adapter only while it holds fewer than maxItems; e.g. with 20 items and
        // maxItems 20 the new page is dropped, yet content is still shown.
        if (adapter.itemCount < maxItems) {
            adapter.setData(blogPosts, maxItems, append)
        }
        if (!append) {
            // A non-append load starts paging over, so the scroll listener's page count is reset;
            // appended pages keep it.
            scrollListener.reset()
        }
        showContent()
    }

    override fun setData(data: List<BlogPost>) {
        setBlogData(data, 0, false)
    }

    override fun showContent() {
        contentView.isRefreshing = false
        super.showContent()
    }
}
