/*
 * Handles a play-button click in one of three ways. While the starter video is active, it pauses
 * that video, clears the flag and hands over to the owner's startPlayback. When lessonType is 0,
 * it resumes audio at the saved slide time and shows that slide's image, downloading it if the
 * local file is missing. It then advances the slide cursor and reschedules the next exercise with
 * findNextSlide. For any other lesson type, it jumps the video ahead by a tenth of totalDuration
 * and reschedules from the new position.
 */
package unnamed;

import com.nordetor.mjczyytbx.userdata.SlideData;
import android.net.Uri;
import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.ganhuo.classMain;

import java.io.File;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final classMain owner;

    public PlayPauseClickListener(classMain activity)
    {
        this.owner = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (this.owner.usingStarterVideo)
        {
            owner.videoView.pause();
            owner.usingStarterVideo = false;
            owner.startPlayback();
        }
        else if (owner.lessonType == 0)
        {
            // Returning here keeps the get call below inside the list's bounds.
            if (owner.slideTimings == null || owner.currentSlideIndex >= owner.slideTimings.size())
            {
                return;
            }

            // 恢复播放
            int resumeTime = owner.currentSlideTime;
            owner.playButton.setImageResource(R.drawable.ic_pause);
            owner.playButton.setTag(0);

            owner.audioPlayer.seekTo(resumeTime);
            owner.audioPlayer.start();

            // 加载对应图片
            SlideData item = (SlideData) owner.slideTimings.get(owner.currentSlideIndex);
            // The image is loaded only when its resolved path differs from the one shown, so
            // repeated clicks on one slide skip reloading and downloading.
            if (item != null && (owner.currentSlidePath == null || !owner.currentSlidePath.equals(owner.localBaseDir + item.photo))) {
                owner.currentSlidePath = owner.localBaseDir + item.photo;
                File imgFile = new File(owner.currentSlidePath);
                if (imgFile.exists()) {
                    owner.slideImage.setImageURI(Uri.fromFile(imgFile));
                }
                else {
                    // 本地没有图片文件时下载
                    ImageDownloadTask downloadTask = new ImageDownloadTask(new DispatchHolder(28, this));
                    downloadTask.executeOnExecutor(ApiRequestTask.cachedExecutor, new String[] {item.photourl, owner.currentSlidePath});
                }
            }

            // 前进到下一张并记录其开始时间
            if (owner.currentSlideIndex + 1 < owner.slideTimings.size())
            {
                // On the last slide the index stays where it is, so the next resume reuses the
                // same time.
                owner.currentSlideIndex++;
                owner.currentSlideTime = ((SlideData) owner.slideTimings.get(owner.currentSlideIndex)).slidetime;
            }

            // 重新安排下一个练习点
            owner.findNextSlide(owner.nextSlideIndex, owner.exerciseList.size() - 1, resumeTime);

        }
        else
        {
            int resumeTime = owner.videoView.getCurrentPosition();
            owner.playButton.setImageResource(R.drawable.ic_pause);
            owner.playButton.setTag(0);
            // 增加十分之一时长
            owner.videoView.seekTo(resumeTime + owner.totalDuration / 10);
            // 重新安排下一个练习点
            owner.findNextSlide(owner.nextSlideIndex, owner.exerciseList.size() - 1, owner.videoView.getCurrentPosition());
        }
    }
}
