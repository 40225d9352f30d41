/*
 * Advances the notes screen to the next studying unit when one exists, guarded by a login prompt,
 * and otherwise returns to the notes unit screen.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.notes.notesMain;
import com.nordetor.mjczyytbx.userdata.BookInfo;

import java.util.ArrayList;

public final class NotesNavClickListener2 implements View.OnClickListener {
    public final notesMain notes;

    public NotesNavClickListener2(notesMain notesMain) {
        this.notes = notesMain;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        notesMain notes = this.notes;
        notes.activity.playClickSound();
        BookInfo progress = MainApp.adController;
        ArrayList list = progress.m_Studyingunitlist;
        // A next unit exists only when the index is below the last position; with 3 units, index 1
        // advances to 2, but index 2 falls through to the unit screen.
        if (list != null && progress.m_StudyingUnitIndex < list.size() - 1) {
            BookInfo current = MainApp.adController;
            BookInfo.UnitInfo info = (BookInfo.UnitInfo) current.m_Studyingunitlist.get(current.m_StudyingUnitIndex + 1);
            // A userType of zero or less shows a login prompt and leaves both the index and the
            // current unit unchanged.
            if (info.userType <= 0) {
                new LoginPrompt(notes.activity).show();
                return;
            }
            BookInfo next = MainApp.adController;
            next.m_StudyingUnitIndex++;
            next.m_CurrentUnit = info;
            notes.activity.navController.navigate(R.id.id_noteslist);
            return;
        }
        notes.activity.navController.navigate(R.id.id_notesunit);
    }
}
