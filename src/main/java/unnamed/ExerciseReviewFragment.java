package unnamed;

import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.nordetor.mjczyytbx.columns.notes.notesMain;
import com.nordetor.mjczyytbx.userdata.BookInfo;

/**
 * Menu button of a note in a unit with several notes: a popup of the unit's note titles; the
 * chosen one (PopupItemClickListener kind 16) becomes StudyingIndex and is shown.
 */
public final class ExerciseReviewFragment implements View.OnClickListener {
    public final notesMain exercise;

    public ExerciseReviewFragment(notesMain notes) {
        this.exercise = notes;
    }

    @Override
    public void onClick(View view) {
        BookInfo.UnitInfo unit = exercise.unitInfo;
        // Without a note list, no menu is shown.
        if (unit.m_noteslist == null) {
            return;
        }
        PopupMenu popupMenu = new PopupMenu(exercise.activity, view);
        Menu menu = popupMenu.getMenu();
        // Item ids start at 1; the listener subtracts 1 to get the note's index.
        for (int i = 0; i < unit.m_noteslist.size(); i++) {
            // Titles hold HTML, so they are rendered through Html.fromHtml; the order value i
            // keeps the menu in list order.
            menu.add(0, i + 1, i, Html.fromHtml((String) unit.m_noteslist.get(i).get("NoteTitle")));
        }
        // Kind 16 makes PopupItemClickListener treat the chosen id as a note to show.
        popupMenu.setOnMenuItemClickListener(new PopupItemClickListener(this, 16));
        popupMenu.show();
    }
}
