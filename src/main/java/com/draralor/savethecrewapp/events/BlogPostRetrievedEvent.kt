/*
 * Pairs a PagingBlogPosts page with a first visible item index, which is 1 when the caller omits
 * it.
 */
package com.draralor.savethecrewapp.events

import android.support.annotation.Keep
import com.draralor.savethecrewapp.common.model.blog.PagingBlogPosts

@Keep
data class BlogPostRetrievedEvent(var blogEntries: PagingBlogPosts, val firstVisibleItem: Int = 1)
