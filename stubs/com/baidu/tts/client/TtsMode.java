// Stand-in for Baidu TTS (not served): a speech engine, which can't be had here, so nothing is spoken.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE, MIX
}
