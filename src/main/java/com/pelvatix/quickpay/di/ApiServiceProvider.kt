/*
 * Hands the given AppServiceImpl back as the QuickPayApi, returning that same instance.
 */
package com.pelvatix.quickpay.di

import com.pelvatix.quickpay.api.QuickPayApi
import com.pelvatix.quickpay.app.AppServiceImpl

class ApiServiceProvider {

  fun provideApiService(checkVersionService: AppServiceImpl): QuickPayApi {
    return checkVersionService
  }
}
