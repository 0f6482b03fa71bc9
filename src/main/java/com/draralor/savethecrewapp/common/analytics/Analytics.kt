/*
 * Sends app events and screen views to KISSmetrics, Answers and a Google Analytics tracker, and
 * writes Crashlytics log lines alongside them. initialize must run before any other method,
 * because every service handle is a lateinit field assigned only there; calling earlier throws
 * UninitializedPropertyAccessException. Events flow from recordEventWithProperty into
 * recordAnalyticsEvent, which records to KISSmetrics and then calls logCustomEvent for Answers and
 * Crashlytics. logEvent writes a Crashlytics log line and sends a screen view.
 */
package com.draralor.savethecrewapp.common.analytics

import android.content.Context
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.AnswersEvent
import com.crashlytics.android.answers.CustomEvent
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.kissmetrics.sdk.KISSmetricsAPI
import com.thirtyxi.savethecrewapp.R

open class Analytics {

    companion object {
        /**
         * Only these keys reach Answers events. KISSmetrics still gets the whole map.
         */
        private val allowedAttributeKeys = arrayOf(
                "Applied overlay"
        )
    }

    private lateinit var analytics: GoogleAnalytics
    private lateinit var answers: Answers
    private lateinit var api: KISSmetricsAPI
    private lateinit var tracker: Tracker

    open fun initialize(context: Context) {
        api = KISSmetricsAPI.sharedAPI("YOUR_KISSMETRICS_API_KEY", context)
        api.autoRecordInstalls()
        api.autoSetAppProperties()
        api.autoSetHardwareProperties()

        answers = Answers.getInstance()

        analytics = GoogleAnalytics.getInstance(context)
        // The tracker's settings come from the global_tracker XML resource.
        tracker = analytics.newTracker(R.xml.global_tracker)
        tracker.enableAdvertisingIdCollection(true)
    }

    open fun trackScreen(screenName: String) {
        tracker.setScreenName(screenName)
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    open fun recordEventWithProperty(name: String, propertyName: String, propertyValue: Any?) {
        // Example: ("Overlay", "Applied overlay", 3) becomes {"Applied overlay" to "3"}. Because
        // of ?.toString(), a null value stays null instead of becoming the text "null".
        recordAnalyticsEvent(name, mapOf(propertyName to propertyValue?.toString()))
    }

    open fun recordAnalyticsEvent(name: String, attributes: Map<String, String?>? = null) {
        // KISSmetrics receives the unfiltered map, which may be null. The same name then goes to
        // Answers and the Crashlytics log.
        api.record(name, attributes)
        logCustomEvent(name, attributes)
    }

    open fun logEvent(name: String) {
        logToCrashlytics(name)
        // The event name is reused as the screen name, so each call also counts as a screen view.
        trackScreen(name)
    }

    open fun logCustomEvent(name: String, attributes: Map<String, String?>?) {
        val event = CustomEvent(name)
        answers.logCustom(putFilteredAttributes(event, attributes))

        logToCrashlytics(name)
    }

    private fun logToCrashlytics(message: String) {
        Crashlytics.log(message)
    }

    // Only attributes whose keys are allowed are forwarded to the event.
    private fun <T: AnswersEvent<*>> putFilteredAttributes(event: T, attributes: Map<String, String?>?): T {
        // A null map skips the whole chain. Example: {"Applied overlay" to "a", "Other" to "b"}
        // adds only "Applied overlay".
        attributes?.filter { allowedAttributeKeys.contains(it.key) }?.forEach { event.putCustomAttribute(it.key, it.value) }

        return event
    }
}
