/*
 * Wraps a single license card view and binds its title and description TextViews so LicenseAdapter
 * can set their text.
 */
package com.draralor.savethecrewapp.miscellaneous

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.thirtyxi.savethecrewapp.R

/**
 * LicenseViewHolder holds the title and description views of a license card, bound through
 * ButterKnife view binding.
 */
class LicenseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  @BindView(R.id.license_title)
  public lateinit var titleTextView: TextView
  @BindView(R.id.license_description)
  public lateinit var descriptionTextView: TextView
  init {
    // Runs after the lateinit declarations, so both TextViews are set before the constructor
    // returns and before onBindViewHolder reads them.
    ButterKnife.bind(this, itemView)
  }
}
