/*
 * Slides a BottomNavigationView below its laid-out position when nested content scrolls down, and
 * brings it back when content scrolls up. It also keeps any Snackbar above it. onLayoutChild
 * caches the view's height, and hide uses that height as the slide distance, so it is 0 until the
 * first layout. Declaring Snackbar layouts as dependencies makes the CoordinatorLayout call
 * onDependentViewChanged whenever one moves, and the snackbar is then offset by the navigation
 * view's visible height.
 */
package com.draralor.savethecrewapp.common.behaviors

import android.support.design.widget.BottomNavigationView
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.Snackbar
import android.support.v4.view.ViewCompat
import android.view.View

class BottomNavigationViewBehavior : CoordinatorLayout.Behavior<BottomNavigationView>() {

    private var height: Int = 0

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout,
                                     child: BottomNavigationView, directTargetChild: View, target: View,
                                     nestedScrollAxes: Int, type: Int): Boolean {
        // The equality test accepts vertical-only scrolls; a flag combining both axes is rejected.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onNestedScroll(coordinatorLayout: CoordinatorLayout,
                                child: BottomNavigationView, target: View, dxConsumed: Int,
                                dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int,
                                type: Int) {
        // A positive dyConsumed means the content scrolled toward its end. A zero value leaves the
        // view where it is.
        if (dyConsumed > 0) {
            hide(child)
        } else if (dyConsumed < 0) {
            show(child)
        }
    }

    override fun onLayoutChild(parent: CoordinatorLayout?,
                               child: BottomNavigationView?, layoutDirection: Int): Boolean {
        // child is force-unwrapped, so a null child throws. The height is refreshed on every
        // layout pass.
        height = child!!.height
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    private fun hide(child: BottomNavigationView) {
        child.clearAnimation()
        // Translating by the full height puts the view just below its laid-out bounds over 200 ms.
        child.animate().translationY(height.toFloat()).duration = 200L
    }

    private fun show(child: BottomNavigationView) {
        child.clearAnimation()
        child.animate().translationY(0f).duration = 200L
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: BottomNavigationView, dependency: View): Boolean {
        return dependency is Snackbar.SnackbarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout?, child: BottomNavigationView?, dependency: View?): Boolean {
        applySnackbarOffset(child, dependency)

        // Returns true on every call after offsetting the snackbar.
        return true
    }

    // Moves the snackbar up so it stays above the navigation view.
    private fun applySnackbarOffset(child: BottomNavigationView?, dependency: View?) {
        // Example: height 56 and translationY 0 give -56, lifting the snackbar 56 px. Fully hidden
        // (translationY 56) gives 0. min keeps the offset at or below 0, so the snackbar is never
        // pushed down. A null child yields 0.
        val offset = Math.min(0f, (child?.translationY ?: 0f) - (child?.height ?: 0))
        dependency?.translationY = offset
    }
}
