// Stand-in for TakePhoto's TResult (TakePhoto is not served on Maven Central), written from the
// app's callers: the result handed to TakePhoto.TakeResultListener.
package com.jph.takephoto.model;

public class TResult {
    private final TImage image;

    private TResult(TImage image) {
        this.image = image;
    }

    public static TResult of(TImage image) {
        return new TResult(image);
    }

    public TImage getImage() {
        return image;
    }
}
