/*
 * Tracks pushed activities in a shared stack so callers can finish one, the second from the top,
 * or all of them. Finishing through this class also removes the activity from the stack.
 */
package com.kotlin.base.manager

import android.app.Activity
import java.util.Stack

class AppManager private constructor() {
    private val activityStack = Stack<Activity>()

    fun pushActivity(activity: Activity) {
        activityStack.add(activity)
    }

    fun finishActivity(activity: Activity) {
        activity.finish()
        activityStack.remove(activity)
    }

    /**
     * Acts only with three or more entries; with three, the activity at index 1 is finished.
     */
    fun finishPenultimateActivity() {
        if (activityStack.size > 2) {
            activityStack[activityStack.size - 2]?.let {
                finishActivity(it)
            }
        }
    }

    fun finishAllActivities() {
        // Activities are finished without removing them inside the loop, and the stack is emptied
        // once afterwards.
        for (activity in activityStack) {
            activity.finish()
        }
        activityStack.clear()
    }

    companion object {
        /**
         * Renames the JVM getter so it does not clash with getInstance() below.
         */
        @get:JvmName("instance")
        val instance by lazy{ AppManager() }

        fun getInstance(): AppManager = instance
    }
}
