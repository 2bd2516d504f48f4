package com.pelvatix.base.mqtt

/**
 * One message as it arrived: its topic and its text.
 */
class MQTTMessage {
    var topic: String = ""
    var message: String = ""
}
