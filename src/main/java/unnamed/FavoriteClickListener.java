/*
 * On tap, sends an asynchronous API request that adds the given video, with its unit id, to the
 * user's data. It builds a funcid/videoid/unitid parameter map, signs and serializes it into an
 * ApiRequestTask, then runs that task on the shared cached executor.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.video.videoMain;

import java.util.HashMap;

public final class FavoriteClickListener implements View.OnClickListener{
    public final videoMain video;
    public final int videoId;

    public FavoriteClickListener(videoMain video, int videoId) {
        this.video = video;
        this.videoId = videoId;
    }

    @Override
    public void onClick(View view) {
        // An id of zero or less makes the tap do nothing.
        if (this.videoId > 0) {
            videoMain videoMain = this.video;
            ApiRequestTask apiRequestTask = new ApiRequestTask(videoMain.activity);
            String funcId = String.valueOf(106);
            String videoId = String.valueOf(this.videoId);
            String unitid = String.valueOf(videoMain.unitInfo._id);
            HashMap map = StringUtils.mapOf("funcid", funcId, "videoid", videoId);
            map.put("unitid", unitid);
            // The map must hold all three parameters before this call, because the call signs and
            // serializes what is in it.
            apiRequestTask.signAndSerialize(map);
            apiRequestTask.requestType = 1;
            apiRequestTask.url =  "https://api.example/v3/userdata/addvideo";

            String[] arrayOfString = new String[0];
            // The task runs off the UI thread with no string arguments; its result is handled
            // inside ApiRequestTask.
            apiRequestTask.executeOnExecutor(ApiRequestTask.cachedExecutor, arrayOfString);
        }
    }
}
