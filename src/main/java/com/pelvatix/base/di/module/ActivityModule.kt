/*
 * Wraps one Activity given at construction and hands it back unchanged from getActivity.
 */
package com.pelvatix.base.di.module

import android.app.Activity

class ActivityModule (private val activity :Activity){
    fun getActivity(): Activity {
        return activity
    }

}
