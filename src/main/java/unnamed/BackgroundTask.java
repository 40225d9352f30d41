/*
 * Runs one of two background jobs, chosen by mode. Mode 0 downloads a server file to a local path,
 * reports percent progress and hands the path or an "ERR_"-prefixed message to a BitmapCallback
 * target. Every other mode synthesizes SSML speech into a file with the Speech SDK, and on
 * completion asks the DictionaryHolder target's dictionary to show the current query word. Mode
 * and target are fixed at construction, and the target must have the type its mode expects,
 * because each callback casts it. doInBackground's result reaches onPostExecute on the UI thread,
 * while download progress travels through publishProgress to onProgressUpdate.
 */
package unnamed;

import android.os.AsyncTask;

import androidx.core.app.JobIntentService;

import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisOutputFormat;
import com.microsoft.cognitiveservices.speech.SpeechSynthesizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.nordetor.mjczyytbx.application.MainApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// mode 0 downloads a file, mode 1 works through the queue of a JobIntentService,
// any other mode synthesizes speech into a file
public final class BackgroundTask extends AsyncTask {
    /**
     * Only 0 takes the download path; every other value takes the speech path in doInBackground
     * and onPostExecute.
     */
    public final int mode;
    /**
     * Must be a BitmapCallback for mode 0 and a DictionaryHolder otherwise; null skips the
     * callback.
     */
    public final Object target;

    @Override
    public void onProgressUpdate(Object[] values) {
        // Only mode 0 forwards progress, as the single percent value published by the download
        // loop; the speech path publishes none, so the other branches only reach the base class.
        switch (this.mode) {
            case 0: {
                Integer[] progress = (Integer[]) values;
                super.onProgressUpdate(progress);
                if (this.target != null) {
                    ((BitmapCallback) this.target).onProgress(progress);
                    return;
                }
                return;
            }
            case 2:
                super.onProgressUpdate((Integer[]) values);
                return;
            default:
                super.onProgressUpdate(values);
                return;
        }
    }

    @Override
    public void onCancelled(Object result) {
        // Every mode defers to the base class, and onPostExecute is not called after cancellation,
        // so a download that returns "ERR_CANCELLED" ends here.
        switch (this.mode) {
            default:
                super.onCancelled(result);
                return;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.mode) {
            case 0:
                // The callback receives either the saved path or an "ERR_" string and has to tell
                // them apart by that prefix.
                if (this.target != null) {
                    ((BitmapCallback) this.target).onResult((String) result);
                    return;
                }
                return;
            default:
                // Speech results are shown only while the dictionary page is not stopped.
                if (this.target != null && !((DictionaryHolder) this.target).dictionary.stopped) {
                    ((DictionaryHolder) this.target).dictionary.showResult(MainApp.adController.m_QueryWord);
                    return;
                }
                return;
        }
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (this.mode) {
            case 0: {
                // params must hold the server URL part and the destination path in that order; the
                // first goes through MainApp.serverUrl before the connection opens.
                String urlString = (String) params[0];
                String filePath = (String) params[1];
                long total = 0;
                HttpURLConnection httpURLConnection = null;
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                int contentLength;
                try {
                    httpURLConnection = (HttpURLConnection) new URL(MainApp.serverUrl(urlString)).openConnection();
                    httpURLConnection.connect();
                    // Any status other than 200 returns before the output file is created, for
                    // example "ERR_Server returned HTTP 404 Not Found".
                    if (httpURLConnection.getResponseCode() != 200) {
                        String error = "ERR_Server returned HTTP " + httpURLConnection.getResponseCode() + " " + httpURLConnection.getResponseMessage();
                        httpURLConnection.disconnect();
                        return error;
                    }
                    // A missing length comes back as -1, which turns off progress below; a length
                    // of 0 makes the file be deleted after the copy.
                    contentLength = httpURLConnection.getContentLength();
                    inputStream = httpURLConnection.getInputStream();
                    fileOutputStream = new FileOutputStream(filePath);
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        } else if (isCancelled()) {
                            inputStream.close();
                            try {
                                fileOutputStream.flush();
                                fileOutputStream.close();
                                inputStream.close();
                            } catch (IOException ignored) {
                            }
                            httpURLConnection.disconnect();
                            return "ERR_CANCELLED";
                        } else {
                            total += read;
                            if (contentLength > 0) {
                                // The percent is worked out in long so that total * 100 cannot
                                // overflow: 512000 of 1024000 bytes gives 51200000 / 1024000 = 50.
                                publishProgress(new Integer[]{Integer.valueOf((int) ((total * 100) / ((long) contentLength)))});
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                    }
                    try {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                } catch (Exception e) {
                    // Any exception becomes "ERR_" plus its toString, returned after the streams
                    // and connection are released.
                    String error = "ERR_" + e.toString();
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException ignored) {
                    }
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    return error;
                } catch (Throwable th) {
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException ignored) {
                    }
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    throw th;
                }
                httpURLConnection.disconnect();
                // A declared length of zero counts as failure: the file is removed and
                // "ERR_FILE_SIZE" returned, or "ERR_FAIL_DELFILE" if it cannot be deleted.
                if (contentLength == 0) {
                    File file = new File(filePath);
                    if (file.isFile() && file.exists() && !file.delete()) {
                        return "ERR_FAIL_DELFILE";
                    }
                    filePath = "ERR_FILE_SIZE";
                }
                return filePath;
            }
            default:
                // params must hold subscription key, region, output path and text, in that order.
                String subscriptionKey = (String) params[0];
                String region = (String) params[1];
                String outputPath = (String) params[2];
                String text = (String) params[3];
                SpeechConfig speechConfig = SpeechConfig.fromSubscription(subscriptionKey, region);
                // The output is 16 kHz, 32 kbit/s mono MP3 data written to outputPath.
                speechConfig.setSpeechSynthesisOutputFormat(SpeechSynthesisOutputFormat.Audio16Khz32KBitRateMonoMp3);
                AudioConfig audioConfig = AudioConfig.fromWavFileOutput(outputPath);
                // The text is inserted as is into SSML that fixes the voice, a newscast style, a
                // rate 20% slower and a pitch 8% lower.
                new SpeechSynthesizer(speechConfig, audioConfig).SpeakSsml(StringUtils.concat("<speak version=\"1.0\" xmlns=\"http://www.w3.org/2001/10/synthesis\" xmlns:mstts=\"https://www.w3.org/2001/mstts\" xml:lang=\"en-US\"><voice name=\"en-US-GuyNeural\"><mstts:express-as style=\"newscast\"><prosody rate=\"-20%\" pitch=\"-8%\">", text, "</prosody></mstts:express-as></voice></speak>"));
                File outputFile = new File(outputPath);
                // Returns null unless the output is an existing empty file: that file is deleted
                // and null returned, and "FAIL DELFILE" comes back only if the delete fails; a
                // 2000-byte file also returns null.
                return (!outputFile.isFile() || outputFile.length() > 0 || !outputFile.exists() || outputFile.delete()) ? null : "FAIL DELFILE";
        }
    }

    public BackgroundTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}
