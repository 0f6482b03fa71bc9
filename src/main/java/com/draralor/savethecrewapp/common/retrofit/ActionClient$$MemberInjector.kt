/*
 * Fills an ActionClient's newActionPreference and lastActionPreference from the given scope;
 * getActions and completeAction need both before they read or write stored state.
 */
package com.draralor.savethecrewapp.common.retrofit

import com.draralor.savethecrewapp.common.preference.LastActionPreference
import com.draralor.savethecrewapp.common.preference.NewActionPreference

import toothpick.MemberInjector
import toothpick.Scope

class `ActionClient$$MemberInjector` : MemberInjector<ActionClient> {

  override fun inject(client: ActionClient, scope: Scope) {
    client.newActionPreference = scope.getInstance(NewActionPreference::class.java)
    client.lastActionPreference = scope.getInstance(LastActionPreference::class.java)
  }
}
