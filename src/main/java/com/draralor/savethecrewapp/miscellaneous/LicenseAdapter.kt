/*
 * Feeds a fixed list of license entries to a RecyclerView. Each card is inflated from
 * licenses_cardview, and its title and description are copied into the holder's two TextViews. The
 * item count is just the list size.
 */
package com.draralor.savethecrewapp.miscellaneous

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.draralor.savethecrewapp.common.model.Licenses
import com.thirtyxi.savethecrewapp.R

/**
 * LicenseAdapter binds the list of licenses to the cards shown in the RecyclerView.
 */
class LicenseAdapter(licensesList: List<Licenses>) : RecyclerView.Adapter<LicenseViewHolder>() {

  /**
   * Keeps the reference passed to the constructor; the adapter never changes the list itself.
   */
  private val licenses = licensesList

  override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int):
      LicenseViewHolder {
    return LicenseViewHolder(
        LayoutInflater.from(parent?.context).inflate(R.layout.licenses_cardview, parent, false))
  }

  override fun onBindViewHolder(holder: LicenseViewHolder?, position: Int) {
    // A null holder is skipped, and that row is left as it was.
    if (holder != null) {
      // position falls in 0 until licenses.size, since getItemCount reports that size.
      val license = licenses[position]
      holder.titleTextView.text = license.title
      holder.descriptionTextView.text = license.description
    }
  }

  override fun getItemCount(): Int {
    return licenses.size
  }

}
