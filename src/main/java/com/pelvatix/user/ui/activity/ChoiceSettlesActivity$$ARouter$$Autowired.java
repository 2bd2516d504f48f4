/*
 * Copies the launching intent's extras into a ChoiceSettlesActivity and fetches its user provider
 * through the router, so inject must run before the activity's onCreate reads phone, loginType or
 * isFromMineFragment. A missing "login_type" or "isFromMineFragment" extra keeps the field's
 * current value as the default, while getStringExtra returns null for a missing "phone".
 */
package com.pelvatix.user.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelvatix.provider.common.router.service.PelvatixUserProvider;

public class ChoiceSettlesActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChoiceSettlesActivity substitute = (ChoiceSettlesActivity)target;
    substitute.phone = substitute.getIntent().getStringExtra("phone");
    substitute.loginType = substitute.getIntent().getIntExtra("login_type", substitute.loginType);
    // The provider is resolved by router path, not read from the intent, and is cast to
    // PelvatixUserProvider.
    substitute.userProvider = (PelvatixUserProvider) ARouter.getInstance().build("/hualalapay_user/user_provider").navigation();
    substitute.isFromMineFragment = substitute.getIntent().getBooleanExtra("isFromMineFragment", substitute.isFromMineFragment);
  }
}
