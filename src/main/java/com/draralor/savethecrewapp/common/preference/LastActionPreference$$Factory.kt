/*
 * Builds LastActionPreference objects for Toothpick: createInstance constructs one, then the
 * member injector fills its fields from the passed scope before returning it.
 */
package com.draralor.savethecrewapp.common.preference

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `LastActionPreference$$Factory` : Factory<LastActionPreference> {

  private val memberInjector: MemberInjector<LastActionPreference> = `LastActionPreference$$MemberInjector`()

  override fun createInstance(scope: Scope): LastActionPreference {
    val targetScope = getTargetScope(scope)
    val preference = LastActionPreference()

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
