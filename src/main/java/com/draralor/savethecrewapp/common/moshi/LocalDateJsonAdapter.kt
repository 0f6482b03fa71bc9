/*
 * Moshi adapter mapping Joda LocalDateTime to second-precision strings with no zone.
 */
package com.draralor.savethecrewapp.common.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

class LocalDateJsonAdapter : JsonAdapter<LocalDateTime>() {

    /**
     * The whole string must match the pattern, so an added fraction or offset makes parsing throw.
     */
    override fun fromJson(reader: JsonReader?): LocalDateTime? {
        return LocalDateTime.parse(reader?.nextString(), DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss"))
    }

    /**
     * Milliseconds are dropped on write.
     */
    override fun toJson(writer: JsonWriter?, value: LocalDateTime?) {
        // Written in the same seconds pattern that fromJson reads.
        writer?.value(value?.toString("yyyy-MM-dd'T'HH:mm:ss"))
    }
}
