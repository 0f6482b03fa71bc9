/*
 * Carries a read-only list of Action values; @Keep exempts the class from shrinking.
 */
package com.draralor.savethecrewapp.events

import android.support.annotation.Keep
import com.draralor.savethecrewapp.common.model.Action

@Keep
data class LoadActionsEvent(val actions: List<Action>)
