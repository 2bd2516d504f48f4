/*
 * Root table for the testing group: it maps the group name testing to ARouter$$Group$$testing,
 * whose loadInto then supplies that group's routes when ARouter loads it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/** Tests' route table: the group of LostRoutes. */
public class ARouter$$Root$$testing implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("testing", ARouter$$Group$$testing.class);
    }
}
