/*
 * Opens, views and shares URLs from a given Context. launchUrl checks connectivity first, offering
 * a retry Snackbar or a Toast when offline. When online, it prefers a Chrome Custom Tab if Chrome
 * provides the Custom Tabs service, and otherwise starts the in-app WebActivity. openUrl skips the
 * connectivity check and falls back to a system chooser for viewing. shareUrl always opens a
 * plain-text share chooser. An optional view supplies the origin of the scale-up launch animation.
 */
package com.draralor.savethecrewapp.common.chrome

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.customtabs.CustomTabsIntent
import android.support.design.widget.Snackbar
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.view.View
import android.widget.Toast
import com.draralor.savethecrewapp.common.network.NetworkManager
import com.draralor.savethecrewapp.web.WebActivity
import com.thirtyxi.savethecrewapp.R

open class WebLauncher(open val networkManager: NetworkManager) {

    companion object {
        /**
         * These are mutable companion values read on every availability check, so changing them
         * changes the probe for all instances.
         */
        var serviceAction = "android.support.customtabs.action.CustomTabsService"
        var chromePackage = "com.android.chrome"
    }

    private fun makeViewOptionsBundle(view: View?): Bundle? {
        return if (view == null)
            null
        else
            ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.width, view.height).toBundle()
    }

    private fun isCustomTabsAvailable(context: Context): Boolean {
        val intent = Intent(serviceAction)
        intent.setPackage(chromePackage)
        // setPackage limits the query to Chrome, so other browsers offering Custom Tabs services
        // are not found. Availability requires at least one match.
        val info = context.packageManager.queryIntentServices(intent, 0)

        return info != null && info.isNotEmpty()
    }

    private fun buildCustomTabsIntent(context: Context): CustomTabsIntent {
        return CustomTabsIntent.Builder().apply {
            setToolbarColor(ResourcesCompat.getColor(context.resources, R.color.colorPrimary, null))
            setSecondaryToolbarColor(ResourcesCompat.getColor(context.resources, R.color.colorPrimaryDark, null))
            setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left)
            // The exit animations mirror the start animations: content slides back from the left
            // while the tab leaves to the right.
            setExitAnimations(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
            setShowTitle(true)
            enableUrlBarHiding()
            addDefaultShareMenuItem()
        }.build()
    }

    open fun launchUrl(context: Context, url: String, view: View? = null) {
        // The Snackbar's retry action calls launchUrl again with the same arguments, so each retry
        // re-checks connectivity.
        if(!networkManager.isConnected()){
            if (view != null) {
                Snackbar.make(view, R.string.connection_error, Snackbar.LENGTH_LONG)
                        .setActionTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                        .setAction(R.string.retry) { launchUrl(context, url, view) }
                        .show()
            } else {
                Toast.makeText(context, R.string.connection_error, Toast.LENGTH_LONG).show()
            }
        } else if (isCustomTabsAvailable(context)) {
            buildCustomTabsIntent(context).launchUrl(context, Uri.parse(url))
        } else {
            // A null view gives a null bundle, so WebActivity starts with the default transition.
            val bundle = makeViewOptionsBundle(view)
            context.startActivity(Intent(context, WebActivity::class.java)
                    .putExtra(WebActivity.urlExtraKey, url), bundle)
        }
    }

    /**
     * Unlike launchUrl, this does not check the network, and its fallback leaves the choice of app
     * to the user.
     */
    open fun openUrl(context: Context, url: String, view: View? = null) {
        if (isCustomTabsAvailable(context)) {
            buildCustomTabsIntent(context).launchUrl(context, Uri.parse(url))
        } else {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)

            val bundle = makeViewOptionsBundle(view)
            // Wrapping the intent in a chooser shows the app picker every time, titled with the
            // "open" string.
            context.startActivity(Intent.createChooser(intent,
                    context.resources.getString(R.string.open)), bundle)
        }
    }

    open fun shareUrl(context: Context, url: String, view: View? = null) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        // The URL travels as plain text in EXTRA_TEXT, so receiving apps get it as text rather
        // than as a link intent.
        intent.putExtra(Intent.EXTRA_TEXT, url);

        val bundle = makeViewOptionsBundle(view)
        context.startActivity(Intent.createChooser(intent,
                context.resources.getString(R.string.share)), bundle)
    }

}
