/*
 * Holds one sticker's URL in a mutable data class that @Keep protects from shrinking.
 */
package com.draralor.savethecrewapp.common.model

import android.support.annotation.Keep

@Keep
data class Sticker(
    var url: String
)
