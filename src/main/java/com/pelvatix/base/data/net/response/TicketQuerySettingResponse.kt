package com.pelvatix.base.data.net.response

class TicketQuerySettingResponse
