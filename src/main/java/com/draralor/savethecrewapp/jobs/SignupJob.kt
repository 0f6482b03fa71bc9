/*
 * Sends a signup for an email and name through the injected client and posts SignupEmailEvent with
 * the client's result and the same three values. Any exception is logged, reported as a
 * SignupEmailEvent with false, and cancels the job without retry.
 */
package com.draralor.savethecrewapp.jobs

import android.support.annotation.Keep
import com.birbit.android.jobqueue.RetryConstraint
import com.draralor.savethecrewapp.common.retrofit.ActionClient
import com.draralor.savethecrewapp.events.SignupEmailEvent
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import javax.inject.Inject

@Keep
class SignupJob : InjectingJob {
    lateinit var email: String
    lateinit var first: String
    lateinit var last: String
    @Inject
    lateinit var actionClient: ActionClient
    @Inject
    lateinit var eventBus: EventBus

    private constructor() {
        requiresNetwork()
    }

    /**
     * The only constructor Builder uses; it sets the three lateinit fields that onRun and the
     * failure handler read, which would otherwise throw on access.
     */
    private constructor(email: String, first: String, last: String) : this() {
        this.email = email
        this.first = first
        this.last = last
    }

    override fun onRun() {
        eventBus.post(SignupEmailEvent(actionClient.signup(email, first, last), email, first, last))
    }

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint? {
        Timber.e(throwable, "An exception occurred during signup")
        eventBus.post(SignupEmailEvent(false, email, first, last))
        return RetryConstraint.CANCEL
    }

    class Builder(private val email: String, private val first: String, private val last: String) {
        fun build(): SignupJob {
            return SignupJob(email, first, last)
        }
    }
}
