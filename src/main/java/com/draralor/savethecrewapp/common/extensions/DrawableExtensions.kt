/*
 * Renders any Drawable into an ARGB_8888 bitmap, optionally at a requested width and height. It
 * reuses a BitmapDrawable's own bitmap when no size is given.
 */
package com.draralor.savethecrewapp.common.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

fun Drawable.toBitmap(size: Pair<Int, Int>? = null): Bitmap {
    // Hands back the drawable's own bitmap object, so changes to it also show in the drawable.
    if (this is BitmapDrawable && size == null) return this.bitmap
    val intrinsicWidth = size?.first ?: intrinsicWidth
    val intrinsicHeight = size?.second ?: intrinsicHeight
    val bitmap = Bitmap.createBitmap(
        Math.max(1, intrinsicWidth),
        Math.max(1, intrinsicHeight),
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap
}
