/*
 * Assigns analytics and newActionPreference on any BottomNavigationBaseMvpLceActivity from a
 * Toothpick Scope. The activity's onCreate reads both fields, so this must run first.
 */
package com.draralor.savethecrewapp.common.nav

import com.draralor.savethecrewapp.common.analytics.Analytics
import com.draralor.savethecrewapp.common.preference.NewActionPreference
import toothpick.MemberInjector
import toothpick.Scope

class `BottomNavigationBaseMvpLceActivity$$MemberInjector`: MemberInjector<BottomNavigationBaseMvpLceActivity<*,*,*,*>> {
    override fun inject(target: BottomNavigationBaseMvpLceActivity<*,*,*,*>, scope: Scope) {
        target.analytics = scope.getInstance(Analytics::class.java)
        target.newActionPreference = scope.getInstance(NewActionPreference::class.java)
    }
}
