/*
 * Holds one link entry; href is required, while name and templated may be null.
 */
package com.draralor.savethecrewapp.common.model.blog

import android.support.annotation.Keep

@Keep
data class Link (var embeddable:Boolean=false, var href:String, var name: String?, var templated:Boolean?= false)
