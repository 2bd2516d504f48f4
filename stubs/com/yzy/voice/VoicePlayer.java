// Stand-in for the VoicePlayer library (not served), which speaks payment amounts from recorded
// clips: it takes the amount and the payment channel to speak and lets the code run; nothing is
// spoken.
package com.yzy.voice;

import android.content.Context;

public class VoicePlayer {
    private static VoicePlayer instance;

    public static synchronized VoicePlayer getInstance(Context context) {
        if (instance == null) {
            instance = new VoicePlayer();
        }
        return instance;
    }

    /** type is the payment channel: 0 bank card, 1 JD, 2 quick pay, 3 WeChat, 4 Alipay, 5 other. */
    public void play(String amount, int type) {
    }
}
