package com.draralor.savethecrewapp.photos

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import butterknife.BindView
import butterknife.ButterKnife

internal class OverlayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @BindView internal lateinit var imageView: ImageView
    @BindView internal lateinit var selectedView: View

    init {
        // The annotated fields must be bound here before onBindViewHolder reads them; lateinit
        // throws otherwise.
        ButterKnife.bind(this, view)
    }
}
