/*
 * Implements the About screen inside the bottom-navigation shell: it binds its views, fills in the
 * version text, and maps each tapped icon or button to an outside action. Web pages, social
 * profiles, email and the store page all go through openUrl or launchIntent. These wrap the intent
 * in a chooser, start it with options taken from the tapped view, and return whether it started,
 * so a caller can try a fallback. The licenses screen is started directly, and sharing is handed
 * to webLauncher.
 */
package com.draralor.savethecrewapp.miscellaneous

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.app.ShareCompat
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.draralor.savethecrewapp.common.behaviors.BottomNavigationViewBehavior
import com.draralor.savethecrewapp.common.chrome.WebLauncher
import com.draralor.savethecrewapp.common.extensions.htmlToSpanned
import com.draralor.savethecrewapp.common.nav.BottomNavigationBaseActivity
import com.draralor.savethecrewapp.modules.InjectionConstants
import com.thirtyxi.savethecrewapp.R

import timber.log.Timber

import toothpick.Toothpick

class AboutActivity : BottomNavigationBaseActivity() {
  @BindView(R.id.toolbar)
  public lateinit var toolbar: Toolbar

  /**
   * Not bound by ButterKnife; the Toothpick member injector assigns it from the scope, and only
   * onShareClicked reads it.
   */
  public lateinit var webLauncher: WebLauncher

  @BindView(R.id.about_app_version)
  public lateinit var aboutAppVersion: TextView


  /**
   * Runs during construction, so webLauncher is assigned before onCreate or any click handler can
   * run.
   */
  init {
    Toothpick.inject(this, Toothpick.openScope(InjectionConstants.scopeName))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Must come before setSupportActionBar, because toolbar is lateinit and reading it unbound
    // throws UninitializedPropertyAccessException.
    ButterKnife.bind(this)

    setSupportActionBar(toolbar)

    supportActionBar?.setDisplayShowTitleEnabled(false)
    supportActionBar?.setDisplayShowHomeEnabled(false)
    supportActionBar?.setDisplayHomeAsUpEnabled(false)

    // Set the appropriate NavigationView behavior
    (navigationView.layoutParams as CoordinatorLayout.LayoutParams).setBehavior(BottomNavigationViewBehavior())

    // Fills the app_version format string with three arguments, then turns the resulting HTML into
    // a Spanned so its markup renders in the TextView.
    aboutAppVersion.text = this.getString(R.string.app_version, this.getString(R.string.html_app_name), "1.2", 18).htmlToSpanned()
  }

  public override val navigationMenuItemId: Int
    get() = R.id.bottom_nav_about

  public override val contentViewId: Int get() {
    return R.layout.activity_about
  }

  public override val pageName: String get() {
    return "About"
  }

  @OnClick(R.id.about_logo)
  public fun onLogoClicked(view: View) {
    openUrl(this.getString(R.string.save_the_crew_url), R.string.app_name, view)
  }

  @OnClick(R.id.about_facebook)
  public fun onFacebookClicked(view: View) {
    openUrl(getString(R.string.facebook_url), R.string.facebook, view)
  }

  @OnClick(R.id.about_twitter)
  public fun onTwitterClicked(view: View) {
    openUrl(getString(R.string.twitter_url), R.string.twitter, view)
  }

  @OnClick(R.id.about_instagram)
  public fun onInstagramClicked(view: View) {
    openUrl(getString(R.string.instagram_url), R.string.instagram, view)
  }

  @OnClick(R.id.about_contributors)
  public fun onContributorsClicked(view: View) {
    openUrl("https://makers.example", R.string.app_name, view)
  }

  @OnClick(R.id.about_email)
  public fun onEmailClicked(view: View) {
    // Builds an email intent of type message/rfc822; the subject is filled with the app name,
    // "1.2", the OS release and the device model.
    val intent = ShareCompat.IntentBuilder.from(this)
        .setType("message/rfc822")
        .addEmailTo(getString(R.string.email_url))
        .setSubject(this.getString(R.string.email_subject, this.getString(R.string.app_name), "1.2", Build.VERSION.RELEASE, Build.MODEL))
        .setChooserTitle(R.string.email)
        .intent
    launchIntent(intent, R.string.email, view)
  }

  @OnClick(R.id.about_licenses)
  public fun onLicensesClicked(view: View) {
    // Opens the in-app licenses screen with an explicit intent, passing the same view-based
    // activity options that launchIntent builds.
    startActivity(Intent(this, LicensesActivity::class.java), ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.width, view.height).toBundle())
  }

  @OnClick(R.id.about_rate)
  public fun onRateClicked(view: View) {
    // Fall back to the web store page when no app handles the market link; the chooser itself
    // always starts, so that is asked of the package manager first
    val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${packageName}"))
    if (marketIntent.resolveActivity(packageManager) == null || !launchIntent(marketIntent, R.string.rate_this_app, view)) {
      // Result ignored: if the web page also has no handler, the chooser says so.
      openUrl(playStoreUrl(), R.string.rate_this_app, view)
    }
  }

  @OnClick(R.id.about_share)
  public fun onShareClicked(view: View) {
    // Shares the same store page URL that the rate fallback opens.
    webLauncher.shareUrl(this, playStoreUrl(), view)
  }

  private fun openUrl(url: String, messageId: Int, view: View): Boolean {
    return launchIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)), messageId, view)
  }

  /**
   * Returns true once startActivity returns normally; on ActivityNotFoundException it logs the
   * chooser title and returns false, and nothing else is caught.
   */
  private fun launchIntent(intent: Intent, messageId: Int, view: View): Boolean {
    // The same string is the chooser title and fills the %s in the failure log message.
    val chooserTitle = getString(messageId)
    // Plain assignment, so any flags already on the intent are replaced by these two.
    intent.flags =
        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
    try {
      startActivity(
          Intent.createChooser(intent, chooserTitle),
          ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.width, view.height).toBundle())
      return true
    } catch (e: ActivityNotFoundException) {
      Timber.e(e, "Unable to %s", chooserTitle)
    }

    return false
  }

  private fun playStoreUrl(): String {
    // Built from this app's package name; for package a.b the result ends in ?id=a.b.
    return "https://play.google.com/store/apps/details?id=${packageName}"
  }
}
