/*
 * Each time ARouter's inject runs for a TransferRecordListActivity, this copies the record_type
 * and record_type_id string extras of its launching intent into recordType and recordTypeId.
 */
package com.pelvatix.fortune.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Copies the route extras into the activity's fields.
 */
class `TransferRecordListActivity$$ARouter$$Autowired`: ISyringe {

    private var serializationService: SerializationService?=null

    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A target of any other class throws ClassCastException here, before any field is written.
        val substitute = `object` as TransferRecordListActivity
        // Absent extras come back as null.
        substitute.recordType = substitute.getIntent().getStringExtra("record_type")
        substitute.recordTypeId = substitute.getIntent().getStringExtra("record_type_id")
    }
}
