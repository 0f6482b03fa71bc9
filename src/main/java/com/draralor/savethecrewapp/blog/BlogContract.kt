/*
 * Declares the blog view, which adds setBlogData for replaced or appended post lists to the
 * standard LCE view.
 */
package com.draralor.savethecrewapp.blog

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView
import com.draralor.savethecrewapp.common.model.blog.BlogPost

/** Blog MVP contract */
interface BlogContract {
    interface BlogView : MvpLceView<List<BlogPost>> {
        fun setBlogData(blogPosts: List<BlogPost>, maxItems: Int, append: Boolean)
    }
}
