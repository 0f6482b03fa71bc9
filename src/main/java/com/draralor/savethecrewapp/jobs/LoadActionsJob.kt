/*
 * Fetches the action list through the injected client and posts it on the event bus as a
 * LoadActionsEvent; any exception instead posts LoadActionsErrorEvent, is logged and cancels the
 * job without retry. Instances come only from the nested Builder.
 */
package com.draralor.savethecrewapp.jobs

import android.support.annotation.Keep
import com.birbit.android.jobqueue.RetryConstraint
import com.draralor.savethecrewapp.common.retrofit.ActionClient
import com.draralor.savethecrewapp.events.LoadActionsErrorEvent
import com.draralor.savethecrewapp.events.LoadActionsEvent
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import javax.inject.Inject

@Keep
class LoadActionsJob private constructor() : InjectingJob() {

    @Inject
    lateinit var client: ActionClient
    @Inject
    lateinit var eventBus: EventBus

    override fun onRun() {
        val actions = client.getActions()
        // An empty list is a valid result too; only a failed call posts the error event.
        eventBus.post(LoadActionsEvent(actions))
    }

    /**
     * Posting the error here is the only failure signal subscribers get, since CANCEL stops
     * further runs.
     */
    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        eventBus.post(LoadActionsErrorEvent(throwable))
        Timber.e(throwable, "An exception occurred retrieving Actions.")
        return RetryConstraint.CANCEL
    }

    class Builder {
        fun build(): LoadActionsJob {
            return LoadActionsJob()
        }
    }
}
