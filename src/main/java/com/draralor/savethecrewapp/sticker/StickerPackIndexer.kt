/*
 * Fetches the sticker pack through an injected StickerClient, turns each sticker into a Firebase
 * StickerBuilder, links them all to one StickerPackBuilder, and submits everything in a single
 * FirebaseAppIndex update. The constructor injects the client from the Toothpick scope, so
 * indexStickerPacks can rely on it once the object exists. Synchronous fetch or argument errors
 * are caught and logged, while the outcome of the asynchronous update is logged through task
 * listeners.
 */
package com.draralor.savethecrewapp.sticker

import android.content.Context
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.appindexing.FirebaseAppIndex
import com.google.firebase.appindexing.FirebaseAppIndexingInvalidArgumentException
import com.google.firebase.appindexing.builders.IndexableBuilder
import com.google.firebase.appindexing.builders.Indexables
import com.google.firebase.appindexing.builders.StickerBuilder
import com.google.firebase.appindexing.builders.StickerPackBuilder
import com.draralor.savethecrewapp.common.model.StickerPack
import com.draralor.savethecrewapp.common.retrofit.StickerClient
import com.draralor.savethecrewapp.modules.InjectionConstants
import com.thirtyxi.savethecrewapp.R
import timber.log.Timber
import toothpick.Toothpick
import java.io.IOException

class StickerPackIndexer(private val context: Context) {

  /**
   * Set by the Toothpick member injector during init; reading it before then throws.
   */
  internal lateinit var stickerClient: StickerClient

  private val appName = context.getString(R.string.app_name)
  private val stickerUrlFormat = "stc://sticker/%s"
  private val packUrlFormat = "stc://sticker/pack/%s"
  private val packName = "$appName Stickers"
  private val failureMessage = "Failed to install stickers"
  private val successMessage = "Installed stickers"

  init {
    Toothpick.inject(this, Toothpick.openScope(InjectionConstants.getScopeName()))
  }

  private fun buildSticker(url: String, format: String, index: Int): StickerBuilder {
    val stickerUrl = String.format(format, index)

    return Indexables.stickerBuilder()
      .setName(packName)
      .setUrl(stickerUrl)
      .setImage(url)
      .setKeywords(appName)
      .setDescription("$appName $index")
  }

  private fun buildStickerPack(pack: StickerPack, list: List<StickerBuilder>): StickerPackBuilder {
    val packUrl = String.format(packUrlFormat, 0)

    val stickerPackBuilder =
      Indexables.stickerPackBuilder().setName(packName).setUrl(packUrl).setImage(pack.url).setDescription(appName).setHasSticker(
        *list.toTypedArray()
      )

    // Back-links each sticker to the pack; build() only runs later in indexStickerPacks, after
    // both directions are set.
    for (stickerBuilder in list) {
      stickerBuilder.setIsPartOf(stickerPackBuilder)
    }

    return stickerPackBuilder
  }

  private fun buildStickers(pack: StickerPack): List<StickerBuilder> {
    val result = mutableListOf<StickerBuilder>()
    for (sticker in pack.stickers.withIndex()) {
      result.add(buildSticker(sticker.value.url, stickerUrlFormat, sticker.index))
    }

    return result
  }

  fun indexStickerPacks(firebaseAppIndex: FirebaseAppIndex) {
    try {
      // An IOException from this fetch skips indexing entirely and is logged by the catch below.
      val pack = stickerClient.getStickerPack()

      val individualStickers = buildStickers(pack)
      val stickerPackBuilder = buildStickerPack(pack, individualStickers)

      val allIndexables = arrayListOf<IndexableBuilder<*>>()
      allIndexables.addAll(individualStickers)
      allIndexables.add(stickerPackBuilder)

      // Stickers go first and the pack last in one update call; the returned task reports its
      // outcome only through the listeners, at info or debug level.
      firebaseAppIndex.update(
        *allIndexables.map { it.build() }.toTypedArray()
      ).apply {
        this.addOnSuccessListener(object : OnSuccessListener<Void> {
          override fun onSuccess(result: Void?) {
            Timber.i(successMessage)
          }
        })
        this.addOnFailureListener(object : OnFailureListener {
          override fun onFailure(e: Exception) {
            Timber.d(e, failureMessage)
          }
        })
      }

    } catch (e: IOException) {
      Timber.e(e, failureMessage)
    } catch (e: FirebaseAppIndexingInvalidArgumentException) {
      Timber.e(e, failureMessage)
    }
  }
}
