/*
 * Copies a raw PCM file into a new file behind a 44-byte WAV header, built from the recorder's
 * sample rate and fixed mono 16-bit settings. The header must carry the data length before any
 * sample is written, so the length comes first and the copy follows.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Wraps the recorder's raw PCM (16 kHz, mono, 16-bit little-endian, as AudioRecorder records it)
 * in a WAV header. A missing or unreadable input leaves no output file.
 */
public final class AudioConverter {
    private AudioConverter() {
    }

    public static void convertPcmToWav(String pcmPath, String wavPath) {
        int sampleRate = AudioRecorder.SAMPLE_RATE;
        int channels = 1;
        int bitsPerSample = 16;
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(pcmPath);
            // The length is read up front from the channel size because the header is written
            // before the samples are streamed after it.
            long dataLength = in.getChannel().size();
            out = new FileOutputStream(wavPath);
            out.write(wavHeader(dataLength, sampleRate, channels, bitsPerSample));
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static byte[] wavHeader(long dataLength, int sampleRate, int channels, int bitsPerSample) {
        // For 16000 Hz, one channel and 16 bits this gives 16000 * 1 * 16 / 8 = 32000 bytes per
        // second.
        long byteRate = (long) sampleRate * channels * bitsPerSample / 8;
        // The RIFF size counts everything after its own first 8 bytes: the remaining 36 header
        // bytes plus the data.
        long riffLength = dataLength + 36;
        byte[] h = new byte[44];
        h[0] = 'R'; h[1] = 'I'; h[2] = 'F'; h[3] = 'F';
        putInt(h, 4, riffLength);
        h[8] = 'W'; h[9] = 'A'; h[10] = 'V'; h[11] = 'E';
        h[12] = 'f'; h[13] = 'm'; h[14] = 't'; h[15] = ' ';
        putInt(h, 16, 16);
        // The two-byte fields get only their low byte; the high bytes stay zero from the new
        // array.
        h[20] = 1; // PCM
        h[22] = (byte) channels;
        putInt(h, 24, sampleRate);
        putInt(h, 28, byteRate);
        // Block align is the bytes per sample frame, 1 * 16 / 8 = 2 here.
        h[32] = (byte) (channels * bitsPerSample / 8);
        h[34] = (byte) bitsPerSample;
        h[36] = 'd'; h[37] = 'a'; h[38] = 't'; h[39] = 'a';
        putInt(h, 40, dataLength);
        return h;
    }

    /**
     * Writes the low 32 bits little-endian, e.g. 32000 (0x7D00) becomes 00 7D 00 00.
     */
    private static void putInt(byte[] b, int offset, long value) {
        b[offset] = (byte) (value & 0xff);
        b[offset + 1] = (byte) ((value >> 8) & 0xff);
        b[offset + 2] = (byte) ((value >> 16) & 0xff);
        b[offset + 3] = (byte) ((value >> 24) & 0xff);
    }
}
