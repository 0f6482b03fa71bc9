package com.draralor.savethecrewapp

import android.app.Activity
import android.os.Looper
import android.support.design.widget.Snackbar
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.draralor.savethecrewapp.common.nav.FontAwareBottomNavigationView
import com.draralor.savethecrewapp.common.nav.NavigationItemSelectedListener
import com.draralor.savethecrewapp.common.retrofit.ActionService
import com.draralor.savethecrewapp.common.retrofit.WordPressBlogService
import com.thirtyxi.savethecrewapp.R
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/** The server stand-in, started once, and waiting for the app's background work. */
object Stubs {
    val server: StubServer by lazy { StubServer.start() }

    /** Points the blog and app host clients at the stand-in; clients built after this use it. */
    fun pointClientsAtServer(): StubServer {
        WordPressBlogService.host = server.url()
        ActionService.host = server.url()
        return server
    }

    /** Runs the main looper until [done] holds, while the job queue works on its own threads. */
    fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
        }
    }

    /** The text of the Snackbar the activity shows, or null. */
    fun snackbarText(activity: Activity): String? {
        fun find(view: View): View? = when (view) {
            is Snackbar.SnackbarLayout -> view
            is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        return find(activity.window.decorView)
                ?.findViewById<TextView>(android.support.design.R.id.snackbar_text)?.text?.toString()
    }

    /** The Action tab's badge, once the badge animations have run. */
    fun actionTabBadge(navigationView: FontAwareBottomNavigationView): View {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val tab = (navigationView.getChildAt(0) as ViewGroup).getChildAt(NavigationItemSelectedListener.actionTab)
        return tab.findViewById(R.id.badgeView)
    }
}
