/*
 * Builds WebActivity instances for a Toothpick scope by constructing the activity and then running
 * its member injector, so base-class fields and webLauncher are filled. It declares no scope
 * annotations.
 */
package com.draralor.savethecrewapp.web

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `WebActivity$$Factory` : Factory<WebActivity> {
    override fun getTargetScope(scope: Scope): Scope {
        // Without a scope annotation, the caller's scope is used unchanged.
        return scope
    }

    override fun createInstance(scope: Scope): WebActivity {
        val targetScope = getTargetScope(scope)
        val webActivity = WebActivity()
        memberInjector.inject(webActivity, targetScope)
        return webActivity
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    private val memberInjector: MemberInjector<WebActivity> = `WebActivity$$MemberInjector`()
}
