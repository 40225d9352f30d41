package com.nordetor.mjczyytbx;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.MatrixCursor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The system download manager for tests that go through the app's downloads: Robolectric's keeps
 * the queued requests, but its query cursor can't say which row is the last (isLast), which the
 * app's progress polling asks; this one answers the same rows in a full cursor.
 */
@Implements(DownloadManager.class)
public class SystemDownloads extends ShadowDownloadManager {
    /**
     * The order is relied on by query(): indexes 1 and 2 are read as int, 0, 5 and 6 as long, and
     * 3 and 4 as strings.
     */
    private static final String[] COLUMNS = {DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
            DownloadManager.COLUMN_REASON, DownloadManager.COLUMN_URI, DownloadManager.COLUMN_LOCAL_URI,
            DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR};

    @Override
    @Implementation
    protected Cursor query(DownloadManager.Query query) {
        // The rows Robolectric keeps for the queued requests. They are copied column by column
        // into a MatrixCursor, which can answer isLast.
        Cursor rows = super.query(query);
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        if (rows.moveToFirst()) {
            do {
                Object[] row = new Object[COLUMNS.length];
                for (int i = 0; i < COLUMNS.length; i++) {
                    int column = rows.getColumnIndex(COLUMNS[i]);
                    // A column the source cursor lacks stays null in the copied row.
                    if (column >= 0) {
                        row[i] = i == 1 || i == 2 ? (Object) rows.getInt(column)
                                : i == 0 || i >= 5 ? (Object) rows.getLong(column) : rows.getString(column);
                    }
                }
                cursor.addRow(row);
            } while (rows.moveToNext());
        }
        // Only the copy is returned, so the source cursor is closed here.
        rows.close();
        return cursor;
    }
}
