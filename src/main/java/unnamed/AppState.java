/*
 * Holds one study session's state in public fields, and saves the chosen book index to shared
 * preferences. saveCurrentBook writes the index under a fixed key in the app's private preferences
 * file. finalize clears the data of each unit in bookUnits, empties and drops that list, then
 * clears the current, review and test units.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.nordetor.mjczyytbx.userdata.BookInfo;

import java.util.ArrayList;
import java.util.Iterator;

public final class AppState {

    public int startPage;
    public int endPage;
    public int unzipTimeCost;

    public int lessonId;
    public int bufferSize;
    public int partIndex;
    public int partCount;
    public int bestScore;
    public int stepCount;
    public int correctCount;
    public int wrongCount;
    public int selectedIndex;
    public int currentIndex;
    public int lastIndex;
    public int timeLimit;
    public int elapsedSeconds;
    public int score;
    public int retryCount;
    public int wordCount;
    public int scoreTotal;
    public int columnCount;
    public int maxPages;
    public int lastSectionIndex;
    public String title;
    public boolean isPlaying;
    public boolean isFinished;
    public boolean isLocked;
    public boolean isLoaded;
    public String bookKey;
    public String bookName;
    public ArrayList bookUnits;
    public BookInfo.UnitInfo currentUnit;
    public BookInfo.UnitInfo studyUnit;
    public BookInfo.UnitInfo reviewUnit;
    public BookInfo.UnitInfo testUnit;
    public ArrayList unitList;
    public com.nordetor.mjczyytbx.columns.Dictionary.WordEntry progressListener;
    public boolean isDirty;
    public BookInfo.UnitInfo nextUnit;


    // 保存当前的学习选择
    public static void saveCurrentBook(ContextWrapper contextWrapper, int bookIndex) {
        // Goes through the application context, so the preferences file is the app-wide one
        // whichever activity or service is passed in.
        SharedPreferences sharedPreferences = contextWrapper.getApplicationContext().getSharedPreferences(
                "YSMJFiles", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("CurBook", bookIndex);
        // commit writes to storage synchronously before returning, unlike apply, so the index is
        // saved by the time this method ends.
        editor.commit();
    }

    @Override
    public final void finalize() {
        // bookUnits may be null. Each element is cast to UnitInfo, so the list must hold only that
        // type.
        if (null != this.bookUnits) {
            Iterator iterator = this.bookUnits.iterator();
            while (iterator.hasNext()) {
                BookInfo.UnitInfo unit = (BookInfo.UnitInfo) iterator.next();
                unit.clearData();
            }
            this.bookUnits.clear();
            // Nulling the list after clearing it means a second pass skips this loop.
            this.bookUnits = null;
        }
        this.currentUnit.clearData();
        this.reviewUnit.clearData();
        this.testUnit.clearData();
    }
}
