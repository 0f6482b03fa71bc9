/*
 * Fills WebActivity's injected fields from a Toothpick scope, running
 * BottomNavigationBaseActivity's injector first and then resolving webLauncher from the same
 * scope.
 */
package com.draralor.savethecrewapp.web

import com.draralor.savethecrewapp.common.chrome.WebLauncher
import com.draralor.savethecrewapp.common.nav.BottomNavigationBaseActivity
import com.draralor.savethecrewapp.common.nav.`BottomNavigationBaseActivity$$MemberInjector`

import toothpick.MemberInjector
import toothpick.Scope

class `WebActivity$$MemberInjector` : MemberInjector<WebActivity> {
    private val superMemberInjector: MemberInjector<BottomNavigationBaseActivity> = `BottomNavigationBaseActivity$$MemberInjector`()
    override fun inject(target: WebActivity, scope: Scope) {
        // The base-class fields are injected before the subclass field, following the class
        // hierarchy.
        superMemberInjector.inject(target, scope)
        target.webLauncher = scope.getInstance(WebLauncher::class.java)
    }
}
