/*
 * Shows one phonetic-symbol lesson from the shared DataSave.phonetic_words list. Entry 0 is the
 * symbol itself and supplies the bullet example lines and an optional video; entries 1 to 3 fill
 * up to three word rows. The video and the static playAudio helper both load from a book-specific
 * cache file when it exists and is non-empty, and otherwise from a proxy URL. playAudio keeps a
 * single MediaPlayer on the fragment, which onDestroyView stops and releases. A null or empty list
 * shows a toast and navigates to the phonetic home screen.
 */
package com.nordetor.mjczyytbx.columns.phonetic;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import com.nordetor.mjczyytbx.userdata.DataSave;
import unnamed.BitmapUtils;
import unnamed.CompletionListener;
import unnamed.PhoneticReadClickListener2;
import unnamed.EmpImage3ClickListener;
import unnamed.SoundErrorListener;
import unnamed.FirstWordClickListener;
import unnamed.MainFragment;
import unnamed.PhoneticPlayClick;
import unnamed.PhoneticPlayClickListener;
import unnamed.PhoneticPlayClickListener2;
import unnamed.PhoneticPlayClickListener3;
import unnamed.PhoneticVideoClickListener;
import unnamed.PreparedDispatcher;
import unnamed.SayfastPreparedListener;
import unnamed.StringUtils;
import unnamed.VideoCompletionListener;
import com.nordetor.mjczyytbx.userdata.WordData;

public class PhoneticMain extends MainFragment {
    public ImageView enImage1;
    public ImageView enImage2;
    public ImageView enImage3;
    public ImageView empImage1;
    public ImageView empImage2;
    public ImageView empImage3;
    public ScrollView scrollView;

    public VideoView videoView;
    /**
     * Created lazily by playAudio and reset on each later call; onDestroyView sets it back to null
     * after release.
     */
    public MediaPlayer mediaPlayer;
    public MediaController mediaController;

    /**
     * Holds the DataSave list itself rather than a copy; index 0 is the symbol entry and indices 1
     * and up are the example words.
     */
    public ArrayList phoneticItems;
    public ImageView playImage;
    public RelativeLayout bottomLayout;
    public FrameLayout videoContainer;
    public ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.pageName = "PhoneticMain";
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_phoneticmain, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles("国际音标", "跟我学");

        TextView enTv1 = rootView.findViewById(R.id.en_tv1);
        TextView enTv2 = rootView.findViewById(R.id.en_tv2);
        TextView enTv3 = rootView.findViewById(R.id.en_tv3);

        LinearLayout enL1 = rootView.findViewById(R.id.en_l1);
        LinearLayout enL2 = rootView.findViewById(R.id.en_l2);
        LinearLayout enL3 = rootView.findViewById(R.id.en_l3);

        enImage1 = rootView.findViewById(R.id.en_iv1);
        enImage2 = rootView.findViewById(R.id.en_iv2);
        enImage3 = rootView.findViewById(R.id.en_iv3);

        empImage1 = rootView.findViewById(R.id.emp_iv1);
        empImage2 = rootView.findViewById(R.id.emp_iv2);
        empImage3 = rootView.findViewById(R.id.emp_iv3);

        TextView empTv1 = rootView.findViewById(R.id.emp_tv1);
        TextView empTv2 = rootView.findViewById(R.id.emp_tv2);
        TextView empTv3 = rootView.findViewById(R.id.emp_tv3);

        LinearLayout empL2 = rootView.findViewById(R.id.emp_l2);
        LinearLayout empL3 = rootView.findViewById(R.id.emp_l3);

        videoView = rootView.findViewById(R.id.video_view);

        scrollView = rootView.findViewById(R.id.scrollView);
        LinearLayout jqLl = rootView.findViewById(R.id.jq_ll);

        Button continueBt = rootView.findViewById(R.id.continue_bt);
        playImage = rootView.findViewById(R.id.play_iv);
        bottomLayout = rootView.findViewById(R.id.hy_rl);
        videoContainer = rootView.findViewById(R.id.flVideo);
        progressBar = rootView.findViewById(R.id.pbLoading);

        // Each of the three word rows gets its own listener class, each built with this fragment.
        enL1.setOnClickListener(new FirstWordClickListener(this));
        enL2.setOnClickListener(new PhoneticPlayClickListener3(this));
        enL3.setOnClickListener(new PhoneticPlayClickListener2(this));

        // The image and the text of each meaning row get separate instances of the same listener
        // class, so tapping either one triggers the same action.
        empImage1.setOnClickListener(new PhoneticPlayClickListener(this));
        empImage2.setOnClickListener(new PhoneticPlayClick(this));
        empImage3.setOnClickListener(new EmpImage3ClickListener(this));

        empTv1.setOnClickListener(new PhoneticPlayClickListener(this));
        empTv2.setOnClickListener(new PhoneticPlayClick(this));
        empTv3.setOnClickListener(new EmpImage3ClickListener(this));

        continueBt.setOnClickListener(new PhoneticReadClickListener2(this));
        playImage.setOnClickListener(new PhoneticVideoClickListener(this));

        phoneticItems = DataSave.phonetic_words;

        // The list size decides how many word rows show: size 2 fills row 1 from index 1 and hides
        // rows 2 and 3; size 3 fills rows 1 and 2 from indices 1 and 2 and hides row 3; size 4
        // fills all three. Size 1, or more than 4, leaves the rows as the layout defines them, but
        // the examples and video below are still built.
        if (phoneticItems != null && phoneticItems.size() > 0) {
            if (phoneticItems.size() == 2) {
                enTv1.setText(((WordData) phoneticItems.get(1)).worden);
                enL2.setVisibility(View.GONE);
                enL3.setVisibility(View.GONE);
                // wordcn is parsed as HTML, so any markup in the meaning text is rendered instead
                // of shown literally.
                empTv1.setText(Html.fromHtml(((WordData) phoneticItems.get(1)).wordcn));
            } else if (phoneticItems.size() == 3) {
                enTv1.setText(((WordData) phoneticItems.get(1)).worden);
                enTv2.setText(((WordData) phoneticItems.get(2)).worden);
                empTv1.setText(Html.fromHtml(((WordData) phoneticItems.get(1)).wordcn));
                empTv2.setText(Html.fromHtml(((WordData) phoneticItems.get(2)).wordcn));
                // empL2 and empL3 are only ever made visible here and never hidden, so in the
                // size-2 case their visibility comes from the layout.
                empL2.setVisibility(View.VISIBLE);
                enL3.setVisibility(View.GONE);
            } else if (phoneticItems.size() == 4) {
                enTv1.setText(((WordData) phoneticItems.get(1)).worden);
                enTv2.setText(((WordData) phoneticItems.get(2)).worden);
                enTv3.setText(((WordData) phoneticItems.get(3)).worden);
                empTv1.setText(Html.fromHtml(((WordData) phoneticItems.get(1)).wordcn));
                empTv2.setText(Html.fromHtml(((WordData) phoneticItems.get(2)).wordcn));
                empTv3.setText(Html.fromHtml(((WordData) phoneticItems.get(3)).wordcn));
                empL2.setVisibility(View.VISIBLE);
                empL3.setVisibility(View.VISIBLE);
            }

            // Each CRLF-separated segment of the symbol's example text becomes its own line; text
            // without CRLF yields a single line.
            String[] parts = ((WordData) phoneticItems.get(0)).example.split("\r\n");
            for (String part : parts) {
                TextView tmpTv = new TextView(activity);
                tmpTv.setTextColor(Color.DKGRAY);
                ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The 2dp margin is converted to pixels for the current screen density before it
                // is applied to all four sides.
                layoutParams.setMargins(BitmapUtils.dpToPx(activity, 2.0F), BitmapUtils.dpToPx(activity, 2.0F), BitmapUtils.dpToPx(activity, 2.0F), BitmapUtils.dpToPx(activity, 2.0F));
                tmpTv.setLayoutParams(layoutParams);
                // The bullet is added before HTML parsing, so markup inside a segment still
                // renders after it.
                tmpTv.setText(Html.fromHtml("•" + part));
                jqLl.addView(tmpTv);
            }

            // No video name on entry 0 means no controller and no listeners, and the video views
            // keep their layout state.
            if (!TextUtils.isEmpty(((WordData) phoneticItems.get(0)).video)) {
                mediaController = new MediaController(activity);
                mediaController.setAnchorView(videoView);
                videoView.setMediaController(mediaController);

                // For a cache dir of /data/cache/, book 12 and video a.mp4, this gives
                // /data/cache/12_a.mp4, the same naming playAudio uses.
                String fullPath = MainApp.videoCacheDir + MainApp.adController.m_BookID + "_" + ((WordData) phoneticItems.get(0)).video;

                File localFile = new File(fullPath);
                // A zero-length cache file is treated as missing, so the video streams through the
                // proxy.
                if (localFile.exists() && localFile.length() > 0) {
                    // 将文件路径传递给MediaPlayer，而不是proxyServer进行重定向
                    videoView.setVideoPath(fullPath);
                } else {
                    // The cache file name is appended as a filename parameter to the stored video
                    // URL before the proxy wraps it.
                    String proxyUrl = MainApp.getProxyServer().getProxyUrl(((WordData) phoneticItems.get(0)).videourl + "&filename=" + ((WordData) phoneticItems.get(0)).video);
                    videoView.setVideoPath(proxyUrl);
                }

                // If the symbol text contains any of these five substrings, the video container
                // and its loading bar show and the bottom layout hides. Otherwise the bottom
                // layout shows, the video hides, and no prepared listener is set. The two branches
                // also pass different arguments to VideoCompletionListener.
                if (((WordData) phoneticItems.get(0)).worden.contains("eɪ") ||
                        ((WordData) phoneticItems.get(0)).worden.contains("au") ||
                        ((WordData) phoneticItems.get(0)).worden.contains("uə") ||
                        ((WordData) phoneticItems.get(0)).worden.contains("tr") ||
                        ((WordData) phoneticItems.get(0)).worden.contains("ts")) {
                    bottomLayout.setVisibility(View.GONE);
                    videoContainer.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    videoView.setOnPreparedListener(new PreparedDispatcher(10, this));
                    videoView.setOnCompletionListener(new VideoCompletionListener(this, 0));
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    videoContainer.setVisibility(View.GONE);
                    videoView.setOnCompletionListener(new VideoCompletionListener(this, 1));
                }
            }
        } else {
            Toast.makeText(activity, "数据初始化失败", Toast.LENGTH_SHORT).show();
            // Navigates back to the phonetic home destination, because every step above needs a
            // non-empty list.
            activity.navController.navigate(R.id.id_phonetichome);
        }
    }

    /**
     * Static, and takes the fragment as a parameter, so callers hold no instance state of their
     * own; iv is handed to the prepared and completion listeners.
     */
    public static void playAudio(PhoneticMain pm, String fileName, String phoneticAudioUrl, ImageView iv) {
        String filePath = StringUtils.concat(new StringBuilder().append(MainApp.videoCacheDir), MainApp.adController.m_BookID, "_", fileName);

        File localFile = new File(filePath);
        // A missing or empty cache file falls back to the proxy URL, which carries the file name
        // as a filename parameter.
        if (!localFile.exists() || localFile.length() <= 0) {
            String proxyUrl = phoneticAudioUrl + "&filename=" + fileName;
            filePath = MainApp.getProxyServer().getProxyUrl(proxyUrl);
        }

        // reset returns a used player to its idle state, since setDataSource may only be called on
        // an idle MediaPlayer.
        if (pm.mediaPlayer == null) {
            pm.mediaPlayer = new MediaPlayer();
        } else {
            pm.mediaPlayer.reset();
        }
        try {
            pm.mediaPlayer.setDataSource(filePath);
            // prepareAsync returns at once; the preparation, completion and error events reach the
            // listeners set on the next lines.
            pm.mediaPlayer.prepareAsync();
            pm.mediaPlayer.setOnPreparedListener(new SayfastPreparedListener(pm, iv, 1));
            pm.mediaPlayer.setOnCompletionListener(new CompletionListener(pm, iv, 3));
            pm.mediaPlayer.setOnErrorListener(new SoundErrorListener(6));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 确保在Fragment销毁时释放MediaPlayer资源
        if (mediaPlayer != null) {
            // Stop only while playing, then release and clear the field so that a later playAudio
            // creates a fresh player.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
