package com.draralor.savethecrewapp.common.retrofit

import com.draralor.savethecrewapp.common.model.Action

import retrofit2.Call
import retrofit2.http.GET

interface ActionService {

  companion object {
    /**
     * The app host that ActionClient and StickerClient talk to.
     */
    var host: String = "https://app-host.example"
  }

  /**
   * Relative path, resolved against the client's base URL.
   */
  @GET("app/action_items.json")
  fun getActions(): Call<List<Action>>
}
