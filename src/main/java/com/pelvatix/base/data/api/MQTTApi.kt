package com.pelvatix.base.data.api

import com.pelvatix.base.data.protocol.request.MqttReport
import com.pelvatix.base.data.protocol.request.Receipt
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The push service's calls: logging out a session that a push closed, acknowledging a received
 * message, and reporting the device's push connection.
 */
interface MQTTApi {
    @POST("logout")
    fun logoutAccount(): Observable<Boolean>

    @POST("pushStatistic")
    fun pushStatistic(@Body receipt: Receipt): Observable<Boolean>

    @POST("mqttReport")
    fun mqttReport(@Body report: MqttReport): Observable<Boolean>
}
