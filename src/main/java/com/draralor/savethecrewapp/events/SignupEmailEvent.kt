/*
 * Bundles a success flag with email, first and last strings, all four properties mutable.
 */
package com.draralor.savethecrewapp.events

import android.support.annotation.Keep

@Keep
data class SignupEmailEvent(var successful: Boolean, var email: String, var first: String, var last: String)
