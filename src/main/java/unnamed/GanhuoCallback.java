/*
 * Callback for a classMain lesson screen. A loaded bitmap goes to the slide image. On completion
 * the selection is cleared, playback resumes and the time of the next slide is read.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nordetor.mjczyytbx.columns.ganhuo.classMain;
import com.nordetor.mjczyytbx.userdata.ExerData;

public final class GanhuoCallback implements CountListener, ExerciseListener {
    public final classMain main;

    public GanhuoCallback(classMain main) {
        this.main = main;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        main.slideImage.setImageBitmap(bitmap);
    }

    @Override
    public void onComplete() {
        main.selectedItem = null;
        // Lesson type 0 resumes the audio; any other type seeks the video back to the saved
        // position.
        if (main.lessonType == 0) {
            main.audioPlayer.start();
        } else {
            main.videoView.seekTo(main.savedPosition);
        }
        int nextSlideIdx = main.nextSlideIndex;
        main.nextSlideIndex = nextSlideIdx + 1;
        // Past the end of exerciseList, nextSlideTime keeps its old value. For example, with 3
        // items and index 2, the index becomes 3 and no time is read.
        if (main.nextSlideIndex < main.exerciseList.size()) {
            int i = main.nextSlideIndex;
            // The index is negative only if nextSlideIndex started below -1.
            if (i >= 0) {
                main.nextSlideTime = ((ExerData) main.exerciseList.get(i)).exertime;
            }
        }
    }
}
