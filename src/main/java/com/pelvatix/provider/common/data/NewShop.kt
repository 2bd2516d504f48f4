package com.pelvatix.provider.common.data

class NewShop
