/*
 * Copies intent extras into the matching fields of a TransferRecordDetaiActivity when ARouter
 * injection runs. Each extra is read under the same key its @Autowired annotation names. Any
 * target that is not that activity makes the cast throw.
 */
package com.pelvatix.fortune.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.data.protocol.response.WithdrawTransferListResNew

class `TransferRecordDetaiActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as TransferRecordDetaiActivity
    substitute.`settleDetail` = (substitute.intent.getSerializableExtra("transfer_history_detail_info") as WithdrawTransferListResNew.SettleDetailList?)

    substitute.`transferType` = substitute.intent.getStringExtra("transfer_history_detail_info_type")

    // An absent extra yields null, so this overwrites the empty-string defaults of pageFrom,
    // planId and billKey.
    substitute.`pageFrom` = substitute.intent.getStringExtra("pageFrom")

    substitute.`planId` = substitute.intent.getStringExtra("planID")

    substitute.`billKey` = substitute.intent.getStringExtra("billKey")

  }
}
