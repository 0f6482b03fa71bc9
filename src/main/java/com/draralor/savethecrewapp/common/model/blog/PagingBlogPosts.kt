/*
 * One page of blog posts with paging totals, defaulting to zero or empty.
 */
package com.draralor.savethecrewapp.common.model.blog

import android.support.annotation.Keep

@Keep
data class PagingBlogPosts(
    var maxBlogPosts: Int? = 0,
    var totalPages: Int? = 0,
    var pageNumber: Int = 0,
    var blogPosts: List<BlogPost>? = ArrayList()
)
