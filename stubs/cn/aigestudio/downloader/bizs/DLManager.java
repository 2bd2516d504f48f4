// Stand-in for DLDownloader (not served), written from the app's callers: downloads a URL into a
// folder, under the URL's last path segment, on a background thread.
package cn.aigestudio.downloader.bizs;

import android.content.Context;

import cn.aigestudio.downloader.interfaces.SimpleDListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DLManager {
    private static DLManager instance;

    private DLManager() {
    }

    public static synchronized DLManager getInstance(Context context) {
        if (instance == null) {
            instance = new DLManager();
        }
        return instance;
    }

    public void dlStart(final String url, final String dirPath, final SimpleDListener listener) {
        new Thread(() -> {
            try {
                String path = new URL(url).getPath();
                File dir = new File(dirPath);
                dir.mkdirs();
                File file = new File(dir, path.substring(path.lastIndexOf('/') + 1));
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                if (listener != null) {
                    listener.onFinish(file);
                }
            } catch (Exception e) {
                if (listener != null) {
                    listener.onError(String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }
}
