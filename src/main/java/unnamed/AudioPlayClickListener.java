package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.abdc.AbdcMain;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class AudioPlayClickListener implements View.OnClickListener {
    public final AbdcMain activity;

    public AudioPlayClickListener(AbdcMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AbdcMain app = this.activity;
        if ((app.mediaPlayer != null) && app.hasCurrentWord) {
            MediaPlayer media = app.mediaPlayer;
            if (media.isPlaying()) {
                media.stop();
                View v = app.rootView.findViewById(app.savedIndex);
                if (v instanceof ImageView) {
                    ImageView image = (ImageView) v;
                    image.setImageLevel(1);
                }
            }

            app.savedIndex = view.getId();
            String savedIndicator = (String) view.getTag();
            if (null != savedIndicator && savedIndicator.length() >= 3) {
                if (view.getId() == R.id.ivAudio1 || view.getId() == R.id.ivAudio0) {
                    AbdcMain.animateWordImage(app);
                    if (app.playLetterSound && app.wordView.getText().toString().length() > 1) {
                        int mode;
                        if (view.getId() == R.id.ivAudio1) {
                            mode = 0;
                        } else {
                            mode = 1;
                        }
                        app.hasCurrentWord = false;
                        String text = app.wordView.getText().toString();
                        AbdcCallback cb = new AbdcCallback(this,  savedIndicator ,  2);
                        int time;
                        if (mode == 0) {
                            time = 1100;
                        } else {
                            time = 700;
                        }
                        app.countDownTimer = new MultiTargetCountDownTimer(app, (text.length() * time) + 100,  (long) time , 0);
                        app.callback = cb;
                        String upperText = text.replaceAll("[^a-zA-Z]", "").toUpperCase();
                        byte[] buffer = new byte[320000];
                        char[] chars = upperText.toCharArray();
                        app.countDownTimer.start();
                        int index = 0;
                        // Concatenate the sound clip of each letter; the last letter uses the next clip set
                        for (int i = 0; i < chars.length; i++) {
                            char ch = chars[i];
                            int idx = mode * 2;
                            if (i == chars.length - 1) {
                                idx++;
                            }
                            int[] frameOffsets = GifResources.offsets;

                            int start = frameOffsets[ch - 'A' + 26 * idx];
                            int end = frameOffsets[(ch + '\u0001') - 'A' + 26 * idx];
                            System.arraycopy(app.letterData, start, buffer, index, end - start);
                            index += end - start;
                        }
                        try {
                            File tempFile = new File(MainApp.filesDir + "/TempLetter");
                            tempFile.deleteOnExit();
                            FileOutputStream fos = new FileOutputStream(tempFile);
                            fos.write(buffer, 0, index - 0);
                            fos.close();
                            new Handler().post(new PlayFileRunnable(app,tempFile,cb,0));
                        } catch (IOException e) {
                            e.printStackTrace();
                            cb.onDone();
                        }
                    } else {
                        app.callback = null;
                        app.hasCurrentWord = true;
                        if (app.mediaPlayer != null) {
                            try {
                                app.mediaPlayer.reset();
                                app.mediaPlayer.setDataSource(savedIndicator);
                                app.mediaPlayer.prepare();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                            app.mediaPlayer.start();
                        }
                    }
                }
            }
        }
    }
}
