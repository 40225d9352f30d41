package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;

import java.util.function.Consumer;

/**
 * The 加入/移出错题本 button of an exercise screen (types 4, 5, 6, 7, 8, 11 and 13): adds the
 * exercise to the mistake book, or removes it there (unit -400): request 132 with the exercise id
 * and the unit id. The request's tag goes to tagSink, the screen's field its reply is matched to.
 */
public final class WrongBookToggleListener implements View.OnClickListener {
    public final MainFragment exercise;
    public final BookInfo.UnitInfo unitInfo;
    /**
     * Fixed when the listener is made, so every click sends the same exercise and unit.
     */
    public final int exerciseId;
    public final Consumer<String> tagSink;

    public WrongBookToggleListener(MainFragment exercise, BookInfo.UnitInfo unitInfo, int exerciseId, Consumer<String> tagSink) {
        this.exercise = exercise;
        this.unitInfo = unitInfo;
        this.exerciseId = exerciseId;
        this.tagSink = tagSink;
    }

    /**
     * Adding and removing go through the same request; only unitInfo._id tells them apart.
     */
    @Override
    public void onClick(View v) {
        // Ids of 0 or below send nothing.
        if (exerciseId > 0) {
            // Raised before the request goes out, whatever its reply turns out to be.
            MainApp.adController.m_exerbookrefresh = true;
            // The returned tag is kept so the reply can be matched to this request.
            tagSink.accept(new ApiRequestTask(exercise.activity).addExercise(String.valueOf(132), String.valueOf(exerciseId), String.valueOf(unitInfo._id)));
        }
    }
}
