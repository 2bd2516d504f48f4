package com.pelvatix.base.data.protocol.response

class ContractStatusResponse
