/*
 * Displays a drawable fitted and centred in the view, scaled by an extra zoom factor, by building
 * the image matrix itself. Each change that can move the fit, a new drawable, size, configuration
 * or zoom, rebuilds the matrix. The zoom is saved in a bundle beside the parent's state, and
 * zoomedImageFromSource inverts the same matrix to crop the visible part of the bitmap.
 */
package com.draralor.savethecrewapp.photos

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

/**
 * Shows its image fitted and centred, scaled by a zoom factor around the centre.
 */
class TouchImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /**
     * 1 is the fitted size; 2 shows the image twice as large around the view centre.
     */
    private var zoom = 1f

    init {
        // The platform applies imageMatrix only in MATRIX scale type.
        scaleType = ScaleType.MATRIX
    }

    fun setZoom(scale: Float) {
        zoom = scale
        updateImageMatrix()
    }

    /**
     * The part of the source bitmap that the view shows now; the whole bitmap before the first
     * layout.
     */
    val zoomedImageFromSource: Bitmap
        get() {
            // Requires a BitmapDrawable; any other drawable, or none, makes the cast fail.
            val source = (drawable as BitmapDrawable).bitmap
            val shown = RectF(0f, 0f, width.toFloat(), height.toFloat())
            val viewToImage = Matrix()
            // Inverting maps view coordinates back to bitmap pixels: an 800x800 bitmap in a
            // 400x400 view at zoom 2 has scale 1 and offset -200, so the view maps to 200..600 on
            // both axes, a 400x400 crop.
            imageMatrix.invert(viewToImage)
            viewToImage.mapRect(shown)
            val part = Rect()
            shown.roundOut(part)
            // When the rounded rectangle and the bitmap do not overlap, the whole bitmap is
            // returned instead of an empty crop.
            if (!part.intersect(0, 0, source.width, source.height)) return source
            return Bitmap.createBitmap(source, part.left, part.top, part.width(), part.height())
        }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        updateImageMatrix()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateImageMatrix()
    }

    public override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateImageMatrix()
    }

    public override fun onSaveInstanceState(): Parcelable = Bundle().apply {
        putParcelable(superStateKey, super.onSaveInstanceState())
        putFloat(zoomKey, zoom)
    }

    public override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable(superStateKey))
            // A bundle without the key restores the fitted size, 1.
            setZoom(state.getFloat(zoomKey, 1f))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    private fun updateImageMatrix() {
        val image = drawable ?: return
        // Before layout, or for a drawable without an intrinsic size, the matrix is left as it is,
        // which also avoids dividing by zero.
        if (width == 0 || height == 0 || image.intrinsicWidth <= 0 || image.intrinsicHeight <= 0) return
        // The smaller ratio makes the whole image fit: a 200x100 image in a 400x400 view gets
        // min(2, 4) = 2, times the zoom.
        val scale = zoom * minOf(width.toFloat() / image.intrinsicWidth, height.toFloat() / image.intrinsicHeight)
        imageMatrix = Matrix().apply {
            setScale(scale, scale)
            // Centres the scaled image; the offsets go negative once it outgrows the view.
            postTranslate((width - image.intrinsicWidth * scale) / 2, (height - image.intrinsicHeight * scale) / 2)
        }
    }

    companion object {
        private const val superStateKey = "super_state"
        private const val zoomKey = "zoom"
    }
}
