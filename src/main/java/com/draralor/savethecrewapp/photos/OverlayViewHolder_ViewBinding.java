/*
 * Looks up an OverlayViewHolder's image and selection views from its item view when constructed,
 * and unbind clears both references so the holder no longer keeps those views.
 */
package com.draralor.savethecrewapp.photos;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thirtyxi.savethecrewapp.R;

public final class OverlayViewHolder_ViewBinding implements Unbinder {
  private OverlayViewHolder target;

  public OverlayViewHolder_ViewBinding(OverlayViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.photo_overlay_image_view, "field 'imageView'", ImageView.class);
    target.selectedView = Utils.findRequiredView(source, R.id.photo_overlay_selected, "field 'selectedView'");
  }

  @Override
  public void unbind() {
    OverlayViewHolder target = this.target;
    // Target is nulled on the first unbind, so a second call throws here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.selectedView = null;
  }
}
