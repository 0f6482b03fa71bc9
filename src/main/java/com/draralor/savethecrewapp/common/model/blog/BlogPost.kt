/*
 * Holds one blog post as a mutable data class; the four timestamps are zone-less Joda
 * LocalDateTime values, and only template, meta, categories, tags, links and feature_image_url
 * accept null.
 */
package com.draralor.savethecrewapp.common.model.blog

import android.support.annotation.Keep
import org.joda.time.LocalDateTime

@Keep
data class BlogPost(
    var id: Int,
    var date: LocalDateTime,
    var date_gmt: LocalDateTime,
    var guid: TextRendered,
    var modified: LocalDateTime,
    var modified_gmt: LocalDateTime,
    var slug: String,
    var status: String,
    var type: String ,
    var link: String ,
    var title: TextRendered ,
    var content: TextRendered ,
    var excerpt: TextRendered ,
    var author: String,
    var featured_media: Int,
    var comment_status: String,
    var ping_status: String,
    var sticky: Boolean,
    var template: String?,
    var meta: List<Int>?,
    var categories: List<Int>?,
    var tags: List<Int>?,
    var links: Links?,
    var feature_image_url: String?
)
