/*
 * Binds a WebActivity to its layout. It looks up the web view, URL label, progress bar, error
 * label and toolbar, sends clicks on the URL label to onUrlClicked, and reads the shop URL string
 * from resources into webUrl. unbind reverses only the view part, nulling the views and detaching
 * the URL label's listener, while webUrl stays set.
 */
package com.draralor.savethecrewapp.web;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thirtyxi.savethecrewapp.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View viewUrl;

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.url_view, "field 'urlView' and method 'onUrlClicked'");
    // The view is found once as a plain View for the listener, then cast to TextView, which fails
    // with the field description if the layout holds another type.
    target.urlView = Utils.castView(view, R.id.url_view, "field 'urlView'", TextView.class);
    viewUrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUrlClicked();
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", ProgressBar.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.onesignal.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The string is read through the source view's Context, so it follows that context's resource
    // configuration.
    Context context = source.getContext();
    target.webUrl = context.getResources().getString(R.string.save_the_crew_shop_url);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.urlView = null;
    target.loadingView = null;
    target.errorView = null;
    target.toolbar = null;

    viewUrl.setOnClickListener(null);
    viewUrl = null;
  }
}
