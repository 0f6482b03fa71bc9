/*
 * Holds one read-only Boolean, available, preserved under code shrinking by @Keep.
 */
package com.draralor.savethecrewapp.events

import android.support.annotation.Keep

@Keep
data class NewActionEvent(val available: Boolean)
