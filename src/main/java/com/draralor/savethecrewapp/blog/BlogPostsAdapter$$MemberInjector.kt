/*
 * Fills a BlogPostsAdapter's eventBus from the given Toothpick scope, which must be able to supply
 * an EventBus.
 */
package com.draralor.savethecrewapp.blog

import org.greenrobot.eventbus.EventBus
import toothpick.MemberInjector
import toothpick.Scope

class `BlogPostsAdapter$$MemberInjector` : MemberInjector<BlogPostsAdapter> {

    override fun inject(target: BlogPostsAdapter, scope: Scope) {
        target.eventBus = scope.getInstance(EventBus::class.java)
    }
}
