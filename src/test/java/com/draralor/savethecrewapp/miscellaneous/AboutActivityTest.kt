/*
 * Drives the About screen. After setup it checks the version line, then taps each link view and
 * unwraps the chooser it starts to compare the target URI, the email fields or the shared text.
 * The rate view is tapped twice. The first tap comes before any activity handles market links and
 * the second after one is registered, showing that the target switches from the store web page to
 * the market URI.
 */
package com.draralor.savethecrewapp.miscellaneous

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.view.View
import com.draralor.savethecrewapp.AppTest
import com.thirtyxi.savethecrewapp.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class AboutActivityTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aboutShowsVersionAndOpensItsTargets() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("Save The Crew\nVersion 1.2 (18)", activity.aboutAppVersion.text.toString())

        // Each tap idles the main looper so that work posted by the click runs, then expects a
        // chooser and returns the Intent in its EXTRA_INTENT; the !! fails the test if there is
        // none.
        fun tap(id: Int): Intent {
            activity.findViewById<View>(id).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
        }
        // no app handles market links yet, so rate falls back to the store web page
        val store = "https://play.google.com/store/apps/details?id=${app.packageName}"
        mapOf(R.id.about_logo to app.getString(R.string.save_the_crew_url),
                R.id.about_facebook to app.getString(R.string.facebook_url),
                R.id.about_twitter to app.getString(R.string.twitter_url),
                R.id.about_instagram to app.getString(R.string.instagram_url),
                R.id.about_contributors to "https://makers.example",
                R.id.about_rate to store).forEach { (id, url) -> assertEquals(Uri.parse(url), tap(id).data) }

        val email = tap(R.id.about_email)
        assertEquals("message/rfc822", email.type)
        assertArrayEquals(arrayOf(app.getString(R.string.email_url)), email.getStringArrayExtra(Intent.EXTRA_EMAIL))
        // The subject is built from Build values read at run time, so it is compared against the
        // same fields rather than fixed text.
        assertEquals("Save The Crew 1.2 (Android ${Build.VERSION.RELEASE}, ${Build.MODEL})", email.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(store, tap(R.id.about_share).getStringExtra(Intent.EXTRA_TEXT))

        // with an app for market links, rate opens the market link itself
        val market = ComponentName("market.example", "market.Main")
        // Registering an activity with a VIEW filter for the market scheme and the DEFAULT
        // category is what makes the next rate tap resolve to the market link.
        shadowOf(app.packageManager).addActivityIfNotPresent(market)
        shadowOf(app.packageManager).addIntentFilterForActivity(market, IntentFilter(Intent.ACTION_VIEW)
                .apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("market") })
        assertEquals(Uri.parse("market://details?id=${app.packageName}"), tap(R.id.about_rate).data)
    }
}
