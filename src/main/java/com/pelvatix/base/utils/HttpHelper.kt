/*
 * postJson enqueues a POST of the JSON on one OkHttpClient shared by all instances; OkHttp runs
 * both callbacks on its own thread, not the main thread.
 */
package com.pelvatix.base.utils

import okhttp3.Call
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException

/**
 * Posts a JSON body off the main thread and reports the reply to a Callback.
 */
class HttpHelper {

    interface Callback {
        fun onSuccess(response: String?)

        fun onFailure(code: String?, message: String?)
    }

    fun postJson(url: String, json: String, callback: Callback) {
        val request = Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .build()
        client.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                // No HTTP status exists here, so code is null and the message is the exception's.
                callback.onFailure(null, e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read before the status check, so a non-2xx reply hands over its
                // status code as text and its body as the message.
                val body = response.body()?.string()
                if (response.isSuccessful) callback.onSuccess(body) else callback.onFailure(response.code().toString(), body)
            }
        })
    }

    companion object {
        private val client = OkHttpClient()
    }
}
