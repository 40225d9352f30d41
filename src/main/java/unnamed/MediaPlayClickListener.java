/*
 * Click handler that reloads the host's shared MediaPlayer with the path in the clicked view's tag
 * and records the view id in host.mode. Clicks are ignored if there is no player, if it is already
 * playing, or if the view has no tag.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import java.io.IOException;

/**
 * Plays the audio file named by the clicked view's tag when nothing is playing.
 */
public final class MediaPlayClickListener implements View.OnClickListener
{
	public final PeekHintHolder host;


	public MediaPlayClickListener(PeekHintHolder host)
	{
		this.host = host;
	}


	@Override
	public void onClick(View v)
	{
		if (host.player != null) {
			if (!host.player.isPlaying()) {
				String mp3Path = (String) v.getTag();
				if (mp3Path != null) {
					host.mode = v.getId();
					host.player.reset();
					try {
						host.player.setDataSource(mp3Path);
						host.player.prepare();
					} catch (IOException e) {
						e.printStackTrace();
					}
					host.player.start();
				}
			}
		}
	}
}
