package com.draralor.savethecrewapp.jobs

import com.draralor.savethecrewapp.common.retrofit.WordPressBlogClient
import org.greenrobot.eventbus.EventBus
import toothpick.MemberInjector
import toothpick.Scope

/** Members injector used by Toothpick to inject members into {@link RetrieveBlogPostsJob} (instead of reflection). */
class `RetrieveBlogPostsJob$$MemberInjector` : MemberInjector<RetrieveBlogPostsJob> {
  override fun inject(target: RetrieveBlogPostsJob, scope: Scope) {
    target.client = scope.getInstance(WordPressBlogClient::class.java)
    target.eventBus = scope.getInstance(EventBus::class.java)
  }
}
