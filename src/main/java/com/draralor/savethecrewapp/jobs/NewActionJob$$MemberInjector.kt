package com.draralor.savethecrewapp.jobs

import com.draralor.savethecrewapp.common.retrofit.ActionClient
import toothpick.MemberInjector
import toothpick.Scope

/** Members injector used by Toothpick to inject members into {@link NewActionJob} (instead of reflection). */
class `NewActionJob$$MemberInjector` : MemberInjector<NewActionJob> {
  override fun inject(target: NewActionJob, scope: Scope) {
    target.client = scope.getInstance(ActionClient::class.java)
  }
}
