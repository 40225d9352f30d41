/*
 * Back button for notes. With no note list loaded, or the first note showing, it navigates to the
 * note list; otherwise it steps StudyingIndex back by one and redraws the note.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.notes.notesMain;

public final class NotesNavClickListener implements View.OnClickListener {
    public final notesMain notes;

    public NotesNavClickListener(notesMain host) {
        notes = host;
    }

    @Override
    public void onClick(View v) {
        notes.activity.playClickSound();
        if (notes.unitInfo.m_noteslist == null || notes.unitInfo.StudyingIndex < 1)
            notes.activity.navController.navigate(R.id.id_noteslist);
        else {
            notes.activity.playClickSound();
            notes.unitInfo.StudyingIndex--;
            notes.showNote();
        }
    }

}
