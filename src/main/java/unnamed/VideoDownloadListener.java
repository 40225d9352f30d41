/*
 * Serves two fragment types through one object. onResult(int, ...) casts the fragment to videoMain
 * and applies a pronunciation score to the selected track, while onProgress and onResult(String)
 * cast it to spokenMain and drive a download bar, then play or report the video. path is the
 * recording that a score must match and also the expected download result, and a fragment of the
 * other type makes the cast throw.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.spoken.spokenMain;
import com.nordetor.mjczyytbx.columns.video.videoMain;

import java.io.File;
import java.util.Locale;

public final class VideoDownloadListener implements Dismissable, BitmapCallback {
   public final MainFragment fragment;
   public final String path;

   @Override
   public void onResult(int code, String score, int stars, String comment) {
      videoMain video = (videoMain)this.fragment;
      // A score is applied only when the selection lies in 0..trackCount-1 and path equals
      // recordedFile, so results for another recording are dropped.
      if (video.selectedIndex >= 0 && video.selectedIndex < video.trackCount && this.path.equals(video.recordedFile)) {
         PlaybackState state = (PlaybackState)video.tracks.get(video.selectedIndex);
         // Code 0 stores stars, the score text and the comment on the track, then shows the shield
         // row; any other code hides the row but still resets the record controls below.
         if (code == 0) {
            state.score = stars;
            state.name = score;
            state.popupText = comment;
            Locale locale = Locale.CHINESE;
            // For example, score "85" and comment "good" display as "得分：85 good".
            String text = "得分：".concat(score) + " " + comment;
            video.scoreText.setText(text);
            video.pbGetScore.setVisibility(View.INVISIBLE);
            // Shield n gets the d drawable when stars >= n; for example, stars 3 fills shields 1
            // to 3 and leaves 4 and 5 with the u drawable.
            if (stars >= 1) {
               video.shield1.setImageResource(R.drawable.ic_shield_full_d);
            } else {
               video.shield1.setImageResource(R.drawable.ic_shield_full_u);
            }

            if (stars >= 2) {
               video.shield2.setImageResource(R.drawable.ic_shield_full_d);
            } else {
               video.shield2.setImageResource(R.drawable.ic_shield_full_u);
            }

            if (stars >= 3) {
               video.shield3.setImageResource(R.drawable.ic_shield_full_d);
            } else {
               video.shield3.setImageResource(R.drawable.ic_shield_full_u);
            }

            if (stars >= 4) {
               video.shield4.setImageResource(R.drawable.ic_shield_full_d);
            } else {
               video.shield4.setImageResource(R.drawable.ic_shield_full_u);
            }

            if (stars >= 5) {
               video.shield5.setImageResource(R.drawable.ic_shield_full_d);
            } else {
               video.shield5.setImageResource(R.drawable.ic_shield_full_u);
            }

            video.shieldLayout.setVisibility(View.VISIBLE);
         } else {
            video.shieldLayout.setVisibility(View.INVISIBLE);
         }

         // Play is offered only if the file at state.note exists, is a regular file and is
         // non-empty.
         video.recordText.setText("点击录音");
         video.recordIcon.setImageLevel(1);
         File recording = new File(state.note);
         if (recording.exists() && recording.isFile() && recording.length() > 0L) {
            video.playRecordText.setText("播放录音");
            video.playRecordIcon.setImageLevel(1);
         } else {
            video.playRecordText.setText("无录音");
            video.playRecordIcon.setImageLevel(0);
         }

         // Resets the record state to 0 and refreshes the list so the changed track shows.
         video.recordState = 0;
         video.trackAdapter.notifyDataSetChanged();
      }

   }

   public VideoDownloadListener(MainFragment fragment, String path) {
      this.fragment = fragment;
      this.path = path;
   }

   @Override
   public void onProgress(Integer... values) {
      spokenMain spoken = (spokenMain)this.fragment;
      spoken.progressBar.setMax(100);
      // values[0] is a percent against the maximum of 100; an empty call throws
      // ArrayIndexOutOfBoundsException.
      spoken.progressBar.setProgress(values[0].intValue());
   }

   @Override
   public void onResult(String result) {
      spokenMain spoken = (spokenMain)this.fragment;
      spoken.progressBar.setVisibility(View.GONE);
      spoken.loadingBar.setVisibility(View.GONE);
      // Only a result equal to path counts as success; any other string is shown as the error text
      // in a long Toast.
      if (!result.equals(this.path)) {
         Context context = spoken.activity;
         StringBuilder message = new StringBuilder();
         message.append("Download error: ");
         message.append(result);
         Toast.makeText(context, message.toString(), Toast.LENGTH_LONG).show();
      } else {
         spoken.videoView.setVideoPath(this.path);
         spoken.videoView.requestFocus();
         spoken.videoView.start();
      }

   }
}
