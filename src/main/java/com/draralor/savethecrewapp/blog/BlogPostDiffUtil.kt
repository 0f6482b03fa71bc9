/*
 * Compares old and new post lists for DiffUtil: items match by id and contents by the posts'
 * equals, so a post with the same id but changed fields counts as changed. The constructor takes
 * the new list first.
 */
package com.draralor.savethecrewapp.blog

import android.support.v7.util.DiffUtil
import com.draralor.savethecrewapp.common.model.blog.BlogPost

/** Used for dynamic blog updates */
class BlogPostDiffUtil(private val newPosts: List<BlogPost>, private val oldPosts: List<BlogPost>) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldPosts[oldItemPosition].id == newPosts[newItemPosition].id

    override fun getOldListSize(): Int = oldPosts.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldPosts[oldItemPosition] == newPosts[newItemPosition]

    override fun getNewListSize(): Int = newPosts.size
}
