/*
 * Presenter for MarkerView with an injected UserApiService and no methods, so it issues no
 * requests.
 */
package com.pelvatix.user.presenter

import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.user.api.UserApiService
import com.pelvatix.user.mvp.view.MarkerView
import javax.inject.Inject

class UserProfilePresenter : BasePresenter<MarkerView>() {

    @Inject
    lateinit var userService: UserApiService



}
