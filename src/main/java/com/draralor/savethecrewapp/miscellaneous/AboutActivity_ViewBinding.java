/*
 * Binds an AboutActivity to its layout. The version text and toolbar are stored in the activity,
 * and nine clickable views each get a debounced listener that forwards the click, with the clicked
 * view, to a matching handler on the activity. None of the clickable views is stored in the
 * activity; the binding holds each one in its own field so unbind can detach the listener. unbind
 * clears the two activity fields and then every listener, and throws if the binding was already
 * cleared.
 */
package com.draralor.savethecrewapp.miscellaneous;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thirtyxi.savethecrewapp.R;

public final class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Each of these nine view fields is set once in the constructor and nulled in unbind; they are
   * the binding's only hold on the clickable views.
   */
  private View viewLogo;

  private View viewShare;

  private View viewLicenses;

  private View viewEmail;

  private View viewTwitter;

  private View viewInstagram;

  private View viewFacebook;

  private View viewRate;

  private View viewContributors;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.aboutAppVersion = Utils.findRequiredViewAsType(source, R.id.about_app_version, "field 'aboutAppVersion'", TextView.class);
    // The toolbar id is taken from com.onesignal.R, while the version text uses the app's own R.
    target.toolbar = Utils.findRequiredViewAsType(source, com.onesignal.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Every click view is fetched with findRequiredView, so a layout lacking one of these ids
    // makes the constructor throw before any later listener is attached.
    view = Utils.findRequiredView(source, R.id.about_logo, "method 'onLogoClicked'");
    viewLogo = view;
    // Reusing the local variable view for each lookup is harmless, because every listener receives
    // the clicked View as v instead of capturing view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogoClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_share, "method 'onShareClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_licenses, "method 'onLicensesClicked'");
    viewLicenses = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLicensesClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_email, "method 'onEmailClicked'");
    viewEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmailClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_twitter, "method 'onTwitterClicked'");
    viewTwitter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTwitterClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_instagram, "method 'onInstagramClicked'");
    viewInstagram = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInstagramClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_facebook, "method 'onFacebookClicked'");
    viewFacebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFacebookClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_rate, "method 'onRateClicked'");
    viewRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRateClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_contributors, "method 'onContributorsClicked'");
    viewContributors = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContributorsClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind finds target already null and fails here, before touching any view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutAppVersion = null;
    target.toolbar = null;

    // The listeners capture target, so removing them lets the activity be released even if the
    // views outlive it.
    viewLogo.setOnClickListener(null);
    viewLogo = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewLicenses.setOnClickListener(null);
    viewLicenses = null;
    viewEmail.setOnClickListener(null);
    viewEmail = null;
    viewTwitter.setOnClickListener(null);
    viewTwitter = null;
    viewInstagram.setOnClickListener(null);
    viewInstagram = null;
    viewFacebook.setOnClickListener(null);
    viewFacebook = null;
    viewRate.setOnClickListener(null);
    viewRate = null;
    viewContributors.setOnClickListener(null);
    viewContributors = null;
  }
}
