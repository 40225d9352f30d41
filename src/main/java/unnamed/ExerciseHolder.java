/*
 * Click handler that toggles a recording step in the given exercise, driven by its recordCount and
 * playCount fields.
 */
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
      // Clicks do nothing once recordCount reaches 3, or while playCount is 2.
      if (exerType8.recordCount < 3) {
         int i = exerType8.playCount;
         if (i != 2) {
            // With playCount 3 and active playback, the media player is stopped first.
            if (i == 3 && exerType8.mediaCtrl != null && exerType8.mediaCtrl.isPlaying()) {
               exerType8.mediaCtrl.stop();
            }
            // Any state other than 1 switches to 1 and requests the microphone permission with
            // code 9. It passes a TaskDispatcher of kind 4 that wraps this holder.
            if (exerType8.playCount != 1) {
               exerType8.playCount = 1;
               TaskDispatcher dispatcher = new TaskDispatcher(4, this);
               exerType8.activity.checkAndRequestPermissions(9, dispatcher, "android.permission.RECORD_AUDIO");
               return;
            }
            // When playCount is already 1, the click cancels the timer and stops the audio
            // controller, leaving playCount at 1.
            if (exerType8.timer != null) {
               exerType8.timer.cancel();
               exerType8.timer = null;
            }
            if (exerType8.audioCtrl != null) {
               try {
                  exerType8.audioCtrl.stop();
               } catch (IllegalStateException e) {
                  // A stop in the wrong state is only logged, and the controller reference is
                  // dropped either way.
                  e.printStackTrace();
               }
               exerType8.audioCtrl = null;
            }
         }
      }
   }
}
