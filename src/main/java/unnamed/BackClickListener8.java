package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType15;

public final class BackClickListener8 implements View.OnClickListener {
    public final exerType15 exercise;

    public BackClickListener8(exerType15 exercise){
        this.exercise = exercise;
    }

    @Override
    public void onClick(View v) {
        // The click sound plays before every navigate call. State 0 goes to id_exerbook when _id
        // is -400 and to id_exerstart otherwise; any other state goes to id_exerfinish.
        exerType15 exerType=exercise;

        exerType.activity.playClickSound();
        if (exerType.unitInfo.m_Exerstate == 0) {
            if (exerType.unitInfo._id == -400 ) {
                exerType.activity.navController.navigate(R.id.id_exerbook);
            }else {
                exerType.activity.navController.navigate(R.id.id_exerstart);
            }
        }else{
            exerType.activity.navController.navigate(R.id.id_exerfinish);
        }
    }
}
