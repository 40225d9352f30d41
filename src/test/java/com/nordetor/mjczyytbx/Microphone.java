package com.nordetor.mjczyytbx;

import android.media.AudioRecord;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The device's microphone for recording screens. Robolectric's AudioRecord answers every read at
 * once, so a recorder thread writes as fast as the disk takes it; a real microphone hands out
 * 16 kHz 16-bit samples as time passes. This one waits for the (Robolectric) clock to cover each
 * read, so a recording is as long as the time the screen recorded, and it hears either silence
 * or a steady voice-like tone of the given amplitude.
 */
public final class Microphone implements ShadowAudioRecord.AudioRecordSource {
    private final int amplitude;
    private AudioRecord record;
    private long startMs = -1;
    private long bytes;

    private Microphone(int amplitude) {
        this.amplitude = amplitude;
    }

    /** From now on, the microphone hears a tone of this amplitude (0 = silence). */
    public static void install(int amplitude) {
        Microphone microphone = new Microphone(amplitude);
        ShadowAudioRecord.setSourceProvider(record -> {
            microphone.record = record;
            return microphone;
        });
    }

    @Override
    public synchronized int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
        long now = SystemClock.uptimeMillis();
        // A pause in the reads (a new recording) starts the count again.
        if (startMs < 0 || now - (startMs + bytes / 32) > 200) {
            startMs = now;
            bytes = 0;
        }
        // 32 bytes per millisecond is 16,000 samples a second at 2 bytes each. For example, 3200
        // more bytes are due 100 ms after the start.
        long dueMs = startMs + (bytes + size) / 32;
        // Waiting ends once the recorder leaves the recording state, so a stop is not held up by a
        // pending read.
        while (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING && SystemClock.uptimeMillis() < dueMs) {
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag for the caller; the buffer is still filled and
                // returned.
                Thread.currentThread().interrupt();
                break;
            }
        }
        for (int i = 0; i + 1 < size; i += 2) {
            // The sample index runs on across reads, so the tone does not jump at buffer edges.
            long sample = (bytes + i) / 2;
            short value = (short) (amplitude * Math.sin(2 * Math.PI * 220 * sample / 16000.0));
            // Little-endian: low byte first.
            buffer[offset + i] = (byte) value;
            buffer[offset + i + 1] = (byte) (value >> 8);
        }
        bytes += size;
        return size;
    }
}
