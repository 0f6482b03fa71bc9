/*
 * Binds a BlogPostsViewHolder to the views of one blog post item. Four display views are looked up
 * by id with a type check, the share view is stored and given a click handler, and the card gets
 * only a click handler. The binding also holds both clickable views so unbind can remove their
 * listeners, which capture the holder.
 */
package com.draralor.savethecrewapp.blog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thirtyxi.savethecrewapp.R;

public final class BlogPostsViewHolder_ViewBinding implements Unbinder {
  private BlogPostsViewHolder target;

  /**
   * Kept apart from target.blogShareView because unbind nulls that field before it detaches this
   * view's listener.
   */
  private View viewBlogShare;

  private View viewBlogCard;

  public BlogPostsViewHolder_ViewBinding(final BlogPostsViewHolder target, View source) {
    this.target = target;

    View view;
    target.blogExcerptTextView = Utils.findRequiredViewAsType(source, R.id.blog_excerpt, "field 'blogExcerptTextView'", TextView.class);
    target.blogTitle = Utils.findRequiredViewAsType(source, R.id.blog_title, "field 'blogTitle'", TextView.class);
    target.blogPostingDate = Utils.findRequiredViewAsType(source, R.id.blog_posting_date, "field 'blogPostingDate'", TextView.class);
    target.blogImageView = Utils.findRequiredViewAsType(source, R.id.blog_feature_image, "field 'blogImageView'", ImageView.class);
    // The share view is stored as a plain View with no type check, so Utils.castView is not used here.
    view = Utils.findRequiredView(source, R.id.blog_share, "field 'blogShareView' and method 'onBlogShareClicked'");
    target.blogShareView = view;
    viewBlogShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBlogShareClicked(v);
      }
    });
    // The holder has no field for the card, so viewBlogCard is the binding's only reference to it.
    view = Utils.findRequiredView(source, R.id.blog_card_view, "method 'onBlogPostClicked'");
    viewBlogCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBlogPostClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BlogPostsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blogExcerptTextView = null;
    target.blogTitle = null;
    target.blogPostingDate = null;
    target.blogImageView = null;
    target.blogShareView = null;

    // Listeners are detached after the fields are cleared, which is why the binding needs its own
    // view references rather than reading them back from target.
    viewBlogShare.setOnClickListener(null);
    viewBlogShare = null;
    viewBlogCard.setOnClickListener(null);
    viewBlogCard = null;
  }
}
