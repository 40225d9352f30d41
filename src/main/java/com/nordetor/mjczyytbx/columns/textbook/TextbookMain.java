/*
 * Shows one textbook unit as a list of sentences grouped by section, plays each sentence's slice
 * of its downloaded audio or the user's own recording, and shows the sentence's pronunciation
 * score. onViewCreated binds views and listeners and loads saved settings. It then either reuses
 * the unit's cached sentence list or requests it, in which case handleResult parses the rows,
 * queues audio downloads and fills the first section. Playback runs playSentence, getAudioPath,
 * setupProgress, then startPlayback, which starts the MediaPlayer and an ActionTimer; stopPlayback
 * cancels that timer and pauses. These methods share mediaPlayer, currentAudioPath, playingIndex
 * and countdown, and showNextSection walks currentSentences through unitInfo.m_textlist one
 * section at a time.
 */
package com.nordetor.mjczyytbx.columns.textbook;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.TextData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.WordDialog;
import unnamed.StringUtils;
import unnamed.TextbookClickListener;
import unnamed.DownloadCallback;
import unnamed.ActionTimer;
import unnamed.NextClickListener;
import unnamed.PronunClickListener;
import unnamed.AudioRecorder;
import unnamed.TextbookPostRunnable;
import unnamed.ItemClickDispatcher;
import unnamed.PreviousClickListener;
import unnamed.MainFragment;
import unnamed.BackgroundTask;
import unnamed.ProgressListener2;
import unnamed.SettingsClickListener2;
import unnamed.RecordClickListener2;
import unnamed.RecordLayoutClickListener;
import unnamed.BitmapUtils;
import unnamed.MultiTargetCountDownTimer;
import unnamed.PlayClickListener3;
import unnamed.MediaSeekBarListener;
import unnamed.ActionTouchListener;
import unnamed.SeekListener;
import unnamed.TextbookWordAdapter;
import unnamed.PreviousSectionClickListener;
import unnamed.SentenceToggleListener;

public class TextbookMain extends MainFragment {
    /**
     * Captured when the fragment instance is created, so it keeps the unit that was current then;
     * handleResult appends to its m_textlist and showNextSection reads it.
     */
    public final BookInfo.UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;

    public int textSpeed;         // 语速，10为正常速度。
    public int readTime;            // 读句延时，单位秒。
    public int showTextMode;     // 课文显示模式。
    public int loopMode;      // 播放模式，为2时自动开始播放。
    public boolean originalSound;  // 是否只播放原声
    public boolean showDetail;     // 是否显示课文详情
    public boolean continueReading;    // 是否连续读句

    public ListView sentenceList;
    /**
     * Holds only the sentences of the section on screen, in m_textlist order; the adapter shows
     * this list, and playingIndex and list positions index into it, not into m_textlist.
     */
    public ArrayList<TextData> currentSentences;
    public TextbookWordAdapter sentenceAdapter;
    public Button prevSectionButton;
    public Button nextSectionButton;
    public TextView sectionTitle;
    public int currentSentenceId; // 当前句子的ID
    public int currentPosition; // 当前播放位置，单位ms。
    public int progressDuration; // 播放片段时长，单位ms。
    public ActionTimer countdown; // 播放计时器
    public int sectionDuration; // 句子时长加读句延时，单位秒，限制在2到60之间。
    public int stateValue;    // 0 空闲，1 录音中，2 测评中，3 播放录音

    public LinearLayout shieldLayout;
    public LinearLayout pronunLayout;
    public Button pronunButton;
    public TextView pronunText;
    public ImageView recordIcon;
    public ImageView playRecordIcon;
    public ImageView playRecordStatus;
    public TextView scoreText;
    public ImageView shield1;
    public ImageView shield2;
    public ImageView shield3;
    public ImageView shield4;
    public ImageView shield5;
    public ProgressBar scoreProgress;
    public ImageButton playAudioButton;
    public TextView progressText;
    public TextView endTimeText;
    public SeekBar audioSeekBar;
    public TextView startTimeText;
    public MediaPlayer mediaPlayer;          // 媒体播放器
    public SentenceToggleListener playbackHelper;
    public int playingIndex;         // 当前正在播放的句子索引，-1为未播放状态
    public ProgressListener2 progressListener;
    public SeekListener seekListener;
    /**
     * Holds audio file names relative to audioBaseDir, not URLs. It starts as the listing of that
     * directory and handleResult adds each name it queues, so within one fragment a name is queued
     * at most once.
     */
    public ArrayList downloadedUrls;
    public String audioBaseDir;
    public boolean pendingPlay;
    /**
     * Counts downloads queued by downloadAudio since the last funcid 118 reset; handleResult uses
     * it as the loading bar maximum and compares loadedCount against it.
     */
    public int pendingDownloads;
    public boolean sentenceFlag;
    public ProgressBar loadingProgress;
    public int loadedCount;
    public boolean audioActive;         // 开始播放句子时置为true
    public MultiTargetCountDownTimer timerHelper;
    public boolean hasScore;    // 本句是否打分
    public AudioRecorder audioHelper;
    /**
     * Path of the file currently loaded into mediaPlayer; playSentence skips reset and prepare
     * when the next sentence uses the same file, and null forces a reload.
     */
    public String currentAudioPath;

    /**
     * 显示句子的发音文本、得分和录音状态，并计算录音时长。
     */
    public static void showPronunResult(TextbookMain main, TextData sentence) {
        // Loads a sentence into the pronunciation panel: hasScore comes from ifRead, then
        // sectionDuration is computed, then the score line, shields and recording indicator are
        // drawn.
        main.pronunText.setText(sentence.textEn);
        main.currentSentenceId = sentence.sentanceID;
        main.hasScore = sentence.ifRead > 0;
        main.recordIcon.setImageLevel(1);
        double endTime = sentence.realtrackEnd;
        // Track times below 0.001 s count as unset. With both unset the whole file length is used;
        // with only the end unset, the time from realtrackStart to the file end; otherwise end
        // minus start. Adding 0.5 before rounding turns start 3.2 and end 7.9 into round(5.2) = 5,
        // and a 12345 ms file with no times into round(12.845) = 13. The first two cases read the
        // duration of whatever file mediaPlayer holds.
        if (endTime < 0.001 && sentence.realtrackStart < 0.001) {
            main.sectionDuration = (int) Math.round(main.mediaPlayer.getDuration() / 1000.0 + 0.5);
        } else if (endTime < 0.001) {
            main.sectionDuration = (int) Math.round(main.mediaPlayer.getDuration() / 1000.0 - sentence.realtrackStart + 0.5);
        } else {
            main.sectionDuration = (int) Math.round(endTime - sentence.realtrackStart + 0.5);
        }
        // The read delay is added before clamping, so 5 s of audio with readTime 1 gives 6, while
        // a 65 s clip gives 66 and is cut to 60.
        int seconds = main.sectionDuration + main.readTime;
        main.sectionDuration = seconds;
        if (seconds < 2) {
            main.sectionDuration = 2;
        } else if (seconds > 60) {
            main.sectionDuration = 60;
        }
        // The score spinner is hidden whenever a sentence is shown, whatever its score state.
        main.scoreProgress.setVisibility(INVISIBLE);
        // ifRead of 0 or less means the sentence is not scored. Otherwise iscore decides: 0 or
        // more shows the score line and shields, while a negative value, such as the -1
        // handleResult gives new rows, shows blank text with reset shields.
        if (!main.hasScore) {
            main.resetShields();
            main.scoreText.setText("本句不打分。");
        } else if (sentence.iscore >= 0) {
            String scoreLine = StringUtils.newBuilder("得分：".concat(sentence.szscore), " ")
                    .append(sentence.comment).toString();
            main.scoreText.setText(scoreLine);
            main.shieldLayout.setVisibility(VISIBLE);
            // Shield n gets ic_shield_full_d when iscore is at least n and ic_shield_full_u
            // otherwise. So iscore 3 gives three of the first image followed by two of the second,
            // and iscore 0 gives five of the second.
            if (sentence.iscore >= 1) {
                main.shield1.setImageResource(R.drawable.ic_shield_full_d);
            } else {
                main.shield1.setImageResource(R.drawable.ic_shield_full_u);
            }
            if (sentence.iscore >= 2) {
                main.shield2.setImageResource(R.drawable.ic_shield_full_d);
            } else {
                main.shield2.setImageResource(R.drawable.ic_shield_full_u);
            }
            if (sentence.iscore >= 3) {
                main.shield3.setImageResource(R.drawable.ic_shield_full_d);
            } else {
                main.shield3.setImageResource(R.drawable.ic_shield_full_u);
            }
            if (sentence.iscore >= 4) {
                main.shield4.setImageResource(R.drawable.ic_shield_full_d);
            } else {
                main.shield4.setImageResource(R.drawable.ic_shield_full_u);
            }
            if (sentence.iscore >= 5) {
                main.shield5.setImageResource(R.drawable.ic_shield_full_d);
            } else {
                main.shield5.setImageResource(R.drawable.ic_shield_full_u);
            }
        } else {
            main.resetShields();
            main.scoreText.setText("");
        }
        // A sentence's recording lives in audioBaseDir as <userID>_<sentanceID>.wav, the same name
        // getAudioPath looks for. Only an existing, non-empty regular file sets the indicator to
        // level 1; anything else sets level 0.
        String recordPath = StringUtils.concat(new StringBuilder().append(main.audioBaseDir)
                .append(MainApp.appConfig.m_UserID).append("_"), main.currentSentenceId, ".wav");
        File recordFile = new File(recordPath);
        if (recordFile.exists() && recordFile.isFile() && recordFile.length() > 0L) {
            main.playRecordStatus.setImageLevel(1);
            return;
        }
        main.playRecordStatus.setImageLevel(0);
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "TextbookMain";
        return inflater.inflate(R.layout.fragment_textbookmain, container, false);
    }

    @Override
    public final void onDestroyView() {
        // 释放资源
        super.onDestroyView();
        // The popup is dismissed first so it does not outlive the view, then the player is stopped
        // and released, then the timers and recorder are cancelled. Each reference is nulled so
        // that the null checks here and in stopPlayback treat it as gone.
        if(popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if(mediaPlayer != null) {
            if(mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The playing flag lives on the TextData objects in unitInfo.m_textlist, which
        // onViewCreated reuses when the unit is opened again. That is why the flag is cleared here
        // rather than left with the destroyed view.
        if(playingIndex >= 0 && playingIndex < currentSentences.size()) {
            TextData _sentence = currentSentences.get(playingIndex);
            if(_sentence != null && _sentence.isPlaying) _sentence.isPlaying = false;
        }
        if(countdown != null) {
            countdown.cancel();
            countdown = null;
        }
        if(audioHelper != null) {
            audioHelper.release();
            audioHelper = null;
        }
        if(timerHelper != null) {
            timerHelper.cancel();
            timerHelper = null;
        }
    }

    @Override
    public final void handleResult(int funcid, String msg, JSONArray datas, String querystring) {
        // funcid 118 answers the sentence-list request sent from onViewCreated; each element of
        // datas is a JSONArray of columns for one sentence.
        if(funcid == 118) { // 获取课文列表
            String currentSectionTitle = "";
            int currentSection = -1;
            // The download counters and loading bar restart for this batch, and downloadAudio
            // raises pendingDownloads during the loop below.
            pendingDownloads=0;loadedCount=0;loadingProgress.setProgress(0); // 下载进度重置
            if(datas != null) {
                for (int i = 0; i < datas.length(); i++) {
                    JSONArray data = datas.optJSONArray(i);
                    // Column 0 is read with default -1, so a missing or non-positive value stops
                    // parsing. A toast is shown, the loading popup is dismissed and the app
                    // navigates to the home destination.
                    int score = data.optInt(0, -1); // 首项不大于0表示无法读取单元信息。
                    if(score <= 0) {
                        Toast.makeText(activity, "无法读取单元信息，请检查您是否已购买本书。", Toast.LENGTH_SHORT).show();
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                        activity.navController.navigate(R.id.id_home);
                        return;
                    }
                    // Local names do not match their use. Column 0 becomes sentanceID, column 1
                    // the section index, column 2 the section name, column 3 the mp3 file name,
                    // columns 5 and 6 the English and Chinese text, and columns 7 and 8 the real
                    // track start and end in seconds.
                    int pagecount = data.optInt(0, 0);
                    score = data.optInt(1, 0);
                    String file = data.optString(2, "");
                    String title = data.optString(3, "");
                    String audiourl = data.optString(4, "");
                    String grade = data.optString(5, "");
                    String name = data.optString(6, "");
                    double rating = data.optDouble(7, 0.0d);
                    double price = data.optDouble(8, 0.0d);
                    String description = data.optString(9, "");
                    String example = data.optString(10, "");
                    String url = data.optString(11, "");
                    int wordcount = data.optInt(12, 0);
                    String hint = data.optString(13, "");
                    String translation = data.optString(14, "");
                    String remark = data.optString(15, "");
                    int order = data.optInt(16, 0);
                    int total = data.optInt(17, 0);
                    int status = data.optInt(18, 0);
                    String attachment1 = data.optString(19, "");
                    String attachment2 = data.optString(20, "");
                    String answer = data.optString(21, "");
                    String keyword = data.optString(22, "");
                    String option = data.optString(23, "");
                    String keywordaudio = data.optString(24, "");
                    String attachment3 = data.optString(25, "");
                    String answeraudio = data.optString(26, "");
                    String keywordimage = data.optString(27, "");
                    String explain = data.optString(28, "");
                    String explainaudio = data.optString(29, "");
                    String video = data.optString(30, "");
                    String version = data.optString(31, "");
                    String field1 = data.optString(32, "");
                    String field2 = data.optString(33, "");
                    String field3 = data.optString(34, "");
                    String field4 = data.optString(35, "");
                    String field5 = data.optString(36, "");
                    String category = data.optString(37, "");
                    String styletype = data.optString(39, "");
                    String sectiontitle = data.optString(40, "");
                    String recorderid = data.optString(41, "");
                    String lastrecordid = data.optString(42, "");
                    String studytimes = data.optString(43, "");
                    String bookid = data.optString(44, "");
                    //构建一个句子实例对象，并填充和初始化各字段数据。
                    TextData sentenceInstance = new TextData();
                    // Score state starts empty (iscore -1, blank szscore and comment) and the play
                    // slice starts at 0 to 0 until getAudioPath sets it; the display flags copy
                    // the current settings.
                    sentenceInstance.isPlaying = false;
                    sentenceInstance.iscore = -1;
                    sentenceInstance.szscore = "";
                    sentenceInstance.comment = "";
                    sentenceInstance.trackStart = 0.0d;
                    sentenceInstance.trackEnd = 0.0d;
                    sentenceInstance.sentanceID = pagecount;
                    sentenceInstance.sectionIndex = score;
                    sentenceInstance.sectionName = file;
                    sentenceInstance.mp3Name = title;
                    sentenceInstance.textEn = grade;
                    sentenceInstance.textCn = name;
                    sentenceInstance.partern = description;
                    sentenceInstance.realtrackStart = rating;
                    sentenceInstance.realtrackEnd = price;
                    sentenceInstance.readtxt = category;
                    sentenceInstance.example = example;
                    sentenceInstance.analysis = url;
                    sentenceInstance.ifRead = wordcount;
                    sentenceInstance.matchWord1 = hint;
                    sentenceInstance.matchWord2 = translation;
                    sentenceInstance.matchWord3 = remark;
                    sentenceInstance.wordCn3 = field1;
                    sentenceInstance.wordPhonetic3 = field2;
                    sentenceInstance.wordAudio3 = field3;
                    sentenceInstance.wordExample3 = field5;
                    sentenceInstance.wordID1 = order;
                    sentenceInstance.wordEn3 = version;
                    sentenceInstance.wordForms1 = styletype;
                    sentenceInstance.wordForms2 = sectiontitle;
                    sentenceInstance.wordForms3 = recorderid;
                    sentenceInstance.wordNote1 = lastrecordid;
                    sentenceInstance.wordNote2 = studytimes;
                    sentenceInstance.wordNote3 = bookid;
                    sentenceInstance.wordEn1 = attachment1;
                    sentenceInstance.wordCn1 = attachment2;
                    sentenceInstance.wordPhonetic1 = answer;
                    sentenceInstance.wordAudio1 = keyword;
                    sentenceInstance.wordID3 = status;
                    sentenceInstance.wordExample1 = keywordaudio;
                    sentenceInstance.wordEn2 = attachment3;
                    sentenceInstance.wordCn2 = answeraudio;
                    sentenceInstance.wordPhonetic2 = keywordimage;
                    sentenceInstance.wordAudio2 = explain;
                    sentenceInstance.wordExample2 = video;
                    sentenceInstance.wordID2 = total;
                    sentenceInstance.bShowDetail = showDetail;
                    sentenceInstance.iShowTranslate = showTextMode;
                    // 下载音频文件，已有或已排队的不重复下载。
                    if (audiourl.length() > 2 && !downloadedUrls.contains(title) && isInAudioDir(title)) {
                        // Four URL and file-name column pairs are fetched this way: 4 into 3, 23
                        // into 22, 29 into 28, and 35 into 34. A pair is skipped when the URL has
                        // two characters or fewer, when the name is already in downloadedUrls, or
                        // when the name resolves outside audioBaseDir.
                        downloadAudio(audiourl, audioBaseDir + title);
                        downloadedUrls.add(title);
                    }
                    if (option.length() > 2 && !downloadedUrls.contains(keyword) && isInAudioDir(keyword)) {
                        downloadAudio(option, audioBaseDir + keyword);
                        downloadedUrls.add(keyword);
                    }
                    if (explainaudio.length() > 2 && !downloadedUrls.contains(explain) && isInAudioDir(explain)) {
                        downloadAudio(explainaudio, audioBaseDir + explain);
                        downloadedUrls.add(explain);
                    }
                    if (field4.length() > 2 && !downloadedUrls.contains(field3) && isInAudioDir(field3)) {
                        downloadAudio(field4, audioBaseDir + field3);
                        downloadedUrls.add(field3);
                    }
                    // index records the row's position in m_textlist; showNextSection relies on it
                    // to find where the next section starts.
                    sentenceInstance.index = unitInfo.m_textlist.size();
                    unitInfo.m_textlist.add(sentenceInstance);
                    // The first row's column 1 picks the section shown at first. Only rows with
                    // that same section index join currentSentences, wherever they appear in the
                    // response.
                    if (currentSection == -1) {currentSection = score;currentSectionTitle = file;}
                    if (currentSection == score) { currentSentences.add(sentenceInstance);}
                }
            }
            // A section index of 0 or less, or no rows at all (which leaves -1), means the unit
            // has no sections, so the header and both section buttons are hidden. Otherwise the
            // header shows, with "Section N" replacing a blank name, and only the next button is
            // offered.
            if (currentSection > 0) {
                if (currentSectionTitle.trim().length() <= 0) {currentSectionTitle = "Section "+currentSection;}
                sectionTitle.setVisibility(VISIBLE);
                prevSectionButton.setVisibility(INVISIBLE);
                nextSectionButton.setVisibility(VISIBLE);
                sectionTitle.setText(currentSectionTitle);
            } else {
                sectionTitle.setVisibility(GONE);
                prevSectionButton.setVisibility(INVISIBLE);
                nextSectionButton.setVisibility(INVISIBLE);
            }
            // The bar maximum is set only after the loop, when pendingDownloads holds the full
            // count for this batch.
            loadingProgress.setMax(pendingDownloads);
            sentenceAdapter.notifyDataSetChanged();
            // With loopMode 2, a TextbookPostRunnable with code 1 is posted to the main thread
            // after 500 ms.
            if(loopMode == 2) new Handler(Looper.getMainLooper()).postDelayed(new TextbookPostRunnable(this, 1), 500);
            // When no download is outstanding, for example when none was queued and both counters
            // are 0, a TextbookPostRunnable with code 2 is posted to the list after 200 ms.
            if (loadedCount >= pendingDownloads) {
                sentenceList.postDelayed(new TextbookPostRunnable(this, 2), 200);
            }
        } else if (funcid == 119) {
            // funcid 119 carries its list in the first element of datas. A WordDialog built from
            // that list is shown at 95% of the screen width and 90% of its height, and only when
            // both the dialog and its window exist.
            JSONArray mrList = datas.optJSONArray(0);
            if(mrList != null) {
                WordDialog videoDialog = new WordDialog(activity, mrList);
                if(videoDialog.dialog != null && videoDialog.dialog.getWindow() != null) {
                    videoDialog.dialog.getWindow().setContentView(videoDialog.rootView);
                    videoDialog.dialog.getWindow().setLayout((int) (MainApp.screenWidth * 0.95),
                            (int) (MainApp.screenHeight * 0.9));
                    videoDialog.dialog.setCancelable(true);
                    videoDialog.dialog.show();
                }
            }
        }
    }

    /**
     * 返回句子要播放的音频路径，并设置播放的起止时间。
     * 发音按钮标记为false且未设置只播放原声时，若已有录音文件则使用录音文件。
     */
    public final String getAudioPath(TextData selectedSentence) {
        if(!(Boolean)pronunButton.getTag() && !originalSound) {
            // This is the same <userID>_<sentanceID>.wav name that showPronunResult checks; an
            // empty or missing file falls through to the textbook audio below.
            String audiopath = StringUtils.concat(new StringBuilder().append(audioBaseDir)
                    .append(MainApp.appConfig.m_UserID).append("_"), selectedSentence.sentanceID, ".wav");
            File audiofile = new File(audiopath);
            if (audiofile.exists() && audiofile.isFile() && audiofile.length() > 0) {
                // trackStart and trackEnd are the clip start and end. A recording uses 0 and 0,
                // so it plays from the start to the end of the file.
                selectedSentence.trackStart = 0.0d;
                selectedSentence.trackEnd = 0.0d;
                return audiopath;
            }
        }
        // The textbook audio plays only the sentence's own slice, from realtrackStart to realtrackEnd.
        selectedSentence.trackStart = selectedSentence.realtrackStart;
        selectedSentence.trackEnd = selectedSentence.realtrackEnd;
        return audioBaseDir + selectedSentence.mp3Name;
    }

    /**
     * Resolves both the audio directory and the candidate file to canonical paths and accepts the
     * name only when the file lies under the directory. The added separator keeps a sibling such
     * as audio2 from matching audio. For example, ../a.mp3 resolves beside the audio directory and
     * returns false. An IOException also returns false.
     */
    private boolean isInAudioDir(String name) {
        try {
            String base = new File(audioBaseDir).getCanonicalPath();
            String target = new File(audioBaseDir + name).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The download is counted before it starts, so handleResult's progress maximum includes it.
     * The BackgroundTask runs on the shared cached executor with the URL and save path as its
     * arguments.
     */
    public final void downloadAudio(String url, String savePath) {
        pendingDownloads++;
        BackgroundTask task = new BackgroundTask(0, new DownloadCallback(this));
        task.executeOnExecutor(ApiRequestTask.cachedExecutor, url, savePath);
    }

    /**
     * 设置音频播放进度条，同时初始化为0。
     *
     * @param starttime 音频起始位置，单位秒。
     * @param endtime 音频结束位置，单位秒。不大于0.001时，播放到整个音频文件结束。
     * @return 播放片段时长，单位毫秒。
     */
    public final int setupProgress(double starttime, double endtime) {
        // The start and the resulting duration are in milliseconds. Start 1.5 and end 4.25 give
        // currentPosition 1500 and progressDuration 2750, shown as 0:02.750. With end 0, the slice
        // runs to the end of the loaded file, so a 10000 ms file started at 1.5 gives 8500. The
        // seek bar spans the slice, not the file.
        currentPosition= (int)(starttime*1000);
        if (endtime>0.001) {progressDuration=(int)((endtime-starttime)*1000);} else {progressDuration=mediaPlayer.getDuration()-currentPosition;}
        startTimeText.setText("0:00.000");progressText.setText("0:00.000");
        int minutes = progressDuration/1000/60;
        int seconds = progressDuration/1000 - minutes*60;
        int millis = progressDuration%1000;
        // Minutes are not padded, while seconds take two digits and milliseconds three.
        endTimeText.setText(String.format(Locale.CHINESE,"%d:%02d.%03d", minutes, seconds, millis));
        audioSeekBar.setMax(progressDuration);
        audioSeekBar.setProgress(0);
        return progressDuration;
    }

    /**
     * Puts all five shields on the ic_shield_full_u image and makes their row visible, so an
     * unscored sentence still shows the row.
     */
    public final void resetShields() {
        shield1.setImageResource(R.drawable.ic_shield_full_u);
        shield2.setImageResource(R.drawable.ic_shield_full_u);
        shield3.setImageResource(R.drawable.ic_shield_full_u);
        shield4.setImageResource(R.drawable.ic_shield_full_u);
        shield5.setImageResource(R.drawable.ic_shield_full_u);
        shieldLayout.setVisibility(VISIBLE);
    }

    @Override
    public final void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles("课文详解",unitInfo.unitname);
        sentenceList = rootView.findViewById(R.id.lvSentancelist);
        prevSectionButton = rootView.findViewById(R.id.btPreSection);
        nextSectionButton = rootView.findViewById(R.id.btNextSection);
        sectionTitle = rootView.findViewById(R.id.tvSectionTitle);
        //下方内容由句子评分模块使用
        shieldLayout = rootView.findViewById(R.id.llShield);
        pronunLayout = rootView.findViewById(R.id.llPronun);
        pronunButton = rootView.findViewById(R.id.btPronun);
        pronunText = rootView.findViewById(R.id.tvPronunText);
        recordIcon = rootView.findViewById(R.id.ivRecord);
        playRecordStatus = rootView.findViewById(R.id.ivPlayrecord);
        scoreText = rootView.findViewById(R.id.tvScore);
        shield1 = rootView.findViewById(R.id.ivShield1);
        shield2 = rootView.findViewById(R.id.ivShield2);
        shield3 = rootView.findViewById(R.id.ivShield3);
        shield4 = rootView.findViewById(R.id.ivShield4);
        shield5 = rootView.findViewById(R.id.ivShield5);
        scoreProgress = rootView.findViewById(R.id.pbGetscore);
        playAudioButton = rootView.findViewById(R.id.ibtPalyAudio);
        progressText = rootView.findViewById(R.id.tvProgress);
        endTimeText = rootView.findViewById(R.id.tvEnd);
        audioSeekBar = rootView.findViewById(R.id.sbAudio);
        startTimeText = rootView.findViewById(R.id.tvStart);
        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        ImageButton ibtPrevious = rootView.findViewById(R.id.ibtPrevious);
        ImageButton ibtNext = rootView.findViewById(R.id.ibtNext);
        LinearLayout llRecord = rootView.findViewById(R.id.llRecord);
        LinearLayout llPlayRecord = rootView.findViewById(R.id.llPlayrecord);

        // Playback state starts cleared: -1 marks no playing sentence and no loaded sentence ID,
        // and the durations stay zero until setupProgress runs.
        progressDuration = 0;currentPosition=0;playingIndex=-1;currentSentenceId=-1;playRecordIcon=null;
        progressListener = new ProgressListener2(this);
        seekListener = new SeekListener(this);
        playbackHelper = new SentenceToggleListener(this);
        // One MediaPlayer is reused for every sentence. playSentence resets it only when the audio
        // file changes, and onDestroyView releases it.
        mediaPlayer = new MediaPlayer(); // 初始化媒体播放器
        // getAudioPath casts this tag to Boolean, so it must be set before any listener can call
        // that method. FALSE lets an existing recording replace the textbook audio.
        pronunButton.setTag(Boolean.FALSE);
        pronunLayout.setVisibility(GONE);
        scoreProgress.setVisibility(INVISIBLE);
        tvTitle.setText(unitInfo.unittitle);
        // A book's audio lives under filesDir/book<bookID>/audio/. The trailing slash lets file
        // names be appended directly, as getAudioPath, isInAudioDir and the recording paths do.
        audioBaseDir = StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"), MainApp.adController.m_BookID, "/audio/");
        // Files already present count as downloaded, so handleResult does not fetch them again.
        downloadedUrls = BitmapUtils.listFiles(audioBaseDir); // 已有的音频文件
        Button btnSettings = rootView.findViewById(R.id.btSettings);
        btnSettings.setOnClickListener(new SettingsClickListener2(this, btnSettings));
        // Settings load before the sentence request is sent and before the loopMode check below,
        // because handleResult copies showDetail and showTextMode into each new row.
        loadSettings(); // 加载提前设置的参数。
        // 设置发音按钮点击事件
        pronunButton.setOnClickListener(new PronunClickListener(this));
        llRecord.setOnClickListener(new RecordLayoutClickListener(this));
        llPlayRecord.setOnClickListener(new RecordClickListener2(this));
        // 设置句子列表项点击事件
        sentenceList.setOnItemClickListener(new ItemClickDispatcher(15, this));
        playAudioButton.setOnClickListener(new PlayClickListener3(this));
        // 监听播放进度变化
        audioSeekBar.setOnSeekBarChangeListener(new MediaSeekBarListener(2, this));
        prevSectionButton.setOnClickListener(new PreviousSectionClickListener(this));
        nextSectionButton.setOnClickListener(new TextbookClickListener(this));

        // 调节播放位置
        audioSeekBar.setOnTouchListener(new ActionTouchListener(3, this));
        ibtPrevious.setOnClickListener(new PreviousClickListener(this));
        ibtNext.setOnClickListener(new NextClickListener(this));
        currentSentences = new ArrayList<>();
        // An empty or missing cached list means the unit has not been loaded. A non-touchable
        // loading popup is shown and a funcid 118 request is sent with the book and unit IDs;
        // handleResult fills the lists when it answers and uses the loadingProgress bound here.
        if(unitInfo.m_textlist == null || unitInfo.m_textlist.size() == 0) {
            popupWindow = new PopupWindow();
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setTouchable(false);
            View loadingView = View.inflate(getActivity(), R.layout.popwindow_loading, null);
            loadingProgress = loadingView.findViewById(R.id.pbLoading);
            loadingProgress.setProgress(0);
            popupWindow.setContentView(loadingView);
            // 设置popUpWindow的显示位置
            popupWindow.showAtLocation(requireActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            // A fresh list is installed before the request so handleResult has a list to append
            // to.
            unitInfo.m_textlist = new ArrayList<>();
            ApiRequestTask task = new ApiRequestTask(activity);
            HashMap<String, String> params = StringUtils.mapOf("funcid", String.valueOf(118), "marketid", "E");
            params.put("bookid",String.valueOf(MainApp.adController.m_BookID));
            params.put("unitid",String.valueOf(MainApp.adController.m_CurrentUnit._id));
            task.signAndSerialize(params);
            task.requestType = 1;
            task.url = "https://app.textbook.example/v3/bookdata/sentancelist2";
            task.executeOnExecutor(ApiRequestTask.cachedExecutor);
            sectionTitle.setVisibility(GONE);
            prevSectionButton.setVisibility(INVISIBLE);
            nextSectionButton.setVisibility(INVISIBLE);
        } else {
            // With a cached list, the first section is rebuilt by the same rule handleResult uses:
            // the first row's section index selects the rows, and the header logic is the same.
            int currentSection = -1;String currentSectionTitle="";
            for(int i=0; i<unitInfo.m_textlist.size(); i++) {
                TextData sentenceInfo = unitInfo.m_textlist.get(i);
                if(currentSection == -1) {currentSection = sentenceInfo.sectionIndex;currentSectionTitle = sentenceInfo.sectionName;}
                if(currentSection == sentenceInfo.sectionIndex) {currentSentences.add(sentenceInfo);}
            }
            if (currentSection > 0) {
                if (currentSectionTitle.trim().length() <= 0) {currentSectionTitle = "Section "+currentSection;}
                sectionTitle.setVisibility(VISIBLE);
                prevSectionButton.setVisibility(INVISIBLE);
                nextSectionButton.setVisibility(VISIBLE);
                sectionTitle.setText(currentSectionTitle);
            } else {
                sectionTitle.setVisibility(GONE);
                prevSectionButton.setVisibility(INVISIBLE);
                nextSectionButton.setVisibility(INVISIBLE);
            }
        }
        // The adapter is given currentSentences itself, so later clear and add calls on that list
        // appear after notifyDataSetChanged.
        sentenceAdapter = new TextbookWordAdapter(this, activity, currentSentences);
        sentenceList.setAdapter(sentenceAdapter);
        // With loopMode 2, a TextbookPostRunnable with code 0 is posted after 500 ms; handleResult
        // posts code 1 after a fresh load.
        if(loopMode == 2) new Handler(Looper.getMainLooper()).postDelayed(new TextbookPostRunnable(this, 0), 500);

        // Stores a summary line under ItemStudied plus the activity's selectedIndex, in the same
        // preferences file loadSettings reads.
        SharedPreferences.Editor settings = StringUtils.getPrefsEditor(activity, "YSMJFiles", Context.MODE_PRIVATE);
        settings.putString("ItemStudied"+activity.selectedIndex, "您学习了 "+unitInfo.unittitle+" 的课文。");
        settings.apply();
    }

    /**
     * Defaults apply when a key is absent: speed 10, read delay 1 s, display mode 0, loop mode 0,
     * original sound off, and detail and continuous reading on.
     */
    public final void loadSettings() { // 加载提前设置的参数。
        SharedPreferences settings = activity.getApplicationContext().getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE);
        textSpeed = settings.getInt("TextSpeed", 10);
        readTime = settings.getInt("ReadTime", 1);
        showTextMode = settings.getInt("ShowTextMode", 0);
        loopMode = settings.getInt("LoopMode", 0);
        originalSound = settings.getBoolean("OriginalSound", false);
        showDetail = settings.getBoolean("ShowTextDetail", true);
        continueReading = settings.getBoolean("ReadTextContinue", true);
    }

    /**
     * Moves to the section after the one shown. Sentences of one section must be contiguous in
     * m_textlist, because the next section is taken to start at the first shown sentence's index
     * plus the number shown. With indices 0 to 4 shown, the search starts at 5 and collects rows
     * until the section index changes. An empty list returns at once, and having no rows left
     * returns after playback is stopped.
     */
    public static void showNextSection(TextbookMain main) {
        if(main.currentSentences==null || main.currentSentences.size()==0) return;
        main.stopPlayback();
        int currentIndex = main.currentSentences.get(0).index;
        int nextIndex = currentIndex+ main.currentSentences.size();
        if(nextIndex >= main.unitInfo.m_textlist.size()) return;
        int currentScore = -1;String currentTitle = "";
        main.currentSentences.clear();
        main.currentSentences.trimToSize();
        for(int i=nextIndex; i<main.unitInfo.m_textlist.size(); i++) {
            TextData sentenceInfo = main.unitInfo.m_textlist.get(i);
            // Display flags are refreshed from the current settings on each row visited, including
            // the first row of the following section just before the loop breaks.
            sentenceInfo.bShowDetail = main.showDetail; sentenceInfo.iShowTranslate = main.showTextMode;
            if(currentScore == -1) {currentScore = sentenceInfo.sectionIndex;currentTitle = sentenceInfo.sectionName;}
            if(currentScore == sentenceInfo.sectionIndex) {main.currentSentences.add(sentenceInfo);} else {break;}
        }
        main.sectionTitle.setText(currentTitle);
        main.prevSectionButton.setVisibility(VISIBLE);
        // The next button hides when the new section ends at the last row; the previous button is
        // always offered after moving forward.
        if(nextIndex+main.currentSentences.size() >= main.unitInfo.m_textlist.size()) {
            main.nextSectionButton.setVisibility(INVISIBLE);
        } else {
            main.nextSectionButton.setVisibility(VISIBLE);
        }
        // The selection resets because positions and playRecordIcon refer to the previous
        // section's rows.
        main.playingIndex = -1;main.currentSentenceId = -1;main.playRecordIcon=null;
        main.sentenceAdapter.notifyDataSetChanged();
    }

    /**
     * 播放当前小节中指定位置的句子。
     */
    public static void playSentence(TextbookMain main, int position) {
        // A negative position does nothing; one at or past the end invalidates the list and
        // returns without playing.
        if (position < 0) {
            return;
        }
        if (position >= main.currentSentences.size()) {
            main.sentenceAdapter.notifyDataSetInvalidated();
            return;
        }
        main.sentenceAdapter.selectedPosition = position;
        TextData sentence = main.currentSentences.get(position);
        if (sentence != null) {
            String audioPath = main.getAudioPath(sentence);
            // When the chosen audio file is missing, nothing plays and the sentence is not marked
            // as playing.
            if (StringUtils.fileExists(audioPath)) {
                main.playRecordIcon = null;
                // Reset and prepare run only for a new file, so sentences that share one mp3 just
                // seek within the already prepared player. prepare() blocks the calling thread. On
                // IOException, currentAudioPath is cleared so the next call tries the file again.
                if (!audioPath.equals(main.currentAudioPath)) {
                    main.mediaPlayer.reset();
                    try {
                        main.currentAudioPath = audioPath;
                        main.mediaPlayer.setDataSource(audioPath);
                        main.mediaPlayer.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                        main.currentAudioPath = null;
                        return;
                    }
                }
                main.playingIndex = position;
                sentence.isPlaying = true;
                main.audioActive = true;
                // trackStart is in seconds, so 1.5 seeks to 1500 ms. startPlayback gets the slice
                // length from setupProgress and starts nothing for a slice of 0 ms or less.
                main.mediaPlayer.seekTo((int) (sentence.trackStart * 1000.0));
                main.startPlayback(main.setupProgress(sentence.trackStart, sentence.trackEnd));
            }
        }
    }

    /**
     * 停止当前播放的音频。
     */
    public final void stopPlayback() {
        // The countdown is cancelled first so it cannot act after playback stops. Pausing rather
        // than stopping keeps the prepared source usable, which playSentence relies on when it
        // skips prepare for an unchanged file.
        if(countdown != null) {
            countdown.cancel();
            countdown = null;
        }
        if(mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        playAudioButton.setImageResource(R.drawable.ic_bottom_play);
        // playRecordIcon's tag holds a recording path, and its icon returns to level 1 only when
        // that file still exists and is non-empty. A path shorter than three characters ends the
        // method here.
        if(playRecordIcon != null) {
            String audioPath = (String) playRecordIcon.getTag();
            if(audioPath == null || audioPath.length() < 3) return;
            File audioFile = new File(audioPath);
            if (audioFile.exists() && audioFile.isFile() && audioFile.length() > 0)
                playRecordIcon.setImageLevel(1);
        }
        // Only the sentence at playingIndex in currentSentences is un-flagged, and the adapter
        // refreshes only when that flag actually changed.
        if(playingIndex >= 0 && playingIndex < currentSentences.size()) {
            TextData _sentence = currentSentences.get(playingIndex);
            if(_sentence != null && _sentence.isPlaying) {
                _sentence.isPlaying = false;
                sentenceAdapter.notifyDataSetChanged(); // 重置播放按钮状态
            }
        }
    }

    /**
     * A non-positive slice length returns before anything starts. The speed is textSpeed / 10, so
     * 10 plays at normal speed and 15 at 1.5x. It is applied only on API 23 and later, where
     * MediaPlayer playback params exist, and only when it differs from the current speed by more
     * than 0.01.
     */
    public final void startPlayback(long progressmaxduration) {
        if (progressmaxduration <= 0) return;
        // 播放音频
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Math.abs(mediaPlayer.getPlaybackParams().getSpeed() - textSpeed /10.0f)>0.01)
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(textSpeed /10.0f));
        mediaPlayer.start();
        playAudioButton.setImageResource(R.drawable.ic_pause);
        if (countdown != null) { //如果有没完成的计时器，先停。
            countdown.cancel();
            countdown = null;
        }
        if (timerHelper!=null) {timerHelper.cancel();timerHelper=null;}
        // 按语速换算计时时长
        countdown = new ActionTimer(this, progressmaxduration *10/ textSpeed, 9);
        countdown.start();
    }

}
