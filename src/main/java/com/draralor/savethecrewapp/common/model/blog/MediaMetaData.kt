/*
 * Holds metadata for one media item as a data class, combining an Int id, Joda LocalDateTime
 * timestamps, TextRendered text fields and plain strings.
 */
package com.draralor.savethecrewapp.common.model.blog

import android.support.annotation.Keep
import org.joda.time.LocalDateTime

/**
 * Only id, media_type, mime_type and source_url are non-nullable; every other field may be null.
 */
@Keep
data class MediaMetaData(
    var id: Int,
    var date: LocalDateTime?,
    var date_gmt: LocalDateTime?,
    var guid: TextRendered?,
    var modified: LocalDateTime?,
    var modified_gmt: LocalDateTime?,
    var slug: String?,
    var status: String?,
    var type: String?,
    var link: String?,
    var title: TextRendered?,
    var author: Int?,
    var comment_status: String?,
    var ping_status: String?,
    var template: String?,
    var meta: List<Int>?,
    var description: TextRendered?,
    var caption: TextRendered?,
    var alt_text: String?,
    var media_type: String,
    var mime_type: String,
    var source_url: String
)
