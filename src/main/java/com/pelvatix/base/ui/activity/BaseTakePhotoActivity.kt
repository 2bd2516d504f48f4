package com.pelvatix.base.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.support.v7.app.AlertDialog
import com.jph.takephoto.app.TakePhoto
import com.jph.takephoto.app.TakePhotoImpl
import com.jph.takephoto.model.TResult
import com.pelvatix.base.R
import com.pelvatix.base.mvp.BasePresenter
import java.io.File

/**
 * An MVP screen that takes a photo: takePhoto() offers the camera or the album, and the chosen
 * image file comes back to takeSuccess.
 */
abstract class BaseTakePhotoActivity<T : BasePresenter<*>> : BaseMvpActivity<T>(), TakePhoto.TakeResultListener {
    private val takePhotoHelper: TakePhoto by lazy { TakePhotoImpl(this, this) }

    fun takePhoto() {
        showTakePhotoChoice(this, takePhotoHelper)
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

    companion object {
        /** The camera writes into a new file of the pictures folder that the app's FileProvider shares; the album gives its own. */
        fun showTakePhotoChoice(context: Context, takePhoto: TakePhoto) {
            val items = arrayOf(context.getString(R.string.take_photo_camera), context.getString(R.string.take_photo_album))
            AlertDialog.Builder(context).setItems(items) { _, which ->
                if (which == 0) {
                    val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.apply { mkdirs() }
                    val file = File(dir, "photo_" + System.currentTimeMillis() + ".jpg")
                    takePhoto.onPickFromCapture(Uri.fromFile(file))
                } else {
                    takePhoto.onPickFromGallery()
                }
            }.show()
        }
    }
}
