package com.pelvatix.user.data.protocol.response

class ContractListResponse
