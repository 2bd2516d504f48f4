/*
 * Presenter for LoadingView that holds only an injected UserApiService and defines no requests of
 * its own.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.mvp.view.LoadingView
import javax.inject.Inject

class UserAccountPresenter : BasePresenter<LoadingView>() {

    @Inject
    lateinit var userService: UserApiService
}
