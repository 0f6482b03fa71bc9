/*
 * Fetches WordPress blog posts through a Retrofit service built in the constructor, then fills in
 * featured image URLs from a second media request for the same page. Both calls in
 * retrieveBlogPosts run synchronously, and its paging totals come from response headers. The
 * result is wrapped in PagingBlogPosts, and a first-page fetch also stores the first post's date
 * in the injected preference. retrieveNewPosts is the first-page shortcut used with an "after"
 * date.
 */
package com.draralor.savethecrewapp.common.retrofit

import android.support.annotation.Keep
import com.draralor.savethecrewapp.common.model.blog.BlogPost
import com.draralor.savethecrewapp.common.model.blog.PagingBlogPosts
import com.draralor.savethecrewapp.common.moshi.LocalDateJsonAdapter
import com.draralor.savethecrewapp.common.preference.LastBlogPostPreference
import com.draralor.savethecrewapp.modules.InjectionConstants
import com.squareup.moshi.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi
import okhttp3.Headers
import okhttp3.OkHttpClient
import org.joda.time.LocalDateTime
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import timber.log.Timber
import toothpick.Toothpick
import javax.inject.Inject

@Keep
open class WordPressBlogClient(okHttpClient: OkHttpClient) {

	@Inject open lateinit var lastBlogPostPreference: LastBlogPostPreference

	open lateinit var blogService: WordPressBlogService

	init {
		// Fills lastBlogPostPreference from the named scope; without this, saveBlogPosts would
		// throw on the uninitialized lateinit field.
		Toothpick.inject(this, Toothpick.openScope(InjectionConstants.scopeName))
		// The LocalDateTime adapter lets Moshi parse LocalDateTime fields of the JSON models.
		val moshi = Moshi
			.Builder()
			.add(KotlinJsonAdapterFactory())
			.add(LocalDateTime::class.java, LocalDateJsonAdapter())
			.build()

		blogService = Retrofit
			.Builder()
			.addConverterFactory(MoshiConverterFactory.create(moshi))
			.baseUrl(WordPressBlogService.host)
			.client(okHttpClient)
			.build()
			.create(WordPressBlogService::class.java)
	}

	/**
	 * Header names WordPress uses for the total post count and total page count of a paged
	 * listing.
	 */
	private val WP_X_WP_TOTAL = "X-WP-Total"
	private val WP_X_WP_TOTAL_PAGES = "X-WP-TotalPages"

	/**
	 * Either value is null when its header is absent, and a non-numeric header makes toInt throw.
	 */
	private fun maxBlogPostsMetaData(headers: Headers): Pair<Int?, Int?> {
		val totalItems = headers[WP_X_WP_TOTAL]?.toInt()
		val totalPages = headers[WP_X_WP_TOTAL_PAGES]?.toInt()

		return Pair(totalItems, totalPages)
	}

	private fun saveBlogPosts(blogPosts: List<BlogPost>?): List<BlogPost>? {
		// A null or empty list passes null to formatDateTime.
		val lastDateTime = lastBlogPostPreference.formatDateTime(blogPosts?.firstOrNull()?.date)
		// Stores the formatted date of the list's first post.
		lastBlogPostPreference.setLastDateTime(lastDateTime)
		return blogPosts
	}

	open fun retrieveBlogPosts(
		after: String? = null,
		page: Int
	): PagingBlogPosts {
		var returnValue: PagingBlogPosts

		// execute() blocks the calling thread until the response arrives.
		val response = blogService.retrievePosts(after, page).execute()
		// A failed request yields a default PagingBlogPosts instead of throwing.
		if (!response.isSuccessful) {
			Timber.d("No data retrieved from blog. Returning an empty list of blog entries.")
			returnValue = PagingBlogPosts()
		} else {
			val data = response.body()

			val headers = response.headers()
			val (maxItems, maxPages) = maxBlogPostsMetaData(headers)

			// Groups posts by featured_media id so that one media request covers the whole page.
			val postsByFeaturedMediaId = data?.groupBy { it.featured_media }

			if (postsByFeaturedMediaId != null && postsByFeaturedMediaId.count() > 0) {
				// Keys are distinct, so media ids 12, 12 and 30 give the query "12,30".
				val mediaFilter = postsByFeaturedMediaId.keys.joinToString(",")
				val mediaResponse = blogService.filterMediaByIdList(mediaFilter).execute()
				if (mediaResponse.isSuccessful) {
					// Only the first post of each group gets the URL, so other posts sharing that
					// media id keep theirs, and media items without a matching key are skipped.
					mediaResponse.body()?.forEach { mediaItem ->
						postsByFeaturedMediaId[mediaItem.id]
							?.first()
							?.feature_image_url = mediaItem.source_url
					}
				}
			}

			// Only the first page updates the saved date, so paging further leaves it unchanged.
			if (page <= WordPressBlogService.firstPage) {
				saveBlogPosts(data)
			}

			// maxItems and maxPages stay null when their headers are missing.
			returnValue = PagingBlogPosts(maxItems, maxPages, page, data)
		}

		return returnValue
	}

	open fun retrieveNewPosts(after: String): List<BlogPost>? {
		// Always requests the first page, so each call also updates the saved last date.
		return retrieveBlogPosts(after, WordPressBlogService.firstPage).blogPosts
	}
}
