package com.draralor.savethecrewapp.common.preference

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `NewActionPreference$$Factory` : Factory<NewActionPreference> {

  private val memberInjector: MemberInjector<NewActionPreference> = `NewActionPreference$$MemberInjector`()

  /**
   * Returns a new instance each call; no singleton annotation is reported.
   */
  override fun createInstance(scope: Scope): NewActionPreference {
    val targetScope = getTargetScope(scope)
    val preference = NewActionPreference()

    memberInjector.inject(preference, targetScope)
    return preference
  }

  /**
   * Injects into the scope it was given.
   */
  override fun getTargetScope(scope: Scope?): Scope? = scope
  override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
  override fun hasScopeAnnotation(): Boolean = false
}
