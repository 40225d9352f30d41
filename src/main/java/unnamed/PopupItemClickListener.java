/*
 * Routes a click on a unit-choice popup menu item to the screen that owns the menu. The owner
 * arrives as a plain View.OnClickListener, and kind picks both the concrete type it is cast to and
 * the branch that runs, so a mismatched pair fails with a ClassCastException at the cast. Most
 * branches play the owner's click sound, store the chosen unit index (item id minus one), then
 * move on, either through the activity's NavController or through a static navigation method on
 * the matching exercise class. Every branch returns true except the popup-window guard of kind 2.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.exercise.exerFinish;
import com.nordetor.mjczyytbx.columns.exercise.exerType1;
import com.nordetor.mjczyytbx.columns.exercise.exerType11;
import com.nordetor.mjczyytbx.columns.exercise.exerType14;
import com.nordetor.mjczyytbx.columns.exercise.exerType15;
import com.nordetor.mjczyytbx.columns.exercise.exerType16;
import com.nordetor.mjczyytbx.columns.exercise.exerType2;
import com.nordetor.mjczyytbx.columns.exercise.exerType3;
import com.nordetor.mjczyytbx.columns.exercise.exerType4;
import com.nordetor.mjczyytbx.columns.exercise.exerType5;
import com.nordetor.mjczyytbx.columns.exercise.exerType6;
import com.nordetor.mjczyytbx.columns.exercise.exerType7;
import com.nordetor.mjczyytbx.columns.exercise.exerType8;
import com.nordetor.mjczyytbx.columns.exercise.exerType9;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.DataSave;

// Shared popup menu handler; kind selects which owning click listener the menu belongs to.
// Menu item ids are the 1-based unit indices.
public final class PopupItemClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Read on every click: values 0 to 17 pick a numbered case, and any other value, negatives
     * included, falls to the default SpokenMainFragment branch.
     */
    public final int kind;
    /**
     * Cast per kind to reach the screen whose activity, unit holder and navigation are used, so it
     * must be the type that kind expects.
     */
    public final View.OnClickListener listener;

    /**
     * Nothing here checks that listener matches kind; a mismatch surfaces only on the first menu
     * click, as a ClassCastException.
     */
    public PopupItemClickListener(View.OnClickListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Each case turns the 1-based item id into a 0-based index: item id 3 gives index 2, the
        // third unit, while an id of 0 would give -1.
        switch (this.kind) {
            case 0: {
                WordMainFragment aspoken = (WordMainFragment) this.listener;
                // The click sound plays before state changes and navigation.
                aspoken.mainFragment.activity.playClickSound();
                // Set before navigating, so the new index is already in place when the id_wordmain
                // destination is entered.
                aspoken.mainFragment.unitInfo.StudyingIndex = item.getItemId() - 1;
                aspoken.mainFragment.activity.navController.navigate(R.id.id_wordmain);
                return true;
            }

            case 1: {
                ExerFinishFragment aexerMenuType4 = (ExerFinishFragment) this.listener;
                aexerMenuType4.finishScreen.activity.playClickSound();
                int unitIndex = item.getItemId() - 1;
                aexerMenuType4.finishScreen.unitInfo.StudyingIndex = unitIndex;
                // Here and in kinds 3 to 15 the helper name varies (navigateToExercise,
                // navigateToType, navigateToExerType, navigateByType, openExercise), but each
                // receives the screen and the same index just stored on it.
                exerFinish.navigateToExercise(aexerMenuType4.finishScreen, unitIndex);
                return true;
            }

            case 2: {
                UnitMenuClick aunitClickListener = (UnitMenuClick) this.listener;
                // While mainFragment still holds a popup window the click is reported as unhandled
                // and nothing is played, selected or navigated.
                if (aunitClickListener.start.popupWindow !=null) return false;
                // Reached only when no popup window is held, so the sound plays only for clicks
                // that are handled.
                aunitClickListener.start.activity.playClickSound();
                int index = item.getItemId() - 1;
                // Writes global controller state rather than a screen's unitInfo: the unit is
                // looked up in m_Studyingunitlist by index, so the id must map inside that list,
                // and m_CurrentUnit and m_StudyingUnitIndex are set together so they name the same
                // unit.
                MainApp.adController.m_CurrentUnit = (BookInfo.UnitInfo) MainApp.adController.m_Studyingunitlist.get(index);
                MainApp.adController.m_StudyingUnitIndex = index;
                // Navigates only after both controller fields are set.
                aunitClickListener.start.activity.navController.navigate(R.id.id_exerstart);
                return true;
            }

            case 3: {
                ExerciseMenuClickListener2 aexerMenuType1 = (ExerciseMenuClickListener2) this.listener;
                aexerMenuType1.exercise.activity.playClickSound();
                int unitIndex = item.getItemId() - 1;
                aexerMenuType1.exercise.unitInfo.StudyingIndex = unitIndex;
                exerType1.navigateToExercise(aexerMenuType1.exercise, unitIndex);
                return true;
            }

            case 4: {
                // Unchecked cast: the generic argument is not checked at runtime, so a
                // MenuClickListener3 holding another exercise type passes this cast and fails only
                // when exercise is used as exerType11.
                MenuClickListener3<exerType11> aexerMenuType11 = (MenuClickListener3<exerType11>) this.listener;
                aexerMenuType11.exercise.activity.playClickSound();
                int unitIndex = item.getItemId() - 1;
                aexerMenuType11.exercise.unitInfo.StudyingIndex = unitIndex;
                exerType11.navigateToType(aexerMenuType11.exercise, unitIndex);
                return true;
            }

            case 5: {
                UnitPopupClickListener aexerMenuType14 = (UnitPopupClickListener) this.listener;
                aexerMenuType14.type.activity.playClickSound();
                int unitIndex = item.getItemId() - 1;
                aexerMenuType14.type.unitInfo.StudyingIndex = unitIndex;
                exerType14.navigateToExercise(aexerMenuType14.type, unitIndex);
                return true;
            }

            case 6: {
                // This is the same MenuClickListener3 class used by kinds 4, 10, 11 and 14; only
                // kind tells these owners apart, so kind must match the exercise type held.
                MenuClickListener3<exerType15> aexerMenuType_15 = (MenuClickListener3<exerType15>) this.listener;
                aexerMenuType_15.exercise.activity.playClickSound();
                int unitIndex = item.getItemId() - 1;
                aexerMenuType_15.exercise.unitInfo.StudyingIndex = unitIndex;
                exerType15.navigateToExercise(aexerMenuType_15.exercise, unitIndex);
                return true;
            }

            case 7: {
                MenuClickListener aexerMenuType_16 = (MenuClickListener) this.listener;
                aexerMenuType_16.exercise.activity.playClickSound();
                int unitIndex = item.getItemId() - 1;
                aexerMenuType_16.exercise.unitInfo.StudyingIndex = unitIndex;
                exerType16.navigateToExerType(aexerMenuType_16.exercise, unitIndex);
                return true;
            }

            case 8: {
                UnitMenuClickListener aexerciseMenuType2 = (UnitMenuClickListener) this.listener;
                aexerciseMenuType2.host.activity.playClickSound();
                int unitIndex = item.getItemId() - 1;
                aexerciseMenuType2.host.unitInfo.StudyingIndex = unitIndex;
                exerType2.navigateToExercise(aexerciseMenuType2.host, unitIndex);
                return true;
            }

            case 9: {
                ExerciseMenuClickListener aexerMenuType3 = (ExerciseMenuClickListener) this.listener;
                aexerMenuType3.exerciseType.activity.playClickSound();
                int unitIndex = item.getItemId() - 1;
                aexerMenuType3.exerciseType.unitInfo.StudyingIndex = unitIndex;
                exerType3.navigateByType(aexerMenuType3.exerciseType, unitIndex);
                return true;
            }

            case 10: {
                MenuClickListener3<exerType4> aexerciseMenuType4 = (MenuClickListener3<exerType4>) this.listener;
                aexerciseMenuType4.exercise.activity.playClickSound();
                int unitIndex = item.getItemId() - 1;
                aexerciseMenuType4.exercise.unitInfo.StudyingIndex = unitIndex;
                exerType4.navigateToExerType(aexerciseMenuType4.exercise, unitIndex);
                return true;
            }

            case 11: {
                MenuClickListener3<exerType5> aexerMenuType5 = (MenuClickListener3<exerType5>) this.listener;
                aexerMenuType5.exercise.activity.playClickSound();
                int unitIndex = item.getItemId() - 1;
                aexerMenuType5.exercise.unitInfo.StudyingIndex = unitIndex;
                exerType5.navigateToExercise(aexerMenuType5.exercise, unitIndex);
                return true;
            }

            case 12: {
                UnitMenuClickListener2 aexerciseMenuType6 = (UnitMenuClickListener2) this.listener;
                aexerciseMenuType6.exerType.activity.playClickSound();
                int unitIndex = item.getItemId() - 1;
                aexerciseMenuType6.exerType.unitInfo.StudyingIndex = unitIndex;
                exerType6.navigateToExercise(aexerciseMenuType6.exerType, unitIndex);
                return true;
            }

            case 13: {
                MenuClickListener7 aexerMenuType7 = (MenuClickListener7) this.listener;
                aexerMenuType7.exercise.activity.playClickSound();
                int unitIndex = item.getItemId() - 1;
                aexerMenuType7.exercise.unitInfo.StudyingIndex = unitIndex;
                exerType7.openExercise(aexerMenuType7.exercise, unitIndex);
                return true;
            }

            case 14: {
                MenuClickListener3<exerType8> aexerciseMenuType8 = (MenuClickListener3<exerType8>) this.listener;
                aexerciseMenuType8.exercise.activity.playClickSound();
                int unitIndex = item.getItemId() - 1;
                // This exercise type keeps the selected index in its currentUnit holder instead of
                // unitInfo, under the same StudyingIndex field name.
                aexerciseMenuType8.exercise.currentUnit.StudyingIndex = unitIndex;
                exerType8.navigateToExercise(aexerciseMenuType8.exercise, unitIndex);
                return true;
            }

            case 15: {
                MenuClickListener8 aexerMenuType9 = (MenuClickListener8) this.listener;
                aexerMenuType9.exercise.activity.playClickSound();
                int unitIndex = item.getItemId() - 1;
                aexerMenuType9.exercise.unitInfo.StudyingIndex = unitIndex;
                exerType9.navigateToType(aexerMenuType9.exercise, unitIndex);
                return true;
            }

            case 16: {
                ExerciseReviewFragment aexerciseReviewFragment = (ExerciseReviewFragment) this.listener;
                aexerciseReviewFragment.exercise.activity.playClickSound();
                int unitIndex = item.getItemId() - 1;
                aexerciseReviewFragment.exercise.unitInfo.StudyingIndex = unitIndex;
                // Unlike the other exercise kinds, the unit index is not passed along;
                // showNote reads it back from unitInfo.StudyingIndex.
                aexerciseReviewFragment.exercise.showNote();
                return true;
            }

            case 17: {
                NotesListFragment anotesListFragment = (NotesListFragment) this.listener;
                anotesListFragment.mainFragment.activity.playClickSound();
                int index = item.getItemId() - 1;
                // The lookup runs before either controller field is written, so if it throws for
                // an index outside the list, both fields keep their old values; kind 2 behaves the
                // same, since its right-hand side is evaluated first.
                BookInfo.UnitInfo   unit = (BookInfo.UnitInfo) MainApp.adController.m_Studyingunitlist.get(index);
                MainApp.adController.m_StudyingUnitIndex = index;
                MainApp.adController.m_CurrentUnit = unit;
                // Uses the same controller fields as kind 2, but the destination is the notes list
                // and there is no popup-window guard.
                anotesListFragment.mainFragment.activity.navController.navigate(R.id.id_noteslist);
                return true;
            }

            default: {
                // Reached for kind 18 and for every value outside 0 to 17.
                SpokenMainFragment aspoken1 = (SpokenMainFragment) this.listener;
                aspoken1.mainFragment.activity.playClickSound();
                // Stored in the static DataSave field, shared by every caller, not on the
                // owning fragment.
                DataSave.spoken_spokenindex = item.getItemId() - 1;
                aspoken1.mainFragment.activity.navController.navigate(R.id.id_spokenmain);
                return true;
            }
        }
    }
}
