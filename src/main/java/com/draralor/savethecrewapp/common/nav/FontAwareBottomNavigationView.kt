/*
 * A bottom navigation view that, when built, turns off the shifting layout through reflection,
 * gives every item label a bundled font and attaches a hidden badge TextView to each item. Setting
 * badgedItem fades out every badge and fades in the one at that position, and a configuration
 * change runs this again. checkedItem reads the selected id and, on write, checks the first menu
 * item with that id. The code relies on the support library's internal child order: the menu view
 * is child 0, and in each item the label layout is child 1, holding the large label and then the
 * small one.
 */
package com.draralor.savethecrewapp.common.nav

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import android.support.design.internal.BaselineLayout
import android.support.design.internal.BottomNavigationItemView
import android.support.design.internal.BottomNavigationMenuView
import android.support.design.widget.BottomNavigationView
import android.support.v4.content.res.ResourcesCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.ButterKnife

import com.thirtyxi.savethecrewapp.R

import timber.log.Timber

@SuppressLint("RestrictedApi")
class FontAwareBottomNavigationView : BottomNavigationView {
    /**
     * Holds a child position in the menu view, not a menu item id. Any value outside 0 until the
     * item count, such as BADGED_ITEM_NONE, leaves every badge hidden.
     */
    var badgedItem: Int = BADGED_ITEM_NONE
        set(value) {
            field = value
            // Runs on every write, even of the same value, so re-setting a position plays the fade
            // animations again.
            updateBadgePosition()
    }

    var checkedItem: Int
        get() = selectedItemId
        set(value) {
            val menu = menu
            val size = menu.size()

            // Check the first menu item whose id matches.
            var index = -1
            // The pre-increment walks indices 0 until size; if no id matches, the checked item
            // stays as it was.
            while (++index < size) {
                val menuItem = menu.getItem(index)

                if (menuItem.itemId != value) continue

                menuItem.isChecked = true
                return
            }
        }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        ButterKnife.bind(this)

        val bottomNavigationMenuView = getChildAt(0) as ViewGroup
        val viewCount = bottomNavigationMenuView.childCount

        var typeface: Typeface? = null
        try {
            // A missing font leaves typeface null, and setTypeface with null falls back to the
            // default typeface in NORMAL style.
            typeface = ResourcesCompat.getFont(context, R.font.rubik_family)
        } catch (notFound: Resources.NotFoundException) { }

        disableShiftMode()
        for (i in 0 until viewCount) {
            val viewBase = bottomNavigationMenuView.getChildAt(i) as BottomNavigationItemView
            viewBase.setChecked(true)

            val baseline = viewBase.getChildAt(1) as BaselineLayout
            val largeLabel = baseline.getChildAt(0) as TextView
            val smallLabel = baseline.getChildAt(1) as TextView

            // Setup fonts.
            largeLabel.setTypeface(typeface, Typeface.NORMAL)
            smallLabel.setTypeface(typeface, Typeface.NORMAL)

            // Inflating against viewBase without attaching gives the badge that parent's layout
            // params; it is then added by hand and stays GONE until updateBadgePosition shows it.
            // The layout must carry the id badgeView, because later lookups find it by that id.
            val badgeView = LayoutInflater.from(context).inflate(R.layout.bottom_nav_badge, viewBase, false) as TextView
            badgeView.visibility = View.GONE
            viewBase.addView(badgeView)
        }
    }

    private fun updateBadgePosition() {
        val bottomNavigationMenuView = getChildAt(0) as ViewGroup
        val viewCount = bottomNavigationMenuView.childCount

        val badgeViews = (0 until viewCount).map {
            bottomNavigationMenuView.getChildAt(it) as BottomNavigationItemView
        }.map {
            it.findViewById<TextView>(R.id.badgeView)
        }

        // Every badge, including the one about to be shown, fades from 1 to 0 over 500 ms and ends
        // GONE.
        badgeViews.forEach { view ->
            view.animate()
                    .alpha(0f)
                    .setDuration(500)
                    .withStartAction { view.alpha = 1f }
                    .withEndAction {
                        view.alpha = 0f
                        view.visibility = View.GONE
                    }
                    .start()
        }

        // Do nothing if item index is invalid.
        if (badgedItem < 0 || (viewCount - 1) < badgedItem) {
            return
        }

        // With five items, badgedItem 2 shows the third item's badge, while 5 or -1 returns above
        // after all badges are hidden.
        val bottomNavigationItemView = bottomNavigationMenuView.getChildAt(badgedItem) as BottomNavigationItemView
        val badgeView = bottomNavigationItemView.findViewById<TextView>(R.id.badgeView)

        // Animate in the item.
        badgeView.animate()
                .alpha(1f)
                .setDuration(500)
                .withStartAction {
                    badgeView.alpha = 0f
                    badgeView.visibility = View.VISIBLE
                }
                .withEndAction { badgeView.alpha = 1f }
                .start()
    }

    @SuppressLint("RestrictedApi")
    private fun disableShiftMode() {
        val menuView = getChildAt(0) as BottomNavigationMenuView
        try {
            // Reads a private field by name; if the library lacks it, the exception is logged and
            // items keep shifting.
            val shiftingMode = menuView::class.java.getDeclaredField("mShiftingMode")
            shiftingMode.isAccessible = true
            shiftingMode.setBoolean(menuView, false)
            shiftingMode.isAccessible = false
            for (i in 0 until menuView.childCount ) {
                val item = menuView.getChildAt(i) as BottomNavigationItemView
                // Turns shifting off per item as well, because the menu-level flag alone does not
                // update views that already exist.
                item.setShiftingMode(false)
                // set once again checked value, so view will be updated
                item.setChecked(item.itemData.isChecked)
            }
        } catch (e: NoSuchFieldException) {
            Timber.e(e, "Unable to get shift mode field")
        } catch (e: IllegalAccessException) {
            Timber.e(e, "Unable to change value of shift mode")
        }
    }

    companion object {
        /**
         * Mutable, so its value is only -1 unless something assigns it.
         */
        var BADGED_ITEM_NONE = -1
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        // Reposition badge when orientation changes.
        updateBadgePosition()
    }
}
