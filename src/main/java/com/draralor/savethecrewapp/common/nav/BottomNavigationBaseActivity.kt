/*
 * Base for screens with a bottom navigation bar. onCreate inflates the subclass layout, hands item
 * taps to a NavigationItemSelectedListener and subscribes to NewActionPreference changes;
 * onDestroy removes that subscription. onResume and onRestoreInstanceState check the subclass's
 * menu item again and refresh the badge. Back and the up button lead to BlogActivity unless the
 * first menu item is already selected. analytics and newActionPreference must be set before
 * onCreate runs, because it reads both.
 */
package com.draralor.savethecrewapp.common.nav

import android.content.Intent
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.IdRes
import android.support.annotation.LayoutRes
import android.view.MenuItem
import android.support.v7.app.AppCompatActivity
import com.draralor.savethecrewapp.blog.BlogActivity
import com.draralor.savethecrewapp.common.analytics.Analytics
import com.draralor.savethecrewapp.common.preference.NewActionPreference
import com.thirtyxi.savethecrewapp.R

abstract class BottomNavigationBaseActivity : AppCompatActivity() {

    /**
     * Menu item id that updateNavigationBarState marks as checked each time the screen resumes or
     * restores its state.
     */
    @get:IdRes
    internal abstract val navigationMenuItemId: Int

    @get:LayoutRes
    internal abstract val contentViewId: Int

    internal abstract val pageName: String

    lateinit var navigationView: FontAwareBottomNavigationView
    lateinit var analytics: Analytics
    lateinit var newActionPreference: NewActionPreference

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(contentViewId)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

        navigationView = findViewById(R.id.bottom_navigation)
        // Reads the lateinit analytics field, so this throws UninitializedPropertyAccessException
        // if the field was not set before onCreate.
        navigationView.setOnNavigationItemSelectedListener(NavigationItemSelectedListener(this, analytics))
        newActionPreference.addListener(newActionPreferenceListener)
    }

    @CallSuper
    override fun onDestroy() {
        newActionPreference.removeListener(newActionPreferenceListener)
        super.onDestroy()
    }

    @CallSuper
    override fun onBackPressed() {
        // getItem(0) needs the menu to hold at least one item. Its id is then compared with the
        // current selection.
        val homeItem = navigationView.menu.getItem(0)
        homeItem.itemId.let { itemId ->
            if (itemId != navigationView.selectedItemId) {
                val intent = Intent(this, BlogActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }
        }

        // Runs in both branches. When the first item is not selected, BlogActivity is started and
        // this activity still gets the default back handling.
        super.onBackPressed()
    }

    @CallSuper
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> {
                // The up button reuses the back logic, so it also leads to BlogActivity unless the
                // first item is selected.
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onPause() {
        super.onPause()
        // suppress the pending transition animation
        overridePendingTransition(0, 0)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        updateNavigationBarState()
    }

    override fun onResume() {
        super.onResume()
        updateNavigationBarState()
        // Logs pageName on every resume, so coming back to the screen logs it again.
        analytics.logEvent(pageName)
    }

    /**
     * Kept as a field so that the same lambda instance goes to addListener in onCreate and to
     * removeListener in onDestroy.
     */
    private val newActionPreferenceListener: () -> Unit = { updateNavigationBadges() }

    private fun updateNavigationBarState() {
        // select the correct bottom navigation item
        navigationView.checkedItem = navigationMenuItemId
        updateNavigationBadges()
    }

    private fun updateNavigationBadges() {
        // When a new action is available, the badge goes on
        // NavigationItemSelectedListener.actionTab. Otherwise
        // FontAwareBottomNavigationView.BADGED_ITEM_NONE is passed.
        navigationView.badgedItem = when (newActionPreference.isNewActionAvailable()) {
            true -> NavigationItemSelectedListener.actionTab
            false -> FontAwareBottomNavigationView.BADGED_ITEM_NONE
        }
    }
}
