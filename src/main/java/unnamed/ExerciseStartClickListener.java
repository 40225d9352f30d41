/*
 * Starts an exercise session by making the fragment's items the unit's exercise list and posting
 * the unit id, item count and each item id to the exerinit endpoint. If any items exist, it resets
 * the study index and state, records the start time and calls exerStart.navigateByType.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.exercise.exerStart;
import com.nordetor.mjczyytbx.userdata.ExerData;

import java.util.Date;
import java.util.HashMap;

public final class ExerciseStartClickListener implements View.OnClickListener {
    public final exerStart exerciseStart;

    public ExerciseStartClickListener(exerStart exerStart) {
        this.exerciseStart = exerStart;
    }

    @Override
    public void onClick(View view) {
        this.exerciseStart.activity.playClickSound();
        // The list reference is shared rather than copied, so later changes to items also show in
        // m_exerlist.
        this.exerciseStart.unitInfo.m_exerlist = this.exerciseStart.items;
        HashMap hashMap = new HashMap();
        hashMap.put("unitid", String.valueOf(this.exerciseStart.unitInfo._id));
        int size = this.exerciseStart.items.size();
        hashMap.put("size", String.valueOf(size));
        for (int i = 0; i < size; i++) {
            // Item ids are keyed by position, so three items give size=3 plus item0, item1 and
            // item2.
            hashMap.put("item" + i, String.valueOf(((ExerData) this.exerciseStart.items.get(i))._id));
        }
        ApiRequestTask apiRequestTask = new ApiRequestTask(this.exerciseStart.activity);
        hashMap.put("funcid", String.valueOf(129));
        apiRequestTask.signAndSerialize(hashMap);
        // The map is signed before requestType and url are set, and the task runs on the cached
        // executor without waiting for a reply.
        apiRequestTask.requestType = 1;
        apiRequestTask.url = "https://api.service.example/v3/exerdata/exerinit";
        apiRequestTask.executeOnExecutor(ApiRequestTask.cachedExecutor, new String[0]);
        // With an empty list the request is still sent, but no navigation happens.
        if (this.exerciseStart.unitInfo.m_exerlist.size() > 0) {
            this.exerciseStart.unitInfo.StudyingIndex = 0;
            this.exerciseStart.unitInfo.m_Exerstate = 0;
            this.exerciseStart.unitInfo.m_ExerStarttime = new Date();
            exerStart.navigateByType(this.exerciseStart);
        }
    }
}
