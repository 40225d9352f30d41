/*
 * Shows the exercises of qtype 3 from the first entry of DataSave.phonetic_words in a ListView.
 * When that word list is null or empty, it shows a toast and navigates to R.id.id_phoneticexercise
 * instead. In both cases the continue button is relabelled and given a SayfastHomeClickListener,
 * and onDestroyView releases any player held in mediaPlayer.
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

import java.util.ArrayList;

import com.nordetor.mjczyytbx.userdata.DataSave;
import com.nordetor.mjczyytbx.userdata.ExerData;
import unnamed.MainFragment;
import unnamed.OrderListAdapter;
import unnamed.ItemClickDispatcher;
import unnamed.SayfastHomeClickListener;
import com.nordetor.mjczyytbx.userdata.WordData;

public class PhoneticSayfast extends MainFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                ViewGroup container, Bundle savedInstanceState) {
        pageName = "PhoneticSayfast";
        return inflater.inflate(R.layout.fragment_phoneticsayfast, container,
                false);
    }

    public ImageView imageView;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles("国际音标", "看谁说的快");

        Button button = (Button) rootView.findViewById(R.id.continue_bt);

        ListView listView = (ListView) rootView.findViewById(R.id.listview);

        // Only words.get(0) is read, so later entries in phonetic_words never feed this list.
        ArrayList<WordData> words = DataSave.phonetic_words;

        if (words != null && words.size() > 0) {
            ArrayList<ExerData> list = new ArrayList<>();
            // If the first word has a null or empty exercise list, an empty adapter is still
            // installed and no toast is shown.
            if (words.get(0).exercise != null && words.get(0).exercise.size() > 0) {
                for (int i = 0; i < words.get(0).exercise.size(); i++) {
                    // Exercises with qtypes 1, 3, 3, 2 give a list holding the second and third,
                    // in their original order.
                    if (words.get(0).exercise.get(i).qtype == 3) {
                        list.add(words.get(0).exercise.get(i));
                    }
                }
            }
            OrderListAdapter myAdapter = new OrderListAdapter(1);
            // items and inflater are set before setAdapter, so the adapter has both when the
            // ListView first asks it for rows.
            myAdapter.items = list;
            myAdapter.inflater = LayoutInflater.from(activity);
            listView.setAdapter(myAdapter);
            listView.setOnItemClickListener(new ItemClickDispatcher(12, this));
        } else {
            Toast.makeText(activity, "数据初始化失败", Toast.LENGTH_SHORT).show();
            activity.navController.navigate(R.id.id_phoneticexercise);
        }

        // Runs after either branch, so the button is set up even when navigation away has just
        // been requested.
        button.setText("回到主页");
        button.setOnClickListener(new SayfastHomeClickListener(this));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        //释放播放器资源
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Starts null and is never assigned in this class; onDestroyView stops it only while it is
     * playing, then releases it and nulls it so a later call does not touch the released player.
     */
    public MediaPlayer mediaPlayer = null;

}
