/*
 * Opens the licenses screen as a user would, by clicking the licenses view on About and building
 * LicensesActivity from the Intent that click started. The list is then checked against
 * licenses.json in the assets: the adapter count must equal the entry count, and each laid-out
 * card must show its entry's title and description. The home menu item must finish the activity.
 */
package com.draralor.savethecrewapp.miscellaneous

import android.view.View
import com.draralor.savethecrewapp.AppTest
import com.thirtyxi.savethecrewapp.R
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LicensesActivityTest : AppTest() {
    @Test
    fun licensesButtonOpensTheAssetsList() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        about.findViewById<View>(R.id.about_licenses).performClick()
        val activity = Robolectric.buildActivity(LicensesActivity::class.java, shadowOf(about).nextStartedActivity).setup().get()

        val entries = JSONArray(activity.assets.open("licenses.json").reader().readText())
        val list = activity.recyclerView
        assertEquals(entries.length(), list.adapter!!.itemCount)
        assertTrue(list.childCount > 0)
        for (i in 0 until list.childCount) {
            val card = list.getChildViewHolder(list.getChildAt(i)) as LicenseViewHolder
            // Cards are matched to JSON entries by adapterPosition rather than child index, so the
            // check still holds if the first laid-out child is not position 0.
            val entry = entries.getJSONObject(card.adapterPosition)
            assertEquals(entry.getString("title"), card.titleTextView.text.toString())
            assertEquals(entry.getString("description"), card.descriptionTextView.text.toString())
        }

        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }
}
