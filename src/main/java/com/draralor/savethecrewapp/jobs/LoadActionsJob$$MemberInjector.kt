package com.draralor.savethecrewapp.jobs

import com.draralor.savethecrewapp.common.retrofit.ActionClient
import org.greenrobot.eventbus.EventBus
import toothpick.MemberInjector
import toothpick.Scope

/** Members injector used by Toothpick to inject members into {@link LoadActionsJob} (instead of reflection). */
class `LoadActionsJob$$MemberInjector` : MemberInjector<LoadActionsJob> {
  override fun inject(target: LoadActionsJob, scope: Scope) {
    target.client = scope.getInstance(ActionClient::class.java)
    target.eventBus = scope.getInstance(EventBus::class.java)
  }
}
