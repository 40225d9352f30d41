package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.phonetic.PhoneticFollow;
import com.nordetor.mjczyytbx.userdata.ExerData;

/**
 * The playback part of a scored follow-reading row: plays the user's own recording of it, with the
 * row's playback icon (hf_iv) as indicator.
 */
public final class FollowItemClickListener implements View.OnClickListener {
    public final UnitListAdapter adapter;
    public final ExerData item;
    public final PhoneticFollowViewHolder holder;

    public FollowItemClickListener(UnitListAdapter adapter, ExerData item, PhoneticFollowViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // This plays the user's own recording, not the sample; owner is cast to PhoneticFollow, so
        // this listener belongs only on that screen's adapter.
        PhoneticFollow.playAudio((PhoneticFollow) adapter.owner, item.useraudio, holder.hfIcon);
    }
}
