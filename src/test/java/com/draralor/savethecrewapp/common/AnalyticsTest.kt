/*
 * Checks that one Analytics call, resolved from the Toothpick scope, reaches several analytics
 * libraries. recordAnalyticsEvent sends the full attribute map to KISSmetrics but only a filtered
 * map to Answers. logEvent writes a Crashlytics log message and sends a Google Analytics screen
 * view. Each assertion reads the last entry a library recorded, so the call under test must be the
 * most recent one.
 */
package com.draralor.savethecrewapp.common

import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.Answers
import com.draralor.savethecrewapp.AppTest
import com.draralor.savethecrewapp.common.analytics.Analytics
import com.draralor.savethecrewapp.modules.InjectionConstants
import com.google.android.gms.analytics.GoogleAnalytics
import com.kissmetrics.sdk.KISSmetricsAPI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import toothpick.Toothpick

class AnalyticsTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Resolved from the scope named InjectionConstants.scopeName, so the test uses whatever
     * bindings that scope holds rather than a hand-built instance.
     */
    private val analytics = Toothpick.openScope(InjectionConstants.scopeName).getInstance(Analytics::class.java)

    @Test
    fun eventsGoWholeToKissmetricsAndFilteredToAnswers() {
        analytics.recordAnalyticsEvent("Shared profile photo", mapOf("Applied overlay" to "sq_black_fb", "Email" to "ann@crew.example"))

        val recorded = KISSmetricsAPI.sharedAPI("YOUR_KISSMETRICS_API_KEY", app).recordedEvents.last()
        assertEquals(mapOf("Applied overlay" to "sq_black_fb", "Email" to "ann@crew.example"), recorded.value)
        // The Email key is missing from the Answers attributes while Applied overlay stays, so the
        // filter drops that key before logging to Answers.
        assertEquals(mapOf("Applied overlay" to "sq_black_fb"), Answers.getInstance().loggedEvents.last().customAttributes)
    }

    @Test
    fun aLoggedEventGoesToCrashlyticsAndIsTrackedAsAScreen() {
        analytics.logEvent("About")

        assertEquals("About", Crashlytics.loggedMessages.last())
        val tracker = GoogleAnalytics.getInstance(app).trackers.last()
        assertEquals("UA-00000000-1", tracker.settings["ga_trackingId"])
        assertTrue(tracker.advertisingIdCollection)
        // The three most recent automatic KISSmetrics recordings must be installs, app properties
        // and hardware properties, in that order.
        assertEquals(listOf("installs", "app properties", "hardware properties"),
                KISSmetricsAPI.sharedAPI("YOUR_KISSMETRICS_API_KEY", app).automaticRecordings.takeLast(3))
        assertEquals(mapOf("&t" to "screenview", "&cd" to "About"), tracker.sentHits.last())
    }
}
