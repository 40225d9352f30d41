/*
 * Advances to the next note in the unit, or returns to the notes list once the last note is
 * reached or there is no list.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.notes.notesMain;

public final class NotesNextClickListener implements View.OnClickListener {
    public final notesMain host;

    public NotesNextClickListener(notesMain notes) {
        host = notes;
    }

    @Override
    public void onClick(View view) {
        notesMain notes = host;
        notes.activity.playClickSound();
        // With five notes, index 3 moves to 4 and shows that note; at index 4 the click navigates
        // to the list instead. The click sound plays twice when advancing.
        if (notes.unitInfo.m_noteslist != null &&
          notes.unitInfo.StudyingIndex < notes.unitInfo.m_noteslist.size() - 1)
        {
            notes.activity.playClickSound();
            notes.unitInfo.StudyingIndex++;
            notes.showNote();
        }
        else {
            notes.activity.navController.navigate(R.id.id_noteslist);
        }
    }
}
