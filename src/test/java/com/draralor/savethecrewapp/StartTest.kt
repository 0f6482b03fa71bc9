/*
 * Checks the app's start. The launcher intent opens the blog, which resumes with five tabs and the
 * same scoped objects as the application. A second test checks that the start's background check
 * badges the Action tab once the host reports a new action.
 */
package com.draralor.savethecrewapp

import android.arch.lifecycle.Lifecycle
import android.view.View
import com.draralor.savethecrewapp.blog.BlogActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class StartTest : AppTest() {
    @Test
    fun theLauncherOpensWithItsBottomNavigationAndInjectedMembers() {
        val app = RuntimeEnvironment.getApplication() as DraraLorApplication
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(BlogActivity::class.java.name, launcher.component!!.className)

        val blog = Robolectric.buildActivity(BlogActivity::class.java, launcher).setup().get()
        assertEquals(Lifecycle.State.RESUMED, blog.lifecycle.currentState)
        assertEquals(5, blog.navigationView.menu.size())
        // Identity checks: the activity, its presenter and the application share the app scope's
        // objects rather than equal copies.
        assertSame(app.analytics, blog.analytics)
        assertSame(blog.presenterImpl, blog.presenter)
        assertSame(blog.newActionPreference.preferences, blog.presenter.actionClient.newActionPreference.preferences)
    }

    @Test
    fun theBlogBadgesTheActionTabWhenTheHostHoldsANewAction() {
        val blog = Robolectric.buildActivity(BlogActivity::class.java).setup().get()
        Stubs.waitFor("the new-action check") { blog.newActionPreference.isNewActionAvailable() }
        assertEquals(View.VISIBLE, Stubs.actionTabBadge(blog.navigationView).visibility)
    }
}
