/*
 * Lists the qtype 1 entries of the first WordData in DataSave.phonetic_words for listen-and-repeat
 * practice and holds the audio and recording state that the list's listeners work with.
 * onViewCreated falls back to the read screen when no data is loaded and creates the per-book,
 * per-symbol recording folder. It then points the continue button at the exercise screen and fills
 * the adapter. The static playAudio reuses one MediaPlayer for every clip and restores the
 * previously active play icon first. onDestroyView releases the player, stops recording and
 * cancels the timer, nulling each field.
 */
package com.nordetor.mjczyytbx.columns.phonetic;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.ActionTimer;
import com.nordetor.mjczyytbx.userdata.DataSave;
import unnamed.AudioRecorder;
import unnamed.CompletionListener;
import com.nordetor.mjczyytbx.userdata.ExerData;
import unnamed.ReturnClickListener;
import unnamed.MainFragment;
import unnamed.SayfastPreparedListener;
import unnamed.StringUtils;
import unnamed.UnitListAdapter;
import unnamed.VideoErrorListener;
import com.nordetor.mjczyytbx.userdata.WordData;

public class PhoneticFollow extends MainFragment {

    public ArrayList items;
    public int currentIndex;

    public AudioRecorder recorder;
    /**
     * This stays null when onViewCreated returns early because no data is loaded.
     */
    public String recordDir;
    public ActionTimer timer;

    public MediaPlayer mediaPlayer;
    /**
     * This is the icon currently shown as playing, if any; playAudio swaps it back to its idle
     * drawable before starting another clip.
     */
    public ImageView currentPlayIcon;

    public static void playAudio(PhoneticFollow follow, String selectedUrl, ImageView imageView) {
        if(follow.currentPlayIcon != null) {
            // The idle drawable depends on the view: hf_iv returns to ic_playdd, any other view to
            // ic_play_accent.
            if(follow.currentPlayIcon.getId() == R.id.hf_iv) {
                follow.currentPlayIcon.setImageResource(R.drawable.ic_playdd);
            } else {
                follow.currentPlayIcon.setImageResource(R.drawable.ic_play_accent);
            }
            follow.currentPlayIcon = null;
        }
        // One player is reused for every clip; reset returns it to the idle state so setDataSource
        // may be called again.
        if (follow.mediaPlayer == null) {
            follow.mediaPlayer = new MediaPlayer();
        } else {
            follow.mediaPlayer.reset();
        }

        try {
            follow.mediaPlayer.setDataSource(selectedUrl);
            // prepareAsync returns at once and nothing here calls start; what happens on prepare,
            // completion and error is left to the three listeners.
            follow.mediaPlayer.prepareAsync();
            follow.mediaPlayer.setOnPreparedListener(new SayfastPreparedListener(follow,imageView,0));
            follow.mediaPlayer.setOnCompletionListener(new CompletionListener(follow,imageView,2));
            follow.mediaPlayer.setOnErrorListener(new VideoErrorListener(8,follow));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "PhoneticFollow";
        return inflater.inflate(R.layout.fragment_phoneticfollow,container,false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // 释放音频播放器
        if (mediaPlayer != null) {
            // Stopping before release only when playing, then nulling, lets playAudio build a new
            // player later.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // 停止录音
        if (recorder != null) {
            // The recorder and timer are shut down too, so neither keeps running after the view is
            // gone.
            recorder.stop();
            recorder = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // toolbar
        activity.setTitles("国际音标","练一练");

        // 是否初始化
        ArrayList dataList = DataSave.phonetic_words;
        if (dataList == null || dataList.size() <= 0) {
            Toast.makeText(activity,"数据初始化失败",Toast.LENGTH_SHORT).show();
            activity.navController.navigate(R.id.id_phoneticread);
            return;
        }

        // 取得录音存档的文件夹
        StringBuilder sdCardDir = new StringBuilder().append(MainApp.filesDir).append("/book")
                .append(MainApp.adController.m_BookID).append("/");
        // recordDir is filesDir + "/book" + bookId + "/" joined with the symbol's id and "/ybrecord/";
        // if it cannot be created, the screen gets no listeners or list.
        recordDir = StringUtils.concat(sdCardDir, DataSave.phonetic_words.get(0).wordid, "/ybrecord/");
        // 创建录音文件夹
        File sdDir = new File(recordDir);
        if (!sdDir.exists()) {
            if (!sdDir.mkdirs()) {
                return;
            }
        }

        Button continueButton = rootView.findViewById(R.id.continue_bt);
        ListView listView = rootView.findViewById(R.id.lvPhoneticFollow);

        // Continue leads to the exercise screen, which itself sends the user back here when the
        // data is missing.
        continueButton.setOnClickListener(new ReturnClickListener(this, R.id.id_phoneticexercise));

        items = new ArrayList();
        // Only the first WordData's type-1 entries are listed for read-after practice.
        if (((WordData)dataList.get(0)).exercise != null && ((WordData)dataList.get(0)).exercise.size()>0) {
            for (int i = 0; i <((WordData) dataList.get(0)).exercise.size(); i++) {
                if (((ExerData)((WordData)dataList.get(0)).exercise.get(i)).qtype == 1) {
                    items.add(((WordData)dataList.get(0)).exercise.get(i));
                }
            }
        }

        // The adapter is given items itself, so its rows are exactly the collected qtype 1
        // entries.
        UnitListAdapter adapter = new UnitListAdapter(this,activity, items);
        listView.setAdapter(adapter);
        // 没有进入录音状态
        currentIndex = -1;
    }
}
