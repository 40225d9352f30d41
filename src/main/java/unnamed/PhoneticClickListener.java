/*
 * Click handler that advances a PhoneticExercise. It first pauses any playing audio and resets the
 * play icon, then shows the following item. On the last item, it instead navigates to
 * id_phoneticsayfast when hasFollowingItems is set, and to id_phonetichome otherwise.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticExercise;

public final class PhoneticClickListener
    implements android.view.View.OnClickListener
{

    public final PhoneticExercise exercise;

    public PhoneticClickListener(PhoneticExercise phoneticexercise)
    {
        exercise = phoneticexercise;
    }

    @Override
    public void onClick(View view)
    {
        MediaPlayer mediaPlayer = exercise.mediaPlayer;
        if (mediaPlayer != null && mediaPlayer.isPlaying())
        {
            exercise.mediaPlayer.pause();
            exercise.playView.setImageResource(R.drawable.ic_play_accent);
        }
        if (exercise.currentIndex < exercise.exercises.size() - 1)
        {
            // The pre-increment stores the new index in the exercise before showItem reads it; for
            // example, index 2 of 5 items shows index 3.
            exercise.showItem(++exercise.currentIndex);
            return;
        }
        // With an empty list, size - 1 is -1, so index 0 fails both tests and the click does
        // nothing.
        if (exercise.currentIndex == exercise.exercises.size() - 1)
        {
            if (exercise.hasFollowingItems)
            {
                exercise.activity.navController.navigate(R.id.id_phoneticsayfast);
                return;
            } else
            {
                exercise.activity.navController.navigate(R.id.id_phonetichome);
                return;
            }
        } else
        {
            return;
        }
    }
}
