/*
 * Wires an ActionActivity to the views of an inflated layout. The constructor looks up each
 * required view by id, stores it in the activity's fields, and attaches debounced click listeners
 * that call back into the activity; unbind undoes all of that. The binding keeps its own
 * references to the two clickable views so unbind can detach their listeners, and a second unbind
 * throws.
 */
package com.draralor.savethecrewapp.action;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thirtyxi.savethecrewapp.R;

public class ActionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private ActionActivity target;

  /**
   * Held only so unbind can clear this view's listener, even after the activity's actionButtonView
   * field has been nulled.
   */
  private View viewActionButton;

  /**
   * The activity has no field for the signup button, so this is the only reference through which
   * its listener can be removed.
   */
  private View viewSignupForUpdatesButton;

  public ActionActivity_ViewBinding(final ActionActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType is given a description of the field as its third argument, for use when the view is
    // missing or has the wrong type.
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.signup_email, "field 'emailInput'", EditText.class);
    target.firstInput = Utils.findRequiredViewAsType(source, R.id.signup_first, "field 'firstInput'", EditText.class);
    target.lastInput = Utils.findRequiredViewAsType(source, R.id.signup_last, "field 'lastInput'", EditText.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.signup_email_layout, "field 'emailLayout'", TextInputLayout.class);
    target.firstLayout = Utils.findRequiredViewAsType(source, R.id.signup_first_layout, "field 'firstLayout'", TextInputLayout.class);
    target.lastLayout = Utils.findRequiredViewAsType(source, R.id.signup_last_layout, "field 'lastLayout'", TextInputLayout.class);
    target.appnameView = Utils.findRequiredViewAsType(source, R.id.action_app_name, "field 'appnameView'", TextView.class);
    target.taglineView = Utils.findRequiredViewAsType(source, R.id.action_tag_line, "field 'taglineView'", TextView.class);
    target.actionTitleView = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitleView'", TextView.class);
    target.actionDescriptionView = Utils.findRequiredViewAsType(source, R.id.action_description, "field 'actionDescriptionView'", TextView.class);
    // A single lookup serves both the field and the click handler; castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.action_button, "field 'actionButtonView' and method 'onActionButtonClicked'");
    target.actionButtonView = Utils.castView(view, R.id.action_button, "field 'actionButtonView'", TextView.class);
    viewActionButton = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a quick double tap calls onActionButtonClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionButtonClicked(v);
      }
    });
    // The id comes from the com.onesignal R class rather than the app's R, but the lookup still
    // searches source by that integer id.
    target.actionDivider = Utils.findRequiredView(source, com.onesignal.R.id.action_divider, "field 'actionDivider'");
    // Only a click handler is bound here; the field description passed to findRequiredView names
    // just the method.
    view = Utils.findRequiredView(source, R.id.signup_for_updates_button, "method 'onSignupClicked'");
    viewSignupForUpdatesButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignupClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailInput = null;
    target.firstInput = null;
    target.lastInput = null;
    target.emailLayout = null;
    target.firstLayout = null;
    target.lastLayout = null;
    target.appnameView = null;
    target.taglineView = null;
    target.actionTitleView = null;
    target.actionDescriptionView = null;
    target.actionButtonView = null;
    target.actionDivider = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    viewActionButton.setOnClickListener(null);
    viewActionButton = null;
    viewSignupForUpdatesButton.setOnClickListener(null);
    viewSignupForUpdatesButton = null;
  }
}
