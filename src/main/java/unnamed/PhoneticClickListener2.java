package unnamed;

import com.nordetor.mjczyytbx.userdata.ExerData;

import android.view.View;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticFollow;

import java.io.File;

public final class PhoneticClickListener2 implements View.OnClickListener {
    public final UnitListAdapter activity;
    public final ExerData item;
    public final PhoneticFollowViewHolder holder;

    public PhoneticClickListener2(UnitListAdapter activity, ExerData item, PhoneticFollowViewHolder holder) {
        this.activity = activity;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The cache file name is the cache dir, then the book id, an underscore and the item's
        // media name. The same name is sent as the filename when streaming.
        StringBuilder cachePath = new StringBuilder();
        cachePath.append(MainApp.videoCacheDir);
        cachePath.append(MainApp.adController.m_BookID).append("_");
        cachePath.append(item.media);
        File cacheFile = new File(cachePath.toString());

        // Play the cached file if present, otherwise stream through the proxy.
        String audioPath;
        // A zero-length file counts as missing, so an empty cache entry falls back to streaming.
        if (cacheFile.exists() && cacheFile.length() > 0) {
            audioPath = cachePath.toString();
        } else {
            StringBuilder targetLink = new StringBuilder();
            targetLink.append(item.mediaurl).append("&filename=").append(item.media);
            String encodedLink = MainApp.getProxyServer().getProxyUrl(targetLink.toString());
            audioPath = encodedLink;
        }
        // activity.owner must be a PhoneticFollow, or this cast throws.
        PhoneticFollow.playAudio((PhoneticFollow) activity.owner, audioPath, holder.playsIcon);
    }
}
