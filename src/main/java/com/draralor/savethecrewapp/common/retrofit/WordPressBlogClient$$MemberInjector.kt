/*
 * Fills the blog client's last-post preference from the given scope, so Toothpick can inject the
 * client without reflection.
 */
package com.draralor.savethecrewapp.common.retrofit

import com.draralor.savethecrewapp.common.preference.LastBlogPostPreference

import toothpick.MemberInjector
import toothpick.Scope

class `WordPressBlogClient$$MemberInjector` : MemberInjector<WordPressBlogClient> {

  override fun inject(client: WordPressBlogClient, scope: Scope) {
    client.lastBlogPostPreference = scope.getInstance(LastBlogPostPreference::class.java)
  }
}
