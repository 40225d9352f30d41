/*
 * Background thread that copies raw PCM from the recorder's AudioRecord into a file while the
 * recorder is in state 3. It builds the file name from fileBasePath, adding the current segment
 * count when the state is 4. It records that name in segmentFiles and deletes any existing file
 * before opening it. It then sets state 3 and loops, reading up to bufferSize bytes each time and
 * writing them out. The loop ends once the state changes or audioRecord becomes null, and then the
 * file is closed.
 */
package unnamed;

import android.media.AudioRecord;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class PcmRecorderThread extends Thread {
    public final AudioRecorder recorder;

    public PcmRecorderThread(AudioRecorder recorder) {
        super();
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        AudioRecorder device = this.recorder;
        byte[] audioBuffer = new byte[device.bufferSize];
        FileOutputStream fileOutputStream = null;
        try {
            String baseFileName = device.fileBasePath;
            int state = device.state;
            ArrayList segmentFiles = (ArrayList) device.segmentFiles;
            // In state 4 each recording goes to its own numbered segment file
            if (state == 4) {
                // For example, base /x/rec with two segments already listed gives /x/rec2.pcm.
                // Other states reuse /x/rec.pcm.
                baseFileName = baseFileName + segmentFiles.size();
            }
            String outputFileName = baseFileName + ".pcm";
            // The name is listed before the file is opened, so it stays in segmentFiles even if
            // opening fails.
            segmentFiles.add(outputFileName);

            File outputFile = new File(outputFileName);
            if (outputFile.exists()) outputFile.delete();
            fileOutputStream = new FileOutputStream(outputFile); // 建立一个可存取字节的文件
        } catch (IllegalStateException e) {
            String msg = e.getMessage();
            if (null != msg) {
                Log.e("uyuAudioRecorder", msg);
            } else {
                Log.e("uyuAudioRecorder", "NULL MESSAGE");
            }
            throw new IllegalStateException(e.getMessage());
        } catch (FileNotFoundException e2) {
            String msg2 = e2.getMessage();
            if (null != msg2) {
                Log.e("uyuAudioRecorder", msg2);
            } else {
                Log.e("uyuAudioRecorder", "NULL MESSAGE");
            }
        }
        // Set only after the file setup. If the file could not be opened, reads still run but
        // nothing is written.
        device.state = 3;
        while (device.state == 3) {
                AudioRecord record = (AudioRecord) device.audioRecord;
                if (record == null) {
                    break;
                }
                int bytesRead;
                int i = recorder.bufferSize;
                 bytesRead = record.read(audioBuffer,0,i );
                // -3 is AudioRecord.ERROR_INVALID_OPERATION, so such reads are skipped.
                if (-3 != bytesRead && null != fileOutputStream) {
                    try {
                    fileOutputStream.write(audioBuffer);

                    }catch (IOException exxx){
                        // A failed write is only logged, and recording carries on with the next
                        // read.
                        String msgx = exxx.getMessage();
                        if (null != msgx) {
                            Log.e("uyuAudioRecorder", msgx);
                        } else {
                            Log.e("uyuAudioRecorder", "NULL MESSAGE");
                        }
                    }
                }

        }

        // close file
        if (null != fileOutputStream) {
            try {
                fileOutputStream.close();
            } catch (IOException e3) {
                String msg0 = e3.getMessage();
                if (null != msg0) {
                    Log.e("uyuAudioRecorder", msg0);
                } else {
                    Log.e("uyuAudioRecorder", "NULL MESSAGE");
                }
            }
        }
    }


}
