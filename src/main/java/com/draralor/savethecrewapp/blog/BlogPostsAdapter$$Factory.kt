/*
 * Creates BlogPostsAdapter instances for Toothpick: createInstance builds the adapter, then fills
 * its fields through the member injector using the scope passed in.
 */
package com.draralor.savethecrewapp.blog

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `BlogPostsAdapter$$Factory` : Factory<BlogPostsAdapter> {
    private val memberInjector: MemberInjector<BlogPostsAdapter> = `BlogPostsAdapter$$MemberInjector`()

    /**
     * Both annotation checks return false, so created adapters are not bound to a scope and not
     * kept as singletons.
     */
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): BlogPostsAdapter {
        val targetScope = getTargetScope(scope)
        val instance = BlogPostsAdapter()
        memberInjector.inject(instance, targetScope)
        return instance
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
