/*
 * Creates AboutActivity instances for Toothpick: it constructs the activity and then has the
 * member injector fill its fields from the given scope. Constructing the activity also runs its
 * init block, which injects as well.
 */
package com.draralor.savethecrewapp.miscellaneous

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `AboutActivity$$Factory` : Factory<AboutActivity> {

  private val memberInjector: MemberInjector<AboutActivity> = `AboutActivity$$MemberInjector`()

  /**
   * Returns the scope it is given unchanged; no narrower scope is selected.
   */
  override fun getTargetScope(scope: Scope): Scope {
    return scope
  }

  override fun createInstance(scope: Scope): AboutActivity {
    val targetScope = getTargetScope(scope)
    val activity = AboutActivity()

    memberInjector.inject(activity, targetScope)

    return activity
  }

  /**
   * Both annotation checks report false, so nothing marks this factory for a particular scope or
   * as a singleton.
   */
  override fun hasScopeAnnotation(): Boolean {
    return false
  }

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }
}
