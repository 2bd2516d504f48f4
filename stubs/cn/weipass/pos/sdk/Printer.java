package cn.weipass.pos.sdk;

/**
 * Stand-in for the WeiPOS SDK's printer (a POS device, not served): takes what the app prints
 * and, with no paper here, keeps none of it.
 */
public class Printer implements IPrint {

    public enum FontFamily { SONG }

    public enum FontSize { SMALL, MEDIUM, LARGE }

    public enum FontStyle { NORMAL, BOLD }

    public void printText(String text, FontFamily family, FontSize size, FontStyle style) {
    }

    public void printQrCode(String content, int size, Gravity gravity) {
    }

    public void printBarCode(String content, int width, int height, int type) {
    }

    public void printImage(byte[] image, Gravity gravity) {
    }

    public void feedLine() {
    }

    public void cutPaper() {
    }

    public void printEnd() {
    }
}
