/*
 * Reacts to a MediaPlayer finishing on behalf of a classMain screen, using a mode fixed at
 * construction. In mode 0, unless playback was stopped, the end of the starter clip clears that
 * flag and starts playback again, while the end of any later clip marks the owner ready and sets
 * both time labels to the full duration. Any other mode only clears the ready flag.
 */
package unnamed;

import android.media.MediaPlayer;

import com.nordetor.mjczyytbx.columns.ganhuo.classMain;

public final class ClassMainCompletionListener implements MediaPlayer.OnCompletionListener
{
    public final int mode;
    public final classMain owner;

    public ClassMainCompletionListener (classMain owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
    @Override
    public final void onCompletion(MediaPlayer mp)
    {
        switch (mode) {
            case 0: {
                if (!owner.stopped) {
                    if (owner.usingStarterVideo) {
                        owner.usingStarterVideo = false;
                        owner.startPlayback();
                    } else {
                        owner.isReady = true;
                        int d = owner.totalDuration;
                        owner.updateTimeLabels(d, d);
                    }
                }
                break;
            }
            default: {
                owner.isReady = false;
                break;
            }
        }
    }
}
