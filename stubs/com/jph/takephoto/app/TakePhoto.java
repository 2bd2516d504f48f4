// Stand-in for TakePhoto's TakePhoto interface (TakePhoto is not served on Maven Central), written
// from the app's callers (the photo base classes): pick an image or capture one, then hand the
// image file to the listener from onActivityResult.
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import com.jph.takephoto.model.TResult;

public interface TakePhoto {
    void onPickFromGallery();

    void onPickFromCapture(Uri outPutUri);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
