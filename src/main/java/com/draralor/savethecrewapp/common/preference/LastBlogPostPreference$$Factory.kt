/*
 * Builds LastBlogPostPreference objects for Toothpick: createInstance constructs one, then the
 * member injector fills its fields from the passed scope before returning it.
 */
package com.draralor.savethecrewapp.common.preference

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `LastBlogPostPreference$$Factory` : Factory<LastBlogPostPreference> {

  private val memberInjector: MemberInjector<LastBlogPostPreference> = `LastBlogPostPreference$$MemberInjector`()

  override fun createInstance(scope: Scope): LastBlogPostPreference {
    val targetScope = getTargetScope(scope)
    val preference = LastBlogPostPreference()

    memberInjector.inject(preference, targetScope)
    return preference
  }

  override fun getTargetScope(scope: Scope?): Scope? = scope
  /**
   * Both flags return false, telling Toothpick this type has no scope or singleton annotation.
   */
  override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
  override fun hasScopeAnnotation(): Boolean = false
}
