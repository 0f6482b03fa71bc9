/*
 * Saves and reads back the text of the last completed action in SharedPreferences under one key.
 * The constructor injects the store from the app scope, so preferences is set before either
 * accessor runs.
 */
package com.draralor.savethecrewapp.common.preference

import android.content.SharedPreferences

import com.draralor.savethecrewapp.modules.InjectionConstants

import toothpick.Toothpick

open class LastActionPreference {

  companion object {

    private const val LAST_ACTION_TEXT = "last_action_text"
  }

  open lateinit var preferences: SharedPreferences

  private var lastActionText: String? = null

  init {
    val scope = Toothpick.openScope(InjectionConstants.scopeName)
    Toothpick.inject(this, scope)
  }

  open fun setLastActionText(text: String?) {
    lastActionText = text
    // apply() writes asynchronously; storing a null string removes the key, so the getter then
    // returns null.
    preferences.edit()
        .putString(LAST_ACTION_TEXT, lastActionText)
        .apply()
  }

  open fun getLastActionText(): String? = preferences.getString(LAST_ACTION_TEXT, null)
}
