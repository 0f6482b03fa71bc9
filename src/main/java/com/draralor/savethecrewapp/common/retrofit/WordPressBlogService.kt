/*
 * Declares the WordPress REST endpoints the client calls: a paged post listing, and media lookups
 * by an id list or by a single id. The companion values give default page numbers and sizes plus
 * the base URL, and they are read whenever a call omits those arguments.
 */
package com.draralor.savethecrewapp.common.retrofit

import com.draralor.savethecrewapp.common.model.blog.BlogPost
import com.draralor.savethecrewapp.common.model.blog.MediaMetaData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface WordPressBlogService {

	companion object {
		var firstPage: Int = 1
		var pageSize: Int = 15
		var host: String = "https://blog.draralor.com"
	}

	/**
	 * Retrofit omits a null query value, so "after" is only sent when given.
	 */
	@GET("wp-json/wp/v2/posts")
	fun retrievePosts(@Query("after") afterDateTime: String? = null
					  , @Query("page") page: Int = firstPage
					  , @Query("per_page") count: Int = pageSize
	): Call<List<BlogPost>>

	@GET("wp-json/wp/v2/media")
	fun filterMediaByIdList(@Query("include") ids: String
							, @Query("per_page") count: Int = pageSize
							, @Query("context") context: String = "embed"
	): Call<List<MediaMetaData>>

	@GET("wp-json/wp/v2/media/{id}")
	fun retrieveMediaMetaDataById(@Path("id") id: Int): Call<MediaMetaData>
}
