package unnamed;

import com.nordetor.mjczyytbx.columns.ganhuo.FullScreenClass;
import com.nordetor.mjczyytbx.userdata.ExerData;

/**
 * End of a slide exercise shown in the full-screen lesson: playback goes on where it stopped and
 * the next exercise's time is taken, as GanhuoCallback does for the lesson screen.
 */
public final class CompletionListener5 implements ExerciseListener {
    public final FullScreenClass activity;

    public CompletionListener5(FullScreenClass activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.bookHelper = null;
        if (activity.lessonType == 0) {
            activity.audioPlayer.start();
        } else {
            activity.videoView.seekTo(activity.pausedPosition);
        }
        // The index advances even past the end of the list.
        activity.currentSlideIndex = activity.currentSlideIndex + 1;
        // After the last exercise, nextExerciseTime keeps its previous value.
        if (activity.currentSlideIndex >= 0 && activity.currentSlideIndex < activity.exerciseList.size()) {
            activity.nextExerciseTime = ((ExerData) activity.exerciseList.get(activity.currentSlideIndex)).exertime;
        }
    }
}
