/*
 * Adds bottom navigation to Mosby MvpLceActivity screens; CV is the content view, M the model, V
 * the LCE view and P the presenter. onCreate inflates the subclass layout, routes item taps to a
 * NavigationItemSelectedListener and listens for NewActionPreference changes until onDestroy.
 * Resume and state restore check the subclass's item again and refresh the badge. Back and up go
 * to BlogActivity unless the first item is already selected. analytics and newActionPreference
 * have to be set before onCreate.
 */
package com.draralor.savethecrewapp.common.nav

import android.content.Intent
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.IdRes
import android.support.annotation.LayoutRes
import android.view.MenuItem
import android.view.View
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceActivity
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView
import com.draralor.savethecrewapp.blog.BlogActivity
import com.draralor.savethecrewapp.common.analytics.Analytics
import com.draralor.savethecrewapp.common.preference.NewActionPreference
import com.thirtyxi.savethecrewapp.R

abstract class BottomNavigationBaseMvpLceActivity<CV : View, M : Any?, V : MvpLceView<M>, P : MvpPresenter<V>> : MvpLceActivity<CV, M, V, P>() {

    /**
     * Item id that updateNavigationBarState checks whenever the screen resumes or restores state.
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
        // Needs analytics to be set already; reading the lateinit field before injection throws.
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
        // Needs a non-empty menu. Index 0 is the item that counts as home.
        val homeItem = navigationView.menu.getItem(0)
        homeItem.itemId.let { itemId ->
            if (itemId != navigationView.selectedItemId) {
                val intent = Intent(this, BlogActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
            }
        }

        // Always called after the check, so the default back handling runs even when BlogActivity
        // was just started.
        super.onBackPressed()
    }

    @CallSuper
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> {
                // Up behaves like back and returns true so the menu event counts as handled.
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
        // Each resume logs pageName again.
        analytics.logEvent(pageName)
    }

    /**
     * Stored once so onCreate and onDestroy pass the identical lambda to addListener and
     * removeListener.
     */
    private val newActionPreferenceListener: () -> Unit = { updateNavigationBadges() }

    private fun updateNavigationBarState() {
        // select the correct bottom navigation item
        navigationView.checkedItem = navigationMenuItemId
        updateNavigationBadges()
    }

    private fun updateNavigationBadges() {
        // The badge goes on NavigationItemSelectedListener.actionTab while a new action is
        // available, and on FontAwareBottomNavigationView.BADGED_ITEM_NONE otherwise.
        navigationView.badgedItem = when (newActionPreference.isNewActionAvailable()) {
            true -> NavigationItemSelectedListener.actionTab
            false -> FontAwareBottomNavigationView.BADGED_ITEM_NONE
        }
    }
}
