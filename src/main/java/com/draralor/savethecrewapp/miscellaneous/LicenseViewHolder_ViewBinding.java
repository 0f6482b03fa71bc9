/*
 * Binds a LicenseViewHolder's title and description fields to the TextViews with ids license_title
 * and license_description in one license item view. unbind nulls both fields, and a second call
 * throws IllegalStateException.
 */
package com.draralor.savethecrewapp.miscellaneous;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thirtyxi.savethecrewapp.R;

public final class LicenseViewHolder_ViewBinding implements Unbinder {
  private LicenseViewHolder target;

  public LicenseViewHolder_ViewBinding(LicenseViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.license_title, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.license_description, "field 'descriptionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    LicenseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.descriptionTextView = null;
  }
}
