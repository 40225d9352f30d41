package unnamed;

import android.content.pm.PackageManager;
import android.text.Html;
import android.widget.ImageView;
import android.widget.Toast;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticFollow;
import com.nordetor.mjczyytbx.userdata.ExerData;

/**
 * Answer to the microphone permission asked by a follow-reading row's record icon. Granted, a tap
 * on a row that is recording stops it early; otherwise, while no other row records, the row is
 * recorded into the symbol's record folder for two seconds plus one per twelve characters, then
 * LoginDialog (mode 4) sends it for scoring when the recorder has merged it.
 */
public final class FollowRecordListener implements DownloadListener {
    public final UnitListAdapter host;
    public final int index;
    public final ImageView icon;

    public FollowRecordListener(UnitListAdapter host, int index, ImageView icon) {
        this.host = host;
        this.index = index;
        this.icon = icon;
    }

    @Override
    public void onPermissionResult(int[] grantResults, int requestCode) {
        // Only request code 9 belongs to this listener; other permission results are ignored.
        if (requestCode != 9) {
            return;
        }
        PhoneticFollow follow = (PhoneticFollow) host.owner;
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(follow.activity, "没有录音权限，无法录音。", Toast.LENGTH_SHORT).show();
            return;
        }
        // An index past the end of the list is ignored.
        if (index >= host.items.size()) {
            return;
        }
        ExerData item = (ExerData) host.items.get(index);
        // Sample playback is paused so it does not play over the recording.
        if (follow.mediaPlayer != null && follow.mediaPlayer.isPlaying()) {
            follow.mediaPlayer.pause();
        }
        // A second tap on the row being recorded stops it early, and the timer is dropped so it
        // does not fire as well.
        if (item.is_recording) {
            if (follow.timer != null) {
                follow.timer.cancel();
                follow.timer = null;
            }
            if (follow.recorder != null) {
                follow.recorder.stop();
                follow.recorder = null;
            }
            return;
        }
        // Only one row records at a time; a tap on another row meanwhile does nothing.
        if (follow.recorder != null) {
            return;
        }
        item.is_recording = true;
        follow.currentIndex = index;
        // Redraws the list so the row shows as recording.
        host.notifyDataSetChanged();
        String name = MainApp.adController.m_BookID + "_" + item._id;
        String path = follow.recordDir + name;
        // Counts the visible text, not the markup: a 30-character title gives 30 / 12 + 2 = 4
        // seconds.
        int seconds = Html.fromHtml(item.title).length() / 12 + 2;
        follow.recorder = AudioRecorder.instance;
        follow.recorder.prepare(path, new LoginDialog(host, path, item, name, icon));
        follow.timer = new ActionTimer(follow, seconds * 1000L, 7);
        follow.timer.start();
        follow.recorder.start();
    }
}
