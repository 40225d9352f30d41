/*
 * Click handler that plays the click sound and routes to an exercise screen based on the unit's
 * state.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType2;
import com.nordetor.mjczyytbx.userdata.BookInfo;

public final class ExerciseClickListener5 implements View.OnClickListener {
   public final exerType2 exercise;

   public ExerciseClickListener5(exerType2 exer) {
      super();
      this.exercise = exer;
   }

   @Override
   public void onClick(View v) {
      exerType2 exer = this.exercise;
      exer.activity.playClickSound();

      BookInfo.UnitInfo unitInfo = exer.unitInfo;
      // State 0 goes to the book screen when the unit id is -400, and to the start screen
      // otherwise. Any other state goes to the finish screen.
      if (unitInfo.m_Exerstate == 0) {
         if (unitInfo._id == -400) {
            exer.activity.navController.navigate(R.id.id_exerbook);
         } else {
            exer.activity.navController.navigate(R.id.id_exerstart);
         }
      } else {
         exer.activity.navController.navigate(R.id.id_exerfinish);
      }
   }
}
