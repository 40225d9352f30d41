/*
 * Touch listener whose behaviour depends on mode. Mode 0 turns a finger lift into performClick.
 * Any other mode treats owner as an ExerciseDialog and target as an audio file name, and swaps a
 * yellow gradient background on press and release. On release or cancel it plays the file from the
 * dialog's resource directory or a click sound, then marks the dialog's answers. Every path
 * returns false, so the view's own touch handling still runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.nordetor.mjczyytbx.R;

import java.io.IOException;

public final class ViewTouchHandler implements View.OnTouchListener {
    public final int mode;
    public final Object owner;
    public final Object target;

    public ViewTouchHandler(Object owner, Object target, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        String str;
        ExerciseDialog exerciseDialog;
        switch (this.mode) {
            case 0:
                // Action 1 is ACTION_UP.
                if (motionEvent.getAction() == 1) {
                    view.performClick();
                }
                return false;
            default:
                // ACTION_DOWN (0) shows the pressed background.
                if (motionEvent.getAction() == 0) {
                    view.setBackgroundResource(R.drawable.gradual_yellow_d);
                } else if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
                    view.setBackgroundResource(R.drawable.gradual_yellow);
                    str = (String) this.target;
                    exerciseDialog = (ExerciseDialog) this.owner;
                    // A null name, or one of three characters or fewer, plays the click sound
                    // instead, so "a.mp3" plays while "ab" clicks.
                    if (str != null && str.length() > 3) {
                        // When there is no media player, neither the file nor the click sound is
                        // played.
                        if (exerciseDialog.mediaPlayer != null) {
                            if (exerciseDialog.mediaPlayer.isPlaying()) {
                                exerciseDialog.mediaPlayer.stop();
                            }
                            // reset puts a stopped or idle player back into a state that accepts a
                            // new data source.
                            exerciseDialog.mediaPlayer.reset();
                            try {
                                exerciseDialog.mediaPlayer.setDataSource(exerciseDialog.resourceDir + str);
                                exerciseDialog.mediaPlayer.prepare();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            exerciseDialog.mediaPlayer.start();
                        }
                    } else {
                        exerciseDialog.activity.playClickSound();
                    }
                    ExerciseDialog.markAnswers(exerciseDialog);
                }
                return false;
        }
    }
}
