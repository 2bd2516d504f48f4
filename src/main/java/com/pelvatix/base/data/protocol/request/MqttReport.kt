package com.pelvatix.base.data.protocol.request

/**
 * The app and device that hold an MQTT connection, with the connection's client id and login.
 */
data class MqttReport(
    val appVersion: String,
    val version: String,
    val brand: String,
    val systemModel: String,
    val clientId: String,
    val userName: String,
    val passWord: String
)
