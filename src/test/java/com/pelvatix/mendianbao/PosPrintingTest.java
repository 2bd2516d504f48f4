package com.pelvatix.mendianbao;

import static com.pelvatix.mendianbao.RecordingPrintListener.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.kotlin.base.common.PreferenceStore;
import com.pelvatix.mendianbao.v3.common.printer.PrintResult;
import com.pelvatix.mendianbao.v3.common.printer.converter.impl.DefaultReceiptConverter;
import com.pelvatix.mendianbao.v3.common.printer.receipt.PrintJob;
import com.pelvatix.mendianbao.v3.pos.PosManager;
import com.pelvatix.mendianbao.v3.pos.printer.weipos.WeiposPrinter;
import com.pelvatix.mendianbao.v3.pos.printer.woyou.PosPrinter;
import com.pelvatix.mendianbao.v3.printing.PrinterHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.weipass.pos.sdk.Printer;
import cn.weipass.pos.sdk.impl.WeiposImpl;
import woyou.aidlservice.jiuiv5.IWoyouService;

@RunWith(RobolectricTestRunner.class)
public class PosPrintingTest {
    private static final String RECEIPT = "<HLLFONT-1-2-1>收款凭证\n<HLLFONT-1-1-0><BARCODE-10>{A2024\n<QR-CODE>ab";
    private final IWoyouService.Stub service = new IWoyouService.Stub();
    private final RecordingPrintListener listener = new RecordingPrintListener();

    /** The app started on a POS of this model, with the Sunmi printer service on the device. */
    private PosManager startOn(String model) {
        ShadowBuild.setModel(model);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setPackage("woyou.aidlservice.jiuiv5").setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.WoyouService"), service);
        app.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
        return PosManager.Companion.getInstance();
    }

    @Test
    public void modelPicksThePosDevice() {
        assertFalse(PosManager.Companion.getInstance().isReady());
        assertTrue(startOn("V1").getPrinter() instanceof PosPrinter);
        assertEquals(1, PosManager.Companion.getInstance().getPosType());
        assertEquals(1, PrinterHelper.INSTANCE.getPrinterType());
        assertTrue(startOn("WPOS-3").getPrinter() instanceof WeiposPrinter);
        assertEquals(2, PosManager.Companion.getInstance().getPosType());
        assertEquals(2, PrinterHelper.INSTANCE.getPrinterType());
        assertTrue(startOn("P2-CH").isReady());
        assertEquals(0, PrinterHelper.INSTANCE.getPrinterType());

        PosManager unknown = startOn("Pixel 8");
        assertFalse(unknown.isReady());
        assertNull(unknown.getPrinter());
        assertEquals(0, unknown.getPosType());
        PrinterHelper.INSTANCE.print(RECEIPT, true, listener);
        assertTrue(listener.results.isEmpty() && listener.errors.isEmpty());
    }

    @Test
    public void billNumberSetsTheCopies() throws InterruptedException {
        startOn("P2-CH");
        PreferenceStore.INSTANCE.putInt("billNum", 3);
        PrinterHelper.INSTANCE.print(RECEIPT, true, listener);
        await(() -> listener.completed == 1);
        assertEquals(Arrays.asList(1, 2, 3), completedCounts());
        assertEquals(3, listener.results.get(0).getJob().getCopies());

        // No number stored prints two copies as two one-copy jobs, the second from its own thread.
        listener.results.clear();
        PreferenceStore.INSTANCE.putInt("billNum", 0);
        PrinterHelper.INSTANCE.print(RECEIPT, true, listener);
        await(() -> listener.completed == 3);
        assertEquals(Arrays.asList(1, 1), completedCounts());
        assertEquals(Arrays.asList("2024", "2024", "2024", "2024", "2024"), service.barCodes);
    }

    @Test
    public void sunmiServiceTakesTheBytesAndDrawsBarCodes() throws InterruptedException {
        PosManager pos = startOn("V2");
        PrintJob job = PrintJob.create(RECEIPT, 1);
        pos.getPrinter().print(job, listener);
        await(() -> listener.completed == 1);
        assertEquals(Arrays.asList(1), completedCounts());
        assertEquals(Arrays.asList("2024"), service.barCodes);
        List<byte[]> expected = new ArrayList<>(new DefaultReceiptConverter().convert(job.getLines().subList(0, 1)));
        expected.addAll(new DefaultReceiptConverter().convert(job.getLines().subList(2, 3)).subList(1, 9));
        assertEquals(ReceiptTest.hex(expected), ReceiptTest.hex(service.raw.toByteArray()));
    }

    @Test
    public void weiposPrintsEachCopy() throws Exception {
        startOn("WISENET5");
        PreferenceStore.INSTANCE.putInt("billNum", 3);
        PreferenceStore.INSTANCE.putString("LogoName", "logo.png");
        File logo = new File(Environment.getExternalStorageDirectory(), "shopLogo/logo.png");
        logo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(logo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Printer paper = WeiposImpl.as().openPrinter();
        for (List<?> kept : Arrays.asList(paper.texts, paper.qrCodes, paper.barCodes, paper.images)) kept.clear();

        PrinterHelper.INSTANCE.print("<Logo-shop>\n" + RECEIPT + "\n<HLLFONT-PAPERCUT>", true, listener);
        await(() -> listener.completed == 1);
        assertEquals(Arrays.asList(1, 2, 3), completedCounts());
        assertTrue(listener.errors.isEmpty());
        assertEquals(3, Collections.frequency(paper.texts, "收款凭证\n"));
        assertEquals(Arrays.asList("2024", "2024", "2024"), paper.barCodes);
        assertEquals(Arrays.asList("ab", "ab", "ab"), paper.qrCodes);
        assertEquals(3, paper.images.size());
    }

    @Test
    public void weiposJobsSentBeforeItsSetUpWaitForTheNextPrint() throws Exception {
        WeiposPrinter printer = new WeiposPrinter();
        printer.print(PrintJob.create(RECEIPT, 1), listener);
        assertEquals(1, listener.errors.size());
        assertEquals(1, printer.getFailedJobCount());

        Printer paper = WeiposImpl.as().openPrinter();
        paper.texts.clear();
        printer.initDevice(RuntimeEnvironment.getApplication());
        printer.print(PrintJob.create(RECEIPT, 1), listener);
        await(() -> listener.completed == 1);
        assertEquals(2, Collections.frequency(paper.texts, "收款凭证\n"));
    }

    private List<Integer> completedCounts() {
        List<Integer> counts = new ArrayList<>();
        for (PrintResult result : listener.results) counts.add(result.getCompleted());
        return counts;
    }
}
