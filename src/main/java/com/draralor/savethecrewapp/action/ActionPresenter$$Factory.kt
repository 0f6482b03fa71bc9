/*
 * Builds ActionPresenter instances for Toothpick: createInstance calls the no-argument
 * constructor, then fills eventBus, jobManager and actionClient through the member injector, using
 * the given scope unchanged. Both annotation checks return false, so the factory declares neither
 * a scope binding nor a singleton-in-scope rule.
 */
package com.draralor.savethecrewapp.action

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

/** Factory used by Toothpick to create {@link ActionPresenter} (instead of reflection) */
class `ActionPresenter$$Factory` : Factory<ActionPresenter> {
  private val memberInjector: MemberInjector<ActionPresenter>

  init {
    memberInjector = `ActionPresenter$$MemberInjector`()
  }

  override fun createInstance(scope: Scope): ActionPresenter {
    val targetScope: Scope = getTargetScope(scope)
    val instance: ActionPresenter = ActionPresenter()
    memberInjector.inject(instance, targetScope)
    return instance
  }

  override fun hasScopeAnnotation(): Boolean {
    return false
  }

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }

  override fun getTargetScope(scope: Scope): Scope {
    return scope
  }
}
