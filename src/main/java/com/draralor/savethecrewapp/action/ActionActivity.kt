/*
 * Shows the current action and a signup form on the Action tab. Toothpick fills the presenter and
 * web launcher while the object is constructed, Mosby takes that presenter through
 * createPresenter, and onCreate binds the views before asking it to load actions. The presenter
 * answers through the ActionView callbacks, which fill or hide the action views and remember the
 * action shown.
 */
package com.draralor.savethecrewapp.action

import android.os.Bundle
import android.support.annotation.Keep
import android.support.design.widget.Snackbar
import android.support.design.widget.TextInputLayout
import android.view.View
import android.widget.EditText
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.draralor.savethecrewapp.action.ActionContract.ActionView
import com.draralor.savethecrewapp.common.chrome.WebLauncher
import com.draralor.savethecrewapp.common.model.Action
import com.draralor.savethecrewapp.common.nav.BottomNavigationBaseMvpActivity
import com.draralor.savethecrewapp.modules.InjectionConstants
import com.thirtyxi.savethecrewapp.R
import toothpick.Toothpick

@Keep
class ActionActivity : BottomNavigationBaseMvpActivity<ActionView, ActionPresenter>(), ActionView {

    @BindView(R.id.signup_email)
    lateinit var emailInput: EditText

    @BindView(R.id.signup_first)
    lateinit var firstInput: EditText

    @BindView(R.id.signup_last)
    lateinit var lastInput: EditText

    @BindView(R.id.signup_email_layout)
    lateinit var emailLayout: TextInputLayout

    @BindView(R.id.signup_first_layout)
    lateinit var firstLayout: TextInputLayout

    @BindView(R.id.signup_last_layout)
    lateinit var lastLayout: TextInputLayout

    @BindView(R.id.action_app_name)
    lateinit var appnameView: TextView

    @BindView(R.id.action_tag_line)
    lateinit var taglineView: TextView

    @BindView(R.id.action_title)
    lateinit var actionTitleView: TextView

    @BindView(R.id.action_description)
    lateinit var actionDescriptionView: TextView

    @BindView(R.id.action_button)
    lateinit var actionButtonView: TextView

    @BindView(R.id.action_divider)
    lateinit var actionDivider: View

    lateinit var presenterImpl: ActionPresenter

    lateinit var webLauncher: WebLauncher

    /**
     * The action on screen, which the action button opens and completes; null while none is current.
     */
    private var action: Action? = null

    init {
        // Runs before onCreate, so presenterImpl is ready by the time Mosby calls createPresenter.
        Toothpick.inject(this, Toothpick.openScope(InjectionConstants.scopeName))
    }

    override val contentViewId: Int get() = R.layout.activity_action

    override val navigationMenuItemId: Int get() = R.id.bottom_nav_action

    override val pageName get() = "Action"

    /**
     * Returns the injected instance, so Mosby's presenter and presenterImpl are one object.
     */
    override fun createPresenter(): ActionPresenter = presenterImpl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The @BindView fields are unset until this call, so it follows the base onCreate and
        // precedes loadActions, whose callbacks write to those views.
        ButterKnife.bind(this)
        presenter.loadActions()
    }

    override fun onActionLoaded(action: Action) {
        this.action = action
        actionTitleView.text = action.title
        actionDescriptionView.text = action.description
        actionButtonView.text = action.button_title
        // Shown again because onActionUnavailable hides both; an action loaded after a failed load
        // would otherwise stay without its text and button.
        actionDescriptionView.visibility = View.VISIBLE
        actionButtonView.visibility = View.VISIBLE
    }

    override fun onActionUnavailable() {
        // Cleared so onActionButtonClicked does nothing until another action loads.
        action = null
        actionTitleView.setText(R.string.action_unavailable)
        actionDescriptionView.visibility = View.GONE
        actionButtonView.visibility = View.GONE
    }

    override fun onSignupSucceeded(email: String, first: String, last: String) {
        // Formatted with the first name and the address; the last name is passed in but not shown.
        Snackbar.make(navigationView, getString(R.string.signup_succeeded, first, email), Snackbar.LENGTH_LONG).show()
    }

    override fun onSignupFailed() {
        Snackbar.make(navigationView, R.string.signup_failed, Snackbar.LENGTH_LONG).show()
    }

    @OnClick(R.id.action_button)
    fun onActionButtonClicked(view: View) {
        action?.let {
            // A missing button URL is passed on as an empty string.
            webLauncher.launchUrl(this, it.button_url.orEmpty(), view)
            // Completion is reported right after launching, with the same action object the screen
            // shows.
            presenter.completeAction(it)
        }
    }

    @OnClick(R.id.signup_for_updates_button)
    fun onSignupClicked() {
        // All three fields are checked before any is tested, so each blank one shows its error at
        // once: with only the first name filled, last and email get the required message and
        // first's is cleared.
        val first = requiredText(firstInput, firstLayout)
        val last = requiredText(lastInput, lastLayout)
        val email = requiredText(emailInput, emailLayout)
        if (first != null && last != null && email != null) {
            // Note the argument order: email, first, last.
            presenter.signup(email, first, last)
        }
    }

    /**
     * The field's trimmed text, or null with an error on its layout when it is blank.
     */
    private fun requiredText(input: EditText, layout: TextInputLayout): String? {
        val text = input.text.toString().trim()
        // Null clears an error left from an earlier attempt; a field of spaces trims to empty and
        // gets the error, while " Ann " becomes "Ann" with none.
        layout.error = if (text.isEmpty()) getString(R.string.signup_required) else null
        return if (text.isEmpty()) null else text
    }
}
