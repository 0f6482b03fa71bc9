/*
 * Declares one GET that returns the sticker file names as a JSON string list.
 */
package com.draralor.savethecrewapp.common.retrofit

import retrofit2.Call
import retrofit2.http.GET

interface StickerService {

  @GET("app/get_stickers.php")
  fun getStickers(): Call<List<String>>
}
