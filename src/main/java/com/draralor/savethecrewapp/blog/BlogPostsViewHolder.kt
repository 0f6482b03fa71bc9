/*
 * Holds one blog card's views and handles its clicks through the injected WebLauncher. Tapping the
 * card opens the URL stored in the card's tag, and tapping the share view shares the URL stored in
 * its own tag.
 */
package com.draralor.savethecrewapp.blog

import android.support.annotation.Keep
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.draralor.savethecrewapp.common.chrome.WebLauncher
import com.draralor.savethecrewapp.modules.InjectionConstants
import com.thirtyxi.savethecrewapp.R
import toothpick.Toothpick

@Keep
class BlogPostsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    lateinit var webLauncher: WebLauncher

    init {
        Toothpick.inject(this, Toothpick.openScope(InjectionConstants.scopeName))
        // Both steps run in the constructor; ButterKnife binds the annotated fields to views
        // inside itemView, so the card layout must contain every bound id.
        ButterKnife.bind(this, itemView)
    }

    @BindView(R.id.blog_excerpt)
    lateinit var blogExcerptTextView: TextView

    @BindView(R.id.blog_feature_image)
    lateinit var blogImageView: ImageView

    @BindView(R.id.blog_posting_date)
    lateinit var blogPostingDate: TextView

    @BindView(R.id.blog_share)
    lateinit var blogShareView: View

    @BindView(R.id.blog_title)
    lateinit var blogTitle: TextView

    @OnClick(R.id.blog_card_view)
    fun onBlogPostClicked(view: View) {
        webLauncher.launchUrl(view.context, itemView.tag as String, view)
    }

    @OnClick(R.id.blog_share)
    fun onBlogShareClicked(view: View) {
        webLauncher.shareUrl(view.context, blogShareView.tag as String, view)
    }

}
