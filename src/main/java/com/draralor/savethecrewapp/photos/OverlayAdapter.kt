/*
 * Shows overlay drawables in a RecyclerView and marks one selected row. Tapping a row moves the
 * selection and passes the new position to onclick.
 */
package com.draralor.savethecrewapp.photos

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.thirtyxi.savethecrewapp.R

internal class OverlayAdapter(
    private val overlays: IntArray,
    private val onclick: (Int) -> Unit
) : RecyclerView.Adapter<OverlayViewHolder>() {
    var selectedPosition = 0
        private set

    /**
     * Redraws the old row first so its marker hides, then the new row. Reselecting the current row
     * does nothing and triggers no redraw.
     */
    fun selectPosition(position: Int) {
        if (selectedPosition != position) {
            notifyItemChanged(selectedPosition)

            selectedPosition = position
            notifyItemChanged(selectedPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): OverlayViewHolder {
        val view = LayoutInflater.from(parent?.context)
            .inflate(R.layout.item_photo_overlay, parent, false)

        return OverlayViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: OverlayViewHolder?, position: Int) {
        viewHolder?.imageView?.setImageResource(overlays[position])

        val selected = selectedPosition == position
        viewHolder?.selectedView?.setVisibility(if (selected) View.VISIBLE else View.GONE)

        // The listener keeps the position from bind time and reports it once the selection has
        // moved.
        viewHolder?.itemView?.setOnClickListener({
            selectPosition(position)
            onclick(selectedPosition)
        })
    }

    override fun getItemCount() = overlays.size
}
