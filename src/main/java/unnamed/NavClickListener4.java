/*
 * Handles the previous and next buttons of a pattern study screen by moving the shared
 * StudyingIndex on the unit info and navigating through the activity's NavController. Each handled
 * press plays the click sound first, and each index change re-navigates to the patternmain
 * destination.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.pattern.patternMain;
import com.nordetor.mjczyytbx.userdata.BookInfo;

public final class NavClickListener4 implements View.OnClickListener {
    public final patternMain pattern;

    public NavClickListener4(patternMain pattern) {
        this.pattern = pattern;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        patternMain main = this.pattern;
        // Previous is ignored at index 0, so the index never goes negative.
        if (id == R.id.btPre && main.unitInfo.StudyingIndex > 0) {
            main.activity.playClickSound();
            main.unitInfo.StudyingIndex--;
            main.activity.navController.navigate(R.id.id_patternmain);
        }
        if (view.getId() == R.id.btNxt) {
            main.activity.playClickSound();
            // Next opens the follow screen when the pattern has both media and a media URL,
            // without moving the index; otherwise, at the last index (list size 5, index 4) it
            // returns to the list, and elsewhere it advances.
            if (!TextUtils.isEmpty(main.currentPattern.media) && !TextUtils.isEmpty(main.currentPattern.mediaUrl)) {
                main.activity.navController.navigate(R.id.id_patternfollow);
                return;
            }
            BookInfo.UnitInfo unitInfo = main.unitInfo;
            if (unitInfo.StudyingIndex == unitInfo.m_patternlist.size() - 1) {
                main.activity.navController.navigate(R.id.id_patternlist);
                return;
            }
            main.unitInfo.StudyingIndex++;
            main.activity.navController.navigate(R.id.id_patternmain);
        }
    }
}
