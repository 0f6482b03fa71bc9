/*
 * Title and description pair for one license entry, kept from shrinking by @Keep.
 */
package com.draralor.savethecrewapp.common.model

import android.support.annotation.Keep

@Keep
data class Licenses(
    val title: String,
    val description: String
)
