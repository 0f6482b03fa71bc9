/*
 * Sets analytics and newActionPreference on any BottomNavigationBaseMvpActivity from a Toothpick
 * Scope. This must happen before that activity's onCreate, which uses both fields.
 */
package com.draralor.savethecrewapp.common.nav

import com.draralor.savethecrewapp.common.analytics.Analytics
import com.draralor.savethecrewapp.common.preference.NewActionPreference
import toothpick.MemberInjector
import toothpick.Scope

class `BottomNavigationBaseMvpActivity$$MemberInjector`: MemberInjector<BottomNavigationBaseMvpActivity<*,*>> {
    override fun inject(target: BottomNavigationBaseMvpActivity<*,*>, scope: Scope) {
        target.analytics = scope.getInstance(Analytics::class.java)
        target.newActionPreference = scope.getInstance(NewActionPreference::class.java)
    }
}
