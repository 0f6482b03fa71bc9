package com.draralor.savethecrewapp

import com.draralor.savethecrewapp.blog.BlogActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class StartTest : AppTest() {
    @Test
    fun launcherStartsWithBottomNavigation() {
        assertTrue(RuntimeEnvironment.getApplication() is DraraLorApplication)
        val activity = Robolectric.buildActivity(BlogActivity::class.java).setup().get()
        assertEquals(5, activity.navigationView.menu.size())
    }
}
