/*
 * Maps a tapped bottom navigation item to an activity class and an analytics label. If the current
 * activity is not already of that class, it records the event, starts the target and returns true,
 * so the item is shown as selected. Unknown ids, or a tap on the current screen, return false and
 * leave the selection as it was.
 */
package com.draralor.savethecrewapp.common.nav

import android.app.Activity
import android.content.Intent
import android.support.design.widget.BottomNavigationView
import android.view.MenuItem

import com.draralor.savethecrewapp.action.ActionActivity
import com.draralor.savethecrewapp.blog.BlogActivity
import com.draralor.savethecrewapp.common.analytics.Analytics
import com.draralor.savethecrewapp.miscellaneous.AboutActivity
import com.draralor.savethecrewapp.photos.SocialActivity
import com.draralor.savethecrewapp.web.WebActivity
import com.thirtyxi.savethecrewapp.R

import kotlin.reflect.KClass

class NavigationItemSelectedListener(
    private val activity: Activity,
    private val analytics: Analytics
) : BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        var destClass: KClass<*>? = null
        var analyticsEventKey: String? = null

        when (item.itemId) {
            R.id.bottom_nav_about -> {
                destClass = AboutActivity::class
                analyticsEventKey = "Viewed about tab"
            }
            R.id.bottom_nav_action -> {
                destClass = ActionActivity::class
                analyticsEventKey = "Viewed action tab"
            }
            R.id.bottom_nav_home -> {
                destClass = BlogActivity::class
                analyticsEventKey = "Viewed blog tab"
            }
            R.id.bottom_nav_shop -> {
                destClass = WebActivity::class
                analyticsEventKey = "Viewed shop tab"
            }
            R.id.bottom_nav_social -> {
                destClass = SocialActivity::class
                analyticsEventKey = "Viewed social tab"
            }
        }

        // A null destClass makes the comparison null == false, which is false, so unknown ids take
        // the else branch. analyticsEventKey is set together with destClass, so it is non-null
        // here.
        return if (destClass?.isInstance(activity) == false) {
            analytics.recordAnalyticsEvent(analyticsEventKey!!)
            // FLAG_ACTIVITY_SINGLE_TOP reuses the target when it is already on top of the task
            // instead of stacking a copy.
            activity.startActivity(Intent(activity, destClass.java)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
            true
        } else {
            false
        }
    }

    companion object {
        var actionTab: Int = 2
    }
}
