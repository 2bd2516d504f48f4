/*
 * Returns the given FortuneServiceImpl typed as the FortuneService interface, without wrapping or
 * copying it.
 */
package com.pelvatix.fortune.adapter

import com.pelvatix.fortune.service.FortuneService
import com.pelvatix.fortune.service.impl.FortuneServiceImpl

class ServiceAdapter {
    fun asFortuneService(fortuneService: FortuneServiceImpl): FortuneService = fortuneService
}
