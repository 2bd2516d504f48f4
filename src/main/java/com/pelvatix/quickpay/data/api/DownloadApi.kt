package com.pelvatix.quickpay.data.api

import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

import io.reactivex.Observable

import okhttp3.ResponseBody

/**
 * 文件下载服务
 */
interface DownloadApi {


    /**
     * 下载新apk
     */
    @Streaming
    @GET
    fun getNewApk(@Url url: String): Observable<ResponseBody>

}
