/*
 * Stand-in for Firebase App Indexing's StickerPackBuilder.
 */
package com.google.firebase.appindexing.builders;

public final class StickerPackBuilder extends IndexableBuilder<StickerPackBuilder> {
  StickerPackBuilder() {
    super("StickerPack");
  }

  public StickerPackBuilder setHasSticker(StickerBuilder... stickers) {
    return put("hasSticker", stickers);
  }
}
