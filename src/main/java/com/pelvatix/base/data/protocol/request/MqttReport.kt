package com.pelvatix.base.data.protocol.request

/**
 * The device and account of a push connection: app version, OS version, brand, model, and the
 * client id, user name and password that it connects with.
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
