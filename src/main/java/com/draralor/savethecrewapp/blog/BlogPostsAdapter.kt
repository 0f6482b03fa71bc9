/*
 * Shows blog posts as RecyclerView cards. setData either replaces the list or appends a page, and
 * onBindViewHolder fills each card's image, tags, excerpt, title and posting date from the post at
 * its position. The eventBus field is filled from the shared Toothpick scope in the constructor.
 */
package com.draralor.savethecrewapp.blog

import android.content.res.Resources
import android.support.annotation.Keep
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.Target
import com.draralor.savethecrewapp.GlideApp
import com.draralor.savethecrewapp.common.extensions.htmlToSpanned
import com.draralor.savethecrewapp.common.model.blog.BlogPost
import com.draralor.savethecrewapp.modules.InjectionConstants
import com.thirtyxi.savethecrewapp.R
import net.danlew.android.joda.DateUtils
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDate
import toothpick.Toothpick

@Keep
class BlogPostsAdapter : RecyclerView.Adapter<BlogPostsViewHolder>() {
    lateinit var eventBus: EventBus

    init {
        // Runs on construction, so the scope named by InjectionConstants must already supply an
        // EventBus.
        Toothpick.inject(this, Toothpick.openScope(InjectionConstants.scopeName))
    }

    private var maxItems: Int = 0
    private val blogPostsList: MutableList<BlogPost> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BlogPostsViewHolder {
        val itemView = LayoutInflater.from(parent?.context).inflate(R.layout.blog_cardview, parent, false)
        return BlogPostsViewHolder(itemView)
    }

    override fun getItemCount(): Int = blogPostsList.size

    override fun onBindViewHolder(viewHolder: BlogPostsViewHolder?, position: Int) {
        viewHolder?.let {
            val item = blogPostsList[position]
            val resources = it.itemView.resources

            // Each helper sets the text, tag or visibility it owns, so a recycled card keeps
            // nothing from its previous post.
            updateFeatureImage(it, item)
            tagView(it, item)
            updateExcerpt(it, item)
            updateTitle(it, item)
            updatePostingDateTime(item, resources, it)
        }
    }

    /**
     * Crops the image to fill the view and cross-fades it in once loaded.
     */
    private fun loadImage(holder: BlogPostsViewHolder, imageUrl: String) {
        GlideApp.with(holder.itemView.context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transition(DrawableTransitionOptions.withCrossFade())
                // load at the image's original size
                .override(Target.SIZE_ORIGINAL)
                .centerCrop()
                .into(holder.blogImageView)
    }

    /**
     * A maxItems of 0 keeps the stored limit. Without append, the list is replaced and everything
     * is redrawn. With append, a second page of 10 posts after 10 already shown gives 20 items,
     * and only the changes are dispatched.
     */
    fun setData(data: List<BlogPost>, maxItems: Int = 0, append: Boolean = false) {
        if (maxItems != 0) {
            this.maxItems = maxItems
        }

        if (append) {
            updateBlogList(data)
        } else {
            blogPostsList.clear()
            blogPostsList.addAll(data)
            notifyDataSetChanged()
        }
    }

    private fun tagView(holder: BlogPostsViewHolder, item: BlogPost) {
        // For link L and id 42, the card tag is "L#post-42"; the view holder reads both tags back
        // as strings on click.
        holder.itemView.tag = "${item.link}#post-${item.id}"
        holder.blogShareView.tag = item.link
    }

    private fun updateBlogList(data: List<BlogPost>) {
        // The copy is taken before adding, so DiffUtil can compare the list before and after the
        // append.
        val oldList = blogPostsList.toMutableList()
        blogPostsList.addAll(data)

        val diffResult = DiffUtil.calculateDiff(BlogPostDiffUtil(blogPostsList, oldList))

        diffResult.dispatchUpdatesTo(this)
    }

    private fun updateExcerpt(holder: BlogPostsViewHolder, item: BlogPost) {
        // The HTML excerpt is turned into styled text and trimmed; an excerpt that is blank after
        // trimming hides the view.
        holder.blogExcerptTextView.text = item.excerpt.rendered.htmlToSpanned().trim()
        holder.blogExcerptTextView.visibility = if (holder.blogExcerptTextView.text.isBlank()) View.GONE else View.VISIBLE
    }

    private fun updateFeatureImage(holder: BlogPostsViewHolder, blogPost: BlogPost) {
        // Hidden first, so only a non-null, non-blank URL shows an image, even on a recycled card.
        holder.blogImageView.visibility = View.GONE

        blogPost.feature_image_url?.let {
            if (it.isNotBlank()) {
                holder.blogImageView.visibility = View.VISIBLE
                loadImage(holder, it)
            }
        }
    }

    private fun updatePostingDateTime(item: BlogPost, resources: Resources, holder: BlogPostsViewHolder) {

        val today = LocalDate()
        val published: CharSequence
        when {
            // A post dated one day before today matches the second branch and shows "yesterday";
            // older posts get DateUtils' abbreviated relative wording.
            today == item.date.toLocalDate() -> published = resources.getString(R.string.today)
            today == item.date.plusDays(1).toLocalDate() -> published = resources.getString(R.string.yesterday)
            else -> published = DateUtils.formatDateTime(holder.itemView.context,
                    item.date,
                    DateUtils.FORMAT_ABBREV_RELATIVE)
        }

        holder.blogPostingDate.text = resources.getString(R.string.blog_posting_date, published)
    }

    private fun updateTitle(holder: BlogPostsViewHolder, item: BlogPost) {
        holder.blogTitle.text = item.title.rendered.htmlToSpanned().trim()
        holder.blogTitle.visibility = if (holder.blogTitle.text.isBlank()) View.GONE else View.VISIBLE
    }
}
