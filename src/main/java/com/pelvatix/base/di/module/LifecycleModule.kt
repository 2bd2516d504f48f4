/*
 * Stores a star-projected LifecycleProvider from construction and returns it unchanged on request.
 */
package com.pelvatix.base.di.module

import com.trello.rxlifecycle2.LifecycleProvider

class LifecycleModule(private val lifecycleProvider: LifecycleProvider<*>) {
    fun getLifecycleProvider(): LifecycleProvider<*> {
        return lifecycleProvider
    }
}
