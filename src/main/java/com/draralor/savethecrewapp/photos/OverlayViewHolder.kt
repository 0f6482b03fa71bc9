/*
 * Holds the image and selection-marker views of one overlay row, which ButterKnife fills from the
 * inflated item layout when the holder is created.
 */
package com.draralor.savethecrewapp.photos

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import butterknife.BindView
import butterknife.ButterKnife
import com.thirtyxi.savethecrewapp.R

internal class OverlayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @BindView(R.id.photo_overlay_image_view) internal lateinit var imageView: ImageView
    @BindView(R.id.photo_overlay_selected) internal lateinit var selectedView: View

    init {
        ButterKnife.bind(this, view)
    }
}
