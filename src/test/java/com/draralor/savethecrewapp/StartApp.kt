package com.draralor.savethecrewapp

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.draralor.savethecrewapp.blog.BlogActivity
import com.draralor.savethecrewapp.blog.BlogPostsViewHolder
import com.draralor.savethecrewapp.common.nav.NavigationItemSelectedListener
import org.junit.Test
import org.robolectric.Robolectric

/**
 * The start command's harness (not part of the test suite): plays the host's part, launching the
 * app's launcher against the server stand-in, and prints what the first screen shows. Its base
 * points the clients at the stand-in before Robolectric creates the application.
 */
class StartApp : AppTest() {
    @Test
    fun start() {
        val server = Stubs.server
        val activity = Robolectric.buildActivity(BlogActivity::class.java).setup().get()
        Stubs.waitFor("the first posts") { activity.recyclerView.childCount > 0 }
        Stubs.waitFor("the new-action check") { activity.newActionPreference.isNewActionAvailable() }
        val actionBadged = Stubs.actionTabBadge(activity.navigationView).visibility == View.VISIBLE

        val screen = StringBuilder("${activity.title} (blog server stand-in at ${server.url()})\n")
        for (i in 0 until activity.recyclerView.childCount) {
            val card = activity.recyclerView.getChildViewHolder(activity.recyclerView.getChildAt(i)) as BlogPostsViewHolder
            screen.append("[${card.blogTitle.text}] ${card.blogPostingDate.text}")
            if (card.blogImageView.visibility == View.VISIBLE) screen.append(" (feature image)")
            screen.append("\n    ${card.blogExcerptTextView.text}\n")
        }
        val menu = activity.navigationView.menu
        screen.append((0 until menu.size()).joinToString(" | ", "Bottom navigation: ") {
            menu.getItem(it).run { if (isChecked) "*$title*" else "$title" } +
                    if (actionBadged && it == NavigationItemSelectedListener.actionTab) " (new)" else ""
        })
        println(screen)
    }
}
