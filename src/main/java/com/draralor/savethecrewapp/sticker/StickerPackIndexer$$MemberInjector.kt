/*
 * Toothpick member injector that fills StickerPackIndexer's stickerClient field from the given
 * scope whenever Toothpick injects an indexer.
 */
package com.draralor.savethecrewapp.sticker

import com.draralor.savethecrewapp.common.retrofit.StickerClient
import toothpick.MemberInjector
import toothpick.Scope

// Toothpick locates this injector by its class name.
class `StickerPackIndexer$$MemberInjector` : MemberInjector<StickerPackIndexer> {
  override fun inject(target: StickerPackIndexer, scope: Scope) {
    target.stickerClient = scope.getInstance(StickerClient::class.java)
  }
}
