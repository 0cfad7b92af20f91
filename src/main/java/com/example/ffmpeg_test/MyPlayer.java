package com.example.ffmpeg_test;

// TODO(issue 3): the native decoder.
public class MyPlayer {
    public native byte[] sound(String path);
}
