package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.ArrayList;

/**
 * The microphone recorder the reading screens share (instance). prepare names the recording and
 * who is told when it is ready; start records 16 kHz mono 16-bit PCM into fileBasePath + ".pcm"
 * on a PcmRecorderThread; stop (or release) ends it and has a PcmMerger write
 * fileBasePath + "_out.pcm", after which the listener's execute() runs on the merge thread.
 * state: 0 idle, 1 prepared, 3 recording, 4 recording into numbered segments, 5 stopped.
 */
public final class AudioRecorder {
    public static final AudioRecorder instance = new AudioRecorder();

    public static final int SAMPLE_RATE = 16000;

    public int bufferSize;
    public String fileBasePath;
    public int state;
    public final ArrayList segmentFiles = new ArrayList();
    public AudioRecord audioRecord;
    public ExecutableTask listener;
    public Thread recordThread;

    /** Names the recording (a path without extension) and who is told once it is merged. */
    public void prepare(String path, ExecutableTask listener) {
        // Preparing during a recording drops it unmerged and releases the AudioRecord, so a new
        // one is built below.
        if (state == 3 || state == 4) {
            reset();
        }
        this.fileBasePath = path;
        this.listener = listener;
        segmentFiles.clear();
        bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize returns a negative error code on failure; the fallback of 3200 bytes is
        // 0.1 s of 16 kHz 16-bit mono.
        if (bufferSize <= 0) {
            bufferSize = SAMPLE_RATE / 5;
        }
        // The AudioRecord is kept across prepares and rebuilt only after release or reset, keeping
        // its first buffer size.
        if (audioRecord == null) {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        }
        state = 1;
    }

    /** Starts recording into the prepared path. */
    public void start() {
        // Starting twice or without prepare throws instead of being ignored.
        if (state != 1 || audioRecord == null) {
            throw new IllegalStateException("AudioRecorder not prepared");
        }
        audioRecord.startRecording();
        state = 3;
        recordThread = new PcmRecorderThread(this);
        recordThread.start();
    }

    /** Ends the recording and merges it; the listener is told when the merged file exists. */
    public void stop() {
        // A second stop, or release after stop, returns here, so one recording is merged at most
        // once.
        if (state != 3 && state != 4) {
            return;
        }
        state = 5;
        if (audioRecord != null) {
            audioRecord.stop();
        }
        // Waits at most 2 s for the recording thread before merging starts.
        joinRecordThread();
        // The merger gets its own copy because the list is cleared on the next line.
        new PcmMerger(this, new ArrayList(segmentFiles)).start();
        segmentFiles.clear();
    }

    /** Ends a running recording as stop does, then frees the microphone. */
    public void release() {
        // Unlike reset, release still merges a running recording and tells its listener.
        stop();
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        state = 0;
    }

    /** Drops a running recording without merging it and frees the microphone. */
    public void reset() {
        if (state == 3 || state == 4) {
            state = 5;
            if (audioRecord != null) {
                audioRecord.stop();
            }
            joinRecordThread();
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        segmentFiles.clear();
        // The listener is cleared so a dropped recording tells no one.
        listener = null;
        fileBasePath = null;
        state = 0;
    }

    private void joinRecordThread() {
        Thread thread = recordThread;
        // The field is cleared before joining, so a later call never joins the same thread again.
        recordThread = null;
        if (thread != null) {
            try {
                thread.join(2000);
            } catch (InterruptedException e) {
                // The interrupt flag is restored so the caller can still see it.
                Thread.currentThread().interrupt();
            }
        }
    }
}
