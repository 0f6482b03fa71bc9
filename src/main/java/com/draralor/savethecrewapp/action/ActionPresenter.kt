/*
 * Presenter for the action screen: it queues background jobs to load actions, record a completed
 * action and sign a user up, and it hears about outcomes only through the event bus callbacks
 * below. Attaching the view registers the presenter on the bus, so result events reach it only
 * between attachView and detachView.
 */
package com.draralor.savethecrewapp.action

import android.support.annotation.Keep
import com.birbit.android.jobqueue.JobManager
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.draralor.savethecrewapp.common.model.Action
import com.draralor.savethecrewapp.common.retrofit.ActionClient
import com.draralor.savethecrewapp.events.LoadActionsErrorEvent
import com.draralor.savethecrewapp.events.LoadActionsEvent
import com.draralor.savethecrewapp.events.SignupEmailEvent
import com.draralor.savethecrewapp.jobs.LoadActionsJob
import com.draralor.savethecrewapp.jobs.NewActionJob
import com.draralor.savethecrewapp.jobs.SignupJob
import com.draralor.savethecrewapp.modules.InjectionConstants
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import toothpick.Toothpick

@Keep
class ActionPresenter : MvpBasePresenter<ActionContract.ActionView>() {

    lateinit var jobManager: JobManager

    lateinit var actionClient: ActionClient

    lateinit var eventBus: EventBus

    init {
        // Fields are filled from the shared scope named by InjectionConstants.scopeName, so the
        // three lateinit members are set before attachView or any job call uses them.
        Toothpick.inject(this, Toothpick.openScope(InjectionConstants.scopeName))
    }

    override fun attachView(view: ActionContract.ActionView) {
        super.attachView(view)
        eventBus.register(this)
    }

    fun completeAction(action: Action) {
        actionClient.completeAction(action)
        // The client is called first, then a NewActionJob is queued in the background, so this
        // method does not wait for that job.
        jobManager.addJobInBackground(NewActionJob.Builder().build())
    }

    override fun detachView() {
        super.detachView()
        eventBus.unregister(this)
    }

    fun loadActions() {
        jobManager.addJobInBackground(LoadActionsJob.Builder().build())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionsLoaded(event: LoadActionsEvent?) {
        ifViewAttached {
            when {
                // A null event, a null list and an empty list all mean no action; otherwise only
                // the first is shown, e.g. three loaded actions show just the first.
                event == null || event.actions.isNullOrEmpty() -> it.onActionUnavailable()
                else -> {
                    it.onActionLoaded(event.actions.first())
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionsLoadFailed(event: LoadActionsErrorEvent) {
        ifViewAttached { it.onActionUnavailable() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignupEmail(event: SignupEmailEvent?) {
        // A null event counts as a failure, the same as successful being false.
        if (event != null && event.successful) {
            ifViewAttached { it.onSignupSucceeded(event.email, event.first, event.last) }
        } else {
            ifViewAttached { it.onSignupFailed() }
        }
    }

    fun signup(email: String, first: String, last: String) {
        jobManager.addJobInBackground(SignupJob.Builder(email, first, last).build())
    }
}
