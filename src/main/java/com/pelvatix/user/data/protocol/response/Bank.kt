package com.pelvatix.user.data.protocol.response

/**
 * A settlement bank card as the settle detail lists it: id is the card number, name the bank.
 */
data class Bank(val id: String?, val name: String?)
