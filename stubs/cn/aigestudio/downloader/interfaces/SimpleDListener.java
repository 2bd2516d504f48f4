// Stand-in for DLDownloader's download listener (not served), written from the app's callers.
package cn.aigestudio.downloader.interfaces;

import java.io.File;

public class SimpleDListener {
    /** The download finished into this file. */
    public void onFinish(File file) {
    }

    /** The download failed. */
    public void onError(String error) {
    }
}
