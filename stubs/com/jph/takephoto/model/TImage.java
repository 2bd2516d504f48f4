// Stand-in for TakePhoto's TImage (TakePhoto is not served on Maven Central), written from the
// app's callers: the image file that a pick or a capture gave.
package com.jph.takephoto.model;

public class TImage {
    private final String originalPath;

    private TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public static TImage of(String originalPath) {
        return new TImage(originalPath);
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
