/*
 * Declares a PlainView presenter whose only member is the injected UserApiService; it sends no
 * requests of its own.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.mvp.view.PlainView
import javax.inject.Inject

class PlaceholderPresenter @Inject constructor() : BasePresenter<PlainView>() {

    @Inject
    lateinit var userService: UserApiService
}
