/*
 * Rebuilds the sticker index in the background: enqueue schedules work under a fixed job id, and
 * onHandleWork runs StickerPackIndexer against the default FirebaseAppIndex.
 */
package com.draralor.savethecrewapp.sticker

import android.content.Context
import android.content.Intent
import android.support.v4.app.JobIntentService
import com.google.firebase.appindexing.FirebaseAppIndex

class AppIndexingUpdateService : JobIntentService() {

  companion object {
    /**
     * Every enqueue for this service reuses this same id.
     */
    private val jobId = 42
    fun enqueue(context: Context) {
      enqueueWork(context, AppIndexingUpdateService::class.java, jobId, Intent())
    }
  }

  override fun onHandleWork(intent: Intent) {
    StickerPackIndexer(applicationContext).indexStickerPacks(FirebaseAppIndex.getInstance())
  }
}
