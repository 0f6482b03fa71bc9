/*
 * Parses a possibly null HTML string into styled Spanned text, using the overload with flags on
 * Android N and later.
 */
package com.draralor.savethecrewapp.common.extensions

import android.annotation.SuppressLint
import android.os.Build
import android.text.Html
import android.text.Spanned

@SuppressLint("NewApi")
fun String?.htmlToSpanned(): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        Html.fromHtml(this, 0)
    else
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
}
