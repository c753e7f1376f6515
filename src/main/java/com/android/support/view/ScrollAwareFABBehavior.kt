/*
 * A CoordinatorLayout behavior that slides a FloatingActionButton below its resting place when
 * content scrolls toward its end, and brings it back when content scrolls the other way. Nested
 * scroll callbacks from the coordinator choose between animateOut and animateIn. A flag set by the
 * hide animation's listener stops a second hide from starting while one is running.
 */
package com.android.support.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.google.android.material.floatingactionbutton.FloatingActionButton

class ScrollAwareFABBehavior: FloatingActionButton.Behavior {
    /**
     * This is true only between the start and the end or cancel of the hide animation.
     */
    private var mIsAnimatingOut = false
    private val INTERPOLATOR = FastOutSlowInInterpolator()

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: FloatingActionButton,
        directTargetChild: View, target: View, axes: Int, type: Int
    ): Boolean {
        // Claims every vertical nested scroll, so the coordinator goes on to call onNestedScroll;
        // other axes are decided by the superclass.
        return (axes == ViewCompat.SCROLL_AXIS_VERTICAL
                || super.onStartNestedScroll(
            coordinatorLayout, child, directTargetChild,
            target, axes, type
        ))
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: FloatingActionButton,
        target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int,
        dyUnconsumed: Int, type: Int
    ) {
        super.onNestedScroll(
            coordinatorLayout, child, target, dxConsumed,
            dyConsumed, dxUnconsumed, dyUnconsumed, type
        )
        // The button stays VISIBLE until the hide animation ends. During a hide, this flag blocks
        // restarts, and a reverse scroll does not call animateIn because visibility is not yet
        // changed.
        if (!mIsAnimatingOut && dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
            // user scrolled down and the FAB is currently visible -> hide the FAB
            animateOut(child)
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            // user scrolled up and the FAB is currently not visible -> show the FAB
            animateIn(child)
        }
    }

    private fun animateOut(button: FloatingActionButton) {
        // The distance is the height plus the bottom margin; for example, a 56 px button with a 16
        // px margin moves down 72 px. withLayer renders through a hardware layer while the
        // animation runs.
        ViewCompat.animate(button).translationY((button.height + this.getMarginBottom(button)).toFloat()).setInterpolator(INTERPOLATOR).withLayer()
            .setListener(object : ViewPropertyAnimatorListener {
                override fun onAnimationStart(view: View) {
                    mIsAnimatingOut = true
                }

                override fun onAnimationCancel(view: View) {
                    mIsAnimatingOut = false
                }

                override fun onAnimationEnd(view: View) {
                    mIsAnimatingOut = false
                    // The button becomes INVISIBLE rather than GONE, which keeps its layout space
                    // and is the state onNestedScroll checks before showing it again.
                    view.visibility = View.INVISIBLE
                }
            }).start()
    }

    private fun animateIn(button: FloatingActionButton) {
        button.visibility = View.VISIBLE
        // Clearing the listener keeps the hide listener set in animateOut from firing for this
        // animation and marking the button invisible again.
        ViewCompat.animate(button).translationY(0.toFloat()).setInterpolator(INTERPOLATOR).withLayer()
            .setListener(null)
            .start()
    }

    /**
     * Returns 0 when the layout params carry no margins.
     */
    private fun getMarginBottom(v: View): Int {
        var marginBottom = 0
        val layoutParams = v.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            marginBottom = layoutParams.bottomMargin
        }
        return marginBottom
    }
}
