/*
 * Calls the injected client to fetch actions and drops the result, posting no event; an exception
 * is logged and the job is cancelled rather than retried. Built only through the nested Builder.
 */
package com.draralor.savethecrewapp.jobs

import android.support.annotation.Keep
import com.birbit.android.jobqueue.RetryConstraint
import com.draralor.savethecrewapp.common.retrofit.ActionClient
import timber.log.Timber
import javax.inject.Inject

@Keep
class NewActionJob private constructor() : InjectingJob() {
    @Inject
    lateinit var client: ActionClient

    override fun onRun() {
        client.getActions()
    }

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        Timber.e(throwable, "An exception occurred retrieving new Actions.")
        return RetryConstraint.CANCEL
    }

    class Builder {
        fun build(): NewActionJob {
            return NewActionJob()
        }
    }
}
