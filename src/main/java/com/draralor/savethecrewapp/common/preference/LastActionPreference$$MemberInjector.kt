/*
 * Sets a LastActionPreference's preferences field to the SharedPreferences the given scope
 * supplies, giving its getter and setter a store.
 */
package com.draralor.savethecrewapp.common.preference

import android.content.SharedPreferences

import toothpick.MemberInjector
import toothpick.Scope

class `LastActionPreference$$MemberInjector` : MemberInjector<LastActionPreference> {

  override fun inject(preference: LastActionPreference, scope: Scope) {
    preference.preferences = scope.getInstance(SharedPreferences::class.java)
  }
}
