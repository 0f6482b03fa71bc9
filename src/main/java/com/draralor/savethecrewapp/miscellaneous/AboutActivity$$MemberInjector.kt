/*
 * Fills the injectable fields of AboutActivity from a Toothpick scope, first through the
 * base-class injector and then by setting webLauncher.
 */
package com.draralor.savethecrewapp.miscellaneous

import com.draralor.savethecrewapp.common.chrome.WebLauncher
import com.draralor.savethecrewapp.common.nav.`BottomNavigationBaseActivity$$MemberInjector`

import toothpick.MemberInjector
import toothpick.Scope

class `AboutActivity$$MemberInjector` : MemberInjector<AboutActivity> {
  private val superMemberInjector = `BottomNavigationBaseActivity$$MemberInjector`()

  override fun inject(activity: AboutActivity, scope: Scope) {
    // Runs first, so the BottomNavigationBaseActivity fields are set before this class's own
    // field.
    superMemberInjector.inject(activity, scope)

    // Fetches the WebLauncher instance from the given scope; it is used only when the share button
    // is tapped.
    activity.webLauncher = scope.getInstance(WebLauncher::class.java)
  }
}
