/*
 * Concatenates a list of PCM files, in list order, into one output file on its own thread; the
 * output path is built from the recorder's outputName and "_out.pcm". Any existing output file is
 * deleted first, and if that fails nothing is written. After a full copy, the inputs are deleted,
 * the recorder's outputName is cleared and its sink, if set, is notified. Any failure instead ends
 * the thread with an IllegalStateException.
 */
package app.audio.anim;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.util.text.TextUtils;

public class MergePcmThread extends Thread {
    public final AudioRecorder recorder;
    public final List pcmFiles;

    @Override
    public void run() {
        boolean success = false;
        List pcmPaths = this.pcmFiles;

        String filePath = TextUtils.buildPath(new StringBuilder(), this.recorder.outputName, "_out.pcm");
        File[] files = new File[pcmPaths.size()];
        int size = pcmPaths.size();
        for (int i = 0; i < size; ++i) {
            files[i] = new File((String)pcmPaths.get(i));
        }
        File outFile = new File(filePath);
        // Proceeds only when there is no stale output or it was removed; otherwise success stays
        // false and the failure branch below runs.
        if (!outFile.exists() || outFile.delete()) {
            try {
                byte[] buffer = new byte[4096];
                /* Open the target file stream */
                OutputStream mOutput = new BufferedOutputStream(new FileOutputStream(filePath));
                /* Read the data from all PCM audio files and write them to the target file. */
                for (int i = 0; i < size; ++i) {
                    InputStream mInput = new BufferedInputStream(new FileInputStream(files[i]));
                    int length;
                    // Copies up to 4096 bytes per pass; a 10000-byte file typically goes out as
                    // 4096, 4096 and 1808 bytes.
                    while ((length = mInput.read(buffer)) != -1) {
                        mOutput.write(buffer, 0, length);
                    }
                    mInput.close();
                }
                mOutput.close();
                // Set only after every input is copied and the output closed, so a partial merge
                // never counts as success.
                success = true;
            } catch (IOException e) {
                String errMsg = e.getMessage();
                Log.e("PcmToWav", (errMsg != null) ? errMsg : "NULL MESSAGE");
            }

            if (success) {
                // Delete all PCM temporary files
                for (int i = 0; i < this.pcmFiles.size(); i++) {
                    String pcmPath = (String) this.pcmFiles.get(i);
                    File f = new File(pcmPath);
                    if (f.exists()) {
                        f.delete();
                    }
                }

                /* To this step, it should have completed the merge and delete of PCM temporary files.
from here, record the completion status and time string for the log. */
                String status = "mergePCMFiles success!";
                // The hh pattern is a 12-hour hour with no AM/PM marker, so 14:05 logs as 02:05.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.getDefault());
                String timeStr = sdf.format(new Date());
                Log.i("PcmToWav", TextUtils.newLogBuilder(status).append(timeStr).toString());
            }
        }

        if (!success) {
            Log.e("uyuAudioRecorder", "mergePCMFiles fail");
            // Thrown from run, so it ends this worker thread rather than reaching the code that
            // started it.
            throw new IllegalStateException("mergePCMFiles fail");
        } else {
            // Clear the output file name.
            this.recorder.outputName = null;
            if (this.recorder.sink != null) {
                this.recorder.sink.onComplete();
            }
        }
    }

    public MergePcmThread(AudioRecorder audioRecorder, List list) {
        super();
        this.recorder = audioRecorder;
        this.pcmFiles = list;
    }

}
