/*
 * Holds one feedback text, and content can be reassigned after construction.
 */
package com.pelvatix.accout.data.protocol.response

class Feedback(
    var content : String
)
