package com.pelvatix.base.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.jph.takephoto.app.TakePhoto
import com.jph.takephoto.app.TakePhotoImpl
import com.jph.takephoto.model.TResult
import com.pelvatix.base.mvp.BasePresenter
import java.io.File

/**
 * An MVP screen that picks a photo from the album: choosePhoto() opens the picker, and the picked
 * image comes back to the crop listener as its file Uri and its bitmap (null when it can't be read).
 */
abstract class BaseTakePhotoWithCropActivity<T : BasePresenter<*>> : BaseMvpActivity<T>(), TakePhoto.TakeResultListener {
    private val takePhotoHelper: TakePhoto by lazy { TakePhotoImpl(this, this) }
    private var cropListener: OnCropListener? = null

    fun choosePhoto() {
        takePhotoHelper.onPickFromGallery()
    }

    fun setCropListener(cropListener: OnCropListener) {
        this.cropListener = cropListener
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        takePhotoHelper.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun takeSuccess(result: TResult?) {
        val file = File(result!!.image.originalPath)
        cropListener?.onCrop(Uri.fromFile(file), BitmapFactory.decodeFile(file.path))
    }

    override fun takeFail(result: TResult?, msg: String?) {
        showError(msg ?: "")
    }

    override fun takeCancel() {
    }

    interface OnCropListener {
        fun onCrop(fileUri: Uri, bitmap: Bitmap?)
    }
}
