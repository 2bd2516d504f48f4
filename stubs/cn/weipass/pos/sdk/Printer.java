package cn.weipass.pos.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WeiPOS SDK's printer (a POS device, not served): with no paper here, it keeps
 * what the app prints, its texts, QR codes, bar codes and images, so that a run can read it.
 */
public class Printer implements IPrint {

    public enum FontFamily { SONG }

    public enum FontSize { SMALL, MEDIUM, LARGE }

    public enum FontStyle { NORMAL, BOLD }

    public final List<String> texts = new ArrayList<>();
    public final List<String> qrCodes = new ArrayList<>();
    public final List<String> barCodes = new ArrayList<>();
    public final List<byte[]> images = new ArrayList<>();

    public synchronized void printText(String text, FontFamily family, FontSize size, FontStyle style) {
        texts.add(text);
    }

    public synchronized void printQrCode(String content, int size, Gravity gravity) {
        qrCodes.add(content);
    }

    public synchronized void printBarCode(String content, int width, int height, int type) {
        barCodes.add(content);
    }

    public synchronized void printImage(byte[] image, Gravity gravity) {
        images.add(image);
    }

    public void feedLine() {
    }

    public void cutPaper() {
    }

    public void printEnd() {
    }
}
