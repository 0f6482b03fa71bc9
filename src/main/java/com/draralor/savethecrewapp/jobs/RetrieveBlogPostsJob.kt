/*
 * Fetches one page of blog posts through the injected client and posts BlogPostRetrievedEvent with
 * the response, or BlogPostErrorEvent when the call fails or returns no posts. Builder fixes the
 * page, defaulting to 0.
 */
package com.draralor.savethecrewapp.jobs

import android.support.annotation.Keep
import com.birbit.android.jobqueue.RetryConstraint
import com.draralor.savethecrewapp.common.retrofit.WordPressBlogClient
import com.draralor.savethecrewapp.events.BlogPostErrorEvent
import com.draralor.savethecrewapp.events.BlogPostRetrievedEvent
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import javax.inject.Inject

@Keep
class RetrieveBlogPostsJob : InjectingJob {
    private var page: Int = 0
    @Inject
    lateinit var client: WordPressBlogClient
    @Inject
    lateinit var eventBus: EventBus

    /**
     * Chains to the no-arg constructor, so injection and the page = 0 initializer run first and
     * this assignment wins.
     */
    private constructor(pageNumber: Int) : this() {
        this.page = pageNumber
    }

    private constructor() {

    }

    override fun onRun() {
        val blogPostsResponse = client.retrieveBlogPosts(page = page)
        // Missing posts post the error event with null instead of a throwable.
        if (blogPostsResponse.blogPosts == null) {
            eventBus.post(BlogPostErrorEvent(null))
        } else {
            eventBus.post(BlogPostRetrievedEvent(blogPostsResponse))
        }
    }

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        eventBus.post(BlogPostErrorEvent(throwable))
        Timber.e(throwable, "An exception occurred retrieving Blog posts.")
        return RetryConstraint.CANCEL
    }

    class Builder(private val page: Int = 0) {

        fun build(): RetrieveBlogPostsJob {
            return RetrieveBlogPostsJob(page)
        }

    }
}
