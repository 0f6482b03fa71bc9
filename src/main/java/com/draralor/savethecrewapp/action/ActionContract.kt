/*
 * Callbacks by which the action presenter reports to its view: an action loaded or unavailable,
 * and a signup's success or failure.
 */
package com.draralor.savethecrewapp.action

import com.draralor.savethecrewapp.common.model.Action
import com.hannesdorfmann.mosby3.mvp.MvpView

/** Action MVP contract */
interface ActionContract {
    interface ActionView : MvpView {
        fun onActionLoaded(action: Action)

        fun onActionUnavailable()

        fun onSignupSucceeded(email: String, first: String, last: String)

        fun onSignupFailed()
    }
}
