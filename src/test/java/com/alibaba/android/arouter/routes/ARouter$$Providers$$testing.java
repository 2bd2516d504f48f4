/*
 * Registers LostRoutes under the DegradeService interface name, so ARouter's provider lookup by
 * that name returns it; the meta repeats the path and group that the testing group table declares
 * for the same class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.pelvatix.quickpay.testing.LostRoutes;

import java.util.Map;

/** Tests' route table: registers LostRoutes as ARouter's DegradeService. */
public class ARouter$$Providers$$testing implements IProviderGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        providers.put("com.alibaba.android.arouter.facade.service.DegradeService",
                RouteMeta.build(RouteType.PROVIDER, LostRoutes.class, "/testing/lost_routes", "testing", null, -1, -2147483648));
    }
}
