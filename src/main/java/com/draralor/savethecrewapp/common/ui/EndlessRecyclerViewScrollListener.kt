package com.draralor.savethecrewapp.common.ui

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager

abstract class EndlessRecyclerViewScrollListener(layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
	// The total number of items in the dataset after the last load
	private var previousTotalItemCount = 0
	// True if we are still loading...
	private var loading = true
	// Sets the starting page index
	private var startingPageIndex = 0
	// Defines the number of items before the current one needs to load more data
	private var visibleThreshold = 5

	// The current 'page' offset of content data retrieved
	private var currentPage = 0

	// The local temp reference to the appropriate @layoutManager
	private var layoutManager: RecyclerView.LayoutManager = layoutManager

	fun findMax(lastVisibleItemPositions: IntArray): Int {
		var max = 0
		for (index in lastVisibleItemPositions.indices) {
			// The first entry seeds max, so a list of all negative positions (e.g. -1 when nothing
			// is visible) still returns a real value; an empty array returns 0.
			max = if (index == 0) {
				lastVisibleItemPositions[index]
			} else if (lastVisibleItemPositions[index] > max) {
				lastVisibleItemPositions[index]
			} else
				continue
		}
		return max
	}

	abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?)

	override fun onScrolled(view: RecyclerView?, dx: Int, dy: Int) {
		val totalItemCount = layoutManager.itemCount
		var lastVisibleItem = 0

		layoutManager.let { lm ->
			lastVisibleItem = when (lm) {
				is StaggeredGridLayoutManager -> {
					// Passing null lets the layout manager allocate an array with one entry per
					// span.
					val lastVisibleItemPositions = lm.findLastVisibleItemPositions(null)
					findMax(lastVisibleItemPositions)
				}
				is GridLayoutManager -> lm.findLastVisibleItemPosition()
				is LinearLayoutManager -> lm.findLastVisibleItemPosition()
				else -> 0
			}
		}

		// If the total item count dropped, assume the
		// list is invalidated and should be reset back to initial state
		if (totalItemCount < previousTotalItemCount) {
			this.currentPage = this.startingPageIndex
			this.previousTotalItemCount = totalItemCount
			// An emptied list re-arms loading so the next growth of the count is taken as a
			// finished load.
			if (totalItemCount == 0) {
				this.loading = true
			}
		}

		// If it’s still loading, we check to see if the dataset count has
		// changed, if so we conclude it has finished loading and update the
		// total item count.
		if (loading && totalItemCount > previousTotalItemCount) {
			// A grown count means the pending load finished; the new total becomes the baseline.
			loading = false
			previousTotalItemCount = totalItemCount
		}

		// If it isn’t currently loading, we check to see if we have breached
		// the visibleThreshold and need to reload more data.
		// If we do need to reload some more data, we execute onLoadMore to fetch the data.
		if (!loading && lastVisibleItem + visibleThreshold > totalItemCount) {
			this.currentPage++
			onLoadMore(currentPage, totalItemCount, view)
			// Set after the call, blocking further loads until the item count grows.
			loading = true
		}
	}

	// Call this method whenever performing new searches
	fun reset() {
		this.currentPage = this.startingPageIndex
		this.previousTotalItemCount = 0
		this.loading = true
	}
}
