/*
 * Fetches sticker file names from the host and turns them into a StickerPack with absolute image
 * URLs. Construction builds a Moshi-backed Retrofit service against ActionService.host.
 * getStickerPack makes a blocking call and prefixes each name.
 */
package com.draralor.savethecrewapp.common.retrofit

import android.support.annotation.Keep

import com.draralor.savethecrewapp.common.model.Sticker
import com.draralor.savethecrewapp.common.model.StickerPack
import com.draralor.savethecrewapp.modules.InjectionConstants
import com.squareup.moshi.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi

import java.io.IOException

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

import toothpick.Toothpick

@Keep
open class StickerClient(okHttpClient: OkHttpClient) {

  open lateinit var stickerService: StickerService

  init {
    val scope = Toothpick.openScope(InjectionConstants.scopeName)
    Toothpick.inject(this, scope)

    val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    stickerService = Retrofit.Builder()
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .baseUrl(ActionService.host)
        .client(okHttpClient)
        .build()
        .create(StickerService::class.java)
  }

  @Throws(IOException::class)
  open fun getStickerPack(): StickerPack {
    // A null body yields an empty sticker list, but the pack is still returned with its icon URL.
    val fileNames = stickerService.getStickers().execute().body()

    // A name such as a.png becomes host plus /app/images/stickers/a.png; names are appended as
    // given.
    val stickers = fileNames?.map { Sticker(ActionService.host + "/app/images/stickers/" + it) } ?: emptyList()
    return StickerPack(ActionService.host + "/images/favicons/apple-touch-icon.png", stickers)
  }
}
