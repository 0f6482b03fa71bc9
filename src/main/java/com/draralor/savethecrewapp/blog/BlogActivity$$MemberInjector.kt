/*
 * Injects BlogActivity's dependencies from a Toothpick scope: the base activity's injector runs
 * first so inherited fields are set, then the presenter, web launcher and notification manager are
 * looked up in the same scope and assigned.
 */
package com.draralor.savethecrewapp.blog

import android.app.NotificationManager
import com.draralor.savethecrewapp.common.chrome.WebLauncher
import com.draralor.savethecrewapp.common.nav.BottomNavigationBaseMvpLceActivity
import com.draralor.savethecrewapp.common.nav.`BottomNavigationBaseMvpLceActivity$$MemberInjector`
import toothpick.MemberInjector
import toothpick.Scope

/** Members injector used by Toothpick to inject members into {@link BlogActivity} (instead of reflection). */
class `BlogActivity$$MemberInjector` : MemberInjector<BlogActivity> {
  private val superMemberInjector: MemberInjector<BottomNavigationBaseMvpLceActivity<*, *, *, *>>

  init {
    superMemberInjector = `BottomNavigationBaseMvpLceActivity$$MemberInjector`()
  }

  override fun inject(target: BlogActivity, scope: Scope) {
    // Base fields come first, so the assignments below run on an activity whose inherited members
    // are already filled.
    superMemberInjector.inject(target, scope)
    target.presenterImpl = scope.getInstance(BlogPresenter::class.java)
    target.webLauncher = scope.getInstance(WebLauncher::class.java)
    target.notificationManager = scope.getInstance(NotificationManager::class.java)
  }
}
