// Stand-in for VoicePlayer (not served), the POS terminal's recorded-voice announcer: a device part
// that can't be had, so this one plays nothing and writes each announcement to the log (tag
// VoicePlayer): the amount and the pay-method type.
package com.yzy.voice;

import android.content.Context;
import android.util.Log;

public class VoicePlayer {
    private static VoicePlayer instance;

    private VoicePlayer() {
    }

    public static synchronized VoicePlayer getInstance(Context context) {
        if (instance == null) {
            instance = new VoicePlayer();
        }
        return instance;
    }

    public void play(String amount, int type) {
        Log.i("VoicePlayer", amount + " " + type);
    }
}
