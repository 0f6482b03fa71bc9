/*
 * Sets a LastBlogPostPreference's preferences field to the SharedPreferences the given scope
 * supplies, which setLastDateTime writes to.
 */
package com.draralor.savethecrewapp.common.preference

import android.content.SharedPreferences

import toothpick.MemberInjector
import toothpick.Scope

class `LastBlogPostPreference$$MemberInjector` : MemberInjector<LastBlogPostPreference> {

  override fun inject(preference: LastBlogPostPreference, scope: Scope) {
    preference.preferences = scope.getInstance(SharedPreferences::class.java)
  }
}
