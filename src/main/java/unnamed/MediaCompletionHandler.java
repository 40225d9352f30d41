/*
 * One completion listener for media players on many screens, where caseId, fixed at construction,
 * decides what target is cast to and which reset runs when playback ends. Most cases check the
 * target's stopped flag and then restore a play icon, clear an isplaying flag and refresh the list
 * adapter, or show a media controller. Some cases carry playback on: the AudioHolder case plays
 * the next item, hbWordMain asks its loader to play again, and AbdcMain fires its callback.
 * FilmPlayOnActivity finishes its activity.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.Dictionary;
import com.nordetor.mjczyytbx.columns.abdc.AbdcMain;
import com.nordetor.mjczyytbx.columns.danci.WordBook;
import com.nordetor.mjczyytbx.columns.exercise.exerType11;
import com.nordetor.mjczyytbx.columns.exercise.exerType2;
import com.nordetor.mjczyytbx.columns.exercise.exerType7;
import com.nordetor.mjczyytbx.columns.exercise.exerType8;
import com.nordetor.mjczyytbx.columns.huiben.hbWordMain;
import com.nordetor.mjczyytbx.columns.huiben.hbWordWrite;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticRead;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticYulan;
import com.nordetor.mjczyytbx.columns.pindu.PDMain;
import com.nordetor.mjczyytbx.columns.tingxie.DtTextOnline;
import com.nordetor.mjczyytbx.columns.tingxie.DtTextPaper;
import com.nordetor.mjczyytbx.columns.tingxie.DtWordOnline;
import com.nordetor.mjczyytbx.columns.tingxie.DtWordPaper;
import com.nordetor.mjczyytbx.columns.video.FilmPlayOnActivity;
import com.nordetor.mjczyytbx.columns.word.WordExercise2;
import com.nordetor.mjczyytbx.columns.word.WordList;
import com.nordetor.mjczyytbx.columns.word.WordWrite;
import com.nordetor.mjczyytbx.utilitis.CustomVideoView;
import com.nordetor.mjczyytbx.userdata.DTTextData;
import com.nordetor.mjczyytbx.userdata.DTWordData;

import java.io.File;
import java.util.Locale;

/**
 * A caseId paired with a target of another type throws ClassCastException only when playback
 * completes, not at construction.
 */
public final class MediaCompletionHandler implements MediaPlayer.OnCompletionListener {
    public final int caseId;
    public final Object target;

    public MediaCompletionHandler(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        Object o = target;
        // caseId selects which screen's player finished and what type target has
        switch (caseId) {
			//PDMain.onCompletion
			case 11: {
				// Case 11 only re-shows the controller, and only while the screen is not stopped.
				PDMain obj = (PDMain)o;
				if(!obj.stopped) {
					obj.mediaController.show();
				}
				return;
			}

			//DtTextPaper.onCompletion
			case 5:
				{
					DtTextPaper obj = (DtTextPaper)o;
					if(!obj.stopped) {
						DTTextData audio = obj.currentItem;
						if(null!=audio) {
							audio.isplaying=false;
							// The flag is cleared before the refresh so the redrawn list no longer
							// shows the item as playing.
							obj.adapter.notifyDataSetChanged();
						}
					}
				}
				return;

			//ExerciseDialog.onCompletion
			case 14: {
				ExerciseDialog dlg=(ExerciseDialog)o;
				ImageView btnAudio=dlg.audioView;
				if(null!=btnAudio && btnAudio.isEnabled()) {
					String path=(String)btnAudio.getTag();
					// The icon goes back to level 1 only if the tag names a non-empty existing
					// file; a null tag or one shorter than 3 characters leaves it as it is.
					if(null!=path && path.length()>=3) {
						File file=new File(path);
						if(file.exists() && file.isFile() && file.length()>0) {
							btnAudio.setImageLevel(1);
						}
					}
				}
				return;
			}

			//WordDialog.onCompletion
			case 9: {
				if(null!=mp) {
					WordDialog obj=(WordDialog)o;
					// The view id is read from the dialog's videoHeight field, and only an
					// ImageView found there gets its level updated.
					View vw=obj.rootView.findViewById(obj.videoHeight);
					if(vw instanceof ImageView) {
						WordDialog.updateAudioLevel((ImageView)vw);
					}
				}
                return;
			}

			//AudioHolder.onCompletion
			case 24: {
				AudioHolder baseAdapter = (AudioHolder)o;
				int size = baseAdapter.items.size();
				// Plays the items in sequence: with 3 items, finishing position 1 moves to 2 and
				// plays it, while finishing position 2 resets to 0 and only refreshes the list.
				if(baseAdapter.playingPosition < size - 1) {
					baseAdapter.playingPosition++;
					baseAdapter.playCurrent();
				}else {
					baseAdapter.playingPosition=0;
					baseAdapter.notifyDataSetChanged();
				}
                return;
			}

			case 23: {
				exerType8 obj=(exerType8)o;
				if(!obj.activity.isFinishing()) {
					if(!obj.stopped) {
						// The recorder (if one was used) is reset and the state set to 0 before any
						// icon work, so a later tap plays or records again.
						if(null!=obj.audioCtrl) obj.audioCtrl.reset();
						obj.playCount = 0;
						obj.ivRecord.setImageResource(R.drawable.ic_record);
						// Which icon is reset depends on the control that started playback, as
						// recorded in clickedId.
						if(obj.clickedId==R.id.ivAudio0) {
							MainFragment.updateImageLevel(obj.audioImage);
						}else if(obj.clickedId==R.id.ivPlayrecord /* 录音(播放) */
								|| obj.clickedId==R.id.rlPlayRecord
								|| obj.clickedId==R.id.tvPlayrecordText
								) {
							MainFragment.updateImageLevel(obj.playRecord);
						}
						// Set for every completion that gets this far, whether or not the
						// isRecording branch runs.
						obj.recorded=true;
						// Once the recording has been scored, the hint shows either the used-up
						// message after three attempts or the seconds for the next try.
						if(obj.isRecording) {
							if(obj.recordCount>=3) {//录音机会已用完
								obj.tvRecord.setText("您的录音机会已用完。");
							}else {
								String sDuration = String.format(
										Locale.CHINESE, "点击录音，%d秒后自动结束", obj.countdownSeconds);
								obj.tvRecord.setText(sDuration);
							}

							obj.ivRecord.setImageResource(R.drawable.ic_record);
							MainFragment.updateImageLevel(obj.playRecord);
							return;
						}
					}
				}
				return;
			}

			//exerType11.onCompletion
			case 20: {
				exerType11 obj=(exerType11)o;
				if(!obj.stopped && null!=obj.audioButton) {
					obj.audioButton.setImageResource(R.drawable.ic_playdd);
				}
				return;
			}

			//exerType2.onCompletion
			case 21: {
				exerType2 obj=(exerType2)o;
				if(!obj.stopped && null!=obj.audioImage) {
					MainFragment.updateImageLevel(obj.audioImage);
				}
				return;
			}

			//exerType7.onCompletion
			case 22: {
				exerType7 obj=(exerType7)o;
				if(!obj.stopped && null!=obj.audioButton) {
					MainFragment.updateImageLevel(obj.audioButton);
				}
				return;
			}

			case 15: {
				// Here the target is the button itself; tag 0 and the play image put it back in
				// its idle state.
				ImageView button = (ImageView)o;
				button.setTag(0);
				button.setImageResource(R.drawable.ic_playdd);
                return;
			}

			//hbWordMain.onCompletion
			case 25: {
				hbWordMain obj=(hbWordMain)o;
				if(!obj.stopped) {
					if(null!=mp) {
						if(null!=obj.audioIcon) {
							obj.audioIcon.setImageLevel(1);
						}
					}

					// A non-null loader is asked to play again on every completion, so playback
					// continues until the screen is stopped or the loader is cleared.
					TaskDispatcher wLoader=obj.wordLoader;
					if(null!=wLoader) {
						wLoader.playAudio();
					}
				}
                return;
			}

			//hbWordWrite.onCompletion
			default: {
				hbWordWrite obj=(hbWordWrite)o;
				if(!obj.stopped) {
					// Unlike case 25, audioIcon is used without a null check.
					obj.audioIcon.setImageLevel(1);
				}
                return;
			}

			//WordExercise2.onCompletion
			case 17: {
				WordExercise2 obj2=(WordExercise2)o;
				if(!obj2.stopped && null!=obj2.audioImage) {
					MainFragment.updateImageLevel(obj2.audioImage);
				}
                return;
			}

			//WordList.onCompletion
			case 18: {
				WordList obj = (WordList)o;
				if(!obj.stopped && null!=obj.imageView) {
					MainFragment.updateImageLevel(obj.imageView);
				}
                return;
			}

			//WordWrite.onCompletion
			case 19: {
				WordWrite obj=(WordWrite)o;
				if(!obj.stopped) {
					View vw=obj.rootView;
					if(null!=vw) {
						ImageView iv=vw.findViewById(obj.reserved);
						if(null!=iv) {
							MainFragment.updateImageLevel(iv);
						}
					}
				}
                return;
			}

			//WordBook.onCompletion
			case 16: {
				WordBook obj=(WordBook)o;
				if(null!=obj.imageView) {
					ImageView button = obj.imageView;
					MainFragment.updateImageLevel(button);
				}
                return;
			}

			//DtWordPaper.onCompletion
			case 7: {
				DtWordPaper obj = (DtWordPaper)o;
				if(!obj.stopped) {
					DTWordData pItem= obj.currentWord;
					if(null!=pItem) {
						pItem.isplaying=false;
						obj.wordAdapter.notifyDataSetChanged();
					}
				}
                return;
			}

			//DtWordOnline.onCompletion
			case 6: {
				DtWordOnline obj=(DtWordOnline)o;
				if(!obj.stopped) {
					DTWordData pItem=obj.currentWord;
					if(null!=pItem) {
						pItem.isplaying=false;
						obj.wordAdapter.notifyDataSetChanged();
					}
				}
                return;
			}

			//PeekHintHolder.onCompletion
			case 1: {
				PeekHintHolder holder=(PeekHintHolder)o;
				View layout=holder.dialogView;
				// The button's view id is held in the holder's mode field; the file check matches
				// case 14.
				ImageView button = layout.findViewById(holder.mode);
				if(null!=button) {
					if(button.isEnabled()) {
						String path=(String)button.getTag();
						if(null!=path && path.length()>=3) {
							File audio=new File(path);
							if (audio.exists() && audio.isFile() && audio.length() > 0) {
								button.setImageLevel(1);
							}
						}
					}
				}
                return;
			}

			//AudioClickListener4.onCompletion
			case 3: {
				AudioClickListener4 listener4 = (AudioClickListener4)o;
				Dictionary obj=listener4.dictionary;
				if(!obj.stopped && null!=obj.audioAnimation) {
					// Frame 0 is selected before stopping so the animation rests on its first
					// frame.
					obj.audioAnimation.selectDrawable(0);
					obj.audioAnimation.stop();
				}
                return;
			}

			//PhoneticYulan.onCompletion
			case 13: {
				PhoneticYulan obj=(PhoneticYulan)o;
				if(!obj.stopped) {
					obj.mediaController.show();
					// The video area is hidden and the play image shown so the screen returns to
					// its pre-playback layout.
					obj.videoContainer.setVisibility(View.GONE);
					obj.playImage.setVisibility(View.VISIBLE);
					obj.rootLayout.setVisibility(View.VISIBLE);
				}
                return;
			}

			//PhoneticRead.onCompletion
			case 12: {
				PhoneticRead obj = (PhoneticRead)o;
				if(!obj.stopped) {
					obj.mediaController.show();
				}
                return;
			}

			//Dictionary.onCompletion
			case 2: {
				Dictionary obj = (Dictionary)o;
				if(!obj.stopped) {
					obj.wordImage.setVisibility(View.VISIBLE);
					obj.videoView.setVisibility(View.GONE);
					obj.videoHint.setVisibility(View.VISIBLE);
				}
                return;
			}

			//DtTextOnline.onCompletion
			case 4: {
				DtTextOnline obj=(DtTextOnline)o;
				if(!obj.stopped) {
					DTTextData item = obj.currentItem;
					if(null!=item) {
						item.isplaying=false;
						obj.adapter.notifyDataSetChanged();
					}
				}
                return;
			}

			//AbdcMain.onCompletion
			case 0: {
				AbdcMain obj=(AbdcMain)o;
				if(!obj.stopped) {
					if(null!=mp) {
						View vw=obj.rootView;
						if(null!=vw) {
							// The view id is taken from savedIndex, and only an ImageView is
							// reset.
							View iv=vw.findViewById(obj.savedIndex);
							if(iv instanceof ImageView) {
								((ImageView)iv).setImageLevel(1);
							}
						}
					}
					// The callback runs whenever the screen is not stopped, even when mp is null
					// and the icon was skipped.
					AbdcCallback cb = obj.callback;
					if(null!=cb){
						cb.onDone();
					}
				}
                return;
			}

			//FilmPlayOnActivity.onCompletion
			case 8: {
				FilmPlayOnActivity obj = (FilmPlayOnActivity)o;
				obj.playButton.setImageResource(R.drawable.video_btn_down);
				obj.playTimeText.setText("00:00");
				obj.progressSeekBar.setProgress(0);
				// Controls are reset before finish() closes the activity.
				obj.finish();
                return;
			}

			//LoginDialog.onCompletion
			case 10: {
				// extra, data and holder are cast to fixed view types here, so they must hold those
				// views when this case is used.
				LoginDialog obj = (LoginDialog)o;
				ImageView hint = (ImageView)obj.extra;
				hint.setVisibility(View.VISIBLE);
				CustomVideoView video = (CustomVideoView)obj.data;
				video.setVisibility(View.GONE);
				TextView text = (TextView)obj.holder;
				text.setVisibility(View.VISIBLE);
                return;
			}
        }
    }
}
