/*
 * Exercises the blog screen and its client against the stub server. It covers the first page of
 * cards and their fields, paging to the last page, pull-to-refresh and its error state, opening
 * and sharing a post, the offline retry, notification links, and what the client stores and
 * returns per page. Helpers start the activity and run the main looper until pages or view holders
 * appear. Tests that point the blog host at an unreachable port get it restored afterwards.
 */
package com.draralor.savethecrewapp.blog

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.draralor.savethecrewapp.AppTest
import com.draralor.savethecrewapp.Stubs
import com.draralor.savethecrewapp.common.moshi.LocalDateJsonAdapter
import com.draralor.savethecrewapp.common.retrofit.WordPressBlogClient
import com.draralor.savethecrewapp.common.retrofit.WordPressBlogService
import com.draralor.savethecrewapp.modules.InjectionConstants
import com.draralor.savethecrewapp.web.WebActivity
import com.thirtyxi.savethecrewapp.R
import net.danlew.android.joda.DateUtils
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import toothpick.Toothpick

class BlogTest : AppTest() {
    private val server = Stubs.pointClientsAtServer()

    @After
    fun restoreHost() {
        // Without this, an unreachable host set by one test would carry into later tests' clients.
        WordPressBlogService.host = server.url()
    }

    private fun startBlog(intent: Intent? = null): BlogActivity {
        val blog = Robolectric.buildActivity(BlogActivity::class.java, intent).setup().get()
        // setup returns before the first page arrives, as the request runs in the background; this
        // waits for it.
        Stubs.waitFor("page 1") { blog.recyclerView.adapter.itemCount > 0 }
        return blog
    }

    private fun BlogActivity.card(position: Int): BlogPostsViewHolder {
        // Scrolling first makes the list lay out the card, since a position off screen has no view
        // holder.
        recyclerView.scrollToPosition(position)
        Stubs.waitFor("card $position") { recyclerView.findViewHolderForAdapterPosition(position) != null }
        return recyclerView.findViewHolderForAdapterPosition(position) as BlogPostsViewHolder
    }

    private fun BlogActivity.loadNextPage() {
        val shown = recyclerView.adapter.itemCount
        // Reaching the last card makes the screen ask for the next page; the wait ends once the
        // count grows past what was shown.
        recyclerView.scrollToPosition(shown - 1)
        Stubs.waitFor("the next page") { recyclerView.adapter.itemCount > shown }
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call sees only activities started
     * since the previous one.
     */
    private fun started(blog: BlogActivity) = shadowOf(blog).nextStartedActivity

    @Test
    fun firstPageShowsCardsWithTitleExcerptImageAndDate() {
        val blog = startBlog()
        // Page 1 fills exactly one page.
        assertEquals(WordPressBlogService.pageSize, blog.recyclerView.adapter.itemCount)

        val newest = blog.card(0)
        assertEquals("Beach clean-up #133", newest.blogTitle.text.toString())
        assertEquals("News from the crew & friends, part 133.", newest.blogExcerptTextView.text.toString())
        assertEquals(View.VISIBLE, newest.blogImageView.visibility)
        // Today and yesterday get words; older posts show their formatted date inside the
        // blog_posting_date string, rebuilt below the same way for a post at 9:30 four days back.
        assertEquals("Posted today", newest.blogPostingDate.text.toString())
        assertEquals("Posted yesterday", blog.card(1).blogPostingDate.text.toString())
        val fourDaysAgo = LocalDate.now().minusDays(4).toLocalDateTime(LocalTime(9, 30))
        assertEquals(blog.getString(R.string.blog_posting_date, DateUtils.formatDateTime(blog, fourDaysAgo, 262144)),
                blog.card(2).blogPostingDate.text.toString())
        // The fifth post has no excerpt, so its view is gone rather than empty.
        assertEquals(View.GONE, blog.card(4).blogExcerptTextView.visibility)
    }

    @Test
    fun scrollingAppendsPagesAndStopsAtTheLastOne() {
        val blog = startBlog()
        // Loads pages until the presenter's current page reaches its total: three pages, 33 cards.
        while (blog.presenter.currentPage < blog.presenter.totalPages) blog.loadNextPage()
        assertEquals(33, blog.recyclerView.adapter.itemCount)
        assertEquals(3, blog.presenter.totalPages)

        // At the last page no further page is asked for: a request past it would reset the paging.
        blog.presenter.loadMorePosts()
        // A real pause then a looper pass give a wrongly sent request time to answer; page and
        // count must stay.
        Thread.sleep(500)
        Stubs.waitFor("the main looper") { true }
        assertEquals(3, blog.presenter.currentPage)
        assertEquals(33, blog.recyclerView.adapter.itemCount)
    }

    @Test
    fun pullToRefreshReloadsPageOneAndAFailureShowsTheConnectionError() {
        val blog = startBlog()
        // Two pages are shown, so a refresh back to one page can be told apart.
        blog.loadNextPage()
        // At the top, so that page 1 alone does not reach the end and ask for page 2 again.
        blog.recyclerView.scrollToPosition(0)
        blog.onRefresh()
        Stubs.waitFor("page 1 again") { blog.recyclerView.adapter.itemCount == WordPressBlogService.pageSize }

        WordPressBlogService.host = "http://127.0.0.1:1"
        val refresh = blog.findViewById<android.support.v4.widget.SwipeRefreshLayout>(R.id.contentView)
        // Turns the spinner on as a pull would, so the check below proves a failure turns it off.
        refresh.isRefreshing = true
        blog.onRefresh()
        val error = blog.findViewById<TextView>(R.id.errorView)
        Stubs.waitFor("the error view") { error.visibility == View.VISIBLE }
        assertEquals(blog.getString(R.string.connection_error), error.text.toString())
        assertTrue(!refresh.isRefreshing)
    }

    @Test
    fun aCardOpensItsPostInAppAndItsShareViewSharesTheLink() {
        val blog = startBlog()
        // The in-app link carries a fragment naming the post, while the shared text below is the
        // bare link.
        blog.card(0).itemView.performClick()
        val opened = started(blog)
        assertEquals(WebActivity::class.java.name, opened.component.className)
        assertEquals("${server.url()}/post-133/#post-133", opened.getStringExtra(WebActivity.urlExtraKey))

        // One looper pass lets the click debounce end before the second click.
        Stubs.waitFor("the click debounce") { true }
        blog.card(0).blogShareView.performClick()
        val chooser = started(blog)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("${server.url()}/post-133/", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun offlineACardTapOffersRetryInsteadOfOpening() {
        val blog = startBlog()
        val connectivity = blog.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network a tap must show the connection error with a retry action and
        // start nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        blog.card(0).itemView.performClick()
        Stubs.waitFor("the snackbar") { Stubs.snackbarText(blog) != null }
        assertNull(started(blog))
        assertEquals(blog.getString(R.string.connection_error), Stubs.snackbarText(blog))
        assertEquals(blog.getString(R.string.retry), blog.findViewById<TextView>(android.support.design.R.id.snackbar_action).text.toString())
    }

    @Test
    fun aNotificationLinkOpensThePostAndClearsNotifications() {
        val context = RuntimeEnvironment.getApplication()
        val notifications = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A notification is posted first so that its clearing can be seen.
        notifications.notify(1, Notification.Builder(context, "news").setSmallIcon(android.R.drawable.ic_dialog_info).build())

        val link = "${server.url()}/post-120/"
        // A post link as the intent's data is forwarded to WebActivity, and all notifications are
        // cleared.
        val blog = startBlog(Intent(context, BlogActivity::class.java).setData(Uri.parse(link)))
        assertEquals(link, started(blog).getStringExtra(WebActivity.urlExtraKey))
        assertEquals(0, shadowOf(notifications).allNotifications.size)
    }

    @Test
    fun onlyThePageOneRequestStoresTheNewestPostTimeAndEachMediaGroupGetsOneImage() {
        val preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        // The client is called directly on the test thread, so each result is ready on return.
        val client = Toothpick.openScope(InjectionConstants.scopeName).getInstance(WordPressBlogClient::class.java)

        client.retrieveBlogPosts(page = 2)
        // Page 2 must not store the newest post time.
        assertNull(preferences.getString("last_blog_post_datetime", null))

        val posts = client.retrieveBlogPosts(page = 1).blogPosts!!
        // Page 1 stores the first post's date, formatted by the preference itself.
        assertEquals(client.lastBlogPostPreference.formatDateTime(posts[0].date), preferences.getString("last_blog_post_datetime", null))
        // Posts 133 and 132 share one media item: only the first of them carries its image.
        assertEquals("${server.url()}/images/feature-blue.png", posts[0].feature_image_url)
        assertNull(posts[1].feature_image_url)
        // The date adapter reads back what it writes.
        assertEquals(posts[0].date, LocalDateJsonAdapter().run { fromJson(toJson(posts[0].date)) })
        // Nothing newer than tomorrow: an empty page 1, not a failure.
        assertEquals(0, client.retrieveNewPosts(client.lastBlogPostPreference.formatDateTime(LocalDateTime().plusDays(1)))!!.size)

        // A page past the last answers with an error status, which gives an empty page.
        assertEquals(0, client.retrieveBlogPosts(page = 9).blogPosts!!.size)
    }
}
