/*
 * A FrameLayout that serves as its own LifecycleOwner, driving a LifecycleRegistry from the window
 * attach and detach callbacks. Every constructor calls init, which must run before getLifecycle or
 * either callback touches the registry.
 */
package com.android.support.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * Lifecycle follows the window: CREATED on construction, RESUMED when attached, CREATED again when
 * detached, so observers stay registered and a view that is attached again resumes them.
 */
open class LifecycleFrameLayout: FrameLayout, LifecycleOwner {
    /**
     * This is set only in init; reading it before init has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mLifecycleRegistry: LifecycleRegistry

    override fun getLifecycle(): Lifecycle {
        return mLifecycleRegistry
    }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init(context, attrs)
    }

    /**
     * Creates a registry owned by this view and moves it to CREATED; context and attrs are not
     * read.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        mLifecycleRegistry = LifecycleRegistry(this)
        mLifecycleRegistry.markState(Lifecycle.State.CREATED)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Marking RESUMED from CREATED passes through STARTED, so observers receive ON_START and
        // then ON_RESUME.
        mLifecycleRegistry.markState(Lifecycle.State.RESUMED)
    }

    override fun onDetachedFromWindow() {
        // Dropping to CREATED before super detaches delivers ON_PAUSE and ON_STOP while the view
        // is still attached.
        mLifecycleRegistry.markState(Lifecycle.State.CREATED)
        super.onDetachedFromWindow()
    }
}
