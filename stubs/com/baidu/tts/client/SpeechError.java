// Stand-in for Baidu TTS (not served): the error that a failed utterance reports.
package com.baidu.tts.client;

public class SpeechError {
    public int code;
    public String description;
}
