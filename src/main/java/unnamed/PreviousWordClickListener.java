/*
 * Click handler that moves a classMain lesson back by one step, doing nothing while the starter
 * video is in use. For a non-zero lessonType it rewinds the video by a tenth of totalDuration. For
 * type 0 it seeks the audio to the slide two entries before currentSlideIndex, shows that slide's
 * image from the local cache or downloads it, and moves currentSlideIndex back by one. Both paths
 * set the pause icon with tag 0 and call findNextSlide.
 */
package unnamed;

import com.nordetor.mjczyytbx.userdata.SlideData;
import android.net.Uri;
import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.ganhuo.classMain;

import java.io.File;
import java.util.ArrayList;

public final class PreviousWordClickListener implements View.OnClickListener
{
	public final classMain host;


	public PreviousWordClickListener(classMain classMain)
	{
		host = classMain;
	}


	@Override
	public void onClick(View v)
	{
		int lessonType;
		if (!host.usingStarterVideo) {
			lessonType = host.lessonType;
			if (lessonType != 0) {
				int videoNow = host.videoView.getCurrentPosition();
				host.playButton.setImageResource(R.drawable.ic_pause);
				host.playButton.setTag(Integer.valueOf(0));
				// Example: at 50000 ms with a totalDuration of 120000, the video seeks to 38000.
				host.videoView.seekTo(videoNow - host.totalDuration / 10);
				host.findNextSlide(0, host.nextSlideIndex, host.videoView.getCurrentPosition());
			} else {
				ArrayList slideTimings = host.slideTimings;
				if (slideTimings != null) {
					lessonType = host.currentSlideIndex;
					// With currentSlideIndex 5, the audio seeks to entry 3 and currentSlideIndex
					// becomes 4; an index below 2 does nothing.
					if (lessonType - 2 >= 0) {
						SlideData nextItem = (SlideData) slideTimings.get(lessonType - 2);
						host.playButton.setImageResource(R.drawable.ic_pause);
						host.playButton.setTag(Integer.valueOf(0));
						host.audioPlayer.seekTo(nextItem.slidetime);
						host.audioPlayer.start();
						if (host.currentSlidePath != null && host.currentSlidePath.equals(host.localBaseDir + nextItem.photo))
						{
						}
						else {
							host.currentSlidePath = host.localBaseDir + nextItem.photo;
							File cachedFile = new File(host.currentSlidePath);
							if (cachedFile.exists()) {
								host.slideImage.setImageURI(Uri.fromFile(cachedFile));
							} else {
								(new ImageDownloadTask(new DispatchHolder(27, this)))
										.executeOnExecutor(ApiRequestTask.cachedExecutor,
									nextItem.photourl, host.currentSlidePath);
							}
						}
						lessonType = host.currentSlideIndex - 1;
						host.currentSlideIndex = lessonType;
						host.currentSlideTime = ((SlideData) host.slideTimings.get(lessonType)).slidetime;
						host.findNextSlide(0, host.nextSlideIndex, nextItem.slidetime);
					}
				}
			}
		}
	}
}
