/*
 * Routes recording scores, image loads, download counts, permission answers, dialog choices and
 * settings-panel results back to the screen or list row that asked for them. Each instance holds a
 * fixed integer kind and a target object. Every callback switches on kind, casts target to the
 * type that kind expects, and updates that object's fields and views, so a kind paired with a
 * target of another type fails with a ClassCastException. Permission answers usually prepare a
 * shared AudioRecorder with a helper, start a countdown timer, then start recording. A finished
 * APK download can ask for the install permission through a second dispatcher of kind 26 that
 * wraps the first.
 */
package unnamed;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.nordetor.mjczyytbx.Advert;
import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.exercise.exerBook;
import com.nordetor.mjczyytbx.columns.exercise.exerStart;
import com.nordetor.mjczyytbx.columns.exercise.exerType8;
import com.nordetor.mjczyytbx.columns.games.gameCross;
import com.nordetor.mjczyytbx.columns.games.gameLink;
import com.nordetor.mjczyytbx.columns.ganhuo.classMain;
import com.nordetor.mjczyytbx.columns.huiben.hbMain;
import com.nordetor.mjczyytbx.columns.huiben.hbWordMain;
import com.nordetor.mjczyytbx.columns.huiben.hbWordRead;
import com.nordetor.mjczyytbx.columns.listening.listeningStart;
import com.nordetor.mjczyytbx.columns.pattern.patternFollow;
import com.nordetor.mjczyytbx.columns.pattern.patternMain;
import com.nordetor.mjczyytbx.columns.selectBook;
import com.nordetor.mjczyytbx.columns.settings.sysInfo;
import com.nordetor.mjczyytbx.columns.video.videoMain;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.DataSave;
import com.nordetor.mjczyytbx.userdata.GameUnit;
import com.nordetor.mjczyytbx.userdata.HBContent;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implements six callback interfaces so one object can be handed to recorders, image loaders,
 * downloaders, dialogs and action handlers; only the methods whose switch lists this instance's
 * kind, or whose default branch fits its target, do useful work for it.
 */
public final class TaskDispatcher
		implements CountListener, BitmapCallback, Dismissable,
		DownloadListener, DialogResultCallback, ActionListener {
	// fields
	public final int kind;
	/**
	 * Not final and null after the no-argument constructor, so it must be assigned before any
	 * callback that dereferences it.
	 */
	public Object target;

	// CONSTRUCTORS
	public TaskDispatcher() {
		// Kind 5 matches no case label, so an instance built here takes the default branch of
		// every switch in the class.
		kind = 5;
	}

	/**
	 * k must agree with t's runtime type as the switches below expect; for example, kind 3 needs
	 * an exerType8 and kind 11 a CountdownButtonHolder.
	 */
	public TaskDispatcher(int k, Object t) {
		kind = k;
		target = t;
	}

	// METHODS
	private final void reportProgress(Integer... params) {
	}

	private final void reportUpdate(Integer... params) {
	}

	private final void reportMessage(Integer... params) {
	}

	/**
	 * Receives a speech score: ret 0 marks a scored attempt, score is a decimal string, level is
	 * the number of shields to fill (0 to 5) and textScore is a comment shown under the score.
	 */
	@Override
	public void onResult(int ret, String score, int level,
			String textScore) {
		String msg;
		switch (kind) {
		case 3:
			exerType8 exer = (exerType8) target;
			// A result can arrive after the user has left, so nothing is touched once the activity
			// is finishing or the exercise is stopped.
			if (exer.activity.isFinishing() || exer.stopped)
				return;
			if (ret == 0) {
				// score must parse as a decimal here, or parseDouble throws NumberFormatException;
				// "8.57" becomes 85.7 and is truncated to 85.
				exer.currentItem.score100 = (int) (Double.parseDouble(score) * 10.0);
				exer.currentItem.score5 = level;
				// Each shield is filled when level reaches its position; with level 3, shields 1
				// to 3 get the full_d image and shields 4 and 5 the full_u image.
				if (level >= 1) {
					exer.ivShield1.setImageResource(R.drawable.ic_shield_full_d);
				} else {
					exer.ivShield1.setImageResource(R.drawable.ic_shield_full_u);
				}
				if (level >= 2) {
					exer.ivShield2.setImageResource(R.drawable.ic_shield_full_d);
				} else {
					exer.ivShield2.setImageResource(R.drawable.ic_shield_full_u);
				}
				if (level >= 3) {
					exer.ivShield3.setImageResource(R.drawable.ic_shield_full_d);
				} else {
					exer.ivShield3.setImageResource(R.drawable.ic_shield_full_u);
				}
				if (level >= 4) {
					exer.ivShield4.setImageResource(R.drawable.ic_shield_full_d);
				} else {
					exer.ivShield4.setImageResource(R.drawable.ic_shield_full_u);
				}
				if (level >= 5) {
					exer.ivShield5.setImageResource(R.drawable.ic_shield_full_d);
				} else {
					exer.ivShield5.setImageResource(R.drawable.ic_shield_full_u);
				}
				exer.llShield.setVisibility(View.VISIBLE);
				// The ifdo icon switches to image level 1 only at three or more shields.
				if (level >= 3) {
					exer.ivIfdo.setImageLevel(1);
				} else {
					exer.ivIfdo.setImageLevel(0);
				}
			} else {
				// A non-zero ret hides the shield row, but the score and comment text below are
				// still written.
				exer.llShield.setVisibility(View.INVISIBLE);
			}
			// These run for every result, successful or not, so each scoring attempt counts toward
			// the limit of three.
			exer.isRecording = true;
			exer.recordCount++;
			exer.tvComment.setVisibility(View.VISIBLE);
			exer.pbGetscore.setVisibility(View.INVISIBLE);
			// The label is the prefix followed by the raw score string, such as "8.57", not the
			// scaled score100 value.
			msg = "得分：".concat(score);
			exer.tvScore.setText(msg);
			exer.tvComment.setText(textScore);
			if (exer.recorded && exer.activity != null) {
				// After the third result recordCount is 3 and the prompt reports that no chances
				// remain; before that, it shows countdownSeconds, e.g. 10, in the tap-to-record
				// hint.
				if (exer.recordCount >= 3) {
					exer.tvRecord.setText("您的录音机会已用完。");
				} else {
					msg = String.format(Locale.CHINESE, "点击录音，%d秒后自动结束",
							exer.countdownSeconds);
					exer.tvRecord.setText(msg);
				}
				exer.ivRecord.setImageResource(R.drawable.ic_record);
				MainFragment.updateImageLevel(exer.playRecord);
			}
			break;
		case 11:
			// For kind 11 the holder carries the list adapter in quaternary and the scored
			// sentence in secondary.
			CountdownButtonHolder cbHolder = (CountdownButtonHolder) target;
			AudioHolder holder = (AudioHolder) cbHolder.quaternary;
			if (holder.hostActivity.stopped)
				return;
			// A null or empty score is read as "0.0", so the word shows 0 instead of throwing on
			// parse.
			String value = TextUtils.isEmpty(score) ? "0.0" : score;
			HBContent.ExampleBean word = (HBContent.ExampleBean) cbHolder.secondary;
			// The score is rounded down, so "3.9" becomes 3.
			word.score = (int) Math.floor(Float.parseFloat(value));
			// Flagging the item and notifying the adapter makes the list row redraw with the new
			// score.
			word.if_scoreed = true;
			holder.notifyDataSetChanged();
			break;
		default:
			// The default branch repeats kind 3's shield logic for the word-reading screen,
			// without storing scores or counting attempts.
			hbWordRead wordRead = (hbWordRead) target;
			if (wordRead.activity.isFinishing() || wordRead.stopped)
				return;
			if (ret == 0) {
				if (level >= 1) {
					wordRead.shield1
							.setImageResource(R.drawable.ic_shield_full_d);
				} else {
					wordRead.shield1
							.setImageResource(R.drawable.ic_shield_full_u);
				}
				if (level >= 2) {
					wordRead.shield2
							.setImageResource(R.drawable.ic_shield_full_d);
				} else {
					wordRead.shield2
							.setImageResource(R.drawable.ic_shield_full_u);
				}
				if (level >= 3) {
					wordRead.shield3
							.setImageResource(R.drawable.ic_shield_full_d);
				} else {
					wordRead.shield3
							.setImageResource(R.drawable.ic_shield_full_u);
				}
				if (level >= 4) {
					wordRead.shield4
							.setImageResource(R.drawable.ic_shield_full_d);
				} else {
					wordRead.shield4
							.setImageResource(R.drawable.ic_shield_full_u);
				}
				if (level >= 5) {
					wordRead.shield5
							.setImageResource(R.drawable.ic_shield_full_d);
				} else {
					wordRead.shield5
							.setImageResource(R.drawable.ic_shield_full_u);
				}
				wordRead.shieldLayout.setVisibility(View.VISIBLE);
			} else {
				wordRead.shieldLayout.setVisibility(View.INVISIBLE);
			}
			wordRead.scoreLayout.setVisibility(View.VISIBLE);
			msg = "得分：".concat(score);
			wordRead.scoreText.setText(msg);
			wordRead.commentText.setText(textScore);
			wordRead.hasRecorded = true;
			// The record prompt and icon are reset only when recording is still allowed;
			// hasRecorded is set either way.
			if (wordRead.recordAllowed) {
				msg = String.format(Locale.CHINESE, "点击录音，%d秒后自动结束",
						wordRead.autoStopSeconds);
				wordRead.recordText.setText(msg);
				wordRead.recordIcon.setImageResource(R.drawable.ic_record);
				MainFragment.updateImageLevel(wordRead.playRecordIcon);
			}
			break;
		}
	}

	/**
	 * Plays the current word's audio: clears the pending loader, marks the screen ready, then
	 * resets the player and prepares it synchronously before starting.
	 */
	public void playAudio() {
		HbWordPlayClick holder = (HbWordPlayClick) target;
		holder.target.wordLoader = null;
		holder.target.ready = true;
		if (holder.target.mediaPlayer != null) {
			try {
				holder.target.mediaPlayer.reset();
				// The cached file name joins the book id and the word's audio name, e.g. book 12
				// and "a.mp3" give videoCacheDir + "12_a.mp3".
				String mediaFile = MainApp.videoCacheDir
						+ MainApp.adController.m_BookID + "_"
						+ holder.target.currentWord.audio;
				File file = new File(mediaFile);
				// A zero-length cache file counts as missing, so playback falls back to the proxy
				// URL built from audiourl with the file name appended as a filename parameter.
				if (file.exists() && file.length() > 0) {
					holder.target.mediaPlayer.setDataSource(mediaFile);
				} else {
					mediaFile = MainApp.getProxyServer().getProxyUrl(
							holder.target.currentWord.audiourl + "&filename="
									+ holder.target.currentWord.audio);
					holder.target.mediaPlayer.setDataSource(mediaFile);
				}
				holder.target.mediaPlayer.prepare();
			} catch (IOException e) {
				e.printStackTrace();
			}
			holder.target.mediaPlayer.start();
		}
	}

	/**
	 * Handles the end-of-game dialog; positive continues to more play, negative returns to the
	 * unit list, and kind 6 drives gameCross while the default branch does the same for gameLink.
	 */
	public void onRecordFinished(boolean positive) {
		switch (kind) {
		case 6:
			gameCross game = (gameCross) target;
			if (positive) {
				game.activity.playClickSound();
				// With the unit index at -100, the game restarts with Game_continue_index advanced
				// only when the ad controller is active or ads are paused; otherwise a login
				// prompt is shown and the index stays unchanged.
				if (DataSave.Game_select_unitindex == -100){
					if (MainApp.adController.m_actived || MainApp.adPaused) {
						DataSave.Game_continue_index++;
						game.startGame();
					} else {
						LoginPrompt loginPrompt = new LoginPrompt(game.activity);
						loginPrompt.show();
					}
				}else {
					// Otherwise the next unit is the list entry after the current index; a null
					// entry sends the user back to the unit list.
					GameUnit item = DataSave.Game_unitlist
							.get(DataSave.Game_select_unitindex + 1);
					if (item == null) {
						game.activity.navController.navigate(R.id.id_gameunit);
					} else {
						// Only units with usertype above 0 start directly; for any other unit the
						// app navigates to the unit list and then shows the login prompt over it.
						if (item.usertype > 0) {
							DataSave.Game_select_unitid = String.valueOf(item.unitid);
							// The unit's list index becomes the current one, so the next lookup
							// uses index + 1.
							DataSave.Game_select_unitindex = item.index;
							game.startGame();
						} else {
							game.activity.navController.navigate(R.id.id_gameunit);
							LoginPrompt loginPrompt = new LoginPrompt(
									game.activity);
							loginPrompt.show();
						}
					}
				}
			} else {
				game.activity.playClickSound();
				game.activity.navController.navigate(R.id.id_gameunit);
			}
			break;
		default:
			// Mirrors kind 6 step by step, with gameLink as the target.
			gameLink gameLink = (gameLink) target;
			if (positive) {
				gameLink.activity.playClickSound();
				if (DataSave.Game_select_unitindex == -100){
					if (MainApp.adController.m_actived || MainApp.adPaused) {
						DataSave.Game_continue_index++;
						gameLink.startGame();
					} else {
						LoginPrompt loginPrompt = new LoginPrompt(gameLink.activity);
						loginPrompt.show();
					}
				}else {
					GameUnit item = DataSave.Game_unitlist
							.get(DataSave.Game_select_unitindex + 1);
					if (item == null) {
						gameLink.activity.navController.navigate(R.id.id_gameunit);
					} else {
						if (item.usertype > 0) {
							DataSave.Game_select_unitid = String.valueOf(item.unitid);
							DataSave.Game_select_unitindex = item.index;
							gameLink.startGame();
						} else {
							gameLink.activity.navController.navigate(R.id.id_gameunit);
							LoginPrompt loginPrompt = new LoginPrompt(
									gameLink.activity);
							loginPrompt.show();
						}
					}
				}
			} else {
				gameLink.activity.playClickSound();
				gameLink.activity.navController.navigate(R.id.id_gameunit);
			}
			break;
		}
	}

	/**
	 * Continues an action after a runtime permission answer; a grant needs a non-empty result
	 * array whose first entry is granted, so an interrupted request, which yields an empty array,
	 * takes the denial path.
	 */
	@Override
	public void onPermissionResult(int[] grantResults, int requestCode) {
		String msg;
		switch (kind) {
		case 4:
			// Request code 9 is used for the recording branches here, 4 for the update download
			// and 2 for package installs; any other code is ignored.
			if (requestCode == 9) {
				ExerciseHolder h = (ExerciseHolder) target;
				exerType8 exer = h.type;
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					exer.playRecord.setImageLevel(0);
					exer.ivRecord.setImageResource(R.drawable.ic_record_u);
					// This local kind holds the exercise item id, not the dispatcher's kind field.
					int kind = exer.currentItem._id;
					// With book id 7 and item 42, filename is "7_42" and the path is filesDir +
					// "/book7/audio/7_42".
					String filename = MainApp.adController.m_BookID + "_" + kind;
					String filepath = StringUtils.concat(
							new StringBuilder().append(MainApp.filesDir).append("/book"),
							MainApp.adController.m_BookID, "/audio/", filename);
					// An existing controller is reused; otherwise the shared
					// AudioRecorder.instance is taken.
					if (exer.audioCtrl == null)
						exer.audioCtrl = AudioRecorder.instance;
					DialogHelper helper = new DialogHelper(h, filepath,
							filename, 19);
					// The recorder is prepared, the auto-stop countdown runs for countdownSeconds
					// converted to milliseconds, and then recording starts.
					exer.audioCtrl.prepare(filepath, helper);
					exer.timer = new MultiTargetCountDownTimer(exer,
							exer.countdownSeconds * 1000);
					exer.timer.start();
					exer.audioCtrl.start();
				} else {
					msg = "没有录音权限，无法录音。";
					Toast.makeText(exer.activity, msg, Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;
		// Toggles recording for the picture-book row at playingPosition; nothing happens when that
		// position is past the end of the list.
		case 12:
			if (requestCode == 9) {
				CountdownButtonHolder helper;
				AudioHolder holder = (AudioHolder) target;
				hbMain hbMain = holder.hostActivity;
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if (holder.playingPosition < holder.items.size()) {
						// Both players are paused first so playback does not run while the
						// microphone records.
						if (holder.itemPlayer != null && holder.itemPlayer.isPlaying())
							holder.itemPlayer.pause();
						if (holder.currentPlayer != null
								&& holder.currentPlayer.isPlaying())
							holder.currentPlayer.pause();
						HBContent.ExampleBean item2 = (HBContent.ExampleBean) holder.items.get(holder.playingPosition);
						// A row already recording is stopped here: its timer is cancelled and the
						// recorder stopped, and both references are cleared so the next tap starts
						// afresh.
						if (item2.if_recording) {
							if (holder.timer != null) {
								holder.timer.cancel();
								holder.timer = null;
							}
							if (holder.recordSession != null) {
								try {
									holder.recordSession.stop();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								}
								holder.recordSession = null;
							}
						} else {
							item2.if_recording = true;
							holder.notifyDataSetChanged();
							// The current time in milliseconds names the file, so each take gets
							// its own file name.
							String name = String.valueOf(new Date().getTime());
							String filepath = StringUtils.concat(
									new StringBuilder(), hbMain.recordDir, name);
							// The time limit grows with the sentence: a 30-character sentence
							// gives 30 / 12 + 2 = 4 seconds, i.e. a 4000 ms timer.
							int timer = item2.en.length() / 12 + 2;
							if (holder.recordSession == null)
								holder.recordSession = AudioRecorder.instance;
							helper = new CountdownButtonHolder(holder,
									filepath, item2, name, 7);
							holder.recordSession.prepare(filepath, helper);
							holder.timer = new ActionTimer(holder,
									timer * 1000, 25);
							holder.timer.start();
							holder.recordSession.start();
						}
					}
				} else {
					msg = "没有录音权限，无法录音。";
					Toast.makeText(hbMain.activity, msg, Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;
		case 16:
			if (requestCode == 9) {
				ReadHolder holder = (ReadHolder) target;
				hbWordRead wordRead = holder.read;
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					wordRead.playRecordIcon.setImageLevel(0);
					wordRead.recordIcon.setImageResource(R.drawable.ic_record_u);
					String filename = MainApp.adController.m_BookID + "_"
							+ wordRead.currentWord.word_id;
					String fileDetailsTable = StringUtils.concat(
							new StringBuilder(), wordRead.audioDir, filename);
					if (wordRead.recorder == null)
						wordRead.recorder = AudioRecorder.instance;
					DialogHelper helper = new DialogHelper(holder,
							fileDetailsTable, filename, 25);
					wordRead.recorder.prepare(fileDetailsTable, helper);
					wordRead.countDownTimer = new MultiTargetCountDownTimer(
							wordRead, wordRead.autoStopSeconds * 1000);
					wordRead.countDownTimer.start();
					wordRead.recorder.start();
				} else {
					msg = "没有录音权限，无法录音。";
					Toast.makeText(wordRead.activity, msg, Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;
		// Starts a follow-along recording for the selected pattern sentence after stopping any
		// video, audio, timer or recorder still running.
		case 19:
			if (requestCode == 9) {
				PatternControllerHolder h = (PatternControllerHolder) target;
				patternFollow patternFollow = h.follow;
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// With no items nothing happens and no message is shown; an index out of range
					// or a null item shows the pick-a-sentence toast.
					if (patternFollow.itemCount > 0) {
						if (patternFollow.currentIndex >= 0
								&& patternFollow.currentIndex < patternFollow.itemCount) {
							UserProfile item = (UserProfile) patternFollow.trackItems.get(patternFollow.currentIndex);
							if (item == null) {
								msg = "请点击选择跟读的句子。";
								Toast.makeText(patternFollow.activity, msg,
										Toast.LENGTH_SHORT).show();
								return;
							}

							// Pauses the video and sets the play button back to its play image
							// with tag 1 before recording.
							patternFollow.playStatus = 1;
							patternFollow.videoView.pause();
							patternFollow.playButton
									.setImageResource(R.drawable.ic_bottom_play);
							patternFollow.playButton.setTag(1);
							if (patternFollow.audioPlayer != null && patternFollow.audioPlayer.isPlaying())
								patternFollow.audioPlayer.stop();
							// A previous timer and recorder are torn down so only one countdown
							// and one recording are live; IllegalStateException from stopping an
							// idle recorder is printed and skipped.
							if (patternFollow.countDownTimer != null) {
								patternFollow.countDownTimer.cancel();
								patternFollow.countDownTimer = null;
							}
							if (patternFollow.recorder != null) {
								try {
									patternFollow.recorder.stop();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								}
								patternFollow.recorder = null;
							}
							patternFollow.recordText.setText("点击停止");
							patternFollow.recordIcon.setImageLevel(0);
							patternFollow.playRecordText.setText("正在录音");
							patternFollow.playRecordIcon.setImageLevel(0);
							patternFollow.showShields();
							patternFollow.scoreText.setText("");
							patternFollow.updateProgress(patternFollow.scoreDelay, 0);
							// The file name joins the user id and the item's grade field, inside
							// the screen's audio directory.
							String name = MainApp.appConfig.m_UserID + "_"
									+ item.grade;
							String fileDetailsTable = StringUtils.concat(
									new StringBuilder(), patternFollow.audioDir,
									name);
							patternFollow.recorder = AudioRecorder.instance;
							// A fresh random eight-character string is stored in currentText for
							// each take.
							patternFollow.currentText = BitmapUtils.randomString(8);
							CountdownButtonHolder trackView = new CountdownButtonHolder(
									h, fileDetailsTable, item, name, 8);
							patternFollow.recorder.prepare(fileDetailsTable,
									trackView);
							// scoreDelay is handed to the timer unchanged, while other branches
							// multiply a seconds value by 1000.
							patternFollow.countDownTimer = new MultiTargetCountDownTimer(
									patternFollow, patternFollow.scoreDelay);
							patternFollow.countDownTimer.start();
							patternFollow.recorder.start();
						} else {
							msg = "请点击选择跟读的句子。";
							Toast.makeText(patternFollow.activity, msg,
									Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					msg = "没有录音权限，无法录音。";
					Toast.makeText(patternFollow.activity, msg,
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 20:
			if (requestCode == 9) {
				PatternMainHolder h = (PatternMainHolder) target;
				patternMain patternMain = h.host;
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					patternMain.playRecordIcon.setImageLevel(0);
					patternMain.recordIcon
							.setImageResource(R.drawable.ic_record_u);
					String name = MainApp.appConfig.m_UserID + "_"
							+ patternMain.currentPattern._id;
					String fileDetailsTable = StringUtils.concat(
							new StringBuilder(), patternMain.cacheDir, name);
					if (patternMain.recorder == null)
						patternMain.recorder = AudioRecorder.instance;
					DialogHelper helper = new DialogHelper(h, fileDetailsTable,
							name, 29);
					patternMain.recorder.prepare(fileDetailsTable, helper);
					// The timer runs for maxRecordSeconds converted to milliseconds, e.g. 15
					// seconds gives 15000.
					patternMain.countDownTimer = new MultiTargetCountDownTimer(
							patternMain, patternMain.maxRecordSeconds * 1000);
					patternMain.countDownTimer.start();
					patternMain.recorder.start();
				} else {
					msg = "没有录音权限，无法录音。";
					Toast.makeText(patternMain.activity, msg,
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 24:
			// On a grant, asks the server for the latest version: the request carries funcid "90",
			// is signed and serialized before requestType and url are set, and runs on the shared
			// cached executor with an empty argument array.
			if (requestCode == 4) {
				ContainerHolder holder = (ContainerHolder) target;
				SettingsClickListener helper = holder.mPtsettings;
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					MainFragment settings = helper.settings;
					ApiRequestTask dispatcher = new ApiRequestTask(
							settings.activity);
					String text = String.valueOf(90);
					HashMap<String, String> classInfo = new HashMap<>();
					classInfo.put("funcid", text);
					dispatcher.signAndSerialize(classInfo);
					dispatcher.requestType = 1;
					dispatcher.url = "https://api.example/v3/Ufiles/maxversion";
					String[] paths = new String[0];
					dispatcher.executeOnExecutor(
							ApiRequestTask.cachedExecutor, paths);
				} else {
					msg = "您拒绝了权限申请，无法下载更新。";
					Toast.makeText(helper.settings.activity, msg,
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 26:
			// Here target is the dispatcher created in onDownloadComplete, whose own target is the
			// sysInfo screen.
			if (requestCode == 2) {
				TaskDispatcher holder = (TaskDispatcher) target;
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					sysInfo system = (sysInfo) holder.target;
					system.installApk(system.apkPath);
				} else {
					// A refusal opens a dialog whose two buttons share SettingsDialogListener,
					// told apart by 0 for settings and 1 for cancel; the dialog is kept in
					// system.dialog.
					sysInfo system = (sysInfo) holder.target;
					AlertDialog.Builder builder = new AlertDialog.Builder(
							system.activity);
					builder.setTitle(R.string.app_name);
					builder.setMessage("为了正常升级APP，请点击设置按钮，允许安装未知来源应用，本功能仅限用于本APP版本更新。");
					builder.setPositiveButton("设置", new SettingsDialogListener(
							system, 0));
					builder.setNegativeButton("取消", new SettingsDialogListener(
							system, 1));
					system.dialog = builder.create();
					system.dialog.show();
				}
			}
			break;
		// Follows the same steps as kind 19 for the video screen, using each track's progress
		// field in the file name and showDelayMs as the timer length.
		default:
			if (requestCode == 9) {
				RecordClickListener holder = (RecordClickListener) target;
				videoMain spoken = holder.main;
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if (spoken.trackCount > 0) {
						if (spoken.selectedIndex >= 0
								&& spoken.selectedIndex < spoken.trackCount) {
							PlaybackState item = (PlaybackState) spoken.tracks
									.get(spoken.selectedIndex);
							if (item == null) {
								msg = "请点击选择跟读的句子。";
								Toast.makeText(spoken.activity, msg,
										Toast.LENGTH_SHORT).show();
								return;
							}

							spoken.recordState = 1;
							spoken.videoView.pause();
							spoken.playButton
									.setImageResource(R.drawable.ic_bottom_play);
							spoken.playButton.setTag(1);
							if (spoken.mediaPlayer != null && spoken.mediaPlayer.isPlaying())
								spoken.mediaPlayer.stop();
							if (spoken.countDownTimer != null) {
								spoken.countDownTimer.cancel();
								spoken.countDownTimer = null;
							}
							if (spoken.audioRecorder != null) {
								try {
									spoken.audioRecorder.stop();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								}
								spoken.audioRecorder = null;
							}
							spoken.recordText.setText("点击停止");
							spoken.recordIcon.setImageLevel(0);
							spoken.playRecordText.setText("正在录音");
							spoken.playRecordIcon.setImageLevel(0);
							spoken.resetShields();
							spoken.scoreText.setText("");
							spoken.updateProgressText(spoken.showDelayMs, 0);
							String name = MainApp.appConfig.m_UserID + "_"
									+ item.progress;
							String fileDetailsTable = StringUtils.concat(
									new StringBuilder(), spoken.audioDir, name);
							spoken.audioRecorder = AudioRecorder.instance;
							spoken.recordedFile = BitmapUtils.randomString(8);
							CountdownButtonHolder trackView = new CountdownButtonHolder(
									holder, fileDetailsTable, item, name, 9);
							spoken.audioRecorder.prepare(fileDetailsTable,
									trackView);
							spoken.countDownTimer = new MultiTargetCountDownTimer(
									spoken, spoken.showDelayMs);
							spoken.countDownTimer.start();
							spoken.audioRecorder.start();
						} else {
							msg = "请点击选择跟读的句子。";
							Toast.makeText(spoken.activity, msg, Toast.LENGTH_SHORT)
									.show();
						}
					}
				} else {
					msg = "没有录音权限，无法录音。";
					Toast.makeText(spoken.activity, msg, Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;
		}
	}

	/**
	 * Called when a download finishes: it fills the progress bar and stores the APK path, and it
	 * installs only when fileid equals sysInfo.installFlag.
	 */
	@Override
	public void onDownloadComplete(String filepath, long fileid) {
		sysInfo info = (sysInfo) target;
		info.progressBar.setProgress(100);
		info.apkPath = filepath;
		if (fileid == sysInfo.installFlag) {
			// Only on API 26 to 29 is canRequestPackageInstalls checked first; other API levels
			// install at once.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
					&& Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
				boolean flag2 = info.activity.getPackageManager()
						.canRequestPackageInstalls();
				if (!flag2) {
					// Without the install permission, the request goes out with code 2 and a
					// kind-26 dispatcher wrapping this one, and installation continues in
					// onPermissionResult.
					info.activity
							.checkAndRequestPermissions(
									2,
									new TaskDispatcher(26, this),
									Manifest.permission.REQUEST_INSTALL_PACKAGES);
					return;
				}
				info.installApk(info.apkPath);
				return;
			}
			info.installApk(filepath);
		}
	}

	/**
	 * Puts a loaded bitmap into the image view chosen by kind: the class slide image, a generic
	 * holder, a book row or, by default, the word picture.
	 */
	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		switch (kind) {
		// Kind 0 reaches the classMain screen through a TaskRunner's own target.
		case 0:
			TaskRunner classHolder = (TaskRunner) target;
			((classMain) classHolder.target).slideImage.setImageBitmap(bitmap);
			break;
		case 8:
			ImageHolder2 holder2 = (ImageHolder2) target;
			holder2.imageView.setImageBitmap(bitmap);
			break;
		case 10:
			ImageHolder holder = (ImageHolder) target;
			// A row bound to another book since the download began has dropped this loader.
			if (holder.icon.getTag() == this) holder.icon.setImageBitmap(bitmap);
			break;
		default:
			hbWordMain hbWordMain = (hbWordMain) target;
			hbWordMain.wordImage.setImageBitmap(bitmap);
			break;
		}
	}

	@Override
	public void onProgress(Integer... progress) {
		int currentKind = kind;
	}

	/**
	 * Counts one finished file download and advances the loading bar; key is not read.
	 */
	@Override
	public void onResult(String key) {
		switch (kind) {
		case 1:
			exerBook book = (exerBook) target;
			book.downloadedCount++;
			book.loadingProgress.setProgress(book.downloadedCount);
			// Uses >= so a count that passes the total still ends loading; with 5 pending, the
			// fifth callback calls onDownloadsFinished.
			if (book.downloadedCount >= book.pendingDownloads) {
				book.onDownloadsFinished();
			}
			break;
		case 2:
			exerStart exerStart = (exerStart) target;
			exerStart.downloadedCount++;
			exerStart.loadingProgress.setProgress(exerStart.downloadedCount);
			// The start screen also waits for its count and exercise list flags; if either is
			// still false when the last file arrives, this call does not end loading.
			if (exerStart.downloadedCount >= exerStart.pendingDownloads
					&& exerStart.countLoaded && exerStart.exerListLoaded) {
				exerStart.onLoadingFinished();
			}
			break;
		default:
			listeningStart listeningStart = (listeningStart) target;
			listeningStart.downloadsDone++;
			listeningStart.loadingProgress
					.setProgress(listeningStart.downloadsDone);
			// Same rule for listening: all downloads plus the exam and result data must be in.
			if (listeningStart.downloadsDone >= listeningStart.downloadsTotal
					&& listeningStart.examLoaded
					&& listeningStart.resultLoaded) {
				listeningStart.finishLoading();
			}
			break;
		}
	}

	/**
	 * Applies the settings panel: it always resets the settings button icon to gray, and a button
	 * value of 0 leaves every option unchanged.
	 */
	public void onSettingsChanged(int button, int value, boolean check1,
			boolean check2, int tag) {
		Drawable drawable;
		switch (kind) {
		case 18:
			SettingsHolder holder4 = (SettingsHolder) target;
			patternFollow patternFollow = holder4.activity;
			drawable = patternFollow.getResources().getDrawable(
					R.drawable.ic_settings_gray);
			holder4.view.setCompoundDrawablesWithIntrinsicBounds(null,
					drawable, null, null);
			// check1, check2 and tag are stored before the text-mode check, so they take effect
			// even when the list is not redrawn.
			if (button != 0) {
				patternFollow.originalSound = check1;
				patternFollow.completeMode = tag;
				patternFollow.readTextContinue = check2;
				// When the text mode is unchanged, the other options are kept but the item list is
				// not redrawn.
				if (value == patternFollow.showTextMode)
					return;
				patternFollow.showTextMode = value;
				// The new text mode is copied into each item's userId field before the adapter
				// redraws the list.
				for (int i = 0; i < patternFollow.itemCount; i++)
					((UserProfile) patternFollow.trackItems.get(i)).userId = patternFollow.showTextMode;
				patternFollow.trackAdapter.notifyDataSetChanged();
			}
			break;
		default:
			ListHolder holder = (ListHolder) target;
			videoMain spoken = holder.video;
			drawable = spoken.getResources().getDrawable(
					R.drawable.ic_settings_gray);
			holder.button.setCompoundDrawablesWithIntrinsicBounds(null, drawable,
					null, null);
			// The video screen keeps the same order, writing the mode into each track's level
			// field.
			if (button != 0) {
				spoken.originalSound = check1;
				spoken.onCompleteMode = tag;
				spoken.readTextContinue = check2;
				if (value == spoken.showTextMode)
					return;
				spoken.showTextMode = value;
				for (int i = 0; i < spoken.trackCount; i++)
					((PlaybackState) spoken.tracks.get(i)).level = spoken.showTextMode;
				spoken.trackAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	/**
	 * Acts on a confirm dialog; each case acts only when result is 1 and actionId is the one it
	 * expects.
	 */
	@Override
	public void onActionResult(int result, int actionId) {
		switch (kind) {
		case 21:
			// Saves the chosen book id, closes every activity and reopens the advert screen with
			// hasadv 0 from the selectBook activity.
			if (actionId == 8 && result == 1) {
				BookSwitchAction action = (BookSwitchAction) target;
				BookInfo.setBookID(MainApp.instance,
						((AdvertHolder) action.data).id);
				MainApp.finishAllActivities();
				Intent intent = new Intent(MainApp.instance, Advert.class);
				intent.putExtra("hasadv", 0);
				((selectBook) action.activity).startActivity(intent);
			}
			return;
		case 27:
			// goBuy's order list: OK switches to the ordered book, which starts again from the
			// advert screen as a book chosen in selectBook does.
			if (actionId == 8 && result == 1) {
				BookInfo.setBookID(MainApp.instance, ((BookItem) target).bookNo);
				MainApp.finishAllActivities();
				Intent intent = new Intent(MainApp.instance, Advert.class);
				intent.putExtra("hasadv", 0);
				// The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed
				// to start the advert screen from it.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				MainApp.instance.startActivity(intent);
			}
			return;
		case 23:
			if (actionId == 13 && result == 1) {
				ShowInputDialogListener pholder = (ShowInputDialogListener) target;
				SharedPreferences spre = pholder.fragment.activity.getSharedPreferences(
						"YSMJFiles", Context.MODE_PRIVATE);
				SharedPreferences.Editor speditor = spre.edit();
				// Stores an empty nickname; apply writes asynchronously.
				speditor.putString("USER_NICK", "");
				speditor.apply();
			}
			return;
		default:
			// Action 10 empties the current book's folder and the shared app, dicttemp, usertemp,
			// advs, face and videocache folders under filesDir.
			if (actionId != 6) {
				if (actionId == 10 && result == 1) {
					BitmapUtils.clearDirectory(MainApp.filesDir + "/book"
							+ MainApp.adController.m_BookID);
					BitmapUtils.clearDirectory(MainApp.filesDir + "/app");
					BitmapUtils.clearDirectory(MainApp.filesDir + "/dicttemp");
					BitmapUtils.clearDirectory(MainApp.filesDir + "/usertemp");
					BitmapUtils.clearDirectory(MainApp.filesDir + "/advs");
					BitmapUtils.clearDirectory(MainApp.filesDir + "/face");
					BitmapUtils.clearDirectory(MainApp.filesDir + "/videocache");
				}
			} else if (result == 1) {
				// Action 6 with result 1 clears every key in the YSMJFiles preferences.
				SettingsClickListener holder = (SettingsClickListener) target;
				MainFragment settings = holder.settings;
				Context context = settings.activity.getApplicationContext();
				SharedPreferences npref = context.getSharedPreferences(
						"YSMJFiles", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = npref.edit();
				editor.clear();
				editor.apply();
				// The no-argument Handler binds to the calling thread's Looper, so this must run
				// on a thread that has one; ExitTask(2) runs after 500 ms.
				new Handler().postDelayed(new ExitTask(2), 500L);
			}
			return;
		}
	}
}
