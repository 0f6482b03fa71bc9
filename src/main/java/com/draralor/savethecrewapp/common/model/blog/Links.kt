/*
 * Groups lists of Link values under six named fields; @Keep stops code shrinking from renaming
 * them.
 */
package com.draralor.savethecrewapp.common.model.blog

import android.support.annotation.Keep

@Keep
data class Links(
    var self: List<Link>,
    var collection: List<Link>,
    var about: List<Link>,
    var author: List<Link>,
    var replies: List<Link>,
    var version_history: List<Link>
)
