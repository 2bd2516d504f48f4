package woyou.aidlservice.jiuiv5;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Sunmi POS printer service (a device service, not served): the AIDL interface
 * the app binds with action "woyou.aidlservice.jiuiv5.IWoyouService", with only the members the
 * app calls. Stub is the service side: it keeps what it is sent, raw bytes and bar codes, so that
 * a run or test can read what was printed.
 */
public interface IWoyouService extends IInterface {

    void sendRAWData(byte[] data, ICallback callback);

    void printBarCode(String data, int symbology, int height, int width, int textPosition, ICallback callback);

    class Stub extends Binder implements IWoyouService {
        public final ByteArrayOutputStream raw = new ByteArrayOutputStream();
        public final List<String> barCodes = new ArrayList<>();

        public static IWoyouService asInterface(IBinder binder) {
            return binder instanceof IWoyouService ? (IWoyouService) binder : null;
        }

        @Override
        public synchronized void sendRAWData(byte[] data, ICallback callback) {
            raw.write(data, 0, data.length);
        }

        @Override
        public synchronized void printBarCode(String data, int symbology, int height, int width, int textPosition, ICallback callback) {
            barCodes.add(data);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
