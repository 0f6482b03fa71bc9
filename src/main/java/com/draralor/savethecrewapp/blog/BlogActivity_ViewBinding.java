/*
 * Binds a BlogActivity's recyclerView field to the RecyclerView with id recyclerView in the given
 * source view. unbind clears that field again and throws if it is called a second time.
 */
package com.draralor.savethecrewapp.blog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thirtyxi.savethecrewapp.R;

public class BlogActivity_ViewBinding implements Unbinder {
  private BlogActivity target;

  public BlogActivity_ViewBinding(BlogActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BlogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
