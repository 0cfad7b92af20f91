package com.example.ffmpeg_test;

/**
 * Decoding by the native library "ffmpeg_test" (src/main/cpp, on FFmpeg), which MainActivity loads.
 */
public class MyPlayer {
    /**
     * One loudness byte per 20 ms of the file's audio: 20 * log10 of the RMS of its mono 16-bit
     * samples, 0..127. Empty when the file can't be read.
     */
    public native byte[] sound(String path);
}
