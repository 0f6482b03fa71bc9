/*
 * Signup email reply, every field a nullable string, so absent JSON values can be null.
 */
package com.draralor.savethecrewapp.common.model.signup

import android.support.annotation.Keep

@Keep
data class SignupEmailResponse(
    var email_addres: String?,
    var type: String?,
    var detail: String?,
    var instance: String?,
    var status: String?,
    var title: String?
)
