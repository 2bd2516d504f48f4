package com.pelvatix.base.rxbus

/**
 * An event that RxBus hands to the screens registered under its tag.
 */
class RxEvent
