/*
 * Runs a multiple-choice phonetic quiz built from the qtype 4 entries of the first WordData in
 * DataSave.phonetic_words. onViewCreated wires the continue and play buttons and falls back to the
 * follow screen when no data is loaded. It then collects the quiz entries into exercises and shows
 * the first one. showItem turns one ExerData into a list of PhoneticItem options, marks the right
 * one, toggles the play icon and, on the last entry, decides whether continue leads home. The
 * current index, item and hasFollowingItems are kept on the fragment, which is handed to each
 * attached listener, and onDestroyView releases mediaPlayer.
 */
package com.nordetor.mjczyytbx.columns.phonetic;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;

import java.util.ArrayList;

import com.nordetor.mjczyytbx.userdata.DataSave;
import unnamed.PhoneticClickListener;
import com.nordetor.mjczyytbx.userdata.ExerData;
import unnamed.ItemClickDispatcher;
import unnamed.MainFragment;
import unnamed.PhoneticItem;
import unnamed.PhoneticPlayClickListener4;
import unnamed.UnitListAdapter;
import com.nordetor.mjczyytbx.userdata.WordData;

public class PhoneticExercise extends MainFragment{

    /**
     * Only element 0 of this list is ever read, cast to WordData.
     */
    public ArrayList dataList;
    /**
     * Holds the qtype 4 ExerData entries in their original order; the index given to showItem
     * points into this list.
     */
    public ArrayList exercises;
    public ListView listView;
    public TextView questionText;

    public Button continueButton;
    public ImageView playView;

    public int currentIndex = 0;
    public ExerData currentItem;
    public MediaPlayer mediaPlayer;
    public UnitListAdapter adapter;
    /**
     * This is computed only when the last exercise is shown: true if the first WordData also has a
     * qtype 3 entry. Until then it keeps its default false.
     */
    public boolean hasFollowingItems;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "PhoneticExercise";
        return inflater.inflate(R.layout.fragment_phoneticexercise,container,false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // 释放音频播放器
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // toolbar
        activity.setTitles("国际音标","练一练");

        continueButton = rootView.findViewById(R.id.continue_bt);
        listView = rootView.findViewById(R.id.lvSelectItems);
        questionText = rootView.findViewById(R.id.tvQuestion);
        playView=rootView.findViewById(R.id.play_iv);

        continueButton.setOnClickListener(new PhoneticClickListener(this));

        playView.setOnClickListener(new PhoneticPlayClickListener4(this));

        dataList = DataSave.phonetic_words;
        // 是否初始化
        if (dataList == null || dataList.size() <= 0) {
            Toast.makeText(activity,"数据初始化失败",Toast.LENGTH_SHORT).show();
            activity.navController.navigate(R.id.id_phoneticfollow);
            return;
        }

        // 取得各项目
        exercises = new ArrayList();
        // Only the first WordData is read; its type-4 entries are the exercises.
        if (((WordData)dataList.get(0)).exercise != null && ((WordData)dataList.get(0)).exercise.size()>0) {
            for (int i = 0; i < ((WordData)dataList.get(0)).exercise.size(); i++) {
                if (((ExerData)((WordData)dataList.get(0)).exercise.get(i)).qtype == 4) {
                    exercises.add(((WordData)dataList.get(0)).exercise.get(i));
                }
            }
        }

        // 显示第一个
        if (exercises.size()>0) {
            showItem(0);
        }
    }

    /**
     * index must lie within exercises; a fresh adapter and click listener are set on each call, so
     * every question starts with no option selected.
     */
    public final void showItem(int index) {
        currentIndex = index;
        currentItem = (ExerData)exercises.get(index);
        ArrayList itemList = new ArrayList();
        questionText.setText(currentItem.title);
        // 选项
        String[] optionList = currentItem.items.split("\r\n");
        // 取得音标
        String[] optionPhonetics;
        // Options are the CRLF-separated lines of items; the phonetics in note use CRLF too, or
        // else "&nbsp;" between them, so a note "a&nbsp;b" gives two phonetics.
        if (currentItem.note.contains("\r\n")) {
            optionPhonetics=currentItem.note.split("\r\n");
        }else {
            optionPhonetics=currentItem.note.split("&nbsp;");
        }
        for (int i = 0; i < optionList.length; i++) {
            PhoneticItem pItem = new PhoneticItem();
            pItem.selected = false;
            pItem.playing = false;
            pItem.text = optionList[i];
            // When note has fewer parts than items has lines, the remaining options keep text2
            // unset.
            if (i < optionPhonetics.length) {
                pItem.text2 = optionPhonetics[i];
            }

            // answer is a zero-based option index and must parse as an integer or parseInt throws;
            // e.g. items "x\r\ny\r\nz" with answer "1" marks y correct.
            if(i == Integer.parseInt(currentItem.answer)){
                pItem.correct=true;
            }

            pItem.playing = false;
            itemList.add(pItem);
        }
        // 是否有音频
        if (!TextUtils.isEmpty(currentItem.mediaurl)) {
            // TextUtils.isEmpty treats null and "" alike, so either hides the play icon.
            playView.setVisibility(View.VISIBLE);
        } else {
            playView.setVisibility(View.GONE);
        }

        // On the last exercise, the continue button goes home only when the first WordData has no
        // type-3 items to move on to.
        if(currentIndex == exercises.size()-1){
            hasFollowingItems=false;
            if (((WordData)dataList.get(0)).exercise != null && ((WordData)dataList.get(0)).exercise.size()>0) {
                for (int i = 0; i < ((WordData)dataList.get(0)).exercise.size(); i++) {
                    if (((ExerData)((WordData)dataList.get(0)).exercise.get(i)).qtype == 3) {
                        hasFollowingItems=true;
                        break;
                    }
                }
            }
            if(!hasFollowingItems){
                // Earlier questions keep the layout's label, since showItem changes it only here.
                continueButton.setText("回到主页");
            }
        }

        // 显示列表
        adapter = new UnitListAdapter(this,activity,itemList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickDispatcher(10,this));
    }
}
