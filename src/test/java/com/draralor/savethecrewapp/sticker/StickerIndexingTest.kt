/*
 * Covers sticker indexing in two ways. Through the platform, the update-index broadcast is sent,
 * its receiver enqueues a job, and AppIndexingUpdateService's work is then run directly. In the
 * other, StickerPackIndexer is called on its own with the action host pointed at an unreachable
 * address. The first test checks each pack and sticker URL, image and the links between them; the
 * second checks that a failed fetch leaves the index as it was.
 */
package com.draralor.savethecrewapp.sticker

import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.draralor.savethecrewapp.AppTest
import com.draralor.savethecrewapp.Stubs
import com.draralor.savethecrewapp.common.retrofit.ActionService
import com.google.firebase.appindexing.FirebaseAppIndex
import com.google.firebase.appindexing.Indexable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class StickerIndexingTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()
    private val server = Stubs.pointClientsAtServer()

    /** Plays the system's part: runs the work the job scheduler was handed. */
    private fun runEnqueuedWork() {
        val scheduler = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // single() fails unless exactly one job is pending, and that job must target
        // AppIndexingUpdateService.
        assertEquals(AppIndexingUpdateService::class.java.name, scheduler.allPendingJobs.single().service.className)
        val service = Robolectric.buildService(AppIndexingUpdateService::class.java).create().get()
        // onHandleWork is called by reflection on a created service with an empty Intent, the step
        // the scheduler would otherwise take.
        AppIndexingUpdateService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
                .apply { isAccessible = true }.invoke(service, Intent())
    }

    @Test
    fun theUpdateBroadcastIndexesTheHostsStickersAndTheirPack() {
        app.sendBroadcast(Intent("com.google.firebase.appindexing.UPDATE_INDEX").setPackage(app.packageName))
        // Idling delivers the broadcast so its receiver has enqueued the job before
        // runEnqueuedWork looks for it.
        shadowOf(Looper.getMainLooper()).idle()
        runEnqueuedWork()

        val indexed = FirebaseAppIndex.getInstance().indexed.associateBy { it.url }
        val pack = indexed.getValue("stc://sticker/pack/0")
        assertEquals("StickerPack", pack.type)
        assertEquals("${server.url()}/images/favicons/apple-touch-icon.png", pack.properties["image"])
        val names = listOf("anchor", "fish", "wave")
        // The pack's hasSticker entries must list sticker URLs in index order, 0 to 2 for the
        // three names.
        assertEquals(names.indices.map { "stc://sticker/$it" }, (pack.properties["hasSticker"] as Array<*>).map { (it as Indexable).url })
        for ((index, name) in names.withIndex()) {
            val sticker = indexed.getValue("stc://sticker/$index")
            assertEquals("${server.url()}/app/images/stickers/$name.png", sticker.properties["image"])
            assertEquals("Save The Crew $index", sticker.properties["description"])
            assertEquals(pack.url, (sticker.properties["isPartOf"] as Array<*>).map { (it as Indexable).url }.single())
        }
    }

    @Test
    fun aFailedFetchIndexesNothing() {
        val before = FirebaseAppIndex.getInstance().indexed
        // Port 1 on the loopback address makes the fetch fail; the finally block restores the stub
        // server's URL even if indexing throws.
        ActionService.host = "http://127.0.0.1:1"
        try {
            StickerPackIndexer(app).indexStickerPacks(FirebaseAppIndex.getInstance())
        } finally {
            ActionService.host = server.url()
        }
        assertEquals(before, FirebaseAppIndex.getInstance().indexed)
    }
}
