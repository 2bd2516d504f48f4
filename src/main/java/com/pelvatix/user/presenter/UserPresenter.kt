/*
 * Holds only an injected UserApiService for NoopView; it defines no requests of its own.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.mvp.view.NoopView
import javax.inject.Inject

class UserPresenter : BasePresenter<NoopView>() {
    @Inject
    lateinit var userService: UserApiService
}
