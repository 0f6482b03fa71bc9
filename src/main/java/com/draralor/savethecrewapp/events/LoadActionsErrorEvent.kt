/*
 * Holds a nullable Throwable as a mutable property; @Keep keeps the class through shrinking.
 */
package com.draralor.savethecrewapp.events

import android.support.annotation.Keep

@Keep
data class LoadActionsErrorEvent(var throwable: Throwable?)
