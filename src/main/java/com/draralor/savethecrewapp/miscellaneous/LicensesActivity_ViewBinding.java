/*
 * Binds a LicensesActivity's toolbar and recycler view from the given source view and clears both
 * fields on unbind, which may be called only once.
 */
package com.draralor.savethecrewapp.miscellaneous;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.onesignal.R;

public final class LicensesActivity_ViewBinding implements Unbinder {
  private LicensesActivity target;

  public LicensesActivity_ViewBinding(LicensesActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Because the imported R here is com.onesignal.R, the app's own licenses_recyclerview id must
    // be written with its fully qualified class.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.thirtyxi.savethecrewapp.R.id.licenses_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LicensesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
