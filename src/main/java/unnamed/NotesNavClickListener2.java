package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.notes.notesMain;
import com.nordetor.mjczyytbx.userdata.BookInfo$UnitInfo;

import java.util.ArrayList;

/**
 * Moves to the next unit's notes list when one exists and is unlocked. Otherwise it opens the unit
 * picker, which also happens when the unit list is null.
 */
public final class NotesNavClickListener2 implements View.OnClickListener {
    public final notesMain notes;

    public NotesNavClickListener2(notesMain notesMain) {
        this.notes = notesMain;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        notesMain notes = this.notes;
        notes.activity.hideLoading();
        BookProgress progress = MainApp.bookProgress;
        ArrayList list = progress.unitList;
        if (list != null && progress.unitIndex < list.size() - 1) {
            BookProgress current = MainApp.bookProgress;
            BookInfo$UnitInfo info = (BookInfo$UnitInfo) current.unitList.get(current.unitIndex + 1);
            // A userType of zero or below means the next unit is locked, so only the dialog shows.
            // The index and current unit stay unchanged.
            if (info.userType <= 0) {
                new UnitLockedDialog(notes.activity).show();
                return;
            }
            BookProgress next = MainApp.bookProgress;
            // The index and current unit are updated together, before navigating.
            next.unitIndex++;
            next.currentUnit = info;
            notes.activity.navController.navigate(R.id.id_noteslist);
            return;
        }
        notes.activity.navController.navigate(R.id.id_notesunit);
    }
}
