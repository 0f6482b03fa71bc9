/*
 * Persists a flag that says whether a new action is available, and notifies in-process callbacks
 * when that key changes. Callbacks are kept in a set. The SharedPreferences change listener is
 * registered while the set is non-empty and unregistered once it empties. It fans out only for the
 * flag key.
 */
package com.draralor.savethecrewapp.common.preference

import android.content.SharedPreferences

import com.draralor.savethecrewapp.modules.InjectionConstants

import toothpick.Toothpick

open class NewActionPreference {

  companion object {

    private const val NEW_ACTION_AVAILABLE = "new_action_available"
  }

  open lateinit var preferences: SharedPreferences

  private val listeners = mutableSetOf<() -> Unit>()

  /**
   * Kept in a field because SharedPreferences holds registered listeners weakly; this reference
   * keeps it alive.
   */
  private val preferenceListener = object : SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(preferences: SharedPreferences, key: String?) {
      when (key) {
        // Callbacks get no arguments, so each must call isNewActionAvailable to learn the new
        // value.
        NEW_ACTION_AVAILABLE -> listeners.forEach { it.invoke() }
        else -> {
          // intentionally left blank
        }
      }
    }
  }

  private var newActionAvailable: Boolean = false

  init {
    val scope = Toothpick.openScope(InjectionConstants.scopeName)
    Toothpick.inject(this, scope)
  }

  /**
   * Adding the first callback registers the listener; removing the last one unregisters it.
   */
  private fun updateListenerRegistration() = when {
    listeners.isEmpty() -> preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener)
    else -> preferences.registerOnSharedPreferenceChangeListener(preferenceListener)
  }

  open fun addListener(listener: () -> Unit) {
    // Set semantics: adding the same lambda instance twice is ignored, so it runs once per change.
    if (listeners.add(listener)) {
      updateListenerRegistration()
    }
  }

  open fun setNewActionAvailable(available: Boolean) {
    newActionAvailable = available
    preferences.edit()
        .putBoolean(NEW_ACTION_AVAILABLE, newActionAvailable)
        .apply()
  }

  open fun removeListener(listener: () -> Unit) {
    // Removing a callback that was never added changes nothing and leaves the registration as is.
    if (listeners.remove(listener)) {
      updateListenerRegistration()
    }
  }

  /**
   * Reads storage on every call; returns false when the key was never written.
   */
  open fun isNewActionAvailable(): Boolean = preferences.getBoolean(NEW_ACTION_AVAILABLE, false)
}
