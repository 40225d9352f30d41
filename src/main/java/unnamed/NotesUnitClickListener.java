/*
 * On click, plays the click sound and moves to the previous studying unit. It opens that unit's
 * notes list, or shows a login prompt when the unit's user type is not positive. When there is no
 * unit list or no earlier unit, it opens the unit list screen instead.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.notes.notesMain;
import com.nordetor.mjczyytbx.userdata.BookInfo;

public final class NotesUnitClickListener implements View.OnClickListener
{
    public final notesMain notes;

    public NotesUnitClickListener(notesMain fragment) {
        notes = fragment;
    }

    @Override
    public void onClick(View view) {
        MainFragment fragment = notes;
        fragment.activity.playClickSound();
        if (MainApp.adController.m_Studyingunitlist == null || MainApp.adController.m_StudyingUnitIndex < 1) {
            fragment.activity.navController.navigate(R.id.id_notesunit);
        } else {
            BookInfo adController = MainApp.adController;
            // With index 3, this reads list position 2, which is the value the index takes after
            // the decrement below.
            BookInfo.UnitInfo unitInfo = (BookInfo.UnitInfo) adController.m_Studyingunitlist.get(adController.m_StudyingUnitIndex - 1);
            if (unitInfo.userType <= 0) {
                new LoginPrompt(fragment.activity).show();
            } else {
                // The index and the current unit change only after the user-type check passes, so
                // showing the login prompt leaves both untouched.
                MainApp.adController.m_StudyingUnitIndex--;
                MainApp.adController.m_CurrentUnit = unitInfo;
                fragment.activity.navController.navigate(R.id.id_noteslist);
            }
        }
    }
}
