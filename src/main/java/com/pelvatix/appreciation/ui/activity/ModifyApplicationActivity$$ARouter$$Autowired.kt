/*
 * Fills a ModifyApplicationActivity's checkResponse from its launching intent. inject looks up the
 * SerializationService, casts the target to ModifyApplicationActivity, and reads the "from_source"
 * serializable extra as a nullable CommissionContractCheckResponse. It must run before the
 * activity reads checkResponse.
 */
package com.pelvatix.appreciation.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.appreciation.data.protocol.response.CommissionContractCheckResponse

public class `ModifyApplicationActivity$$ARouter$$Autowired`: ISyringe {
  /**
   * Set on every inject call through the ARouter lookup.
   */
  private var serializationService: SerializationService? = null
  override public fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // Any target other than ModifyApplicationActivity throws ClassCastException here.
    val substitute: ModifyApplicationActivity = target as ModifyApplicationActivity
    // A missing extra yields null, so checkResponse stays nullable.
    substitute.checkResponse = substitute.getIntent().getSerializableExtra("from_source") as CommissionContractCheckResponse?
  }
}
