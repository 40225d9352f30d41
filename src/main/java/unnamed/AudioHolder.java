/*
 * Backs a list of HBContent.ExampleBean rows that show English and Chinese text, stars for a
 * scored recording, and icons for recording and playback. There are two MediaPlayers: itemPlayer
 * plays one row's audiopath, and currentPlayer plays the row at playingPosition from a cached mp3
 * or a proxied URL. Each handler changes a row flag or playingPosition and then calls
 * notifyDataSetChanged, so getView redraws the icons and the highlighted row from that shared
 * state. releasePlayers frees both players, the recorder and the timer.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.huiben.hbMain;
import com.nordetor.mjczyytbx.userdata.HBContent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 绘本文本列表的适配器，负责原音播放与录音回放。
 */
public final class AudioHolder extends BaseAdapter {
  public final LayoutInflater inflater;
  /**
   * Raw list whose elements are cast to HBContent.ExampleBean wherever they are read.
   */
  public final ArrayList items;
  public final HBContent callback;
  public final hbMain hostActivity;
  /**
   * Plays a row's audiopath; playItem creates it lazily and releasePlayers nulls it.
   */
  public MediaPlayer itemPlayer;
  public MediaPlayer currentPlayer;
  public AudioRecorder recordSession;
  public ActionTimer timer;
  /**
   * Index of the highlighted row; -1 means none, and playCurrent turns -1 into 0.
   */
  public int playingPosition = -1;

  public AudioHolder(
      hbMain hbMain,
      Context context,
      ArrayList items,
      HBContent callback) {
    this.hostActivity = hbMain;
    this.items = items;
    this.callback = callback;
    this.inflater = LayoutInflater.from(context);
  }

  /**
   * Toggles itemPlayer for the row at playingPosition. A player that is playing is paused and the
   * row's flag is cleared; otherwise the player is reset and started on audiopath. The size check
   * only rejects indexes past the end, so the caller must set a valid index first.
   */
  public static void playItem(AudioHolder audioHolder) {
    if (audioHolder.playingPosition < audioHolder.items.size()) {
      HBContent.ExampleBean item = (HBContent.ExampleBean) audioHolder.items.get(audioHolder.playingPosition);

      if (audioHolder.itemPlayer == null) {
        audioHolder.itemPlayer = new MediaPlayer();
      } else if (audioHolder.itemPlayer.isPlaying()) {
        audioHolder.itemPlayer.pause();
        item.if_playing_record = false;
        audioHolder.notifyDataSetChanged();
        return;
      } else {
        audioHolder.itemPlayer.reset();
      }

      try {
        audioHolder.itemPlayer.setDataSource(item.audiopath);
        audioHolder.itemPlayer.setOnCompletionListener(new CompletionListener(audioHolder, item, 7));
        // The flag is set and the list redrawn before the blocking prepare call, so the pause icon
        // appears before the audio starts.
        item.if_playing_record = true;
        audioHolder.notifyDataSetChanged();

        audioHolder.itemPlayer.prepare();
        audioHolder.itemPlayer.start();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Each step is null-checked, and every field is nulled afterwards, so a repeated call does
   * nothing and the next play call builds a fresh MediaPlayer.
   */
  public final void releasePlayers() {
    if (itemPlayer != null) {
      if (itemPlayer.isPlaying()) {
        itemPlayer.stop();
      }
      itemPlayer.release();
      itemPlayer = null;
    }

    if (currentPlayer != null) {
      if (currentPlayer.isPlaying()) {
        currentPlayer.stop();
      }
      currentPlayer.release();
      currentPlayer = null;
    }

    if (recordSession != null) {
      recordSession.release();
      recordSession = null;
    }

    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  /**
   * Refreshes the list before loading so the selected row is highlighted, and defaults to row 0
   * when nothing is selected.
   */
  public final void playCurrent() {
    if (currentPlayer == null) {
      currentPlayer = new MediaPlayer();
    } else {
      currentPlayer.reset();
    }
    try {
      if (playingPosition == -1) {
        playingPosition = 0;
      }
      notifyDataSetChanged();
      HBContent.ExampleBean item = (HBContent.ExampleBean) items.get(playingPosition);
      // The cache name is the book ID, an underscore and mp3: m_BookID 12 with mp3 a.mp3 gives
      // videoCacheDir + "12_a.mp3".
      String pathString =
          MainApp.videoCacheDir + MainApp.adController.m_BookID + "_" + item.mp3;
      File file = new File(pathString);
      // An existing, non-empty local file wins. Otherwise mp3url plus a filename parameter goes
      // through the proxy. If both are empty, no source is set, prepare fails and the catch only
      // logs it.
      if (file.exists() && file.length() > 0) {
        currentPlayer.setDataSource(pathString);
      } else if (!TextUtils.isEmpty(item.mp3url) &&
          !TextUtils.isEmpty(item.mp3)) {
        String url = MainApp.getProxyServer().getProxyUrl(item.mp3url + "&filename=" +
            item.mp3);
        currentPlayer.setDataSource(url);
      }

      currentPlayer.setOnCompletionListener(new MediaCompletionHandler(24, this));
      currentPlayer.prepare();
      currentPlayer.start();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final int getCount() {
    return items.size();
  }

  /**
   * Always returns null; getView reads rows from items by position.
   */
  @Override
  public final Object getItem(int i) {
    return null;
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View view, ViewGroup viewGroup) {
    HbTextViewHolder viewHolder;
    if (view == null) {
      view = inflater.inflate(R.layout.item_hbtext, viewGroup, false);
      viewHolder = new HbTextViewHolder();
      viewHolder.textView1 =
          view.findViewById(R.id.tv1);
      viewHolder.textView2 =
          view.findViewById(R.id.tv2);
      viewHolder.star1 = view.findViewById(R.id.iv_s1);
      viewHolder.star2 = view.findViewById(R.id.iv_s2);
      viewHolder.star4 = view.findViewById(R.id.iv_s4);
      viewHolder.star5 = view.findViewById(R.id.iv_s5);
      viewHolder.star6 = view.findViewById(R.id.iv_s6);
      viewHolder.playbackIcon = view.findViewById(R.id.hf_iv);
      viewHolder.itemLayout = view.findViewById(R.id.ll1);
      viewHolder.scoreLayout = view.findViewById(R.id.score_ll);
      viewHolder.recordIcon = view.findViewById(R.id.record_iv);
      view.setTag(viewHolder);
    } else {
      viewHolder = (HbTextViewHolder) view.getTag();
    }
    HBContent.ExampleBean wordItem2 = (HBContent.ExampleBean) items.get(position);
    viewHolder.textView1.setText(wordItem2.en);
    viewHolder.textView2.setText(wordItem2.zh);
    // Recycled views need the explicit reset to opaque black on every row except the playing one.
    if (playingPosition == position) {
      viewHolder.textView1.setTextColor(hostActivity.getResources().getColor(R.color.colorAccentDark));
    } else {
      viewHolder.textView1.setTextColor(0xFF000000);
    }
    // The score block below runs afterwards and can make playback visible again for a scored row.
    if (wordItem2.if_recording) {
      viewHolder.recordIcon.setImageResource(R.drawable.ic_pause_primary);
      viewHolder.playbackIcon.setVisibility(View.GONE);
    } else {
      viewHolder.recordIcon.setImageResource(R.drawable.ic_record);
    }
    // Unscored rows hide stars with INVISIBLE and keep their space; scored rows start with GONE so
    // only the chosen stars take space.
    if (TextUtils.isEmpty(wordItem2.audiopath) || !wordItem2.if_recorded || !wordItem2.if_scoreed) {
      viewHolder.star1.setVisibility(View.INVISIBLE);
      viewHolder.star2.setVisibility(View.INVISIBLE);
      viewHolder.star4.setVisibility(View.INVISIBLE);
      viewHolder.star5.setVisibility(View.INVISIBLE);
      viewHolder.star6.setVisibility(View.INVISIBLE);
      viewHolder.scoreLayout.setVisibility(View.GONE);
      viewHolder.playbackIcon.setVisibility(View.GONE);
    } else {
      viewHolder.star1.setVisibility(View.GONE);
      viewHolder.star2.setVisibility(View.GONE);
      viewHolder.star4.setVisibility(View.GONE);
      viewHolder.star5.setVisibility(View.GONE);
      viewHolder.star6.setVisibility(View.GONE);
      // A score of 80 or more shows star4, star5 and star6; 60–79 shows star4, star5 and star1;
      // anything lower shows star4, star1 and star2. For example, 75 gives star4, star5 and star1.
      if (wordItem2.score >= 80) {
        viewHolder.star4.setVisibility(View.VISIBLE);
        viewHolder.star5.setVisibility(View.VISIBLE);
        viewHolder.star6.setVisibility(View.VISIBLE);
      } else if (wordItem2.score >= 60) {
        viewHolder.star4.setVisibility(View.VISIBLE);
        viewHolder.star5.setVisibility(View.VISIBLE);
        viewHolder.star1.setVisibility(View.VISIBLE);
      } else {
        viewHolder.star4.setVisibility(View.VISIBLE);
        viewHolder.star1.setVisibility(View.VISIBLE);
        viewHolder.star2.setVisibility(View.VISIBLE);
      }
      viewHolder.scoreLayout.setVisibility(View.VISIBLE);
      viewHolder.playbackIcon.setVisibility(View.VISIBLE);

      if (wordItem2.if_playing_record) {
        viewHolder.playbackIcon.setImageResource(R.drawable.ic_pause_primary);
      } else {
        viewHolder.playbackIcon.setImageResource(R.drawable.ic_play);
      }
      // Listeners are rebuilt on every bind because a recycled view may now stand for another
      // position.
      viewHolder.playbackIcon.setOnClickListener(new ItemPlayClickListener(this,
          position));
    }
    viewHolder.itemLayout.setOnClickListener(new
        ItemSelectClickListener(this, position));
    viewHolder.recordIcon.setOnClickListener(new
        RecordAudioClickListener(this, position));
    return view;
  }

}
