/*
 * Runs a delayed action or a countdown for many screens through one CountDownTimer subclass, with
 * an integer mode choosing what each tick and the finish do and the target object in kind. The
 * constructors fix the overall length and tick spacing, from a three-second one-shot delay up to a
 * one-day run that serves as a stopwatch. The dictation modes chain playback: when one clip's time
 * runs out, the finish handler works out the next row and posts a delayed task. The textbook mode
 * can also start a fresh ActionTimer for the next sentence. Most branches first check the target's
 * stopped flag, its timer field or its activity state, so a timer that outlives its screen does no
 * work.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.aliapi.Alipayresult;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.exercise.exerType1;
import com.nordetor.mjczyytbx.columns.exercise.exerType11;
import com.nordetor.mjczyytbx.columns.exercise.exerType14;
import com.nordetor.mjczyytbx.columns.exercise.exerType2;
import com.nordetor.mjczyytbx.columns.exercise.exerType3;
import com.nordetor.mjczyytbx.columns.exercise.exerType4;
import com.nordetor.mjczyytbx.columns.exercise.exerType7;
import com.nordetor.mjczyytbx.columns.exercise.exerType9;
import com.nordetor.mjczyytbx.columns.games.gameCross;
import com.nordetor.mjczyytbx.columns.games.gameLink;
import com.nordetor.mjczyytbx.columns.huiben.hbGameLink;
import com.nordetor.mjczyytbx.columns.huiben.hbWordWrite;
import com.nordetor.mjczyytbx.columns.listening.listeningMain;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticFollow;
import com.nordetor.mjczyytbx.columns.textbook.TextbookMain;
import com.nordetor.mjczyytbx.columns.tingxie.DtTextOnline;
import com.nordetor.mjczyytbx.columns.tingxie.DtTextPaper;
import com.nordetor.mjczyytbx.columns.tingxie.DtWordOnline;
import com.nordetor.mjczyytbx.columns.tingxie.DtWordPaper;
import com.nordetor.mjczyytbx.columns.word.WordExercise1;
import com.nordetor.mjczyytbx.columns.word.WordExercise2;
import com.nordetor.mjczyytbx.columns.word.WordFinish;
import com.nordetor.mjczyytbx.columns.word.WordWrite;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.TextData;
import com.nordetor.mjczyytbx.userdata.DTWordData;
import com.nordetor.mjczyytbx.userdata.DTTextData;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public final class ActionTimer extends CountDownTimer {
    /**
     * Picks the branch in both onTick and onFinish. Values 0 to 26 have their own cases, and any
     * other value falls to the default branch, which treats kind as a listeningMain.
     */
    public final int mode;
    /**
     * The target that the chosen branch casts and updates. Mode and kind must match: a pairing the
     * switch does not expect throws ClassCastException when the callback runs, not when the timer
     * is built.
     */
    public final Object kind;

    @Override
    public final void onFinish() {
        // A next value of -1 means no row is queued, so the playback branches stop instead of
        // posting an advance task. A unitIndex of 0 is the fallback unit for textbook loop mode 2.
        // The advanced flag stays true unless the same row is replayed.
        int next = -1;
        int unitIndex = 0;
        boolean advanced = true;
        switch (this.mode) {
            case 0: {
                // Puts back the peek prompt label once the three-second reveal has ended. A null
                // view is skipped so that a torn-down holder is ignored.
                TextView peekView = ((PeekHintHolder) this.kind).spyView;
                if (peekView != null) {
                    peekView.setText("点此偷看");
                }
                return;
            }
            case 1:
                // When the payment countdown ends, this starts a status query for the result
                // screen, passing the number 12 as a string.
                new ApiRequestTask((Alipayresult) this.kind).queryAliPay(String.valueOf(12));
                return;
            case 2: {
                // Ends the forced wait on the confirm button: it enables the button, restores its
                // normal background selector and drops the seconds suffix that onTick added.
                CountdownButtonHolder holder = (CountdownButtonHolder) this.kind;
                ((Button) holder.tertiary).setEnabled(true);
                ((Button) holder.tertiary).setBackgroundResource(R.drawable.selector_button_com);
                ((Button) holder.tertiary).setText("确定");
                return;
            }
            case 3: {
                // Online text dictation. A non-null playbackTimer shows that this clip's timer is
                // still the live one. Clearing it first marks the timer as used, and a stop or a
                // newer play that already cleared it makes this finish do nothing.
                DtTextOnline online = (DtTextOnline) this.kind;
                if (!online.stopped && online.playbackTimer != null) {
                    online.playbackTimer = null;
                    Handler handler = online.handler;
                    if (handler != null) {
                        // Drops any advance task that is still pending, so at most one next-step
                        // task is queued at a time.
                        handler.removeCallbacksAndMessages(null);
                    }
                    // Checks the stop flag again together with the activity state, because the
                    // view lookups and the new Handler below need a live screen.
                    if (!online.activity.isFinishing() && !online.stopped) {
                        MediaPlayer player = online.mediaPlayer;
                        if (player != null) {
                            if (player.isPlaying()) {
                                online.mediaPlayer.pause();
                            }
                            DTTextData item = online.currentItem;
                            if (item != null) {
                                // currentIndex counts how many times the current item has played.
                                // For example, with repeatCount 3 the finishes give repeat values
                                // 1, 2 and 3. The first two replay the same row, and the third
                                // resets the count and moves on.
                                int repeat = online.currentIndex + 1;
                                if (repeat >= online.repeatCount) {
                                    online.currentIndex = 0;
                                    item.isplaying = false;
                                    // getVisibleChild may return null for a row that is off
                                    // screen, so the row is checked before use.
                                    View row = online.getVisibleChild(online.listView, item.index);
                                    if (row != null) {
                                        row.findViewById(R.id.ivclickplay).setVisibility(View.GONE);
                                    }
                                    // On the last adapter row, playback wraps to row 0 only when
                                    // looping is on. Otherwise next stays -1 and playback ends in
                                    // the else branch below.
                                    if (online.currentItem.index >= online.adapter.items.size() - 1) {
                                        if (online.loop) {
                                            next = 0;
                                        }
                                    } else {
                                        next = online.currentItem.index + 1;
                                    }
                                } else {
                                    // Same row again: the index is kept and advanced is false, so
                                    // the task treats this as a repeat and not as moving to a new
                                    // row.
                                    online.currentIndex = repeat;
                                    next = item.index;
                                    advanced = false;
                                }
                                // Waits interval seconds before the next clip. For example, an
                                // interval of 4 posts the task after 4000 ms. The new Handler is
                                // kept on the screen so that the next finish or a stop can clear
                                // it.
                                if (next >= 0) {
                                    (online.handler = new Handler())
                                            .postDelayed(new AdvanceTask(this, next, advanced, 0), online.interval * 1000);
                                } else {
                                    // Nothing is left to play, so this clears the row highlight
                                    // and play icon, drops the current item and returns the action
                                    // button to its play label.
                                    View view = online.getVisibleChild(online.listView, online.currentItem.index);
                                    if (view != null) {
                                        view.setBackgroundResource(R.drawable.shape_textview);
                                        view.findViewById(R.id.ivclickplay).setVisibility(View.GONE);
                                    }
                                    online.currentItem.isplaying = false;
                                    online.currentItem = null;
                                    online.btnAction.setText("播放");
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 4: {
                // Paper-mode text dictation with the same repeat-then-advance rules as the online
                // text case, using playIndex as the repeat counter and loopEnabled for wrapping.
                DtTextPaper paper = (DtTextPaper) this.kind;
                // A non-null countDownTimer marks this timer as the active one. Clearing it means
                // a late or duplicate finish is ignored.
                if (!paper.stopped && paper.countDownTimer != null) {
                    paper.countDownTimer = null;
                    Handler handler = paper.handler;
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    if (!paper.activity.isFinishing() && !paper.stopped) {
                        MediaPlayer player = paper.mediaPlayer;
                        if (player != null) {
                            if (player.isPlaying()) {
                                paper.mediaPlayer.pause();
                            }
                            DTTextData item = paper.currentItem;
                            if (item != null) {
                                // playIndex counts plays of the current item. Once it reaches
                                // repeatCount it resets to 0 and the next row is chosen. Before
                                // that, the same row's index is queued again.
                                int repeat = paper.playIndex + 1;
                                if (repeat >= paper.repeatCount) {
                                    paper.playIndex = 0;
                                    item.isplaying = false;
                                    View row = paper.getChildViewAt(paper.listView, item.index);
                                    if (row != null) {
                                        row.findViewById(R.id.ivclickplay).setVisibility(View.GONE);
                                    }
                                    // The last row wraps to 0 only when loopEnabled is set.
                                    // Otherwise next stays -1 and playback ends.
                                    if (paper.currentItem.index >= paper.adapter.items.size() - 1) {
                                        if (paper.loopEnabled) {
                                            next = 0;
                                        }
                                    } else {
                                        next = paper.currentItem.index + 1;
                                    }
                                } else {
                                    paper.playIndex = repeat;
                                    next = item.index;
                                }
                                // DelayedAction gets the target row and code 1, and it runs after
                                // intervalSeconds times 1000 ms.
                                if (next >= 0) {
                                    (paper.handler = new Handler())
                                            .postDelayed(new DelayedAction(next, 1, this), paper.intervalSeconds * 1000);
                                } else {
                                    // Ends paper text playback: restores the row background, hides
                                    // the play icon, clears the current item and resets the button
                                    // label.
                                    View view = paper.getChildViewAt(paper.listView, paper.currentItem.index);
                                    if (view != null) {
                                        view.setBackgroundResource(R.drawable.shape_textview);
                                        view.findViewById(R.id.ivclickplay).setVisibility(View.GONE);
                                    }
                                    paper.currentItem.isplaying = false;
                                    paper.currentItem = null;
                                    paper.actionButton.setText("播放");
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 5: {
                // Online word dictation. It has the same structure as the text cases, but it walks
                // the word list and uses audioSourceIndex as the repeat counter.
                DtWordOnline online = (DtWordOnline) this.kind;
                // Only the timer still held in countdownTimer may go on. Clearing the field stops
                // a second finish from posting a duplicate advance.
                if (!online.stopped && online.countdownTimer != null) {
                    online.countdownTimer = null;
                    Handler handler = online.handler;
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    if (!online.activity.isFinishing() && !online.stopped) {
                        MediaPlayer player = online.mediaPlayer;
                        if (player != null) {
                            if (player.isPlaying()) {
                                online.mediaPlayer.pause();
                            }
                            DTWordData word = online.currentWord;
                            if (word != null) {
                                // For example, with repeatCount 2 the first finish gives repeat 1,
                                // and the same word replays with advanced false. The second finish
                                // gives 2, which resets the counter and moves to the next word.
                                int repeat = online.audioSourceIndex + 1;
                                if (repeat >= online.repeatCount) {
                                    online.audioSourceIndex = 0;
                                    word.isplaying = false;
                                    View row = online.getListItemView(online.wordListView, word.index);
                                    if (row != null) {
                                        row.findViewById(R.id.ivclickplay).setVisibility(View.GONE);
                                    }
                                    // After the last word, playback wraps to word 0 only if
                                    // loopEnabled is set. Otherwise it stops.
                                    if (online.currentWord.index >= online.wordAdapter.items.size() - 1) {
                                        if (online.loopEnabled) {
                                            next = 0;
                                        }
                                    } else {
                                        next = online.currentWord.index + 1;
                                    }
                                } else {
                                    online.audioSourceIndex = repeat;
                                    next = word.index;
                                    advanced = false;
                                }
                                // AdvanceTask gets code 1 here, where the online text case uses 0,
                                // along with the row and the advanced flag.
                                if (next >= 0) {
                                    (online.handler = new Handler())
                                            .postDelayed(new AdvanceTask(this, next, advanced, 1),
                                                    online.intervalSeconds * 1000);
                                } else {
                                    // Stops word playback: restores the row, clears the current
                                    // word and sets the button back to its start label.
                                    View view = online.getListItemView(online.wordListView, online.currentWord.index);
                                    if (view != null) {
                                        view.setBackgroundResource(R.drawable.shape_textview);
                                        view.findViewById(R.id.ivclickplay).setVisibility(View.GONE);
                                    }
                                    online.currentWord.isplaying = false;
                                    online.currentWord = null;
                                    online.actionButton.setText("开始");
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 6: {
                // Paper-mode word dictation, using playStep as the repeat counter and loop for
                // wrapping past the last word.
                DtWordPaper paper = (DtWordPaper) this.kind;
                // A non-null playTimer marks this finish as current. Clearing it makes a repeated
                // finish a no-op.
                if (!paper.stopped && paper.playTimer != null) {
                    paper.playTimer = null;
                    Handler handler = paper.handler;
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    if (!paper.activity.isFinishing() && !paper.stopped) {
                        MediaPlayer player = paper.mediaPlayer;
                        if (player != null) {
                            if (player.isPlaying()) {
                                paper.mediaPlayer.pause();
                            }
                            DTWordData word = paper.currentWord;
                            if (word != null) {
                                // playStep counts plays of the current word. Reaching repeatCount
                                // resets it and moves on, and lower values requeue the same word.
                                int step = paper.playStep + 1;
                                if (step >= paper.repeatCount) {
                                    paper.playStep = 0;
                                    word.isplaying = false;
                                    View row = paper.getListItemView(paper.wordList, word.index);
                                    if (row != null) {
                                        row.findViewById(R.id.ivclickplay).setVisibility(View.GONE);
                                    }
                                    // The last word wraps to 0 only when loop is on.
                                    if (paper.currentWord.index >= paper.wordAdapter.items.size() - 1) {
                                        if (paper.loop) {
                                            next = 0;
                                        }
                                    } else {
                                        next = paper.currentWord.index + 1;
                                    }
                                } else {
                                    paper.playStep = step;
                                    next = word.index;
                                }
                                // Queues the next word with code 2 after intervalSeconds seconds,
                                // for example 3000 ms for an interval of 3.
                                if (next >= 0) {
                                    (paper.handler = new Handler())
                                            .postDelayed(new DelayedAction(next, 2, this), paper.intervalSeconds * 1000);
                                } else {
                                    // Playback is over: this clears the row highlight and the
                                    // current word and resets the button label.
                                    View view = paper.getListItemView(paper.wordList, paper.currentWord.index);
                                    if (view != null) {
                                        view.setBackgroundResource(R.drawable.shape_textview);
                                        view.findViewById(R.id.ivclickplay).setVisibility(View.GONE);
                                    }
                                    paper.currentWord.isplaying = false;
                                    paper.currentWord = null;
                                    paper.actionButton.setText("播放");
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 7: {
                // The time allowed for a follow-along recording has run out, so the recorder is
                // stopped while the screen is still active.
                PhoneticFollow follow = (PhoneticFollow) this.kind;
                if (!follow.activity.isFinishing() && !follow.stopped) {
                    AudioRecorder recorder = follow.recorder;
                    if (recorder != null) {
                        try {
                            // An IllegalStateException from stop is printed and ignored. The
                            // recorder field is still cleared, so no later code tries to stop it a
                            // second time.
                            recorder.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        follow.recorder = null;
                    }
                }
                return;
            }
            case 8: {
                // Resets the tips label after its timed display, but only while the dialog still
                // has an activity.
                ExerciseDialog dialog = (ExerciseDialog) this.kind;
                if (dialog.activity != null) {
                    TextView tipsView = dialog.tipsView;
                    if (tipsView != null) {
                        tipsView.setText("点击提示");
                    }
                }
                return;
            }
            case 9: {
                // Textbook reading: when one sentence's time is up, this either stops playback,
                // switches to the record step, plays the next sentence or applies the loop mode at
                // the end of the list.
                TextbookMain main = (TextbookMain) this.kind;
                // Requires a live, unstopped screen with a player and a countdown. A null
                // countdown means playback was already stopped elsewhere.
                if (!main.stopped && !main.activity.isFinishing() && main.mediaPlayer != null
                        && main.countdown != null) {
                    // The pronunciation button's tag must hold a Boolean, because unboxing a
                    // missing tag would throw.
                    boolean pronunOn = (Boolean) main.pronunButton.getTag();
                    // Playback stops when any of these holds: pronunciation mode is on, audio is
                    // not active, continuous reading is off, stateValue is not 0, or the finished
                    // sentence was the last one. The progress display then jumps to its end value.
                    if (pronunOn || !main.audioActive || !main.continueReading
                            || main.stateValue != 0
                            || main.playingIndex + 1 >= main.currentSentences.size()) {
                        main.stopPlayback();
                        main.progressText.setText(main.endTimeText.getText());
                        main.audioSeekBar.setProgress(main.progressDuration);
                    }
                    if (pronunOn) {
                        // In pronunciation mode, a stateValue of 3 switches to the record step;
                        // the play-record icon shows level 1 only when a non-empty .wav for this
                        // user and sentence already exists.
                        if (main.stateValue == 3) {
                            main.pendingPlay = true;
                            if (main.sentenceFlag) {
                                main.recordIcon.setImageLevel(1);
                                // The path is audioBaseDir, then the user ID, an underscore, the
                                // sentence ID and ".wav". For example, a sentence ID of 7 gives a
                                // file name that ends in "_7.wav".
                                String recordPath = StringUtils.concat(new StringBuilder().append(main.audioBaseDir)
                                        .append(MainApp.appConfig.m_UserID).append("_"),
                                        main.currentSentenceId, ".wav");
                                File file = new File(recordPath);
                                if (file.exists() && file.isFile() && file.length() > 0L) {
                                    main.playRecordStatus.setImageLevel(1);
                                } else {
                                    main.playRecordStatus.setImageLevel(0);
                                }
                                // Resets stateValue to 0 after the switch to recording, so that a
                                // later finish does not repeat this step.
                                main.stateValue = 0;
                            }
                        }
                    } else if (main.audioActive && main.continueReading && main.stateValue == 0) {
                        // Continuous reading with sentences still ahead moves on to the next
                        // sentence. The else branch handles the end of the list.
                        if (main.playingIndex + 1 < main.currentSentences.size()) {
                            CountDownTimer countdown = main.countdown;
                            if (countdown != null) {
                                // Cancels the running countdown before the next sentence is set
                                // up, so it sends no more ticks.
                                countdown.cancel();
                                main.countdown = null;
                            }
                            int playingIndex = main.playingIndex;
                            // The bounds check guards the lookup, because playingIndex is -1 when
                            // nothing is playing.
                            if (playingIndex >= 0 && playingIndex < main.currentSentences.size()) {
                                TextData sentence = main.currentSentences.get(main.playingIndex);
                                if (sentence != null && sentence.isPlaying) {
                                    sentence.isPlaying = false;
                                    main.sentenceAdapter.notifyDataSetChanged();
                                }
                            }
                            // Scrolls the next sentence to 30% of the screen height from the top.
                            // For example, a 2000 px screen places it 600 px down.
                            main.sentenceList.setSelectionFromTop(main.playingIndex + 1, (int) (MainApp.screenHeight * 0.3));
                            int previousIndex = main.playingIndex;
                            int nextIndex = previousIndex + 1;
                            if (nextIndex >= 0) {
                                if (nextIndex >= main.currentSentences.size()) {
                                    main.sentenceAdapter.notifyDataSetInvalidated();
                                } else {
                                    main.sentenceAdapter.selectedPosition = nextIndex;
                                    TextData sentence = main.currentSentences.get(nextIndex);
                                    if (sentence != null) {
                                        String audioPath = main.getAudioPath(sentence);
                                        // The next sentence only plays when its audio file exists.
                                        // Otherwise playingIndex stays unchanged and only the list
                                        // is invalidated below.
                                        if (StringUtils.fileExists(audioPath)) {
                                            main.playRecordIcon = null;
                                            main.playingIndex = nextIndex;
                                            sentence.isPlaying = true;
                                            main.audioActive = true;
                                            if (audioPath.equals(main.currentAudioPath)) {
                                                // Same audio file: play on until the following sentence starts
                                                int afterIndex = previousIndex + 2;
                                                int endMs;
                                                // The end time comes from the start of the sentence
                                                // after next, but only when that sentence uses the
                                                // same audio file. For example, a trackStart of 12.5
                                                // s gives 12500 ms.
                                                if (afterIndex < main.currentSentences.size()) {
                                                    TextData following = main.currentSentences.get(afterIndex);
                                                    if (main.getAudioPath(following).equals(main.currentAudioPath)) {
                                                        endMs = (int) (following.trackStart * 1000.0);
                                                    } else {
                                                        endMs = 0;
                                                    }
                                                } else {
                                                    endMs = 0;
                                                }
                                                // When no following start applies, the end is the
                                                // sentence's own trackEnd. Values of 0.001 s or less
                                                // count as unset and fall back to the whole file's
                                                // duration.
                                                if (endMs <= 0) {
                                                    double endTime = sentence.trackEnd;
                                                    if (endTime > 0.001) {
                                                        endMs = (int) (endTime * 1000.0);
                                                    } else {
                                                        endMs = main.mediaPlayer.getDuration();
                                                    }
                                                }
                                                // The span to show is the end time minus the
                                                // player's current position, which is also saved for
                                                // onTick. For example, an end of 12500 ms at
                                                // position 8000 gives 4500 ms.
                                                main.progressDuration = endMs
                                                        - (main.currentPosition = main.mediaPlayer.getCurrentPosition());
                                                main.startTimeText.setText("0:00.000");
                                                main.progressText.setText("0:00.000");
                                                int totalMs = main.progressDuration;
                                                // Formats the span as minutes, zero-padded seconds
                                                // and milliseconds. For example, 4500 gives
                                                // "0:04.500" and 75250 gives "1:15.250".
                                                int seconds = totalMs / 1000;
                                                int minutes = seconds / 60;
                                                int millis = totalMs % 1000;
                                                String totalText = String.format(Locale.CHINESE, "%d:%02d.%03d",
                                                        Integer.valueOf(minutes), Integer.valueOf(seconds - minutes * 60),
                                                        Integer.valueOf(millis));
                                                main.endTimeText.setText(totalText);
                                                main.audioSeekBar.setMax(main.progressDuration);
                                                main.audioSeekBar.setProgress(0);
                                                long duration = main.progressDuration;
                                                // Playback speed needs API 23. textSpeed is stored
                                                // in tenths, so 8 means 0.8x. The speed is only
                                                // changed when it differs by more than 0.01.
                                                if (Build.VERSION.SDK_INT >= 23
                                                        && Math.abs(main.mediaPlayer.getPlaybackParams().getSpeed()
                                                        - main.textSpeed / 10.0F) > 0.01) {
                                                    MediaPlayer player = main.mediaPlayer;
                                                    player.setPlaybackParams(player.getPlaybackParams()
                                                            .setSpeed(main.textSpeed / 10.0F));
                                                }
                                                // Cancels any earlier countdown and the helper
                                                // timer, so the only timer driving progress is the
                                                // one started below.
                                                CountDownTimer oldCountdown = main.countdown;
                                                if (oldCountdown != null) {
                                                    oldCountdown.cancel();
                                                    main.countdown = null;
                                                }
                                                CountDownTimer timerHelper = main.timerHelper;
                                                if (timerHelper != null) {
                                                    timerHelper.cancel();
                                                    main.timerHelper = null;
                                                }
                                                (main.countdown = new ActionTimer(main, duration * 10L / main.textSpeed, 9))
                                                        .start();
                                            } else {
                                                // The next sentence is in a different file, so this
                                                // pauses the player and moves the progress display
                                                // to its end before the player is reloaded.
                                                MediaPlayer player = main.mediaPlayer;
                                                if (player != null && player.isPlaying()) {
                                                    main.mediaPlayer.pause();
                                                }
                                                main.playAudioButton.setImageResource(R.drawable.ic_bottom_play);
                                                main.progressText.setText(main.endTimeText.getText());
                                                main.audioSeekBar.setProgress(main.progressDuration);
                                                // A different file needs a full reset, set and
                                                // prepare before seeking to the sentence start; if
                                                // prepare throws IOException, the seek and start
                                                // are skipped and the path is not recorded.
                                                main.mediaPlayer.reset();
                                                try {
                                                    main.currentAudioPath = null;
                                                    main.mediaPlayer.setDataSource(audioPath);
                                                    main.mediaPlayer.prepare();
                                                    main.currentAudioPath = audioPath;
                                                    main.mediaPlayer.seekTo((int) (sentence.trackStart * 1000.0));
                                                    // Seeks to the sentence start before playback
                                                    // begins, so playback starts at trackStart and not
                                                    // at the beginning of the file.
                                                    main.startPlayback(main.setupProgress(sentence.trackStart, sentence.trackEnd));
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Refreshes the whole list after either path, so the old and new
                            // playing flags are both redrawn.
                            main.sentenceAdapter.notifyDataSetInvalidated();
                        } else {
                            // The last sentence has finished while continuous reading is on.
                            // loopMode 1 loops within the section, 2 moves forward through
                            // sections and units, and any other value restarts the current list.
                            int loopMode = main.loopMode;
                            BookInfo.UnitInfo info = main.unitInfo;
                            if (loopMode == 1) {
                                // A value of 0 is View.VISIBLE. A visible next-section button
                                // means a later section exists, so the screen advances to it and
                                // step 0 runs after 500 ms.
                                if (main.nextSectionButton.getVisibility() == 0) {
                                    TextbookMain.showNextSection(main);
                                    new Handler(Looper.getMainLooper()).postDelayed(new TextbookStepTask(this, 0), 500L);
                                } else {
                                    // Fewer loaded sentences than the unit holds means a section
                                    // view is active. Because no next section exists, the list is
                                    // rebuilt from the unit's first section.
                                    if (main.currentSentences.size() < info.m_textlist.size()) {
                                        main.currentSentences.clear();
                                        main.currentSentences.trimToSize();
                                        String title = "";
                                        int sectionScore = -1;
                                        // Copies the display settings onto each sentence and stops
                                        // at the first change of sectionIndex. For example,
                                        // section values 1, 1, 2 load only the first two
                                        // sentences. The first sentence's name becomes the title.
                                        for (int index = 0; index < info.m_textlist.size(); index++) {
                                            TextData sentence = info.m_textlist.get(index);
                                            sentence.bShowDetail = main.showDetail;
                                            sentence.iShowTranslate = main.showTextMode;
                                            if (sectionScore == -1) {
                                                sectionScore = sentence.sectionIndex;
                                                title = sentence.sectionName;
                                            }
                                            if (sentence.sectionIndex != sectionScore) {
                                                break;
                                            }
                                            main.currentSentences.add(sentence);
                                        }
                                        main.sectionTitle.setText(title);
                                        main.sectionTitle.setVisibility(View.VISIBLE);
                                        main.prevSectionButton.setVisibility(View.INVISIBLE);
                                        main.nextSectionButton.setVisibility(View.VISIBLE);
                                        // Resets the playing index and sentence ID so that the
                                        // delayed step 1 task starts from a clean state. The
                                        // return skips the invalidate at the end of this method.
                                        main.playingIndex = -1;
                                        main.currentSentenceId = -1;
                                        main.playRecordIcon = null;
                                        main.sentenceAdapter.notifyDataSetChanged();
                                        new Handler(Looper.getMainLooper())
                                                .postDelayed(new TextbookStepTask(this, 1), 500L);
                                        return;
                                    }
                                    // The whole unit is already loaded, so the same list restarts
                                    // at sentence 0 after this countdown is cancelled and the old
                                    // playing flag is cleared.
                                    CountDownTimer countdown = main.countdown;
                                    if (countdown != null) {
                                        countdown.cancel();
                                        main.countdown = null;
                                    }
                                    int playingIndex = main.playingIndex;
                                    if (playingIndex >= 0 && playingIndex < main.currentSentences.size()) {
                                        TextData sentence = main.currentSentences.get(main.playingIndex);
                                        if (sentence != null && sentence.isPlaying) {
                                            sentence.isPlaying = false;
                                            main.sentenceAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    main.sentenceList.setSelectionFromTop(0, (int) (MainApp.screenHeight * 0.3));
                                    TextbookMain.playSentence(main, 0);
                                    main.sentenceAdapter.notifyDataSetInvalidated();
                                }
                            } else if (loopMode == 2) {
                                // With a further section, this shows it and schedules step 2 after
                                // 500 ms. The inner check repeats the outer one.
                                if (main.nextSectionButton.getVisibility() == 0) {
                                    if (main.nextSectionButton.getVisibility() == 0) {
                                        TextbookMain.showNextSection(main);
                                        new Handler(Looper.getMainLooper())
                                                .postDelayed(new TextbookStepTask(this, 2), 500L);
                                    }
                                } else {
                                    // Moves to the next unit, or back to unit 0 when this is the
                                    // last one. For example, with 5 units and _index 4, nextUnit
                                    // is 5, which is not below 5, so unit 0 is chosen.
                                    int nextUnit = info._index + 1;
                                    if (nextUnit < MainApp.adController.m_unitlist.size()) {
                                        unitIndex = nextUnit;
                                    }
                                    BookInfo.UnitInfo nextInfo = (BookInfo.UnitInfo) MainApp.adController.m_unitlist.get(unitIndex);
                                    if (nextInfo != null) {
                                        // A unit with userType 0 or less shows a login prompt
                                        // instead of opening.
                                        if (nextInfo.userType <= 0) {
                                            new LoginPrompt(main.activity).show();
                                        } else {
                                            // Stores the chosen unit and its index in the shared
                                            // controller before navigating to the textbook
                                            // destination.
                                            MainApp.adController.m_CurrentUnit = nextInfo;
                                            MainApp.adController.m_StudyingUnitIndex = unitIndex;
                                            main.activity.navController.navigate(R.id.id_textbookmain);
                                        }
                                    }
                                }
                            } else {
                                // For other loop modes at the end of the list, this cancels the
                                // countdown, clears the old playing flag and plays sentence 0
                                // again from the top.
                                CountDownTimer countdown = main.countdown;
                                if (countdown != null) {
                                    countdown.cancel();
                                    main.countdown = null;
                                }
                                int playingIndex = main.playingIndex;
                                if (playingIndex >= 0 && playingIndex < main.currentSentences.size()) {
                                    TextData sentence = main.currentSentences.get(main.playingIndex);
                                    if (sentence != null && sentence.isPlaying) {
                                        sentence.isPlaying = false;
                                        main.sentenceAdapter.notifyDataSetChanged();
                                    }
                                }
                                main.sentenceList.setSelectionFromTop(0, (int) (MainApp.screenHeight * 0.3));
                                TextbookMain.playSentence(main, 0);
                                main.sentenceAdapter.notifyDataSetInvalidated();
                            }
                        }
                    }
                }
                return;
            }
            case 10: {
                // Puts back the word exercise's tip label when its timer ends, as long as the
                // exercise is still attached to an activity.
                WordExercise1 exercise = (WordExercise1) this.kind;
                if (!exercise.stopped && exercise.getActivity() != null) {
                    TextView tipsView = exercise.tipsView;
                    if (tipsView != null) {
                        tipsView.setText("点击提示");
                    }
                }
                return;
            }
            case 11: {
                // Resets the tip text while the exercise is attached. This branch does not check
                // the view for null.
                WordExercise2 exercise = (WordExercise2) this.kind;
                if (!exercise.stopped && exercise.getActivity() != null) {
                    exercise.tipsText.setText("点击提示");
                }
                return;
            }
            case 12: {
                // The star animation has ended. All five star groups are set to their final state
                // with false, but only while the four star views exist and the screen is live.
                WordFinish finish = (WordFinish) this.kind;
                if (!finish.stopped && !finish.activity.isFinishing()
                        && finish.readStar1 != null && finish.writeStar1 != null && finish.useStar1 != null
                        && finish.totalStar1 != null) {
                    WordFinish.updateStars30(finish, false);
                    WordFinish.updateStars50(finish, false);
                    WordFinish.updateStars60(finish, false);
                    WordFinish.updateStars80(finish, false);
                    WordFinish.updateStars90(finish, false);
                }
                return;
            }
            case 13: {
                // Puts back the peek label on the word-writing screen after the reveal time.
                WordWrite write = (WordWrite) this.kind;
                if (!write.stopped && write.getActivity() != null) {
                    TextView spyText = write.spyText;
                    if (spyText != null) {
                        spyText.setText("点此偷看");
                    }
                }
                return;
            }
            case 14: {
                // The exercise branches from here to mode 21 reset their tip or peek label once
                // the timer ends. Each one requires the exercise to be running and attached.
                exerType1 type = (exerType1) this.kind;
                if (!type.stopped && type.getActivity() != null) {
                    TextView tipsView = type.tipsView;
                    if (tipsView != null) {
                        tipsView.setText("点击提示");
                    }
                }
                return;
            }
            case 15: {
                exerType11 type = (exerType11) this.kind;
                if (!type.stopped && type.getActivity() != null) {
                    TextView tipsText = type.tipsText;
                    if (tipsText != null) {
                        tipsText.setText("点击偷看");
                    }
                }
                return;
            }
            case 16: {
                exerType14 type = (exerType14) this.kind;
                if (!type.stopped && type.getActivity() != null) {
                    TextView tipsText = type.tipsText;
                    if (tipsText != null) {
                        tipsText.setText("点击偷看");
                    }
                }
                return;
            }
            case 17: {
                // Sets the tip text without a null check on the view, unlike most of the other
                // exercise branches.
                exerType2 type = (exerType2) this.kind;
                if (!type.stopped && type.getActivity() != null) {
                    type.tipsView.setText("点击提示");
                }
                return;
            }
            case 18: {
                exerType3 type = (exerType3) this.kind;
                if (!type.stopped && type.getActivity() != null) {
                    TextView tipsView = type.tipsView;
                    if (tipsView != null) {
                        tipsView.setText("点击提示");
                    }
                }
                return;
            }
            case 19: {
                exerType4 type = (exerType4) this.kind;
                if (!type.stopped && type.getActivity() != null) {
                    TextView tipsView = type.tipsView;
                    if (tipsView != null) {
                        tipsView.setText("点击提示");
                    }
                }
                return;
            }
            case 20: {
                exerType7 type = (exerType7) this.kind;
                if (!type.stopped && type.getActivity() != null) {
                    TextView tipsView = type.tipsView;
                    if (tipsView != null) {
                        tipsView.setText("点击提示");
                    }
                }
                return;
            }
            case 21: {
                exerType9 type = (exerType9) this.kind;
                if (!type.stopped && type.getActivity() != null) {
                    TextView tipsView = type.tipView;
                    if (tipsView != null) {
                        tipsView.setText("点击提示");
                    }
                }
                return;
            }
            // The game-clock modes do their work only in onTick, so the finish does nothing for
            // them.
            case 22:
            case 23:
            case 24:
                break;
            case 25: {
                // Stops an active recording when its time limit is reached, unless the host screen
                // has stopped. A stop failure is printed, and the session field is cleared either
                // way.
                AudioHolder holder = (AudioHolder) this.kind;
                if (holder.hostActivity.stopped) {
                    break;
                }
                AudioRecorder recorder = holder.recordSession;
                if (recorder != null) {
                    try {
                        recorder.stop();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    holder.recordSession = null;
                }
                break;
            }
            case 26: {
                // Puts back the peek label on the picture-book word-writing screen.
                hbWordWrite write = (hbWordWrite) this.kind;
                if (!write.stopped && write.getActivity() != null) {
                    TextView spyView = write.spyView;
                    if (spyView != null) {
                        spyView.setText("点此偷看");
                    }
                }
                return;
            }
            default: {
                // Listening playback has reached the clip's end. It stops playback and moves the
                // progress text and bar to the end values, but only while the player and the
                // countdown still exist.
                listeningMain main = (listeningMain) this.kind;
                if (!main.stopped && !main.activity.isFinishing()
                        && main.audioPlayer != null && main.countDownTimer != null) {
                    listeningMain.stopPlayback(main);
                    main.progressText.setText(main.endText.getText());
                    main.audioSeekBar.setProgress(main.playDuration);
                }
                return;
            }
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (this.mode) {
            case 0:
                return;
            case 1: {
                // Shows the remaining wait in whole seconds inside the payment message. For
                // example, 3999 ms left shows 3.
                String message = StringUtils.concat("正在确认支付，请稍候（",
                        (int) (millisUntilFinished / 1000L), "）秒，不要退出本页面。");
                ((Alipayresult) this.kind).backButton.setText(message);
                return;
            }
            case 2:
                ((Button) ((CountdownButtonHolder) this.kind).tertiary)
                        .setText(String.format(Locale.getDefault(), "确定(%d)秒", Long.valueOf(millisUntilFinished / 1000L)));
                return;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return;
            case 9: {
                // Updates the textbook progress text and seek bar while a sentence plays. It skips
                // the update when the screen is finishing or playback has been torn down.
                TextbookMain main = (TextbookMain) this.kind;
                if (main.activity.isFinishing()) {
                    return;
                }
                MediaPlayer player = main.mediaPlayer;
                if (player == null || main.countdown == null) {
                    return;
                }
                // Elapsed time is measured from the position saved when the sentence started, and
                // it is in the same milliseconds as the seek bar maximum. For example, position
                // 10250 from a start of 8000 gives 2250, which is shown as "0:02.250".
                int elapsed = player.getCurrentPosition() - main.currentPosition;
                int seconds = elapsed / 1000;
                int minutes = seconds / 60;
                int millis = elapsed % 1000;
                String text = String.format(Locale.CHINESE, "%d:%02d.%03d", Integer.valueOf(minutes),
                        Integer.valueOf(seconds - minutes * 60), Integer.valueOf(millis));
                main.progressText.setText(text);
                main.audioSeekBar.setProgress(elapsed);
                return;
            }
            case 10:
            case 11:
                return;
            case 12: {
                WordFinish finish = (WordFinish) this.kind;
                if (!finish.activity.isFinishing() && finish.readStar1 != null && finish.writeStar1 != null
                        && finish.useStar1 != null && finish.totalStar1 != null) {
                    // wordIndex counts ticks, and ticks 1 to 5 each animate one star group with
                    // true. Later ticks do nothing. The finish then sets every group's final
                    // state.
                    int step = finish.wordIndex + 1;
                    finish.wordIndex = step;
                    switch (step) {
                        case 1:
                            WordFinish.updateStars30(finish, true);
                            return;
                        case 2:
                            WordFinish.updateStars50(finish, true);
                            return;
                        case 3:
                            WordFinish.updateStars60(finish, true);
                            return;
                        case 4:
                            WordFinish.updateStars80(finish, true);
                            return;
                        case 5:
                            WordFinish.updateStars90(finish, true);
                            return;
                        default:
                            return;
                    }
                }
                return;
            }
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                return;
            case 22: {
                // Elapsed game time, counted from the start of a one-day countdown
                ActionTouchListener listener = (ActionTouchListener) this.kind;
                if (!((gameCross) listener.target).activity.isFinishing()) {
                    gameCross game = (gameCross) listener.target;
                    long elapsed = 86400000L - millisUntilFinished;
                    game.elapsedMillis = elapsed;
                    // Values outside the range 1 ms to one day are stored as 0 before the stats
                    // display refreshes.
                    if (elapsed <= 0L || elapsed > 86400000L) {
                        game.elapsedMillis = 0L;
                    }
                    game.updateStats();
                }
                return;
            }
            case 23: {
                // The same stopwatch calculation as mode 22, applied to the linking game's target.
                ActionTouchListener listener = (ActionTouchListener) this.kind;
                if (!((gameLink) listener.target).activity.isFinishing()) {
                    gameLink game = (gameLink) listener.target;
                    long elapsed = 86400000L - millisUntilFinished;
                    game.elapsedMillis = elapsed;
                    if (elapsed <= 0L || elapsed > 86400000L) {
                        game.elapsedMillis = 0L;
                    }
                    game.updateStats();
                }
                return;
            }
            case 24: {
                // The same stopwatch calculation for the picture-book linking game, stored in
                // msecond and then redrawn.
                ActionTouchListener listener = (ActionTouchListener) this.kind;
                if (!((hbGameLink) listener.target).activity.isFinishing()) {
                    hbGameLink game = (hbGameLink) listener.target;
                    long elapsed = 86400000L - millisUntilFinished;
                    game.msecond = elapsed;
                    if (elapsed <= 0L || elapsed > 86400000L) {
                        game.msecond = 0L;
                    }
                    game.refreshShow();
                }
                return;
            }
            case 25:
            case 26:
                break;
            default: {
                // Listening progress is measured from the saved start position, playPosition. The
                // seconds and milliseconds are formatted in the same way as the textbook branch.
                listeningMain main = (listeningMain) this.kind;
                if (main.activity.isFinishing()) {
                    break;
                }
                MediaPlayer player = main.audioPlayer;
                if (player == null || main.countDownTimer == null) {
                    break;
                }
                // For example, a player at 65500 ms from a start of 5000 gives 60500, which is
                // shown as "1:00.500", and the seek bar is set to the same raw value.
                int elapsed = player.getCurrentPosition() - main.playPosition;
                int seconds = elapsed / 1000;
                int minutes = seconds / 60;
                int millis = elapsed % 1000;
                String text = String.format(Locale.CHINESE, "%d:%02d.%03d", Integer.valueOf(minutes),
                        Integer.valueOf(seconds - minutes * 60), Integer.valueOf(millis));
                main.progressText.setText(text);
                main.audioSeekBar.setProgress(elapsed);
                break;
            }
        }
    }

    /**
     * A three-second delay whose tick spacing equals its length, so the finish carries the action.
     * It serves the label-reset and button-enable modes.
     */
    public ActionTimer(int mode, Object kind) {
        super(3000L, 3000L);
        this.mode = mode;
        this.kind = kind;
    }

    /**
     * Ticks every 17 ms, about 60 times a second, so that progress text set in onTick moves
     * smoothly. The caller gives both the length and the mode.
     */
    public ActionTimer(MainFragment fragment, long millisInFuture, int mode) {
        super(millisInFuture, 17L);
        this.mode = mode;
        this.kind = fragment;
    }

    /**
     * Runs for one day with 77 ms ticks. The game-clock modes depend on this exact 86400000 ms
     * length to turn the remaining time back into elapsed time.
     */
    public ActionTimer(View.OnTouchListener listener, int mode) {
        super(86400000L, 77L);
        this.mode = mode;
        this.kind = listener;
    }

    /**
     * A caller-chosen length with one-second ticks, used where only the finish matters or where
     * updates once a second are enough.
     */
    public ActionTimer(Object kind, long millisInFuture, int mode) {
        super(millisInFuture, 1000L);
        this.mode = mode;
        this.kind = kind;
    }

    /**
     * Fixes mode 1 and a five-second wait with one-second ticks: onTick counts down in the back
     * button label, and onFinish queries the payment result.
     */
    public ActionTimer(Alipayresult alipayresult) {
        super(5000L, 1000L);
        this.mode = 1;
        this.kind = alipayresult;
    }

    /**
     * Fixes mode 12 with 800 ms ticks over 4200 ms, which steps the star animation through
     * wordIndex, and the finish then sets the final state.
     */
    public ActionTimer(WordFinish finish) {
        super(4200L, 800L);
        this.mode = 12;
        this.kind = finish;
    }
}
