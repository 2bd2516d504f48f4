package com.pelvatix.base.mqtt

/**
 * One message as it arrived from the broker: its topic and its text.
 */
class MQTTMessage {
    var topic: String? = null
    var message: String? = null
}
