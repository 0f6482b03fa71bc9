package com.draralor.savethecrewapp.action

import com.draralor.savethecrewapp.common.chrome.WebLauncher
import com.draralor.savethecrewapp.common.nav.BottomNavigationBaseMvpActivity
import com.draralor.savethecrewapp.common.nav.`BottomNavigationBaseMvpActivity$$MemberInjector`
import toothpick.MemberInjector
import toothpick.Scope

/** Members injector used by Toothpick to inject members into {@link ActionActivity} (instead of reflection). */
class `ActionActivity$$MemberInjector` : MemberInjector<ActionActivity> {
  private val superMemberInjector: MemberInjector<BottomNavigationBaseMvpActivity<*, *>>

  init {
    superMemberInjector = `BottomNavigationBaseMvpActivity$$MemberInjector`()
  }

  override fun inject(target: ActionActivity, scope: Scope) {
    // Base-class fields first, as onCreate of the base reads them.
    superMemberInjector.inject(target, scope)
    target.presenterImpl = scope.getInstance(ActionPresenter::class.java)
    target.webLauncher = scope.getInstance(WebLauncher::class.java)
  }
}
