/*
 * Listens for the Firebase App Indexing update broadcast and hands the work to
 * AppIndexingUpdateService through its enqueue helper.
 */
package com.draralor.savethecrewapp.sticker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class AppIndexingUpdateReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context, intent: Intent?) {
    if ("com.google.firebase.appindexing.UPDATE_INDEX" == intent?.action) {
      AppIndexingUpdateService.enqueue(context)
    }
  }
}
