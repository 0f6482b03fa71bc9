/*
 * Exercises the Action tab against the stub server. It covers tab navigation and its analytics
 * events, the back button, the loaded and unavailable action states, the client's new-action flag,
 * and signup checks and answers. Tests that switch the action host to an unreachable port get it
 * restored afterwards, so later tests reach the server.
 */
package com.draralor.savethecrewapp.action

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import com.draralor.savethecrewapp.AppTest
import com.draralor.savethecrewapp.Stubs
import com.draralor.savethecrewapp.blog.BlogActivity
import com.draralor.savethecrewapp.common.nav.NavigationItemSelectedListener
import com.draralor.savethecrewapp.common.retrofit.ActionClient
import com.draralor.savethecrewapp.common.retrofit.ActionService
import com.draralor.savethecrewapp.miscellaneous.AboutActivity
import com.draralor.savethecrewapp.modules.InjectionConstants
import com.draralor.savethecrewapp.photos.SocialActivity
import com.draralor.savethecrewapp.web.WebActivity
import com.kissmetrics.sdk.KISSmetricsAPI
import com.thirtyxi.savethecrewapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import toothpick.Toothpick
import java.time.Duration

class ActionTest : AppTest() {
    /**
     * JUnit builds a new instance for each test, so this runs before every test; pointing the
     * clients again changes nothing.
     */
    private val server = Stubs.pointClientsAtServer()
    private val preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    @After
    fun restoreHost() {
        ActionService.host = server.url()
    }

    private fun startAction(): ActionActivity = Robolectric.buildActivity(ActionActivity::class.java).setup().get()

    /**
     * Waits on the title text, which both onActionLoaded and onActionUnavailable set.
     */
    private fun ActionActivity.waitForAction(title: String) =
            Stubs.waitFor("the action '$title'") { actionTitleView.text.toString() == title }

    @Test
    fun eachTabStartsItsScreenRecordsItsEventAndBackReturnsToTheBlog() {
        val blog = Robolectric.buildActivity(BlogActivity::class.java).setup().get()
        val events = KISSmetricsAPI.sharedAPI("YOUR_KISSMETRICS_API_KEY", blog).recordedEvents
        for ((tab, screen, event) in listOf(
                Triple(R.id.bottom_nav_social, SocialActivity::class.java, "Viewed social tab"),
                Triple(R.id.bottom_nav_action, ActionActivity::class.java, "Viewed action tab"),
                Triple(R.id.bottom_nav_shop, WebActivity::class.java, "Viewed shop tab"),
                Triple(R.id.bottom_nav_about, AboutActivity::class.java, "Viewed about tab"))) {
            // Setting selectedItemId runs the selection listener as a tap would; each selection
            // must start its screen and append its own event.
            blog.navigationView.selectedItemId = tab
            assertEquals(screen.name, shadowOf(blog).nextStartedActivity.component.className)
            assertEquals(event, events.last().key)
        }
        // The current tab starts nothing.
        val listener = NavigationItemSelectedListener(blog, Toothpick.openScope(InjectionConstants.scopeName).getInstance(
                com.draralor.savethecrewapp.common.analytics.Analytics::class.java))
        // bottom_nav_home is the blog's own tab; false means the listener refuses the selection.
        assertFalse(listener.onNavigationItemSelected(blog.navigationView.menu.findItem(R.id.bottom_nav_home)))

        val action = startAction()
        assertTrue(action.navigationView.menu.findItem(R.id.bottom_nav_action).isChecked)
        action.onBackPressed()
        val back = shadowOf(action).nextStartedActivity
        assertEquals(BlogActivity::class.java.name, back.component.className)
        // Exactly these two flags, no others.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK, back.flags)
        assertTrue(action.isFinishing)
    }

    @Test
    fun theCurrentActionShowsWithABadgeAndItsButtonOpensAndCompletesIt() {
        val action = startAction()
        action.waitForAction("Join the beach clean-up")
        assertEquals("Count me in", action.actionButtonView.text.toString())
        // The badge shows because the app's start found a new action on the host.
        assertEquals(View.VISIBLE, Stubs.actionTabBadge(action.navigationView).visibility)

        action.actionButtonView.performClick()
        val opened = shadowOf(action).nextStartedActivity
        assertEquals("https://savethecrew.example/actions/cleanup", opened.getStringExtra(WebActivity.urlExtraKey))
        assertEquals("Join the beach clean-up|~|Bring gloves and a bag this Saturday.|~|Count me in|~|https://savethecrew.example/actions/cleanup",
                preferences.getString("last_action_text", null))
        // Default true makes a missing key fail, so the flag must have been written as false.
        assertFalse(preferences.getBoolean("new_action_available", true))
        assertEquals(View.GONE, Stubs.actionTabBadge(action.navigationView).visibility)
    }

    @Test
    fun aFailedLoadShowsTheUnavailableState() {
        ActionService.host = "http://127.0.0.1:1"
        // With the host unreachable the load fails, so the title must become the unavailable
        // message and the button must hide.
        val action = startAction()
        action.waitForAction(action.getString(R.string.action_unavailable))
        assertEquals(View.GONE, action.actionButtonView.visibility)
    }

    @Test
    fun getActionsKeepsTheCurrentWindowAndFlagsOnlyANewAction() {
        val client = Toothpick.openScope(InjectionConstants.scopeName).getInstance(ActionClient::class.java)
        // The app's start checks the host too: its answer comes first.
        Stubs.waitFor("the start's new-action check") { client.newActionPreference.isNewActionAvailable() }
        // No stored last action matches the current one yet, so it is flagged new.
        val current = client.getActions()
        assertEquals(listOf("Join the beach clean-up"), current.map { it.title })
        assertTrue(client.newActionPreference.isNewActionAvailable())

        client.lastActionPreference.setLastActionText(current[0].justText())
        // The stored text now matches, so this fetch finds nothing new.
        client.getActions()
        assertFalse(client.newActionPreference.isNewActionAvailable())
    }

    /**
     * Returns one attempt's snackbar text, then advances the clock past a long snackbar so the
     * next attempt does not read an old one.
     */
    private fun ActionActivity.signup(first: String, last: String, email: String): String? {
        firstInput.setText(first)
        lastInput.setText(last)
        emailInput.setText(email)
        findViewById<View>(R.id.signup_for_updates_button).performClick()
        Stubs.waitFor("the signup answer") { Stubs.snackbarText(this) != null }
        val answer = Stubs.snackbarText(this)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        Stubs.waitFor("the snackbar to go") { Stubs.snackbarText(this) == null }
        return answer
    }

    @Test
    fun signupRefusesEmptyFieldsAndShowsTheHostsAnswer() {
        val action = startAction()
        action.firstInput.setText("Ann")
        action.findViewById<View>(R.id.signup_for_updates_button).performClick()
        assertEquals(action.getString(R.string.signup_required), action.lastLayout.error)
        assertEquals(action.getString(R.string.signup_required), action.emailLayout.error)
        assertNull(action.firstLayout.error)
        // A real pause then a looper pass give any wrongly sent signup time to answer; no snackbar
        // shows none was sent.
        Thread.sleep(300)
        Stubs.waitFor("the main looper") { true }
        assertNull(Stubs.snackbarText(action))

        val succeeded = action.getString(R.string.signup_succeeded, "Ann", "ann@crew.example")
        assertEquals(succeeded, action.signup("Ann", "Lee", "ann@crew.example"))
        assertTrue("ann@crew.example" in server.subscribers)
        // A known address answers "Member Exists", which counts as signed up.
        assertEquals(succeeded, action.signup("Ann", "Lee", "ann@crew.example"))
        // A malformed address passes the blank check here but ends in the failure message.
        assertEquals(action.getString(R.string.signup_failed), action.signup("Ann", "Lee", "not-an-address"))

        ActionService.host = "http://127.0.0.1:1"
        // A new address on an unreachable host also fails, so network errors share the failure
        // message.
        assertEquals(action.getString(R.string.signup_failed), action.signup("Ann", "Lee", "ann2@crew.example"))
    }
}
