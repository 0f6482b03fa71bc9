package com.draralor.savethecrewapp.jobs

import com.draralor.savethecrewapp.common.retrofit.ActionClient
import org.greenrobot.eventbus.EventBus
import toothpick.MemberInjector
import toothpick.Scope

/** Members injector used by Toothpick to inject members into {@link SignupJob} (instead of reflection). */
class `SignupJob$$MemberInjector` : MemberInjector<SignupJob> {
  override fun inject(target: SignupJob, scope: Scope) {
    target.actionClient = scope.getInstance(ActionClient::class.java)
    target.eventBus = scope.getInstance(EventBus::class.java)
  }
}
