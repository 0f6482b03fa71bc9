/*
 * Fills a BottomNavigationBaseActivity's analytics and newActionPreference fields from a Toothpick
 * Scope. This must run before the activity's onCreate, which reads both fields.
 */
package com.draralor.savethecrewapp.common.nav

import com.draralor.savethecrewapp.common.analytics.Analytics
import com.draralor.savethecrewapp.common.preference.NewActionPreference
import toothpick.MemberInjector
import toothpick.Scope

class `BottomNavigationBaseActivity$$MemberInjector`: MemberInjector<BottomNavigationBaseActivity> {
    override fun inject(target: BottomNavigationBaseActivity, scope: Scope) {
        target.analytics = scope.getInstance(Analytics::class.java)
        target.newActionPreference = scope.getInstance(NewActionPreference::class.java)
    }
}
