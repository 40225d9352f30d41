package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.exercise.exerType8;

public final class ExerciseHolder implements View.OnClickListener {
   public final exerType8 type;

   public ExerciseHolder(exerType8 exerType8) {
      this.type = exerType8;
   }

   @Override // android.view.View.OnClickListener
   public void onClick(View view) {
      exerType8 exerType8 = this.type;
      if (exerType8.step < 3) {
         int i = exerType8.mode;
         if (i != 2) {
            if (i == 3 && exerType8.mediaPlayer != null && exerType8.mediaPlayer.isPlaying()) {
               exerType8.mediaPlayer.stop();
            }
            if (exerType8.mode != 1) {
               exerType8.mode = 1;
               TaskDispatcher dispatcher = new TaskDispatcher(4, this);
               exerType8.activity.requestPermission(9, dispatcher, "android.permission.RECORD_AUDIO");
               return;
            }
            if (exerType8.countDownTimer != null) {
               exerType8.countDownTimer.cancel();
               exerType8.countDownTimer = null;
            }
            if (exerType8.recorder != null) {
               // stop may throw IllegalStateException, which is caught so the recorder is still
               // cleared.
               try {
                  exerType8.recorder.stop();
               } catch (IllegalStateException e) {
                  e.printStackTrace();
               }
               exerType8.recorder = null;
            }
         }
      }
   }
}
