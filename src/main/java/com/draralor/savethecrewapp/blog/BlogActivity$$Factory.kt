/*
 * Creates BlogActivity for Toothpick by calling its no-argument constructor and then injecting
 * members, inherited ones included, from the scope passed in unchanged; it declares no scope or
 * singleton annotation.
 */
package com.draralor.savethecrewapp.blog

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

/** Factory used by Toothpick to create {@link BlogActivity} (instead of reflection) */
class `BlogActivity$$Factory` : Factory<BlogActivity> {
  private val memberInjector: MemberInjector<BlogActivity>

  init {
    memberInjector = `BlogActivity$$MemberInjector`()
  }

  override fun createInstance(scope: Scope): BlogActivity {
    val targetScope = getTargetScope(scope)
    val instance = BlogActivity()
    memberInjector.inject(instance, targetScope)
    return instance
  }

  override fun getTargetScope(scope: Scope): Scope {
    return scope
  }

  override fun hasScopeAnnotation(): Boolean {
    return false
  }

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }
}
