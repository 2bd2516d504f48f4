/*
 * Checks the response-unwrapping helpers on one-item Observables of BaseRespone, with code 000 as
 * success and QPA_1 standing for any other code. Each helper yields the data, a flag or the whole
 * response, or fails the stream with a BaseException that carries the server code and message. The
 * pass-through helpers keep the code as sent.
 */
package com.kotlin.base;

import static com.pelvatix.base.format.BaseExtensionsKtKt.improveResponse;
import static com.pelvatix.base.format.BaseExtensionsKtKt.unwrapBooleanResponse;
import static com.pelvatix.base.format.BaseExtensionsKtKt.unwrapBooleanResponseSilently;
import static com.pelvatix.base.format.BaseExtensionsKtKt.unwrapMoneyResponse;
import static com.pelvatix.base.format.BaseExtensionsKtKt.unwrapPageResponse;
import static com.pelvatix.base.format.BaseExtensionsKtKt.unwrapPieceInfoResponse;
import static com.pelvatix.base.format.BaseExtensionsKtKt.unwrapResponse;
import static org.junit.Assert.assertEquals;

import com.kotlin.base.transform.BaseException;
import com.pelvatix.base.data.protocol.BaseMoneyRespone;
import com.pelvatix.base.data.protocol.BaseRespone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import io.reactivex.Observable;
import kotlin.Pair;

@RunWith(RobolectricTestRunner.class)
public class TransformTest {
    private final Observable<BaseRespone<String>> ok = Observable.just(new BaseRespone<>("000", "成功", "data", false));
    private final Observable<BaseRespone<String>> failed = Observable.just(new BaseRespone<>("QPA_1", "失败", "data", false));

    /**
     * Subscribes a TestObserver and takes its first error; the test fails with an exception if the
     * stream emitted no error or an error of another type.
     */
    private static BaseException errorOf(Observable<?> o) {
        return (BaseException) o.test().errors().get(0);
    }

    @Test
    public void successCodeGivesTheData() {
        assertEquals("data", unwrapResponse(ok).blockingFirst());
        assertEquals(true, unwrapBooleanResponse(ok).blockingFirst());
        // Piece info pairs the data with whether the code was success, so it never fails: (data,
        // true) here and (data, false) below.
        assertEquals(new Pair<>("data", true), unwrapPieceInfoResponse(ok).blockingFirst());
        // The page helper hands back the whole response, so the code itself is checked.
        assertEquals("000", unwrapPageResponse(ok).blockingFirst().getCode());
    }

    @Test
    public void otherCodesBecomeBaseExceptionOrAFlag() {
        for (BaseException e : Arrays.asList(errorOf(unwrapResponse(failed)), errorOf(unwrapBooleanResponse(failed)), errorOf(unwrapPageResponse(failed)))) {
            assertEquals("QPA_1", e.getCode());
            assertEquals("失败", e.getErrorMessage());
        }
        assertEquals(false, unwrapBooleanResponseSilently(failed).blockingFirst());
        assertEquals(new Pair<>("data", false), unwrapPieceInfoResponse(failed).blockingFirst());
    }

    @Test
    public void passThroughMappersKeepTheServerCode() {
        assertEquals("QPA_1", improveResponse(failed).blockingFirst().getCode());
        Observable<BaseMoneyRespone<String>> money = Observable.just(new BaseMoneyRespone<>("QPA_2", "处理中", "d", "1", "k", "0"));
        // The money helper maps to the pair (code, message) and, as checked here, does not fail on
        // a non-success code.
        assertEquals(new Pair<>("QPA_2", "处理中"), unwrapMoneyResponse(money).blockingFirst());
    }
}
