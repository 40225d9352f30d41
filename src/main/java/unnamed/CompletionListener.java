/*
 * Restores a screen's idle UI when a MediaPlayer finishes. Each kind casts target to a fixed
 * screen type and payload to what that case expects (an ImageView, a String or a
 * HBContent.ExampleBean), so a mismatched pair throws ClassCastException. All cases except 0 and 7
 * first check the screen's stopped flag and leave a stopped screen untouched. The record-capable
 * cases (0, 5, 8 and default) reset the screen's player, set a numeric field to 0 and restore the
 * record icon. They then update the button whose view id is stored on the screen and, when the
 * screen's recording flag is set, put payload back as the record label.
 */
package unnamed;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.userdata.HBContent;
import com.nordetor.mjczyytbx.columns.exercise.exerType4;
import com.nordetor.mjczyytbx.columns.huiben.hbWordRead;
import com.nordetor.mjczyytbx.columns.pattern.patternMain;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticExercise;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticFollow;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticMain;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticSayfast;
import com.nordetor.mjczyytbx.columns.word.WordRead;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    // Selects the screen type of target; payload is the view or text to restore.
    public final int kind;
    public final Object target;
    public final Object payload;

    public CompletionListener(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        switch (kind) {
            // ConfirmDialog acts only while its player is non-null and has no stopped check. The
            // id stored in countdownSeconds picks which button markAvailable updates; a value
            // matching none of the ids updates no button, though audioReady is still set to true.
            case 0: {
                ConfirmDialog dialog = (ConfirmDialog) target;
                MediaPlayer activePlayer = dialog.player;
                if (activePlayer != null) {
                    // reset puts the screen's player back in the idle state, ready for a new data
                    // source.
                    activePlayer.reset();
                    dialog.elapsed = 0;
                    dialog.recordButton.setImageResource(R.drawable.ic_record);
                    int countdown = dialog.countdownSeconds;
                    if (countdown == R.id.ivAudio0) {
                        ConfirmDialog.markAvailable(dialog.wordAudioButton);
                    } else if (countdown == R.id.ivAudio1) {
                        ConfirmDialog.markAvailable(dialog.sentenceAudioButton);
                    } else if (countdown == R.id.ivPlayrecord || countdown == R.id.rlPlayRecord || countdown == R.id.tvPlayrecordText) {
                        ConfirmDialog.markAvailable(dialog.playRecordButton);
                    }
                    dialog.audioReady = true;
                    // payload is cast to String only when recording is set, so it may hold
                    // anything else otherwise.
                    if (dialog.recording) {
                        String s = (String) payload;
                        dialog.recordText.setText(s);
                    }
                }
                return;
            }
            case 1:
                if (!((PhoneticExercise) target).stopped) {
                    ((ImageView) payload).setImageResource(R.drawable.ic_play_accent);
                }
                return;
            case 2:
                // A null payload is tolerated only in this case; the hf_iv view gets ic_playdd and
                // any other view ic_play_accent.
                if (!((PhoneticFollow) target).stopped) {
                    ImageView view = (ImageView) payload;
                    if (view != null) {
                        if (view.getId() == R.id.hf_iv) {
                            view.setImageResource(R.drawable.ic_playdd);
                        } else {
                            view.setImageResource(R.drawable.ic_play_accent);
                        }
                    }
                }
                return;
            case 3: {
                PhoneticMain phonetic = (PhoneticMain) target;
                if (!phonetic.stopped) {
                    ImageView enImage1 = phonetic.enImage1;
                    ImageView current = (ImageView) payload;
                    // The three enImage views get the accent icon; any other view gets ic_playdd.
                    if (current != enImage1 && current != phonetic.enImage2 && current != phonetic.enImage3) {
                        current.setImageResource(R.drawable.ic_playdd);
                    } else {
                        current.setImageResource(R.drawable.ic_play_accent);
                    }
                }
                return;
            }
            case 4:
                if (!((PhoneticSayfast) target).stopped) {
                    ((ImageView) payload).setImageResource(R.drawable.ic_playdd);
                }
                return;
            case 5: {
                WordRead wordRead = (WordRead) target;
                if (!wordRead.stopped) {
                    MediaPlayer activePlayer = wordRead.mediaPlayer;
                    if (activePlayer != null) {
                        activePlayer.reset();
                        wordRead.autoPlayStage = 0;
                        wordRead.recordImage.setImageResource(R.drawable.ic_record);
                        int storedIndex = wordRead.storedIndex;
                        if (storedIndex == R.id.ivAudio0) {
                            MainFragment.updateImageLevel(wordRead.wordAudioImage);
                        } else if (storedIndex == R.id.ivAudio1) {
                            MainFragment.updateImageLevel(wordRead.exampleAudioImage);
                        } else if (storedIndex == R.id.ivPlayrecord || storedIndex == R.id.rlPlayRecord || storedIndex == R.id.tvPlayrecordText) {
                            MainFragment.updateImageLevel(wordRead.playRecordImage);
                        }
                        wordRead.isFinished = true;
                        if (wordRead.isRecording) {
                            wordRead.recordText.setText((String) payload);
                        }
                    }
                }
                return;
            }
            case 6:
                if (!((exerType4) target).stopped) {
                    // The view's tag goes back to Integer 0 together with the icon.
                    Integer integer = 0;
                    ImageView view = (ImageView) payload;
                    view.setTag(integer);
                    view.setImageResource(R.drawable.ic_playdd);
                }
                return;
            // No stopped check applies: the bean's playing flag is cleared and AudioHolder is
            // refreshed through notifyDataSetChanged.
            case 7:
                ((HBContent.ExampleBean) payload).if_playing_record = false;
                ((AudioHolder) target).notifyDataSetChanged();
                return;
            case 8: {
                hbWordRead read = (hbWordRead) target;
                if (!read.stopped) {
                    MediaPlayer activePlayer = read.mediaPlayer;
                    if (activePlayer != null) {
                        activePlayer.reset();
                        read.elapsedSeconds = 0;
                        read.recordIcon.setImageResource(R.drawable.ic_record);
                        int index = read.pageIndex;
                        // Differs from the other record screens: the ivAudio0 icon is set directly
                        // to image level 1, and only rlPlayRecord, not ivPlayrecord or
                        // tvPlayrecordText, updates playRecordIcon.
                        if (index == R.id.ivAudio0) {
                            read.audioIcon.setImageLevel(1);
                        } else if (index == R.id.rlPlayRecord) {
                            MainFragment.updateImageLevel(read.playRecordIcon);
                        }
                        read.recordAllowed = true;
                        if (read.hasRecorded) {
                            read.recordText.setText((String) payload);
                        }
                    }
                }
                return;
            }
            // Any kind other than 0 to 8 lands here and casts target to patternMain; the ivAudio0
            // button is set to ic_playdd instead of having its level updated.
            default: {
                patternMain pattern = (patternMain) target;
                if (!pattern.stopped) {
                    MediaPlayer activePlayer = pattern.mediaPlayer;
                    if (activePlayer != null) {
                        activePlayer.reset();
                        pattern.playedSeconds = 0;
                        pattern.recordIcon.setImageResource(R.drawable.ic_record);
                        int index = pattern.studyStep;
                        if (index == R.id.ivAudio0) {
                            pattern.audioButton.setImageResource(R.drawable.ic_playdd);
                        } else if (index == R.id.ivPlayrecord || index == R.id.rlPlayRecord || index == R.id.tvPlayrecordText) {
                            MainFragment.updateImageLevel(pattern.playRecordIcon);
                        }
                        pattern.hasPlayed = true;
                        if (pattern.isRecording) {
                            pattern.recordText.setText((String) payload);
                        }
                    }
                }
                return;
            }
        }
    }
}
