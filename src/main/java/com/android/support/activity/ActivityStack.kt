/*
 * Tracks the app's activities through one lifecycle callback registered on the Application.
 * Created and resumed activities are pushed onto a stack or moved to its top, and destroyed ones
 * are removed. Start and stop events adjust a counter that tells whether the app is in the
 * foreground. The single instance is created lazily, and nothing is tracked until initialize
 * registers the callback.
 */
package com.android.support.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.android.support.Logger
import java.util.Stack
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class ActivityStack private constructor() {

    companion object {

        private const val TAG = "ActivityStack"

        @JvmStatic
        val instance: ActivityStack by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ActivityStack()
        }
    }

    /**
     * The most recently created or moved activity is on top; each entry is held until its destroy
     * callback removes it.
     */
    private val mActivityStack: Stack<Activity> = Stack()

    /**
     * 获取当前的Activity
     */
    var currentActivity: Activity? = null
        /**
         * Set on every resume, and set back to null only when a destroy leaves the stack empty.
         */
        private set

    /**
     * 获取栈顶Activity
     */
    val topActivity: Activity?
        get() {
            if (mActivityStack.isNotEmpty()) return mActivityStack.peek()
            return null
        }

    /**
     * Each start adds one and each stop subtracts one; e.g. A started (1), B started (2), A
     * stopped (1) keeps the app in the foreground while switching activities.
     */
    private var mStartCount = 0

    /**
     * app是否在前台
     */
    val isForeground: Boolean
        get() = mStartCount > 0

    private val callback = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
            Logger.d(
                TAG,
                "Paused current activity=$currentActivity top activity=$topActivity isForeground=$isForeground"
            )
        }

        override fun onActivityResumed(activity: Activity) {
            currentActivity = activity
            if (mActivityStack.isNotEmpty()) {
                // Stack.search returns the 1-based distance from the top, or -1 if absent. -1
                // pushes the activity and returns before logging. Any position other than 1 moves
                // it to the top, and 1 leaves the stack as is. On an empty stack only
                // currentActivity changes.
                if (mActivityStack.search(activity) == -1) {
                    mActivityStack.push(activity)
                    return
                } else if (mActivityStack.search(activity) != 1) {
                    mActivityStack.remove(activity)
                    mActivityStack.push(activity)
                }
            }
            Logger.d(
                TAG,
                "Resumed current activity=$currentActivity top activity=$topActivity isForeground=$isForeground"
            )
        }

        override fun onActivityStarted(activity: Activity) {
            mStartCount += 1
            Logger.d(
                TAG,
                "Started current activity=$currentActivity top activity=$topActivity isForeground=$isForeground"
            )
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (mActivityStack.isNotEmpty())
                mActivityStack.remove(activity)
            if (mActivityStack.size == 0)
                currentActivity = null
            Logger.d(
                TAG,
                "Destroyed current activity=$currentActivity top activity=$topActivity isForeground=$isForeground"
            )
        }

        override fun onActivityStopped(activity: Activity) {
            mStartCount -= 1
            Logger.d(
                TAG,
                "Stopped current activity=$currentActivity top activity=$topActivity isForeground=$isForeground"
            )
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Pushed only if absent, so a later resume finds it and does not add a duplicate.
            if (mActivityStack.search(activity) == -1)
                mActivityStack.push(activity)
            Logger.d(
                TAG,
                "Created current activity=$currentActivity top activity=$topActivity isForeground=$isForeground"
            )
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }
    }

    fun initialize(application: Application) {
        application.registerActivityLifecycleCallbacks(callback)
    }

    /**
     * Matches the fully qualified class name from javaClass.name, such as
     * "com.example.MainActivity", against every activity still on the stack.
     */
    fun isCreate(name: String): Boolean {
        for (item in mActivityStack) {
            if (name == item.javaClass.name)
                return true
        }
        return false
    }
}
