package com.draralor.savethecrewapp.action

import com.birbit.android.jobqueue.JobManager
import com.draralor.savethecrewapp.common.retrofit.ActionClient
import org.greenrobot.eventbus.EventBus
import toothpick.MemberInjector
import toothpick.Scope

/** Members injector used by Toothpick to inject members into {@link ActionPresenter} (instead of reflection). */
class `ActionPresenter$$MemberInjector` : MemberInjector<ActionPresenter> {
  override fun inject(target: ActionPresenter, scope: Scope) {
    // Each field is filled from the scope, so all three types must be bound there or injection
    // fails.
    target.eventBus = scope.getInstance(EventBus::class.java)
    target.jobManager = scope.getInstance(JobManager::class.java)
    target.actionClient = scope.getInstance(ActionClient::class.java)
  }
}
