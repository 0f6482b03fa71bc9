/*
 * Groups a pack URL with its ordered list of stickers, with @Keep protecting it from shrinking.
 */
package com.draralor.savethecrewapp.common.model

import android.support.annotation.Keep

@Keep
data class StickerPack(
    var url: String,
    var stickers: List<Sticker>
)
