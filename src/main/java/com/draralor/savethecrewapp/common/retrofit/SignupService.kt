/*
 * Declares one GET request that sends email, first and last name as query parameters and decodes
 * the reply into SignupEmailResponse.
 */
package com.draralor.savethecrewapp.common.retrofit

import com.draralor.savethecrewapp.common.model.signup.SignupEmailResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface SignupService {

  @GET("submit_mailchimp.php")
  fun signup(
    @Query("email") email: String,
    @Query("first") first: String,
    @Query("last") last: String
  ): Call<SignupEmailResponse>
}
