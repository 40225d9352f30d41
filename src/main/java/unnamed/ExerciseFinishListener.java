/*
 * Click listener that, on any click, has the exercise's activity navigate through its
 * navController to the R.id.id_exerfinish destination.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType4;

public final class ExerciseFinishListener implements View.OnClickListener{
public ExerciseFinishListener(exerType4 exercise){this.exercise = exercise;}
public final exerType4 exercise;

@Override
public void onClick(View view){
	exercise.activity.navController.navigate(R.id.id_exerfinish);
}
}
