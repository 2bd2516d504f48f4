/*
 * Records what a print reports so that a test can check it once the print ends. Each callback list
 * takes its entries from a worker thread while the test thread reads them. A test calls await with
 * a condition on these fields; await keeps the main looper running so that results posted to it
 * get delivered.
 */
package com.pelvatix.mendianbao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelvatix.mendianbao.v3.common.printer.PrintListener;
import com.pelvatix.mendianbao.v3.common.printer.PrintResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Keeps what a print reports, and waits for it: results reach the main looper from a worker thread. */
public class RecordingPrintListener implements PrintListener {
    /**
     * A copy-on-write list, so the test thread can read or iterate it while the worker thread is
     * still adding to it.
     */
    public final List<PrintResult> results = new CopyOnWriteArrayList<>();
    public final List<Throwable> errors = new CopyOnWriteArrayList<>();
    /**
     * Volatile so that the polling thread in await sees each count that onComplete writes.
     */
    public volatile int completed;

    @Override
    public void onSuccess(PrintResult result) {
        results.add(result);
    }

    @Override
    public void onError(Throwable throwable) {
        errors.add(throwable);
    }

    @Override
    public void onComplete() {
        completed++;
    }

    /**
     * Checks the condition about every 10 ms for up to 5000 ms, idling the main looper before each
     * sleep. It returns quietly on timeout, so the caller must assert the outcome itself.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs anything posted after the condition became true, or after the time
        // ran out.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
