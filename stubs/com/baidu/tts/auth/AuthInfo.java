// Stand-in for Baidu TTS (not served): the result of the engine's licence check, which this
// stand-in never grants: the engine is not rebuilt here.
package com.baidu.tts.auth;

public class AuthInfo {
    public boolean isSuccess() {
        return false;
    }

    public TtsError getTtsError() {
        return new TtsError();
    }

    public static class TtsError {
        public String getDetailMessage() {
            return "speech engine not available";
        }
    }
}
