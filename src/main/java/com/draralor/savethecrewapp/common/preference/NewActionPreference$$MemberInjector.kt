package com.draralor.savethecrewapp.common.preference

import android.content.SharedPreferences

import toothpick.MemberInjector
import toothpick.Scope

class `NewActionPreference$$MemberInjector` : MemberInjector<NewActionPreference> {

  /**
   * Sets preferences from the scope's SharedPreferences.
   */
  override fun inject(preference: NewActionPreference, scope: Scope) {
    preference.preferences = scope.getInstance(SharedPreferences::class.java)
  }
}
