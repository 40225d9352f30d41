/*
 * Concatenates a list of PCM files, in list order, into one "_out.pcm" file beside the recorder's
 * base path. It deletes the inputs after a successful merge and removes the partial output on
 * failure. It then clears the recorder's base path and runs its listener. When started as a
 * thread, this work and the listener call run on the worker thread.
 */
package unnamed;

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
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 把多段 PCM 录音文件合并为一个文件的线程，合并后删除原文件并通知录音器的监听者。
 */
public final class PcmMerger extends Thread {
  public final AudioRecorder recorder;
  public final ArrayList pcmFiles;

  public PcmMerger(
      AudioRecorder recorder,
      ArrayList pcmFiles) {
    this.recorder = recorder;
    this.pcmFiles = pcmFiles;
  }

  @Override
  public final void run() {
    // The output name comes from fileBasePath, which must still be set when the thread runs; it is
    // nulled at the end.
    String audioPcmFilePath = this.recorder.fileBasePath + "_out.pcm";
    File[] files = new File[pcmFiles.size()];
    int size = pcmFiles.size();
    for (int i = 0; i < size; i++) {
      files[i] = new File((String) pcmFiles.get(i));
    }
    boolean merged = false;
    File pcmFile = new File(audioPcmFilePath);
    // An old output is deleted first; if that deletion fails, the merge is skipped and the failure
    // path runs.
    if (!pcmFile.exists() || pcmFile.delete()) {
      try {
        // Plain byte copy through a 4096-byte buffer, with no header handling, so the output is
        // simply the inputs laid end to end.
        byte[] data = new byte[4096];
        OutputStream fos = new BufferedOutputStream(new FileOutputStream(audioPcmFilePath));
        for (int i = 0; i < size; i++) {
          InputStream fis = new BufferedInputStream(new FileInputStream(files[i]));
          int len = fis.read(data);
          while (len != -1) {
            fos.write(data, 0, len);
            len = fis.read(data);
          }
          fis.close();
        }
        fos.close();
        // Inputs are deleted only after the output stream has closed without error; missing files
        // are skipped.
        for (int i = 0; i < pcmFiles.size(); i++) {
          File file = new File((String) pcmFiles.get(i));
          if (file.exists()) {
            file.delete();
          }
        }
        // 合并成功
        Log.i("PcmToWav", "mergePCMFiles success!" +
            new
                SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.getDefault())
                .format(new Date()));
        merged = true;
      } catch (IOException e) {
        if (e.getMessage() != null)
          Log.e("PcmToWav", e.getMessage());
        else Log.e("PcmToWav", "NULL MESSAGE");
      }
    }
    if (!merged) {
      Log.e("uyuAudioRecorder",
          "mergePCMFiles fail");
      // On failure the partial output is removed, and the listener is still told, as it checks
      // for the output itself.
      new File(audioPcmFilePath).delete();
    }
    // Clearing the base path and notifying the listener happen on both success and failure.
    recorder.fileBasePath = null;
    ExecutableTask listener = recorder.listener;
    if (listener != null) {
      listener.execute();
    }
  }
}
