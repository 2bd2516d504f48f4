/*
 * Checks the shared Retrofit client against a stub backend on port 18080. The request body must go
 * out as JSON. The client must add a traceID and the stored access token as query parameters, plus
 * version, os, osversion and model headers. The token must be left off for the login path and when
 * none is stored. Api declares two POST endpoints, and the stub answers both with the same success
 * envelope.
 */
package com.pelvatix.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Build;

import com.kotlin.base.common.PreferenceStore;
import com.pelvatix.base.data.net.RetrofitFactory;
import com.pelvatix.base.data.protocol.BaseRespone;
import com.pelvatix.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

@RunWith(RobolectricTestRunner.class)
public class RetrofitFactoryTest {
    /**
     * A test-only service interface, built by the client like any app service.
     */
    interface Api {
        @POST("/trade/query")
        Observable<BaseRespone<String>> query(@Body Map<String, String> body);

        @POST("/login")
        Observable<BaseRespone<String>> login(@Body Map<String, String> body);
    }

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer(18080).start()
                .reply("/trade/query", "{\"code\":\"000\",\"msg\":\"\",\"data\":\"ok\"}")
                .reply("/login", "{\"code\":\"000\",\"msg\":\"\",\"data\":\"ok\"}");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void requestsCarryTraceTokenAndDeviceHeaders() {
        // Token and version are stored before the client is used, so the request can pick them up.
        PreferenceStore.INSTANCE.putString("accessToken", "QPA_token");
        PreferenceStore.INSTANCE.putString("version", "2.3.0");
        Api api = RetrofitFactory.Companion.getInstance().create(Api.class);
        // blockingFirst waits for the response, so the server has recorded the request before the
        // asserts read it.
        assertEquals("ok", api.query(Collections.singletonMap("a", "b")).blockingFirst().getData());
        BackendServer.Request request = server.lastRequest("/trade/query");
        assertNotNull(request.queryParameter("traceID"));
        assertEquals("QPA_token", request.queryParameter("accessToken"));
        assertEquals("2.3.0", request.header("version"));
        assertEquals("1", request.header("os"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), request.header("osversion"));
        assertEquals(Build.MODEL, request.header("model"));
        assertEquals("{\"a\":\"b\"}", request.body);
    }

    @Test
    public void loginAndEmptyTokenSendNoToken() {
        PreferenceStore.INSTANCE.putString("accessToken", "QPA_token");
        Api api = RetrofitFactory.Companion.getInstance().create(Api.class);
        api.login(Collections.emptyMap()).blockingFirst();
        assertNull(server.lastRequest("/login").queryParameter("accessToken"));
        // The same api instance is reused after the token is removed, so its absence shows the
        // token is looked up per request.
        PreferenceStore.INSTANCE.remove("accessToken");
        api.query(Collections.emptyMap()).blockingFirst();
        assertNull(server.lastRequest("/trade/query").queryParameter("accessToken"));
    }
}
