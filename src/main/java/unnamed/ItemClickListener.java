/*
 * Sends a tapped list row to the next step. onItemClick casts host according to kind, 0 to 10.
 * Follow-reading and subtitle rows hand the position to the host's own static method and stay on
 * the same screen. Every other row is first checked for a lock: a locked row shows a LoginPrompt
 * and changes nothing, an open one stores the choice in shared state and then navigates, so that
 * state is set before the new screen opens. The notes, pattern and video unit rows all go through
 * openUnit.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.listening.listeningUnit;
import com.nordetor.mjczyytbx.columns.notes.notesList;
import com.nordetor.mjczyytbx.columns.notes.notesUnit;
import com.nordetor.mjczyytbx.columns.pattern.patternFollow;
import com.nordetor.mjczyytbx.columns.pattern.patternList;
import com.nordetor.mjczyytbx.columns.pattern.patternUnit;
import com.nordetor.mjczyytbx.columns.spoken.spokenList;
import com.nordetor.mjczyytbx.columns.spoken.spokenUnit;
import com.nordetor.mjczyytbx.columns.video.videoList;
import com.nordetor.mjczyytbx.columns.video.videoMain;
import com.nordetor.mjczyytbx.columns.video.videoUnit;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.DataSave;
import com.nordetor.mjczyytbx.userdata.SmallUnitData;
import com.nordetor.mjczyytbx.userdata.WordVideoData;

import java.util.HashMap;

/**
 * List row clicks of the unit, list and follow-reading screens; kind tells the host's class.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The fragment that owns the list. Each kind casts it to one class, so a host of the wrong
     * class throws ClassCastException on the first tap.
     */
    public final Object host;
    /**
     * Any kind outside 0 to 10 falls to the default branch, so taps do nothing.
     */
    public final int kind;

    public ItemClickListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (kind) {
            case 0: {
                // listening unit: a locked unit asks for a purchase, otherwise its tests open
                listeningUnit fragment = (listeningUnit) host;
                // The row comes from the adapter, and a null row is ignored.
                SmallUnitData unit = (SmallUnitData) adapterView.getItemAtPosition(position);
                if (unit == null) {
                    return;
                }
                // userType 0 or below means locked: 0 shows the prompt, while 1 plays the click
                // and opens the unit's tests.
                if (unit.userType <= 0) {
                    new LoginPrompt(fragment.activity).show();
                    return;
                }
                fragment.activity.playClickSound();
                // The unit's id and English name are stored before navigate runs, so they are in
                // place when the next screen opens.
                DataSave.listening_unit_id = unit._id;
                DataSave.listening_unit_name = unit.nameen;
                fragment.activity.navController.navigate(R.id.id_listeningstart);
                return;
            }
            case 1: {
                // note of the current unit
                notesList fragment = (notesList) host;
                fragment.activity.playClickSound();
                // The tapped row's index becomes the unit's StudyingIndex, which is always set
                // before navigating.
                fragment.unitInfo.StudyingIndex = position;
                fragment.activity.navController.navigate(R.id.id_notesmain);
                return;
            }
            case 2: {
                // unit with notes
                openUnit((notesUnit) host, (BookInfo.UnitInfo) adapterView.getItemAtPosition(position), position, R.id.id_noteslist);
                return;
            }
            case 3: {
                // sentence of the follow-reading list: plays from its start
                patternFollow fragment = (patternFollow) host;
                // No click sound is played on this path, unlike the branches that navigate.
                patternFollow.playTrack(fragment, position);
                return;
            }
            case 4: {
                // pattern of the current unit
                patternList fragment = (patternList) host;
                fragment.activity.playClickSound();
                fragment.unitInfo.StudyingIndex = position;
                fragment.activity.navController.navigate(R.id.id_patternmain);
                return;
            }
            case 5: {
                // unit with patterns
                openUnit((patternUnit) host, (BookInfo.UnitInfo) adapterView.getItemAtPosition(position), position, R.id.id_patternlist);
                return;
            }
            case 6: {
                // spoken lesson: free (0) or unlocked (100 and above) lessons open
                spokenList fragment = (spokenList) host;
                // The row is read from fragment.units by position, not from the adapter, so the
                // units list must keep the shown order.
                WordVideoData item = (WordVideoData) fragment.units.get(position);
                // Worked values: 0 opens, 50 is locked, 100 and 150 open. Any other nonzero value
                // below 100, negatives included, is locked too.
                if (item.needbuystate != 0 && item.needbuystate < 100) {
                    new LoginPrompt(fragment.activity).show();
                    return;
                }
                fragment.activity.playClickSound();
                // The whole lesson list and the tapped index are stored, not only the tapped
                // lesson.
                DataSave.spoken_spokenlist = fragment.units;
                DataSave.spoken_spokenindex = position;
                fragment.activity.navController.navigate(R.id.id_spokenmain);
                return;
            }
            case 7: {
                // spoken unit
                spokenUnit fragment = (spokenUnit) host;
                // As in case 6, the row comes from fragment.units by position.
                SmallUnitData unit = (SmallUnitData) fragment.units.get(position);
                if (unit.userType <= 0) {
                    new LoginPrompt(fragment.activity).show();
                    return;
                }
                fragment.activity.playClickSound();
                DataSave.spoken_unit_id = unit._id;
                fragment.activity.navController.navigate(R.id.id_spokenlist);
                return;
            }
            case 8: {
                // video of the unit's list: a locked video asks for a purchase
                videoList fragment = (videoList) host;
                // Video rows are maps, and their UserType value may be of any type, so it is
                // turned into text and then parsed.
                HashMap video = (HashMap) adapterView.getItemAtPosition(position);
                if (video == null) {
                    return;
                }
                int userType = 0;
                try {
                    // A missing key becomes "null" and fails to parse, as does any non-number.
                    // userType then stays 0, so the video counts as locked. "3" parses to 3 and
                    // opens.
                    userType = Integer.parseInt(String.valueOf(video.get("UserType")));
                } catch (NumberFormatException ignored) {
                }
                if (userType <= 0) {
                    new LoginPrompt(fragment.activity).show();
                    return;
                }
                fragment.activity.playClickSound();
                fragment.unitInfo.StudyingIndex = position;
                fragment.activity.navController.navigate(R.id.id_videomain);
                return;
            }
            case 9: {
                // subtitle line of the video screen: playback moves to its start
                videoMain fragment = (videoMain) host;
                videoMain.selectTrack(fragment, position);
                return;
            }
            case 10: {
                // unit with videos: the video-unit adapter exposes no items, its rows are the
                // shown units kept in m_Studyingunitlist
                openUnit((videoUnit) host, (BookInfo.UnitInfo) MainApp.adController.m_Studyingunitlist.get(position), position, R.id.id_videolist);
                return;
            }
            default:
                return;
        }
    }

    /**
     * A unit row: a locked unit (userType 0 or below) asks for a purchase, any other becomes the
     * current unit and its list (destination) opens.
     */
    private static void openUnit(MainFragment fragment, BookInfo.UnitInfo unit, int position, int destination) {
        // A null unit ignores the tap, with no sound and no prompt.
        if (unit == null) {
            return;
        }
        if (unit.userType <= 0) {
            new LoginPrompt(fragment.activity).show();
            return;
        }
        fragment.activity.playClickSound();
        // The unit and its row index are stored on the shared adController before navigate runs.
        MainApp.adController.m_CurrentUnit = unit;
        MainApp.adController.m_StudyingUnitIndex = position;
        fragment.activity.navController.navigate(destination);
    }
}
