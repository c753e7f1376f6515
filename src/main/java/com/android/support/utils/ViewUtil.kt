/*
 * Provides two view helpers: a lock-free source of view IDs backed by one process-wide atomic
 * counter, and a test for whether a RecyclerView has scrolled to its bottom.
 */
package com.android.support.utils

import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.JvmStatic

object ViewUtil {

    private val sNextGeneratedId = AtomicInteger(1)

    @JvmStatic
    fun generateViewId(): Int {
        // Retries until compareAndSet wins, so concurrent callers each receive a distinct value;
        // after 0x00FFFFFF is handed out, the next value is 1.
        while (true) {
            val result = sNextGeneratedId.get()
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            var newValue = result + 1
            if (newValue > 0x00FFFFFF) newValue = 1 // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result
            }
        }
    }

    @JvmStatic
    fun isRecyclerViewSlideToBottom(recyclerView: RecyclerView?): Boolean {
        if (null == recyclerView) return false
        val range = recyclerView.computeVerticalScrollRange()
        val extent = recyclerView.computeVerticalScrollExtent()
        val offset = recyclerView.computeVerticalScrollOffset()
        // Example: range 1000, extent 400 and offset 600 give 1000 >= 1000, so the result is true.
        return offset + extent >= range
    }
}
