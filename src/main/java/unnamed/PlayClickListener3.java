/*
 * Handles taps on a play/record control by branching on the shared TextbookMain state. A tap stops
 * an active recording, stops the current playback, resumes a paused sentence from the seek bar
 * position, or starts the whole text from its first sentence.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.textbook.TextbookMain;
import com.nordetor.mjczyytbx.userdata.TextData;

import java.io.File;

public final class PlayClickListener3 implements View.OnClickListener {
	
	public final TextbookMain textbook;
	
	public PlayClickListener3(TextbookMain main) {
		textbook = main;
	}

	@Override
	public void onClick(View view) {
		// 录音中点击结束录音
		TextbookMain main = textbook;
		// In state 1, the timer and audio helper are torn down and each is nulled. A failed
		// release is only logged.
		if (main.stateValue==1) {
			if(main.timerHelper!=null) {
				main.timerHelper.cancel();
				main.timerHelper = null;
			}
			if(main.audioHelper!=null) {
				try {
					main.audioHelper.release();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				main.audioHelper = null;
			}
			return;
		}
		
		// 播放中暂停播放
		if (main.mediaPlayer.isPlaying()) {
			// 停止播放
			main.stopPlayback();
			
			// After a stop in state 3, pendingPlay is set. With sentenceFlag also set, the icons
			// are reset and stateValue goes back to 0.
			if (main.stateValue==3) {
				main.pendingPlay = true;
				
				if (main.sentenceFlag) {
					main.recordIcon.setImageLevel(1);
					// The recording path is built from audioBaseDir, the user id, an underscore,
					// the sentence id and .wav. The play icon shows level 1 only when that path is
					// an existing, non-empty regular file.
					String audioPath = StringUtils.concat(new StringBuilder().append(main.audioBaseDir)
							.append(MainApp.appConfig.m_UserID).append("_"), main.currentSentenceId,
							".wav");
					File audioFile = new File(audioPath);
					if (!(!audioFile.exists() || !audioFile.isFile() || audioFile.length() <= 0L))
							main.playRecordStatus.setImageLevel(1);
					else main.playRecordStatus.setImageLevel(0);
					main.stateValue = 0;
					return;
				}
			}
		} else {
			//播放暂停后继续播放
			
			int position = main.playingIndex;
			if (position >= 0) {
				if(main.audioActive) {
					TextData sentence = main.currentSentences.get(position);
					if (sentence != null)
						sentence.isPlaying = true;
					main.sentenceAdapter.notifyDataSetInvalidated();
				}else
					if (main.playRecordIcon != null)
						main.playRecordIcon.setImageLevel(0);
				
				// A seek bar at its end restarts from 0. Otherwise playback seeks to
				// currentPosition plus progress and runs for the time left. With currentPosition
				// 12000, progress 3000 and progressDuration 5000, it seeks to 15000 and starts for
				// 2000.
				int progress = main.audioSeekBar.getProgress();
				if (progress == main.progressDuration) {
					main.progressText.setText("0:00.000");
					main.audioSeekBar.setProgress(0);
					progress = 0;
				}
				
				main.mediaPlayer.seekTo(main.currentPosition + progress);
				main.startPlayback(main.progressDuration - progress);
				return;
			}
			
			// 播放整篇文章
			if (main.sentenceList.getCount() > 0) {
				// The first row is placed 30% of the screen height from the top, then playback
				// starts at sentence 0.
				main.sentenceList.setSelectionFromTop(0, (int) (MainApp.screenHeight * 0.3D));
				
				main.stopPlayback();
				TextbookMain.playSentence(main, 0);
				main.sentenceAdapter.notifyDataSetInvalidated();
				return;
			}
		}
	}

}
