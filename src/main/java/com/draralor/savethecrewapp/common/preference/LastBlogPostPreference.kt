/*
 * Saves the date-time of the last seen blog post in SharedPreferences as a string. formatDateTime
 * and defaultValue produce strings in one shared pattern. setLastDateTime writes only when the
 * value differs from an in-memory copy.
 */
package com.draralor.savethecrewapp.common.preference

import android.content.SharedPreferences

import com.draralor.savethecrewapp.modules.InjectionConstants

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

import toothpick.Toothpick

open class LastBlogPostPreference {

  companion object {
    private const val LAST_BLOG_POST_DATETIME = "last_blog_post_datetime"
  }

  open lateinit var preferences: SharedPreferences
  /**
   * Must stay above lastDateTime: that initializer calls defaultValue(), which reads this
   * formatter during construction.
   */
  private val dateTimeFormatter: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")
  /**
   * Starts as the default computed at construction, not the stored value, so the first set
   * compares against that.
   */
  private var lastDateTime: String = defaultValue()

  init {
    val scope = Toothpick.openScope(InjectionConstants.scopeName)
    Toothpick.inject(this, scope)
  }

  /**
   * A null time yields defaultValue(); otherwise the time prints with seconds and no zone or
   * milliseconds.
   */
  open fun formatDateTime(time: LocalDateTime?): String = time?.let { getDateTimeFormatter().print(time) } ?: defaultValue()

  open fun setLastDateTime(value: String) {
    // Equal strings skip the write entirely, so repeating a value costs no disk work.
    if (lastDateTime != value) {
      lastDateTime = value
      preferences.edit()
          .putString(LAST_BLOG_POST_DATETIME, lastDateTime)
          .apply()
    }
  }

  open fun getDateTimeFormatter(): DateTimeFormatter = dateTimeFormatter

  // current time in the New York zone, three days back, before formatting
  open fun defaultValue(): String = getDateTimeFormatter().print(DateTime()
      .withZone(DateTimeZone.forID("America/New_York"))
      .minusDays(3))
}
