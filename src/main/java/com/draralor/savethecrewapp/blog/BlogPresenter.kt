/*
 * Loads blog posts page by page for the blog view. Each load is queued as a background job, and
 * results and errors come back as EventBus events. The presenter receives those events only
 * between attachView and detachView, and handles them on the main thread. totalPages and
 * currentPage record the last page received and decide whether loadMorePosts queues another job.
 */
package com.draralor.savethecrewapp.blog

import android.support.annotation.Keep
import com.birbit.android.jobqueue.JobManager
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.draralor.savethecrewapp.common.retrofit.ActionClient
import com.draralor.savethecrewapp.events.BlogPostErrorEvent
import com.draralor.savethecrewapp.events.BlogPostRetrievedEvent
import com.draralor.savethecrewapp.jobs.RetrieveBlogPostsJob
import com.draralor.savethecrewapp.modules.InjectionConstants
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import toothpick.Toothpick

@Keep
open class BlogPresenter : MvpBasePresenter<BlogContract.BlogView>() {

    lateinit var eventBus: EventBus

    lateinit var jobManager: JobManager

    lateinit var actionClient: ActionClient

    var totalPages: Int = 0
    var currentPage: Int = 0
    var maxItems: Int = 0

    init {
        Toothpick.inject(this, Toothpick.openScope(InjectionConstants.scopeName))
    }

    override fun attachView(view: BlogContract.BlogView) {
        super.attachView(view)
        eventBus.register(this)
    }

    override fun detachView() {
        super.detachView()
        eventBus.unregister(this)
    }

    fun loadBlogPosts(pullToRefresh: Boolean) {
        // Always requests page 1, which onBlogPostsRetrieved treats as replacing the shown list.
        jobManager.addJobInBackground(RetrieveBlogPostsJob.Builder(1).build())
    }

    fun loadMorePosts() {
        // With 3 pages known and page 2 shown, page 3 is queued. Once currentPage reaches
        // totalPages, or before any page arrives while both are 0, the view is only told to show
        // its content.
        if (currentPage < totalPages) {
            jobManager.addJobInBackground(RetrieveBlogPostsJob.Builder(currentPage + 1).build())
        } else {
            ifViewAttached {
                it.showContent()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlogPostError(event: BlogPostErrorEvent) {
        ifViewAttached {
            it.showError(event.throwable, false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlogPostsRetrieved(event: BlogPostRetrievedEvent) {

        val blogEntries = event.blogEntries

        Timber.d("Total Pages: %d ", blogEntries.totalPages)
        Timber.d("Current Page: %d Event Page: %d", currentPage, blogEntries.pageNumber)

        if (maxItems == 0) {
            // The first non-zero limit is kept for later pages; the !! throws if a page arrives
            // without it.
            maxItems = blogEntries.maxBlogPosts!!
        }

        totalPages = blogEntries.totalPages!!
        currentPage = blogEntries.pageNumber

        view.setBlogData(blogEntries.blogPosts!!, maxItems, append = currentPage != 1)
    }
}
