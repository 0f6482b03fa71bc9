/*
 * Base for background jobs: gives each subclass priority 500, no network requirement and empty
 * default callbacks, and injects its @Inject fields from one Toothpick scope.
 */
package com.draralor.savethecrewapp.jobs

import android.support.annotation.Keep
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import com.draralor.savethecrewapp.modules.InjectionConstants
import toothpick.Toothpick

@Keep
abstract class InjectingJob : Job(Params(500).setRequiresNetwork(false)) {

    /**
     * Runs before subclass initializers, so a subclass property initializer would overwrite an
     * injected value.
     */
    init {
        Toothpick.inject(this, Toothpick.openScope(InjectionConstants.scopeName))
    }

    override fun onAdded() {}

    protected override fun onCancel(cancelReason: Int, throwable: Throwable?) {

    }

    protected override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint? {
        return null
    }

    override fun onRun() {

    }
}
