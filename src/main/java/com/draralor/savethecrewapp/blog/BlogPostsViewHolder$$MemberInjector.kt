/*
 * Fills a BlogPostsViewHolder's webLauncher from the given Toothpick scope, which must be able to
 * supply a WebLauncher.
 */
package com.draralor.savethecrewapp.blog

import com.draralor.savethecrewapp.common.chrome.WebLauncher
import toothpick.MemberInjector
import toothpick.Scope

class `BlogPostsViewHolder$$MemberInjector` : MemberInjector<BlogPostsViewHolder> {

    override fun inject(target: BlogPostsViewHolder, scope: Scope) {
        target.webLauncher = scope.getInstance(WebLauncher::class.java)
    }
}
