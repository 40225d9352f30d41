/*
 * Plays the audio file whose path is the clicked view's tag, using the mediaPlayer of the given
 * exerType11. The click does nothing when the tag is null, when StringUtils.fileExists rejects the
 * path or when the player is null. It also does nothing while that player is already playing, so a
 * second tap never restarts audio.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.nordetor.mjczyytbx.columns.exercise.exerType11;

import java.io.IOException;

public final class AudioPlayListener implements View.OnClickListener
{
    public final exerType11 type;

    public AudioPlayListener(exerType11 type)
    {
        this.type = type;
    }

    @Override
    public void onClick(View v)
    {
        String s = (String)v.getTag();
        if(s != null && StringUtils.fileExists(s) && type.mediaPlayer != null)
        {
            if(type.mediaPlayer.isPlaying())
                return;
            type.mediaPlayer.reset();
            try
            {
                type.mediaPlayer.setDataSource(s);
                type.mediaPlayer.prepare();
            }
            catch(IOException io)
            {
                io.printStackTrace();
            }
            type.mediaPlayer.start();
        }
    }

}
