package com.draralor.savethecrewapp

import com.draralor.savethecrewapp.common.analytics.Analytics
import toothpick.MemberInjector
import toothpick.Scope

/** Members injector used by Toothpick to inject members into {@link DraraLorApplication} (instead of reflection). */
class `DraraLorApplication$$MemberInjector` : MemberInjector<DraraLorApplication> {
  override fun inject(target: DraraLorApplication, scope: Scope) {
    target.analytics = scope.getInstance(Analytics::class.java)
  }
}
