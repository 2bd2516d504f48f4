package com.pelvatix.mendianbao;

import static org.junit.Assert.assertEquals;

import com.pelvatix.mendianbao.v3.common.printer.PaperSize;
import com.pelvatix.mendianbao.v3.common.printer.TextFormatter;
import com.pelvatix.mendianbao.v3.common.printer.converter.impl.AlternativeReceiptConverter;
import com.pelvatix.mendianbao.v3.common.printer.converter.impl.DefaultReceiptConverter;
import com.pelvatix.mendianbao.v3.common.printer.receipt.BarCode;
import com.pelvatix.mendianbao.v3.common.printer.receipt.Logo;
import com.pelvatix.mendianbao.v3.common.printer.receipt.PaperCut;
import com.pelvatix.mendianbao.v3.common.printer.receipt.PrintElement;
import com.pelvatix.mendianbao.v3.common.printer.receipt.PrintJob;
import com.pelvatix.mendianbao.v3.common.printer.receipt.QrCode;
import com.pelvatix.mendianbao.v3.common.printer.receipt.Text;
import com.pelvatix.mendianbao.v3.common.printer.receipt.TextFont;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiptTest {
    private static final Charset GB2312 = Charset.forName("GB2312");

    @Test
    public void markupParsesIntoPrintElements() {
        PrintJob job = PrintJob.create("<Logo-shop>\n"
                + "<HLLFONT-2-2-1>收款凭证\n"
                + "<HLLFONT-1-1-0><BARCODE-10>{A2024\n"
                + "<QR-CODE>https://pay/1\n"
                + "<HLLFONT-1-1-0\n"
                + "合计\n"
                + "<HLLFONT-PAPERCUT>", 2);
        assertEquals(2, job.getCopies());
        assertEquals(Arrays.asList(
                Logo.INSTANCE,
                new Text(new TextFont(2, 2, 1), "收款凭证"),
                new BarCode("2024"),
                new QrCode("https://pay/1"),
                new Text(new TextFont(1, 1, 0), "<HLLFONT-1-1-0"),
                new Text(new TextFont(1, 1, 0), "合计"),
                PaperCut.INSTANCE), job.getLines());
    }

    @Test
    public void elementsConvertIntoEscPosBytes() {
        List<PrintElement> receipt = Arrays.asList(new Text(new TextFont(2, 2, 1), "合计"), Logo.INSTANCE, PaperCut.INSTANCE);
        assertEquals("1b40" + "1d2111" + "1b4501" + "bacfbcc60a" + "1b61011c7001001b6100" + "1d564200",
                hex(new DefaultReceiptConverter().convert(receipt)));
        assertEquals("1b40" + "1b2138" + "bacfbcc60a" + "1b61011c7001001b6100" + "1d564200",
                hex(new AlternativeReceiptConverter().convert(receipt)));

        DefaultReceiptConverter converter = new DefaultReceiptConverter();
        converter.setPageSize(PaperSize.SIZE_58);
        String codes = hex(converter.convert(Arrays.asList(new BarCode("12"), new QrCode("ab"))));
        assertEquals("1b40" + "1b6101" + "1d48021d6b4904" + "7b413132" + "0a1b6100"
                + "1b6101" + "1d286b0400314132001d286b0300314305" + "1d286b03003145311d286b0500315030" + "6162"
                + "1d286b03003151300a" + "1b6100", codes);
    }

    @Test
    public void gb2312WidthsCentreAndJustify() {
        assertEquals("   小计   ", TextFormatter.INSTANCE.center("小计", 10));
        assertEquals("小计计", TextFormatter.INSTANCE.center("小计计", 4));
        String line = TextFormatter.INSTANCE.justifyLeftRight("合计", "12.00", 32);
        assertEquals("合计" + spaces(23) + "12.00", line);
        assertEquals(32, line.getBytes(GB2312).length);
        assertEquals("合计合计合计合计合计合计合计合计12.00",
                TextFormatter.INSTANCE.justifyLeftRight("合计合计合计合计合计合计合计合计", "12.00", 32));
    }

    @Test
    public void columnsAlignAndTruncate() {
        assertEquals("咖啡" + spaces(12) + "2" + spaces(10) + "10.00", TextFormatter.INSTANCE.formatThreeColumns("咖啡", "2", "10.00"));
        assertEquals("一二三四五六七八..2" + spaces(10) + "10.00", TextFormatter.INSTANCE.formatThreeColumns("一二三四五六七八九", "2", "10.00"));
        assertEquals("咖啡" + spaces(6) + "2" + spaces(6) + "5.00" + spaces(6) + "10.00",
                TextFormatter.INSTANCE.formatFourColumns("咖啡", "2", "5.00", "10.00"));
        assertEquals("奶茶" + spaces(5) + "12" + spaces(5) + "5.00" + spaces(5) + "10.00",
                TextFormatter.INSTANCE.formatFourColumns("奶茶", "12", "5.00", "10.00"));
    }

    private static String spaces(int n) {
        return new String(new char[n]).replace('\0', ' ');
    }

    static String hex(List<byte[]> chunks) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] chunk : chunks) out.write(chunk, 0, chunk.length);
        return hex(out.toByteArray());
    }

    static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) s.append(String.format("%02x", b & 0xff));
        return s.toString();
    }
}
