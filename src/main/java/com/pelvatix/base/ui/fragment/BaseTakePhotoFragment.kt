package com.pelvatix.base.ui.fragment

import android.content.Intent
import com.jph.takephoto.app.TakePhoto
import com.jph.takephoto.app.TakePhotoImpl
import com.jph.takephoto.model.TResult
import com.kotlin.base.ui.fragment.BaseMvpFragment
import com.pelvatix.base.mvp.BasePresenter
import com.pelvatix.base.ui.activity.BaseTakePhotoActivity

/**
 * An MVP fragment that takes a photo, as BaseTakePhotoActivity does: takePhoto() offers the camera
 * or the album, and the chosen image file comes back to takeSuccess.
 */
abstract class BaseTakePhotoFragment<T : BasePresenter<*>> : BaseMvpFragment<T>(), TakePhoto.TakeResultListener {
    private val takePhotoHelper: TakePhoto by lazy { TakePhotoImpl(this, this) }

    fun takePhoto() {
        BaseTakePhotoActivity.showTakePhotoChoice(requireContext(), takePhotoHelper)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        takePhotoHelper.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun takeSuccess(result: TResult?) {
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showError(msg ?: "")
    }

    override fun takeCancel() {
    }
}
