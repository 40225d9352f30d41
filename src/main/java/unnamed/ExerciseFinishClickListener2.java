package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType2;

public final class ExerciseFinishClickListener2 implements View.OnClickListener {
    public final exerType2 fragment;

    public ExerciseFinishClickListener2(exerType2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // Navigation goes through the fragment's activity, so it must run while the fragment is
        // attached.
        fragment.activity.navController.navigate(R.id.id_exerfinish);
    }
}
