/*
 * Settings page for sound playback: it copies three on/off flags and two numeric values from
 * MainApp.appConfig into switches and seek bars, then hands each control to a listener tagged with
 * an index. Each switch gets a SoundSwitchListener (0, 1, 2), and each seek bar gets a
 * SoundSeekBarListener (0, 1) together with the label that belongs to it.
 */
package com.nordetor.mjczyytbx.columns.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;

import java.util.Locale;

import unnamed.MainFragment;
import unnamed.SoundSeekBarListener;
import unnamed.SoundSwitchListener;

public class SoundSetting extends MainFragment {
    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup,
                             Bundle paramBundle) {
        pageName = "SoundSetting";
        return paramLayoutInflater.inflate(R.layout.fragment_soundsetting, paramViewGroup, false);
    }

    @Override
    public final void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        activity.setTitles("系统设置", "使用设置");
        Switch paramBundleg = rootView.findViewById(R.id.swSound);
        Switch paramViewGroup = rootView.findViewById(R.id.swLetterSound);
        Switch mySwitch = rootView.findViewById(R.id.swAutonext);
        SeekBar mySeekBar = rootView.findViewById(R.id.sbInterval);
        SeekBar paramView2 = rootView.findViewById(R.id.sbRepeat);
        TextView textView = rootView.findViewById(R.id.tvInterval);
        TextView textView2 = rootView.findViewById(R.id.tvRepeat);
        paramBundleg.setChecked(MainApp.appConfig.m_openAudio);
        paramViewGroup.setChecked(MainApp.appConfig.m_letterSound);
        mySwitch.setChecked(MainApp.appConfig.m_autoNext);
        // The interval bar runs from 0 to 8, and its progress is the interval in seconds
        // unchanged, so an interval of 3 shows progress 3 and a label of 3 seconds.
        mySeekBar.setMax(8);
        paramView2.setMax(4);
        mySeekBar.setProgress(MainApp.appConfig.m_autoNextInterval);
        textView.setText(String.format(Locale.CHINESE, "读音间隔：%d秒", MainApp.appConfig.m_autoNextInterval));
        // The repeat bar stores the count minus one, so a max of 4 covers counts 1 to 5; a repeat
        // count of 3 sets progress 2 while the label still prints 3.
        paramView2.setProgress(MainApp.appConfig.m_autoNextRepeat - 1);
        textView2.setText(String.format(Locale.CHINESE, "重复次数：%d次", MainApp.appConfig.m_autoNextRepeat));
        // Listeners are attached only after the initial setChecked and setProgress calls, so
        // loading the saved values does not reach them.
        paramBundleg.setOnCheckedChangeListener(new SoundSwitchListener(this,0));
        paramViewGroup.setOnCheckedChangeListener(new SoundSwitchListener(this,1));
        mySwitch.setOnCheckedChangeListener(new SoundSwitchListener(this,2));
        mySeekBar.setOnSeekBarChangeListener(new SoundSeekBarListener(this,textView,0));
        paramView2.setOnSeekBarChangeListener(new SoundSeekBarListener(this,textView2,1));
    }
}
