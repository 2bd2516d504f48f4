/*
 * Downloads an update APK from the URL in the "downLoad" route extra and then opens the system
 * installer. A horizontal progress dialog that cannot be cancelled tracks the download. OkHttp
 * streams the body on its own thread into a file named after the URL's last path segment, and
 * every dialog or activity change is posted back with runOnUiThread. On Android N and up the file
 * goes to private storage and is shared through FileProvider. Below N it goes to the public
 * Downloads folder as a file URI. Any failure dismisses the dialog and finishes, and the exception
 * paths also show a toast.
 */
package com.pelvatix.quickpay.ui.activity

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Process
import android.support.v4.content.FileProvider
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.quickpay.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

@Route(path = "/hualalapay_app/version_download_dialog")
class DownLoadDialogActivity : BaseActivity() {
    @JvmField
    @Autowired(name = "downLoad")
    var downloadUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Max 100 matches the percentage worked out in the read loop, and the dialog cannot be
        // cancelled, so the user cannot dismiss it mid-download.
        val progressDialog = ProgressDialog(this).apply{
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            max = 100
            setTitle(R.string.tv_downloading)
            setCancelable(false)
            show()
        }

        // With a null or empty URL nothing is requested, and the dialog stays on screen with the
        // activity open.
        downloadUrl?.also {
            if (it.isNotEmpty()){
                downloadApk(it, progressDialog)
            }
        }
    }

    private fun downloadApk(url: String, dialog: ProgressDialog) {
        // For "dl/v2/app.apk", lastIndexOf returns 5, plus 1 gives 6, and the name is "app.apk".
        // With no slash, -1 + 1 = 0 and the whole string becomes the name.
        val lastIndex = url.lastIndexOf('/') + 1
        val apkName = url.substring(lastIndex)
        val okHttpClient = OkHttpClient()
        try {
            // This try only catches errors thrown while building or enqueueing, such as
            // Request.Builder rejecting a malformed URL. Network and IO errors arrive in the
            // callbacks instead.
            okHttpClient.newCall(Request.Builder().url(url).build()).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                    runOnUiThread {
                        dialog.dismiss()
                        finish()
                    }
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    // Declared outside the try so the finally block can close it on every path.
                    var fileOutputStream: FileOutputStream? = null
                    try {
                        if (response.isSuccessful) {
                            val total = response.body()?.contentLength()
                            val inputStream = response.body()?.byteStream()

                            val bytes = ByteArray(1024 * 4)
                            var writtenLength = 0L
                            var len: Int

                            // From N on, passing file URIs to other apps throws, so the APK is
                            // kept under filesDir/downloads, which the FileProvider in installApk
                            // must be set up to expose.
                            val downloadFile = if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                File(filesDir, "downloads").apply { mkdir() }
                            } else {
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                            }

                            var file = File(downloadFile, apkName)

                            // Removes an earlier copy with the same name, so a fresh empty file is
                            // always written.
                            if (file.exists()) {
                                file.delete()
                            }

                            file.createNewFile()

                            fileOutputStream = FileOutputStream(file)
                            len = inputStream?.read(bytes)!!
                            while (len != -1) {
                                fileOutputStream.write(bytes, 0, len)
                                writtenLength += len
                                // Long arithmetic avoids overflow before toInt. With total
                                // 8,000,000 bytes, 4,096 written gives 409,600 / 8,000,000 = 0,
                                // and 4,000,000 written gives 50.
                                val progress = (writtenLength * 100 / total!!).toInt()
                                // progress is a new val each pass, so each posted runnable sets
                                // the value from its own chunk.
                                runOnUiThread { dialog.progress = progress }
                                len = inputStream?.read(bytes)!!
                            }

                            // Closed here before installing, and the finally block closes it
                            // again, which FileOutputStream allows.
                            fileOutputStream.flush()
                            fileOutputStream.close()
                            runOnUiThread {
                                // If the activity is already finishing, it neither dismisses the
                                // dialog nor starts the installer.
                                if (!isFinishing) {
                                    dialog.dismiss()
                                    installApk(file)
                                }
                            }
                        } else {
                            // A non-2xx HTTP status ends quietly with no toast.
                            runOnUiThread {
                                dialog.dismiss()
                                finish()
                            }
                        }
                    } catch (e: Exception) {
                        // Catches write errors and the NullPointerException from the !! reads when
                        // the body is null, then shows a toast and finishes.
                        e.printStackTrace()
                        runOnUiThread {
                            Toast.makeText(this@DownLoadDialogActivity, R.string.tv_download_exception, Toast.LENGTH_SHORT).show()
                            if (!isFinishing) {
                                dialog.dismiss()
                            }
                            finish()
                        }
                    } finally {
                        fileOutputStream?.close()
                        // Closing the response releases its body and connection whether or not the
                        // download succeeded.
                        response.close()
                    }

                }
            })
        }catch (e:Exception){
            runOnUiThread {
                Toast.makeText(this@DownLoadDialogActivity, R.string.tv_download_exception, Toast.LENGTH_SHORT).show()
                dialog.dismiss()
                finish()
            }
        }
    }

    /**
     * Builds an ACTION_VIEW intent for the APK MIME type, with a content URI plus a temporary read
     * grant on N and up, or a plain file URI below N.
     */
    private fun installApk(file: File) {
        val installIntent = Intent(Intent.ACTION_VIEW)
        val uri: Uri
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.pelvatix.quickpay.fileprovider", file)
            installIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) //添加这一句表示对目标应用临时授权该Uri所代表的文件
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive")
        } else {
            uri = Uri.fromFile(file)
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive")
            installIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        startActivityForResult(installIntent, 0)
        // The activity finishes right after starting the installer, so no further UI stays on
        // screen.
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // RESULT_CANCELED is 0, so any other result code, RESULT_OK (-1) included, ends this
        // process.
        if (resultCode != 0) {
            Process.killProcess(Process.myPid())
        }
    }

}
