/*
 * Fills a BlogPresenter's eventBus, jobManager and actionClient from the given Toothpick scope,
 * one lookup each; the scope must be able to supply all three types.
 */
package com.draralor.savethecrewapp.blog

import com.birbit.android.jobqueue.JobManager
import com.draralor.savethecrewapp.common.retrofit.ActionClient
import org.greenrobot.eventbus.EventBus
import toothpick.MemberInjector
import toothpick.Scope

class `BlogPresenter$$MemberInjector` : MemberInjector<BlogPresenter> {

    override fun inject(target: BlogPresenter, scope: Scope) {
        target.eventBus = scope.getInstance(EventBus::class.java)
        target.jobManager = scope.getInstance(JobManager::class.java)
        target.actionClient = scope.getInstance(ActionClient::class.java)
    }
}
