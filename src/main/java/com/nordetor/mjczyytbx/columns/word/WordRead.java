/*
 * Shows one word of the current unit for pronunciation practice: its text, meaning, phonetic,
 * audio buttons, recording controls and star ratings. onViewCreated uses the unit's StudyingIndex
 * to pick the word, then attaches listener objects to the views, with file paths stored as view
 * tags for those listeners to read. In one study state it also starts playback by calling the
 * audio listener directly. handleResult reports word-book add or remove results with a toast, and
 * updateScores rebuilds unit-wide totals from every word and sets this word's three stars.
 * onDestroyView releases the player, recorder and timer.
 */
package com.nordetor.mjczyytbx.columns.word;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;

import unnamed.WordReadClickListener2;
import unnamed.WordReadAudioClickListener;
import unnamed.AudioRecorder;
import unnamed.WordReadBackListener;
import unnamed.CompletionListener;
import unnamed.MainFragment;
import unnamed.MenuClickListener2;
import unnamed.MultiTargetCountDownTimer;
import unnamed.WordReadClickListener3;
import unnamed.WordReadListener;
import unnamed.StringUtils;
import com.nordetor.mjczyytbx.userdata.WordData;

public class WordRead extends MainFragment {
	public AudioRecorder recorder;

	/**
	 * Both fields are read once, when the fragment is constructed, so the page stays on the unit
	 * that was current at that moment; wordList refers to the same list object as
	 * unitInfo.m_wordlist.
	 */
	public final BookInfo.UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;
	public final ArrayList<WordData> wordList = unitInfo.m_wordlist;
	public WordData currentWord;
	public int storedIndex;

	public TextView wordText;

	public MediaPlayer mediaPlayer;
	public boolean isRecording, isFinished;

	public TextView recordText;
	public TextView scoreText, commentText;
	public LinearLayout scoreLayout, historyScoreLayout;
	public TextView historyScoreText;
	public LinearLayout shieldLayout;
	public ImageView starImage1, starImage2, starImage3;
	public ImageView shieldImage1, shieldImage2, shieldImage3, shieldImage4, shieldImage5;
	public ImageView recordImage, playRecordImage;
	public Button previousButton, nextButton;
	public ImageView wordAudioImage, exampleAudioImage;
	public MultiTargetCountDownTimer countDownTimer;
	/**
	 * countdownSeconds is the recording limit derived from the word length in onViewCreated;
	 * autoPlayStage is reset to 0 each time the view is built.
	 */
	public int countdownSeconds, autoPlayStage;

	/**
	 * handleResult ignores any result whose first id differs from this tag, so only the request
	 * recorded here produces a toast.
	 */
	public String pendingRequestTag;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		pageName = "WordRead";
		return inflater.inflate(R.layout.fragment_wordread, container, false);
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();

		// stop is called only while playing; release follows in every case, and the field is
		// nulled so a later pass skips it.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying())
				mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}

		if (recorder != null) {
			recorder.release();
			recorder = null;
		}

		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		activity.setTitles(MainApp.adController.m_BookName, MainApp.adController.m_GradeSem);

		// Clamps an out-of-range index back to the first word so the wordList.get call below does
		// not throw.
		if (unitInfo.StudyingIndex >= wordList.size())
			unitInfo.StudyingIndex = 0;

		mediaPlayer = new MediaPlayer();

		TextView titleText = (TextView)rootView.findViewById(R.id.tvTitle);
		wordText = (TextView)rootView.findViewById(R.id.tvWorden);
		TextView chineseText = (TextView)rootView.findViewById(R.id.tvWordcn);
		TextView phoneticText = (TextView)rootView.findViewById(R.id.tvPhonetic);
		wordAudioImage = (ImageView)rootView.findViewById(R.id.ivAudio0);
		exampleAudioImage = (ImageView)rootView.findViewById(R.id.ivAudio1);
		previousButton = (Button)rootView.findViewById(R.id.btPre);
		nextButton = (Button)rootView.findViewById(R.id.btNxt);

		shieldLayout = (LinearLayout)rootView.findViewById(R.id.llShield);
		scoreLayout = (LinearLayout)rootView.findViewById(R.id.llScore);
		RelativeLayout playRecordLayout = (RelativeLayout)rootView.findViewById(R.id.rlPlayRecord);
		RelativeLayout recordLayout = (RelativeLayout)rootView.findViewById(R.id.rlRecord);
		TextView playRecordText = (TextView)rootView.findViewById(R.id.tvPlayrecordText);
		recordText = (TextView)rootView.findViewById(R.id.tvRecordText);
		playRecordImage = (ImageView)rootView.findViewById(R.id.ivPlayrecord);
		recordImage = (ImageView)rootView.findViewById(R.id.ivRecord);
		scoreText = (TextView)rootView.findViewById(R.id.tvScore);
		commentText = (TextView)rootView.findViewById(R.id.tvComment);
		shieldImage1 = (ImageView)rootView.findViewById(R.id.ivShield1);
		shieldImage2 = (ImageView)rootView.findViewById(R.id.ivShield2);
		shieldImage3 = (ImageView)rootView.findViewById(R.id.ivShield3);
		shieldImage4 = (ImageView)rootView.findViewById(R.id.ivShield4);
		shieldImage5 = (ImageView)rootView.findViewById(R.id.ivShield5);
		historyScoreLayout = (LinearLayout)rootView.findViewById(R.id.llHisScore);
		historyScoreText = (TextView)rootView.findViewById(R.id.tvHisScore);
		TextView fromWordsText = (TextView)rootView.findViewById(R.id.tvWordfrom);
		LinearLayout starLayout = (LinearLayout)rootView.findViewById(R.id.llStar);
		starImage1 = (ImageView)rootView.findViewById(R.id.ivStar1);
		starImage2 = (ImageView)rootView.findViewById(R.id.ivStar2);
		starImage3 = (ImageView)rootView.findViewById(R.id.ivStar3);

		currentWord = wordList.get(unitInfo.StudyingIndex);
		// Replaces the book titles set just above with the unit name and the current word.
		activity.setTitles(unitInfo.unitname, currentWord.worden);

		final WordReadAudioClickListener audioClicker = new WordReadAudioClickListener(this);
		WordReadClickListener3 navClicker = new WordReadClickListener3(this);

		rootView.findViewById(R.id.ivBack).setOnClickListener(new WordReadBackListener(this));
		rootView.findViewById(R.id.ivMenu).setOnClickListener(new MenuClickListener2(this));

		// The position count uses unitInfo.wordcount, not wordList.size(), both in the title and
		// in the last-word check below.
		int wc = unitInfo.wordcount;
		// An _id of -100 selects the word-book variant of the title, the add/remove button and the
		// star layout.
		String unitTitle = unitInfo._id == -100?
				"单词本-读音（第%d/%d个）":"读音（第%d/%d个）";
		// For example, StudyingIndex 4 with wordcount 20 formats the position as 5 of 20.
		titleText.setText(String.format(Locale.CHINESE, unitTitle, unitInfo.StudyingIndex + 1, wc));

		// The previous button is hidden on the first word but keeps its layout space.
		if (unitInfo.StudyingIndex == 0)
			previousButton.setVisibility(View.INVISIBLE);
		else
			previousButton.setVisibility(View.VISIBLE);
		// In study state 1 the next button's label depends on whether this is the last word; any
		// other state uses a single fixed label.
		if (MainApp.appConfig.m_Studystate == 1) {
			if (unitInfo.StudyingIndex == wc - 1)
				nextButton.setText("结束");
			else
				nextButton.setText("下一个");
		}
		else nextButton.setText("继续");
		previousButton.setOnClickListener(navClicker);
		nextButton.setOnClickListener(navClicker);

		Button addWordButton = (Button)rootView.findViewById(R.id.btAddword);
		Drawable addWordDrawable;
		int count;
		if (unitInfo._id == -100) {
			addWordButton.setText("移出单词本");
			addWordDrawable = getResources().getDrawable(R.drawable.ic_remove_word);
		}
		else {
			addWordButton.setText("加入单词本");
			addWordDrawable = getResources().getDrawable(R.drawable.ic_add_word);
		}
		// setCompoundDrawables draws with the drawable's existing bounds, so the icon is first
		// sized to the 24dp dimension in pixels.
		count = getResources().getDimensionPixelSize(R.dimen.App_size_dp24);
		addWordDrawable.setBounds(0, 0, count, count);
		addWordButton.setCompoundDrawables(null, addWordDrawable, null,null);
		addWordButton.setOnClickListener(new WordReadClickListener2(this));

		wordText.setText(currentWord.worden);
		// Each '|' in the meaning becomes an HTML line break, so multiple meanings render on
		// separate lines.
		chineseText.setText(Html.fromHtml(currentWord.wordcn.replace("|", "<br>")));
		phoneticText.setText(currentWord.phonetic);
		// Integer division adds one second per full 12 characters: a 5-letter word gets 0 + 2 = 2
		// seconds, a 25-character phrase 2 + 2 = 4.
		countdownSeconds = currentWord.worden.length() / 12 + 2;
		final String timeoutText = String.format(Locale.CHINESE, "点击录音，%d秒后自动结束", countdownSeconds);
		recordText.setText(timeoutText);

		if (unitInfo._id == -100) {
			starLayout.setVisibility(View.GONE);
			historyScoreLayout.setVisibility(View.GONE);
			fromWordsText.setVisibility(View.INVISIBLE);
		}
		else {
			starLayout.setVisibility(View.VISIBLE);
			fromWordsText.setVisibility(View.GONE);

			// The history row appears only when readscore5 is positive, but it shows readscore
			// divided by ten with one decimal, so 85 prints as 8.5.
			if (currentWord.readscore5 > 0) {
				String scoreDesc = StringUtils.concat(
						"本人最高得分：", new DecimalFormat("0.0").format(currentWord.readscore / 10.0f));
				historyScoreText.setText(scoreDesc);
				historyScoreLayout.setVisibility(View.VISIBLE);
			}
			else historyScoreLayout.setVisibility(View.GONE);

			updateScores();
		}

		autoPlayStage = 0;
		// A button is enabled, and given its path tag and listener, only when the audio file
		// exists, is a regular file and is non-empty; otherwise image level 0 shows it as
		// unavailable.
		String audioFileName = MainApp.filesDir + "/book" + MainApp.adController.m_BookID +
				"/audio/" + currentWord.audio0;
		File audioFile = new File(audioFileName);
		if (audioFile.exists() && audioFile.isFile() && audioFile.length() > 0) {
			wordAudioImage.setTag(audioFileName);
			wordAudioImage.setImageLevel(1);
			wordAudioImage.setOnClickListener(audioClicker);
			wordAudioImage.setEnabled(true);
		}
		else {
			wordAudioImage.setImageLevel(0);
			wordAudioImage.setEnabled(false);
		}
		audioFileName = MainApp.filesDir + "/book" + MainApp.adController.m_BookID +
				"/audio/" + currentWord.audio1;
		audioFile = new File(audioFileName);
		if (audioFile.exists() && audioFile.isFile() && audioFile.length() > 0) {
			exampleAudioImage.setTag(audioFileName);
			exampleAudioImage.setImageLevel(1);
			exampleAudioImage.setOnClickListener(audioClicker);
			exampleAudioImage.setEnabled(true);
		}
		else {
			exampleAudioImage.setImageLevel(0);
			exampleAudioImage.setEnabled(false);
		}

		// The user's own recording is named <userID>_<wordid>.wav in the book's audio folder.
		audioFileName = StringUtils.concat(new StringBuilder()
				.append(MainApp.filesDir).append("/book").append(MainApp.adController.m_BookID).append("/audio/")
				.append(MainApp.appConfig.m_UserID).append("_"), currentWord.wordid, ".wav");
		audioFile = new File(audioFileName);
		// The play-recording views get the path tag and listener whether or not the file exists;
		// only the image level shows if a recording is present.
		if (audioFile.exists() && audioFile.isFile() && audioFile.length() > 0)
			playRecordImage.setImageLevel(1);
		else
			playRecordImage.setImageLevel(0);
		playRecordLayout.setTag(audioFileName);
		playRecordLayout.setOnClickListener(audioClicker);
		playRecordText.setTag(audioFileName);
		playRecordText.setOnClickListener(audioClicker);
		playRecordImage.setOnClickListener(audioClicker);
		playRecordImage.setTag(audioFileName);
		recordLayout.setOnClickListener(new WordReadListener(this));

		mediaPlayer.setOnCompletionListener(new CompletionListener(this, timeoutText, 5));
		// Shield and score panels start hidden each time the view is built.
		shieldLayout.setVisibility(View.INVISIBLE);
		scoreLayout.setVisibility(View.INVISIBLE);

		// Auto-play in study state 1 prefers the word audio and falls back to the example audio,
		// reusing the click handler as if the button had been tapped.
		if (MainApp.appConfig.m_Studystate == 1) {
			if (wordAudioImage.isEnabled())
				audioClicker.onClick(wordAudioImage);
			else if (exampleAudioImage.isEnabled())
				audioClicker.onClick(exampleAudioImage);
		}
	}

	@Override
	public final void handleResult(int method, String id1, JSONArray result, String id2) {
		String title;
		// 72: result of adding or removing the word in the word book
		if (method != 72 ||
				!id1.equals(pendingRequestTag))
			return;

		// The action word follows the page mode: remove when viewing the word book, add otherwise.
		title = unitInfo._id == -100? "移出" : "添加";
		String word = currentWord.worden, desc;
		// Only an id2 of "OK" counts as success and sets the shared word-book refresh flag; any
		// other value shows the failure toast.
		if (id2.equals("OK")) {
			MainApp.adController.m_wordbookrefresh = true;
			desc = title + "单词“" + word + "”成功。";
		}
		else desc = "未能正确" + title + "单词“" + word + "，请稍后再试。";
		Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
	}

	public final void updateScores() {
		// Negative unit ids, including the word book's -100, skip both the unit totals and the
		// star images.
		if (unitInfo._id < 0)
			return;

		int starCount = 0, wrongCount = 0, rightCount = 0;
		double readingScoreSum = 0, writingScoreSum = 0, usingScoreSum = 0;

		// Raw scores are used for sums and the per-word star; the *5 fields decide right and wrong
		// counts. An exercise score of -1 marks an exercise the word does not have.
		for (int i = 0; i < unitInfo.m_wordlist.size(); i++) {
			WordData wordItem = unitInfo.m_wordlist.get(i);
			int ls = wordItem.readscore5, ss = wordItem.writescore5,
					rs = wordItem.ex1score5, ws = wordItem.ex2score5;
			int rc = wordItem.readscore, wc = wordItem.writescore,
					r1c = wordItem.ex1score, w1c = wordItem.ex2score;

			// A word earns a unit star when read and write both exceed 2 and each exercise is
			// either absent (-1) or above 2.
			if (rc > 2 && wc > 2 && (r1c == -1 || r1c > 2) && (w1c == -1 || w1c > 2))
				starCount++;

			// Only positive raw scores are added, so -1 and 0 leave the sums unchanged while the
			// averages still divide by the full count.
			if (rc > 0)
				readingScoreSum += rc;
			if (wc > 0)
				writingScoreSum += wc;
			if (r1c > 0)
				usingScoreSum += r1c;
			if (w1c > 0)
				usingScoreSum += w1c;

			if (ls >=3) rightCount++;
			if (ss >=3) rightCount++;
			if (rs >=3) rightCount++;
			if (ws >=3) rightCount++;

			// A question counts as wrong only if its raw score is at least 0 and its *5 score is
			// under 3, so absent exercises are never counted wrong.
			if (rc >= 0 && ls < 3) wrongCount++;
			if (wc >= 0 && ss < 3) wrongCount++;
			if (r1c >= 0 && rs < 3) wrongCount++;
			if (w1c >= 0 && ws < 3) wrongCount++;
		}

		unitInfo.donecount = starCount;
		if (unitInfo.wordcount > 0) {
			// The average per word is divided by ten and truncated: a sum of 1700 over 20 words
			// gives 85, then 8.5, stored as 8.
			unitInfo.readscore = (int)(readingScoreSum / unitInfo.wordcount / 10);
			unitInfo.writescore = (int)(writingScoreSum / unitInfo.wordcount / 10);
		}
		else {
			unitInfo.readscore = 0;
			unitInfo.writescore = 0;
		}
		// Questions beyond two per word are the exercise questions; with 50 questions and 20
		// words, usescore averages the exercise sum over 10.
		int queCnt = unitInfo.m_questionCount - unitInfo.wordcount * 2;
		if (queCnt > 0)
			unitInfo.usescore = (int)(usingScoreSum / queCnt / 10);
		else unitInfo.usescore = 0;
		unitInfo.wordwrongcount = wrongCount;
		// The rate is right answers over all questions with one decimal: 37 right of 50 gives
		// "74.0%".
		unitInfo.wordrightrate =
				(new DecimalFormat("0.0")).format(rightCount * 100.0 / unitInfo.m_questionCount) + "%";

		if (currentWord.readscore5 >= 3)
			starImage1.setImageResource(R.drawable.ic_star_on);
		else starImage1.setImageResource(R.drawable.ic_star_off);
		if (currentWord.writescore5 >= 3)
			starImage2.setImageResource(R.drawable.ic_star_on);
		else starImage2.setImageResource(R.drawable.ic_star_off);
		// Star 1 tracks reading and star 2 writing. With no exercises, star 3 requires both of
		// those; otherwise it is off if any scored exercise is under 3 and on in every other case.
		if (currentWord.ex1score5 == -1 && currentWord.ex2score5 == -1) {
			if (currentWord.readscore5 >= 3 && currentWord.writescore5 >= 3)
				starImage3.setImageResource(R.drawable.ic_star_on);
			else starImage3.setImageResource(R.drawable.ic_star_off);
		}
		else if ((currentWord.ex1score5 >= 0 && currentWord.ex1score5 < 3) ||
				(currentWord.ex2score5 >= 0 && currentWord.ex2score5 < 3)) {
			starImage3.setImageResource(R.drawable.ic_star_off);
		}
		else starImage3.setImageResource(R.drawable.ic_star_on);
	}
}
