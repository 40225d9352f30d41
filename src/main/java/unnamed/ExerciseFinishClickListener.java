/*
 * Click handler that sends the host fragment's activity to the R.id.id_exerfinish destination
 * through its navigation controller.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType16;

public final class ExerciseFinishClickListener implements View.OnClickListener
{
	public final exerType16 fragment;


	public ExerciseFinishClickListener(exerType16 fragment)
	{
		this.fragment = fragment;
	}


	@Override
	public void onClick(View v)
	{
		fragment.activity.navController.navigate(R.id.id_exerfinish);
	}
}
