/*
 * Creates BlogPresenter instances for Toothpick, building the presenter and then injecting its
 * fields from the scope passed in. Both annotation checks return false, so no scope binding or
 * singleton is declared.
 */
package com.draralor.savethecrewapp.blog

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `BlogPresenter$$Factory` : Factory<BlogPresenter> {
    private val memberInjector: MemberInjector<BlogPresenter> = `BlogPresenter$$MemberInjector`()

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): BlogPresenter {
        val targetScope = getTargetScope(scope)
        val instance = BlogPresenter()
        memberInjector.inject(instance, targetScope)
        return instance
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
