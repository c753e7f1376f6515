/*
 * Funnels visibility from either ViewPager user-visible hints or show and hide calls into one
 * onVisibleChange callback, which first fires right after the view is created.
 */
package com.android.support.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

/**
 * 懒加载, 显示的时候才去初始化
 */
abstract class LazyFragment(private val hasViewPager: Boolean = false) : Fragment() {

    private var hasCreatedView = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        hasCreatedView = true
        onViewCreatedReal(view, savedInstanceState)
        // hasViewPager picks the source of visibility: the pager's hint, or the hidden flag for
        // fragments shown and hidden by transactions.
        if (hasViewPager) {
            onVisibleChange(userVisibleHint)
        } else {
            onVisibleChange(!isHidden)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Skips calls that arrive before the view exists or after it is gone.
        if (hasCreatedView && view != null) {
            onVisibleChange(!hidden)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (hasCreatedView && view != null) {
            onVisibleChange(isVisibleToUser)
        }
    }

    open fun onViewCreatedReal(view: View, savedInstanceState: Bundle?) {}

    open fun onVisibleChange(isVisible: Boolean) {}

}
