package com.draralor.savethecrewapp

import android.os.Looper
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import toothpick.Toothpick

/**
 * Base of the tests. Robolectric creates the application anew for each test, as a device does
 * once per process; the Toothpick scopes are static, so each test closes them for the next, and
 * runs what it left posted (ButterKnife re-enables clicks that way). The default EventBus is
 * static too: each test's application gets a new one, since Robolectric drops what is left on the
 * main looper after a test, and an event a late job posted there would hold the old bus's main
 * thread delivery for good. The clients point at the server stand-in before Robolectric creates
 * the first application, so that the app's own start asks the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        @BeforeClass @JvmStatic
        fun pointClientsAtServer() {
            Stubs.pointClientsAtServer()
        }
    }

    @After
    fun closeScopes() {
        shadowOf(Looper.getMainLooper()).idle()
        Toothpick.reset()
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }
}
