/*
 * Starts audio recording for one row: if any other item is recording or playing a recording, the
 * click is ignored. Otherwise it stores the row index and requests RECORD_AUDIO with request code
 * 9, passing a TaskDispatcher built with 12 and the holder.
 */
package unnamed;

import com.nordetor.mjczyytbx.userdata.HBContent;

import android.view.View;

final public class RecordAudioClickListener implements View.OnClickListener {
    final public AudioHolder holder;
    final public int index;

    public RecordAudioClickListener(AudioHolder adapter, int position) {
        holder = adapter;
        index = position;
    }

    @Override
    public void onClick(View v) {
        // 其他条目正忙时不响应
        for (int i = 0; i < holder.items.size(); i++) {
            if (i != index
                    && (((HBContent.ExampleBean) holder.items.get(i)).if_recording
                    || ((HBContent.ExampleBean) holder.items.get(i)).if_playing_record)) {
                return;
            }
        }

        // The position is stored before the permission request, so it already holds this row when
        // the request's task runs.
        holder.playingPosition = index;
        holder.hostActivity.activity.checkAndRequestPermissions(9, new TaskDispatcher(12, holder), "android.permission.RECORD_AUDIO");
    }
}
