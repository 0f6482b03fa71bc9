/*
 * Data model of an action with text, a button link and optional start and end dates.
 */
package com.draralor.savethecrewapp.common.model

import android.support.annotation.Keep
import org.joda.time.LocalDateTime

@Keep
data class Action(
    var title: String? = null,
    var description: String? = null,
    var button_title: String? = null,
    var button_url: String? = null,
    var startDate: LocalDateTime? = null,
    var endDate: LocalDateTime? = null
) {
    /**
     * Joins the four text fields with "|~|", so null fields become "null" and the dates are left
     * out.
     */
    fun justText() = arrayOf(title, description, button_title, button_url).joinToString("|~|")
}
