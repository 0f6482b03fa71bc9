/*
 * Registers app-wide Toothpick bindings: one fixed Analytics, the default EventBus, a JobManager
 * built once per scope by the priority provider, and BlogPresenter bound to its own class.
 */
package com.draralor.savethecrewapp.modules

import android.content.Context
import com.birbit.android.jobqueue.JobManager
import com.draralor.savethecrewapp.blog.BlogPresenter
import com.draralor.savethecrewapp.common.analytics.Analytics
import com.draralor.savethecrewapp.modules.providers.PriorityJobManagerProvider
import org.greenrobot.eventbus.EventBus
import toothpick.config.Module

class DraraLorModule(context: Context) : Module() {
  init {
    bind(Analytics::class.java).toInstance(Analytics())
    bind(EventBus::class.java).toInstance(EventBus.getDefault())
    bind(JobManager::class.java).toProviderInstance(
      PriorityJobManagerProvider(context)).providesSingletonInScope()
    bind(BlogPresenter::class.java).to(BlogPresenter::class.java)
  }
}
