package com.valvirex.sdk.otf;

/**
 * Receives each captured microphone buffer (PCM) with its size, sample rate, channels and bits.
 */
public interface AudioDataListener {
    void onMicDataReady(byte[] data, int size, int offset, int sampleRate, int channels, int bitsPerSample);
}
