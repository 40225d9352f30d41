/*
 * One CountDownTimer subclass serves many screens: each constructor stores a target object, fixes
 * a mode and a tick interval, and seeds duration. onTick and onFinish then switch on mode and cast
 * target back to the type that mode expects, so mode and target must agree. Modes 1, 3, 4, 8 and
 * 10 show a remaining-seconds message while recording and release the recorder on finish. Modes 0
 * and 7 move a highlight across a text view one character per tick. Modes 5 and 6 feed remaining
 * time to a game and report its result on finish, and mode 2, mode 9 and the default branch drive
 * progress displays.
 */
package unnamed;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.nordetor.mjczyytbx.columns.abdc.AbdcMain;
import com.nordetor.mjczyytbx.columns.exercise.exerType8;
import com.nordetor.mjczyytbx.columns.games.gameCross;
import com.nordetor.mjczyytbx.columns.games.gameLink;
import com.nordetor.mjczyytbx.columns.huiben.hbWordMain;
import com.nordetor.mjczyytbx.columns.huiben.hbWordRead;
import com.nordetor.mjczyytbx.columns.pattern.patternFollow;
import com.nordetor.mjczyytbx.columns.pattern.patternMain;
import com.nordetor.mjczyytbx.columns.textbook.TextbookMain;
import com.nordetor.mjczyytbx.columns.video.videoMain;
import com.nordetor.mjczyytbx.columns.word.WordRead;

import java.util.Locale;

public final class MultiTargetCountDownTimer extends CountDownTimer {
   public final Object target;
   /**
    * Selects the branch in onTick and onFinish; values 0 to 10 have their own case, and every
    * other value falls to the videoMain branch.
    */
   public final int mode;
   // Seconds, milliseconds or the highlighted character index, depending on mode
   public int duration;

   /**
    * Mode 11 ticks every 27 ms, and duration keeps the full length in milliseconds so that onTick
    * can subtract the remaining time to get elapsed milliseconds.
    */
   public MultiTargetCountDownTimer(videoMain target, long millisInFuture) {
      super(millisInFuture, 27L);
      this.mode = 11;
      this.target = target;
      this.duration = (int)millisInFuture;
   }

   /**
    * Mode 9 uses the same setup as mode 11: 27 ms ticks, with duration kept in milliseconds for
    * the elapsed-time progress.
    */
   public MultiTargetCountDownTimer(patternFollow target, long millisInFuture) {
      super(millisInFuture, 27L);
      this.mode = 9;
      this.target = target;
      this.duration = (int)millisInFuture;
   }

   /**
    * Ticks once a second, and duration holds whole seconds, truncated (10500 ms gives 10). This
    * caps the seconds a tick may display.
    */
   public MultiTargetCountDownTimer(ConfirmDialog target, long millisInFuture) {
      super(millisInFuture, 1000L);
      this.mode = 1;
      this.target = target;
      this.duration = (int)(millisInFuture / 1000L);
   }

   /**
    * Ticks every 27 ms but stores whole seconds, and onTick multiplies back by 1000, so any
    * sub-second part is lost (65500 ms becomes 65000).
    */
   public MultiTargetCountDownTimer(TextbookMain target, long millisInFuture) {
      super(millisInFuture, 27L);
      this.mode = 2;
      this.target = target;
      this.duration = (int)(millisInFuture / 1000L);
   }

   /**
    * Mode 3 uses one-second ticks with duration in truncated whole seconds, the same as mode 1.
    */
   public MultiTargetCountDownTimer(WordRead target, long millisInFuture) {
      super(millisInFuture, 1000L);
      this.mode = 3;
      this.target = target;
      this.duration = (int)(millisInFuture / 1000L);
   }

   /**
    * The caller supplies both mode and interval, and duration starts at 0, which modes 0 and 7
    * read as the first character index to highlight.
    */
   public MultiTargetCountDownTimer(MainFragment target, long millisInFuture, long countDownInterval, int val) {
      super(millisInFuture, countDownInterval);
      this.mode = val;
      this.target = target;
      this.duration = 0;
   }

   /**
    * Mode 4 uses one-second ticks with duration in truncated whole seconds.
    */
   public MultiTargetCountDownTimer(exerType8 target, long millisInFuture) {
      super(millisInFuture, 1000L);
      this.mode = 4;
      this.target = target;
      this.duration = (int)(millisInFuture / 1000L);
   }

   /**
    * The caller supplies the mode, and duration is taken directly from value, which modes 5 and 6
    * use as the upper bound on remaining milliseconds. Ticks come every 77 ms.
    */
   public MultiTargetCountDownTimer(View.OnTouchListener target, long millisInFuture, int value, int val) {
      super(millisInFuture, 77L);
      this.mode = val;
      this.target = target;
      this.duration = value;
   }

   /**
    * Mode 10 uses one-second ticks with duration in truncated whole seconds.
    */
   public MultiTargetCountDownTimer(patternMain target, long millisInFuture) {
      super(millisInFuture, 1000L);
      this.mode = 10;
      this.target = target;
      this.duration = (int)(millisInFuture / 1000L);
   }

   /**
    * Mode 8 uses one-second ticks with duration in truncated whole seconds.
    */
   public MultiTargetCountDownTimer(hbWordRead target, long millisInFuture) {
      super(millisInFuture, 1000L);
      this.mode = 8;
      this.target = target;
      this.duration = (int)(millisInFuture / 1000L);
   }

   @Override
   public final void onTick(long millisUntilFinished) {
      switch (this.mode) {
         case 0:
            AbdcMain target = (AbdcMain)this.target;
            // Reading the text back through toString drops the spans set on the previous tick, so
            // only one character is ever highlighted at a time.
            String allText0 = target.wordView.getText().toString();
            SpannableString spannableString0 = new SpannableString(allText0);

            // Only the character at index duration gets the color and 1.2x size spans. Once
            // duration reaches the text length, nothing is highlighted.
            for(int i = 0; i < allText0.length(); ++i) {
               if (i == this.duration) {
                  ForegroundColorSpan colorSpan = new ForegroundColorSpan(-16711936);
                  spannableString0.setSpan(colorSpan, i, i + 1, 33);
                  RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.2F);
                  spannableString0.setSpan(sizeSpan, i, i + 1, 33);
               }
            }

            target.wordView.setText(spannableString0);
            // Advances the highlight one character per tick; starting from 0, the third tick
            // highlights index 2.
            ++this.duration;
            break;
         case 1:
            ConfirmDialog audioActivity = (ConfirmDialog)this.target;
            // The countdown shows only while the activity lives, recording is not finished, a
            // recorder exists and elapsed equals 1.
            if (!audioActivity.activity.isFinishing() && !audioActivity.finished && audioActivity.recorder != null && audioActivity.elapsed == 1) {
               // Truncating division means 9999 ms left displays 9.
               int seconds = (int)(millisUntilFinished / 1000L);
               // The upper bound keeps the displayed value within the seconds captured at
               // construction.
               if (seconds >= 0 && seconds <= this.duration) {
                  String countdownMessage = String.format(Locale.CHINESE, "%d\u79d2\u540e\u7ed3\u675f", seconds);
                  audioActivity.recordText.setText(countdownMessage);
               }
            }
            break;
         case 2:
            TextbookMain textbookMain = (TextbookMain)this.target;
            if (textbookMain.stateValue == 1 && !textbookMain.activity.isFinishing() && textbookMain.audioHelper != null) {
               // Elapsed milliseconds are rebuilt from whole seconds: with duration 65 and 60000
               // ms left, this gives 5000. Early ticks can come out zero or negative, and the
               // check below skips them.
               int audioTimer = (int)((long)(this.duration * 1000) - millisUntilFinished);
               // The display updates only for values strictly inside the seek bar's range.
               if (audioTimer > 0 && audioTimer < textbookMain.audioSeekBar.getMax()) {
                  int totalSecond = audioTimer / 1000;
                  int minute = totalSecond / 60;
                  int milliSec = audioTimer % 1000;
                  int second = totalSecond - minute * 60;
                  // For example, 75250 ms gives totalSecond 75, minute 1, second 15 and milliSec
                  // 250, displayed as 1:15.250.
                  String progress = String.format(Locale.CHINESE, "%d:%02d.%03d", minute, second, milliSec);
                  textbookMain.progressText.setText(progress);
                  textbookMain.audioSeekBar.setProgress(audioTimer);
               }
            }
            break;
         case 3:
            WordRead wordRead = (WordRead)this.target;
            // Same guarded countdown as mode 1, here gated on autoPlayStage equal to 1.
            if (!wordRead.activity.isFinishing() && !wordRead.stopped && wordRead.recorder != null && wordRead.autoPlayStage == 1) {
               int seconds = (int)(millisUntilFinished / 1000L);
               if (seconds >= 0 && seconds <= this.duration) {
                  String message = String.format(Locale.CHINESE, "%d\u79d2\u540e\u7ed3\u675f", seconds);
                  wordRead.recordText.setText(message);
               }
            }
            break;
         case 4:
            exerType8 exerType8 = (exerType8)this.target;
            // Same countdown pattern with its own message, guarded by audioCtrl and by playCount
            // equal to 1.
            if (!exerType8.activity.isFinishing() && !exerType8.stopped && exerType8.audioCtrl != null && exerType8.playCount == 1) {
               int seconds = (int)(millisUntilFinished / 1000L);
               if (seconds >= 0 && seconds <= this.duration) {
                  String countdownMessage = String.format(Locale.CHINESE, "\u70b9\u51fb\u505c\u6b62\u6216%d\u79d2\u540e\u7ed3\u675f", seconds);
                  exerType8.tvRecord.setText(countdownMessage);
               }
            }
            break;
         case 5:
            ActionTouchListener gameCrossAction = (ActionTouchListener)this.target;
            if (!((gameCross)gameCrossAction.target).activity.isFinishing()) {
               ((gameCross)gameCrossAction.target).elapsedMillis = millisUntilFinished;
               // Stores remaining rather than elapsed milliseconds. Values outside 1 to duration
               // are clamped to 0 before updateStats redraws.
               if (millisUntilFinished <= 0L || millisUntilFinished > (long)this.duration) {
                  ((gameCross)gameCrossAction.target).elapsedMillis = 0L;
               }

               ((gameCross)gameCrossAction.target).updateStats();
            }
            break;
         case 6:
            ActionTouchListener gameLinkAction = (ActionTouchListener)this.target;
            if (!((gameLink)gameLinkAction.target).activity.isFinishing()) {
               ((gameLink)gameLinkAction.target).elapsedMillis = millisUntilFinished;
               // Same store-and-clamp as the gameCross branch, applied to the gameLink target.
               if (millisUntilFinished <= 0L || millisUntilFinished > (long)this.duration) {
                  ((gameLink)gameLinkAction.target).elapsedMillis = 0L;
               }

               ((gameLink)gameLinkAction.target).updateStats();
            }
            break;
         case 7:
            hbWordMain hbWordMain = (hbWordMain)this.target;
            // Same one-character highlight as mode 0, applied to wordEnText.
            String allText = hbWordMain.wordEnText.getText().toString();
            SpannableString spannableString = new SpannableString(allText);

            for(int i = 0; i < allText.length(); ++i) {
               if (i == this.duration) {
                  ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(-16711936);
                  spannableString.setSpan(foregroundColorSpan, i, i + 1, 33);
                  RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.2F);
                  spannableString.setSpan(relativeSizeSpan, i, i + 1, 33);
               }
            }

            hbWordMain.wordEnText.setText(spannableString);
            ++this.duration;
            break;
         case 8:
            hbWordRead hbWordRead = (hbWordRead)this.target;
            // Same guarded countdown as mode 1, gated on elapsedSeconds equal to 1.
            if (!hbWordRead.activity.isFinishing() && !hbWordRead.stopped && hbWordRead.recorder != null && hbWordRead.elapsedSeconds == 1) {
               int seconds = (int)(millisUntilFinished / 1000L);
               if (seconds >= 0 && seconds <= this.duration) {
                  String message = String.format(Locale.CHINESE, "%d\u79d2\u540e\u7ed3\u675f", seconds);
                  hbWordRead.recordText.setText(message);
               }
            }
            break;
         case 9:
            patternFollow patternFollow = (patternFollow)this.target;
            // While playStatus is 1 the timer reports elapsed time; any other status stops both
            // the timer and the recorder at the next tick.
            if (patternFollow.playStatus == 1) {
               if (!patternFollow.activity.isFinishing()) {
                  if (patternFollow.recorder == null) {
                     // With no recorder there is nothing to track, so the timer cancels itself and
                     // clears the target's reference to it.
                     this.cancel();
                     patternFollow.countDownTimer = null;
                  } else {
                     // duration holds the full length in milliseconds, so this is elapsed time:
                     // 5000 minus 3800 left gives 1200.
                     int position = (int)((long)this.duration - millisUntilFinished);
                     if (position > 0) {
                        patternFollow.updateProgress(patternFollow.scoreDelay, position);
                     }
                  }
               }
            } else {
               // The status has changed, so this cancels the timer, drops the target's reference,
               // then stops and discards any recorder.
               this.cancel();
               patternFollow.countDownTimer = null;
               if (patternFollow.recorder != null) {
                  patternFollow.recorder.stop();
                  patternFollow.recorder = null;
               }
            }
            break;
         case 10:
            patternMain patternMain = (patternMain)this.target;
            // Same guarded countdown as mode 1, gated on playedSeconds equal to 1.
            if (!patternMain.activity.isFinishing() && !patternMain.stopped && patternMain.recorder != null && patternMain.playedSeconds == 1) {
               int seconds = (int)(millisUntilFinished / 1000L);
               if (seconds >= 0 && seconds <= this.duration) {
                  String message = String.format(Locale.CHINESE, "%d\u79d2\u540e\u7ed3\u675f", seconds);
                  patternMain.recordText.setText(message);
               }
            }
            break;
         default:
            // Handles mode 11 and any mode without its own case. It mirrors mode 9 for videoMain,
            // passing showDelayMs and elapsed milliseconds to updateProgressText.
            videoMain videoMain = (videoMain)this.target;
            if (videoMain.recordState == 1) {
               if (!videoMain.activity.isFinishing()) {
                  if (videoMain.audioRecorder == null) {
                     this.cancel();
                     videoMain.countDownTimer = null;
                  } else {
                     int position = (int)((long)this.duration - millisUntilFinished);
                     if (position > 0) {
                        videoMain.updateProgressText(videoMain.showDelayMs, position);
                     }
                  }
               }
            } else {
               this.cancel();
               videoMain.countDownTimer = null;
               if (videoMain.audioRecorder != null) {
                  videoMain.audioRecorder.stop();
                  videoMain.audioRecorder = null;
               }
            }
      }

   }

   @Override
   public final void onFinish() {
      switch (this.mode) {
         case 0:
            AbdcMain target = (AbdcMain)this.target;
            // Unless the target is stopped, resetting the view to its plain string removes the
            // last highlight spans.
            if (!target.stopped) {
               String allText = target.wordView.getText().toString();
               target.wordView.setText(allText);
            }
            break;
         case 1:
            ConfirmDialog audioActivity = (ConfirmDialog)this.target;
            // Releases the recorder only under the same liveness guards as the tick. An
            // IllegalStateException from release is printed, and the reference is still cleared.
            if (!audioActivity.activity.isFinishing() && !audioActivity.finished && audioActivity.recorder != null) {
               try {
                  audioActivity.recorder.release();
               } catch (IllegalStateException e) {
                  e.printStackTrace();
               }

               audioActivity.recorder = null;
            }
            break;
         case 2:
            TextbookMain textbookMain = (TextbookMain)this.target;
            // Same release pattern for audioHelper, guarded by stopped rather than stateValue.
            if (!textbookMain.stopped && !textbookMain.activity.isFinishing() && textbookMain.audioHelper != null) {
               try {
                  textbookMain.audioHelper.release();
               } catch (IllegalStateException e) {
                  e.printStackTrace();
               }

               textbookMain.audioHelper = null;
            }
            break;
         case 3:
            WordRead wordRead = (WordRead)this.target;
            // Same release-and-clear as mode 1, for WordRead's recorder.
            if (!wordRead.activity.isFinishing() && !wordRead.stopped && wordRead.recorder != null) {
               try {
                  wordRead.recorder.release();
               } catch (IllegalStateException e) {
                  e.printStackTrace();
               }

               wordRead.recorder = null;
            }
            break;
         case 4:
            exerType8 exerType8 = (exerType8)this.target;
            // Same release-and-clear, applied to audioCtrl.
            if (!exerType8.activity.isFinishing() && !exerType8.stopped && exerType8.audioCtrl != null) {
               try {
                  exerType8.audioCtrl.release();
               } catch (IllegalStateException e) {
                  e.printStackTrace();
               }

               exerType8.audioCtrl = null;
            }
            break;
         case 5:
            // Zeroes the stats one last time, then calls showResult(true); unlike onTick, there is
            // no isFinishing check here.
            ActionTouchListener gameCrossAction = (ActionTouchListener)this.target;
            ((gameCross)gameCrossAction.target).elapsedMillis = 0L;
            ((gameCross)gameCrossAction.target).updateStats();
            ((gameCross)gameCrossAction.target).showResult(true);
            break;
         case 6:
            ActionTouchListener gameLinkAction = (ActionTouchListener)this.target;
            ((gameLink)gameLinkAction.target).elapsedMillis = 0L;
            ((gameLink)gameLinkAction.target).updateStats();
            // gameLink reports through a static reportResult that takes the game instance.
            gameLink.reportResult((gameLink)gameLinkAction.target, true);
            break;
         case 7:
            hbWordMain hbWordMain = (hbWordMain)this.target;
            if (!hbWordMain.stopped) {
               String allText = hbWordMain.wordEnText.getText().toString();
               hbWordMain.wordEnText.setText(allText);
            }
            break;
         case 8:
            hbWordRead hbWordRead = (hbWordRead)this.target;
            // Same release-and-clear as mode 1, for hbWordRead's recorder.
            if (!hbWordRead.activity.isFinishing() && !hbWordRead.stopped && hbWordRead.recorder != null) {
               try {
                  hbWordRead.recorder.release();
               } catch (IllegalStateException e) {
                  e.printStackTrace();
               }

               hbWordRead.recorder = null;
            }
            break;
         case 9:
            patternFollow patternFollow = (patternFollow)this.target;
            // Clears the timer reference first, then releases any recorder. An exception from
            // release is printed and the recorder is still nulled.
            if (!patternFollow.activity.isFinishing() && !patternFollow.stopped) {
               patternFollow.countDownTimer = null;
               if (patternFollow.recorder != null) {
                  try {
                     patternFollow.recorder.release();
                  } catch (IllegalStateException e) {
                     e.printStackTrace();
                  }

                  patternFollow.recorder = null;
               }
            }
            break;
         case 10:
            patternMain patternMain = (patternMain)this.target;
            // Same release-and-clear as mode 1, for patternMain's recorder.
            if (!patternMain.activity.isFinishing() && !patternMain.stopped && patternMain.recorder != null) {
               try {
                  patternMain.recorder.release();
               } catch (IllegalStateException e) {
                  e.printStackTrace();
               }

               patternMain.recorder = null;
            }
            break;
         default:
            videoMain videoMain = (videoMain)this.target;
            // Unlike mode 9 there is no stopped check here; only a finishing activity skips the
            // cleanup.
            if (!videoMain.activity.isFinishing()) {
               videoMain.countDownTimer = null;
               if (videoMain.audioRecorder != null) {
                  try {
                     videoMain.audioRecorder.release();
                  } catch (IllegalStateException e) {
                     e.printStackTrace();
                  }

                  videoMain.audioRecorder = null;
               }
            }
      }

   }
}
