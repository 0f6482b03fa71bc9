/*
 * Wraps the remote action and signup endpoints and keeps the local new-action flag in step with
 * them. Construction injects both preference objects. It then builds one Retrofit instance, using
 * Moshi and a LocalDateTime adapter, against ActionService.host. Both services come from that
 * instance. getActions fetches the current actions and sets the flag when the first one differs
 * from the last completed text. completeAction saves that text and clears the flag.
 */
package com.draralor.savethecrewapp.common.retrofit

import android.support.annotation.Keep

import com.draralor.savethecrewapp.common.model.Action
import com.draralor.savethecrewapp.common.moshi.LocalDateJsonAdapter
import com.draralor.savethecrewapp.common.preference.LastActionPreference
import com.draralor.savethecrewapp.common.preference.NewActionPreference
import com.draralor.savethecrewapp.modules.InjectionConstants
import com.squareup.moshi.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi

import java.io.IOException

import okhttp3.OkHttpClient

import org.joda.time.LocalDateTime

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

import toothpick.Toothpick

@Keep
open class ActionClient(okHttpClient: OkHttpClient) {

  companion object {
    private val EMAIL_SIGNUP_SUCCESS_STATUSES = arrayOf("subscribed", "pending")
    private val EMAIL_SIGNUP_SUCCESS_TITLES = arrayOf("Member Exists")
  }

  open lateinit var newActionPreference: NewActionPreference
  open lateinit var lastActionPreference: LastActionPreference

  val actionService: ActionService
  val signupService: SignupService

  init {
    val scope = Toothpick.openScope(InjectionConstants.scopeName)
    Toothpick.inject(this, scope)

    // The LocalDateTime adapter lets action dates decode into values comparable with now in
    // getActions.
    val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .add(LocalDateTime::class.java, LocalDateJsonAdapter())
        .build()

    // ActionService.host is read once here, so changing it later does not affect this client.
    val retrofit = Retrofit.Builder()
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .baseUrl(ActionService.host)
        .client(okHttpClient)
        .build()

    actionService = retrofit.create(ActionService::class.java)
    signupService = retrofit.create(SignupService::class.java)
  }

  open fun completeAction(action: Action) {
    lastActionPreference.setLastActionText(action.justText())
    newActionPreference.setNewActionAvailable(false)
  }

  @Throws(IOException::class)
  open fun getActions(): List<Action> {
    val now = LocalDateTime()
    // Blocking call on the caller's thread. A null body, as on an HTTP error, becomes an empty
    // list, and null items are dropped.
    val actions = actionService.getActions().execute().body()
        ?.filterNotNull()
        ?: emptyList()

    // Inclusive window: an action whose endDate equals now is kept.
    val filtered = actions
        .filter { now >= it.startDate && now <= it.endDate }

    val newActionAvailable = if (filtered.isNotEmpty())
      // Only the first kept action is compared: last text "A" with first action "B" sets true, and
      // "A" again sets false.
      lastActionPreference.getLastActionText() != filtered.firstOrNull()?.justText()
    else
      false
    newActionPreference.setNewActionAvailable(newActionAvailable)

    return filtered
  }

  @Throws(IOException::class)
  open fun signup(email: String, first: String, last: String): Boolean {
    // Success needs a 2xx reply plus status subscribed or pending, or title Member Exists; a 200
    // with status unsubscribed returns false.
    val signUpEmailResponse = signupService.signup(email, first, last).execute()
    val signupResponseBody = signUpEmailResponse.body()
    return signUpEmailResponse != null
        && signUpEmailResponse.isSuccessful
        && (signupResponseBody?.status in EMAIL_SIGNUP_SUCCESS_STATUSES
        || signupResponseBody?.title in EMAIL_SIGNUP_SUCCESS_TITLES)
  }
}
