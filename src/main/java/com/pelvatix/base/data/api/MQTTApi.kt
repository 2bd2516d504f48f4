package com.pelvatix.base.data.api

import com.pelvatix.base.data.protocol.request.MqttReport
import com.pelvatix.base.data.protocol.request.Receipt
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The merchant backend's calls that the MQTT push makes: the logout that a logout push asks for,
 * the receipt of a pushed message, and the client's report of its MQTT connection.
 */
interface MQTTApi {
    @POST(value = "logout")
    fun logoutAccount(): Observable<Boolean>

    @POST(value = "pushStatistic")
    fun pushStatistic(@Body request: Receipt): Observable<Boolean>

    @POST(value = "mqttReport")
    fun mqttReport(@Body request: MqttReport): Observable<Boolean>
}
