/*
 * Connects a SocialActivity to its layout. It looks up the photo, overlay and indicator views plus
 * the take, share and pick controls, and routes clicks on those three controls to the activity's
 * handler methods. The clicked views are also kept in this object's fields so that unbind can
 * detach their listeners after nulling the activity's view references. Call unbind at most once,
 * after the constructor.
 */
package com.draralor.savethecrewapp.photos;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thirtyxi.savethecrewapp.R;

public class SocialActivity_ViewBinding implements Unbinder {
  private SocialActivity target;

  private View viewTakePhoto;

  private View viewSharePhoto;

  private View viewPickPhoto;

  public SocialActivity_ViewBinding(final SocialActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.take_photo, "field 'takePhotoView' and method 'onTakePhotoClicked'");
    target.takePhotoView = view;
    viewTakePhoto = view;
    // The debouncing listener absorbs a rapid repeat tap, so a quick double tap calls
    // onTakePhotoClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTakePhotoClicked();
      }
    });
    target.photoImageView = Utils.findRequiredViewAsType(source, R.id.photo_image_view, "field 'photoImageView'", TouchImageView.class);
    target.overlayImageView = Utils.findRequiredViewAsType(source, R.id.overlay_image_view, "field 'overlayImageView'", ImageView.class);
    target.overlayIndicatorView = Utils.findRequiredViewAsType(source, R.id.overlay_indicator_view, "field 'overlayIndicatorView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.share_photo, "field 'sharePhotoButton' and method 'onSharePhotoClicked'");
    target.sharePhotoButton = view;
    viewSharePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSharePhotoClicked();
      }
    });
    // The pick control is needed only for its click handler, so no activity field receives it and
    // viewPickPhoto is the sole reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.pick_photo, "method 'onPickPhotoClicked'");
    viewPickPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickPhotoClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SocialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.takePhotoView = null;
    target.photoImageView = null;
    target.overlayImageView = null;
    target.overlayIndicatorView = null;
    target.sharePhotoButton = null;

    // Listeners are cleared before these fields are dropped, since afterwards nothing here could
    // reach the views, and their anonymous listeners would still hold the activity.
    viewTakePhoto.setOnClickListener(null);
    viewTakePhoto = null;
    viewSharePhoto.setOnClickListener(null);
    viewSharePhoto = null;
    viewPickPhoto.setOnClickListener(null);
    viewPickPhoto = null;
  }
}
