/*
 * Rendered text with a protected flag that defaults to false.
 */
package com.draralor.savethecrewapp.common.model.blog

import android.support.annotation.Keep

@Keep
data class TextRendered(
    var rendered: String,
    var protected: Boolean = false
)
