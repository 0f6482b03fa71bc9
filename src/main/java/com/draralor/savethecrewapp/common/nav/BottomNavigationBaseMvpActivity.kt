/*
 * Gives Mosby MvpActivity screens bottom navigation; V is the view type and P its presenter.
 * onCreate inflates the subclass layout, hands item taps to a NavigationItemSelectedListener and
 * subscribes to NewActionPreference changes, and onDestroy unsubscribes. On resume or state
 * restore, the subclass's menu item is checked again and the badge refreshed. Back and up lead to
 * BlogActivity unless the first item is selected. analytics and newActionPreference must be
 * assigned before onCreate.
 */
package com.draralor.savethecrewapp.common.nav

import android.content.Intent
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.IdRes
import android.support.annotation.LayoutRes
import android.view.MenuItem
import com.hannesdorfmann.mosby3.mvp.MvpActivity
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.draralor.savethecrewapp.blog.BlogActivity
import com.draralor.savethecrewapp.common.analytics.Analytics
import com.draralor.savethecrewapp.common.preference.NewActionPreference
import com.thirtyxi.savethecrewapp.R

abstract class BottomNavigationBaseMvpActivity<V : MvpView, P : MvpPresenter<V>> : MvpActivity<V, P>() {

    /**
     * Menu item id checked by updateNavigationBarState on every resume and state restore.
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
        // Uses the lateinit analytics field; it throws if injection has not happened before
        // onCreate.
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
        // Assumes the menu has at least one item; the first item's id is compared with the
        // selected one.
        val homeItem = navigationView.menu.getItem(0)
        homeItem.itemId.let { itemId ->
            if (itemId != navigationView.selectedItemId) {
                val intent = Intent(this, BlogActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }
        }

        // Reached whether or not BlogActivity was started, so the default back handling always
        // follows.
        super.onBackPressed()
    }

    @CallSuper
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> {
                // The up button shares the back path, including the jump to BlogActivity.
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
        // pageName is logged again on every resume, not only the first time.
        analytics.logEvent(pageName)
    }

    /**
     * One stored lambda, so removeListener in onDestroy receives the same instance that
     * addListener got in onCreate.
     */
    private val newActionPreferenceListener: () -> Unit = { updateNavigationBadges() }

    private fun updateNavigationBarState() {
        // select the correct bottom navigation item
        navigationView.checkedItem = navigationMenuItemId
        updateNavigationBadges()
    }

    private fun updateNavigationBadges() {
        // A new action moves the badge to NavigationItemSelectedListener.actionTab. Otherwise
        // FontAwareBottomNavigationView.BADGED_ITEM_NONE is used.
        navigationView.badgedItem = when (newActionPreference.isNewActionAvailable()) {
            true -> NavigationItemSelectedListener.actionTab
            false -> FontAwareBottomNavigationView.BADGED_ITEM_NONE
        }
    }
}
