package com.pelvatix.quickpay.testing;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.DegradeService;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter hands a route that no screen in the build answers yet to the DegradeService: this one
 * keeps their paths, so that a test can see where the app tried to go.
 */
public class LostRoutes implements DegradeService {
    public static final List<String> paths = new ArrayList<>();

    @Override
    public void onLost(Context context, Postcard postcard) {
        paths.add(postcard.getPath());
    }

    @Override
    public void init(Context context) {
    }
}
