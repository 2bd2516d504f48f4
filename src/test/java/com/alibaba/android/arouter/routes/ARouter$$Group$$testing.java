/*
 * Route table for tests that maps the path /testing/lost_routes, in group testing, to LostRoutes
 * as a provider route, so ARouter can resolve that path once the testing group is loaded.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.pelvatix.quickpay.testing.LostRoutes;

import java.util.Map;

/** Tests' route table: LostRoutes' route. */
public class ARouter$$Group$$testing implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/testing/lost_routes", RouteMeta.build(RouteType.PROVIDER, LostRoutes.class, "/testing/lost_routes", "testing", null, -1, -2147483648));
    }
}
