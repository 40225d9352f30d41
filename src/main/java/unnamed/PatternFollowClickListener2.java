/*
 * Handles the previous and next buttons of the pattern follow screen, and both play a click sound.
 * Previous reopens the pattern main page. Next either advances the unit's StudyingIndex and
 * reopens the main page or, on the last pattern, goes to the pattern list.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.pattern.patternFollow;
import com.nordetor.mjczyytbx.userdata.BookInfo;

public final class PatternFollowClickListener2 implements View.OnClickListener {
    public final patternFollow follow;

    public PatternFollowClickListener2(patternFollow follow) {
        this.follow = follow;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btPre) {
            follow.activity.playClickSound();
            follow.activity.navController.navigate(R.id.id_patternmain);
        }
        if (v.getId() == R.id.btNxt) {
            follow.activity.playClickSound();
            BookInfo.UnitInfo info = follow.unitInfo;
            // With 4 patterns, index 3 leads to the list, while index 1 becomes 2 and reopens the
            // main page.
            if (info.StudyingIndex == (info.m_patternlist.size() - 1)) {
                follow.activity.navController.navigate(R.id.id_patternlist);
            } else {
                follow.unitInfo.StudyingIndex += 1;
                follow.activity.navController.navigate(R.id.id_patternmain);
            }
        }
    }
}
