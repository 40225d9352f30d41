/*
 * Drives the app's word games through AppDriver under Robolectric: each test opens the games
 * screen from home, chooses the link game or the crossword, plays a board with touches and drags,
 * and then checks the rate line, the finish dialog and the result record the backend keeps.
 * openUnits starts the app, so it must run before any game page is awaited or kept() is read.
 * kept() reads a list that fills only after the game sends its result, so callers wait until it is
 * non-empty. board, columns and standsIn turn the crossword grid into text so word placement can
 * be checked by plain substring search.
 */
package com.nordetor.mjczyytbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.games.gameCross;
import com.nordetor.mjczyytbx.columns.games.gameHome;
import com.nordetor.mjczyytbx.columns.games.gameLink;
import com.nordetor.mjczyytbx.columns.games.gameUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.GameCellTag;
import unnamed.MatchTag;

/** The word games from the home header: units, link game, crossword, their finish. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** From the home header to the game's unit list (link game, or crossword). */
    private gameUnit openUnits(boolean crossword) throws Exception {
        app.startAtHome();
        app.click(app.current.findViewById(R.id.llGames));
        gameHome home = app.waitForPage(gameHome.class);
        // Clicking before the home page has set its listeners would do nothing, so the test waits
        // for them first.
        app.waitFor(() -> home.linkLayout.hasOnClickListeners(), 10000);
        app.click(crossword ? home.crosswordLayout : home.linkLayout);
        gameUnit units = app.waitForPage(gameUnit.class);
        // The continue layout turning visible is what the tests take as the unit list having
        // loaded.
        app.waitFor(() -> units.continueLayout.getVisibility() == View.VISIBLE, 10000);
        return units;
    }

    private List<Object> kept() {
        // Results are stored per account under "games", looked up by the current user id, which is
        // set only once the app has started.
        return app.backend.accounts.get(MainApp.appConfig.m_UserID).list("games");
    }

    /** One wrong pair, then every word with its meaning. Returns the number of pairs. */
    private int playLink(gameLink link) {
        app.waitFor(() -> !AppDriver.matchTiles(link.itemContainer).isEmpty(), 10000);
        List<View> cells = AppDriver.matchTiles(link.itemContainer);
        app.touch(cells.get(0));
        // The first tile is paired with a non-matching partner (false), giving exactly one wrong
        // attempt before all the right ones.
        app.touch(AppDriver.matchPartner(cells, cells.get(0), false));
        // Waiting for the tile's index to return to 0 lets the wrong pair be released before the
        // real matching starts; touching earlier could land on a tile still held by the wrong
        // pair.
        app.waitFor(() -> ((MatchTag) cells.get(0).getTag()).index == 0, 3000);
        for (View a : cells) {
            MatchTag tag = (MatchTag) a.getTag();
            // Tiles with a null tag or a nonzero index are skipped; the test relies on index 0
            // marking an open tile, as the wait above shows for the first tile.
            if (tag != null && tag.index == 0) {
                app.touch(a);
                app.touch(AppDriver.matchPartner(cells, a, true));
            }
        }
        // Tiles come as word and meaning, so half the count is the number of pairs: 8 tiles give 4
        // pairs.
        return cells.size() / 2;
    }

    @Test
    public void linkGameOfAUnitKeepsItsBestResult() throws Exception {
        gameUnit units = openUnits(false);
        List<String> shown = AppDriver.visibleTexts(units.getView());
        assertTrue(shown.toString(), shown.contains("Unit 1") && shown.contains("已连过0关"));
        GridView grid = units.getView().findViewById(R.id.gvGameUnit);
        app.tapRow(grid, 0);
        gameLink link = app.waitForPage(gameLink.class);
        int pairs = playLink(link);
        // One wrong attempt plus one per pair gives a rate of pairs/(pairs+1): with 4 pairs, 4/5
        // formats as "80.00%".
        String rate = new java.text.DecimalFormat("0.00%").format(pairs / (pairs + 1.0));
        assertEquals("正确率  " + rate, link.rateText.getText().toString());
        List<String> dialog = AppDriver.visibleTexts(AppDriver.dialog().getWindow().getDecorView());
        assertTrue(dialog.toString(), dialog.contains("正确率  " + rate) && dialog.contains("下一关"));

        app.waitFor(() -> !kept().isEmpty(), 5000);
        @SuppressWarnings("unchecked")
        Map<String, Integer> result = (Map<String, Integer>) kept().get(0);
        assertEquals(101, (int) result.get("unitid"));
        assertEquals(0, (int) result.get("gametype"));
        // The kept rate is in hundredths of a percent: 4/5 gives round(10000 * 4 / 5) = 8000.
        assertEquals(Math.round(10000.0 * pairs / (pairs + 1)), (long) result.get("rate"));

        // The next unit needs a purchase: back on the unit list, asked to activate, with unit 1's
        // best rate shown.
        app.clickInDialog(R.id.btNext);
        assertTrue(AppDriver.visibleTexts(AppDriver.dialog().getWindow().getDecorView()).toString().contains("激活"));
        gameUnit again = app.waitForPage(gameUnit.class);
        app.waitFor(() -> again.continueLayout.getVisibility() == View.VISIBLE, 10000);
        // Integer division drops the fraction, so a kept 8000 appears as "80%" and 8333 as "83%".
        assertTrue(AppDriver.visibleTexts(again.getView()).contains(result.get("rate") / 100 + "%"));
    }

    @Test
    public void levelRunEndsWhenItsTimeRunsOutAndTheNextLevelNeedsActivation() throws Exception {
        gameUnit units = openUnits(false);
        app.click(units.continueLayout);
        gameLink link = app.waitForPage(gameLink.class);
        app.waitFor(() -> !AppDriver.matchTiles(link.itemContainer).isEmpty(), 10000);
        assertTrue(link.timeText.getText().toString().startsWith("第1关"));
        // The first level is free: won, the result is kept as one level passed.
        playLink(link);
        List<String> won = AppDriver.visibleTexts(AppDriver.dialog().getWindow().getDecorView());
        assertTrue(won.toString(), won.contains("您一共连过了1关!"));
        app.waitFor(() -> !kept().isEmpty(), 5000);
        // The level run keeps how many levels were passed, and stores unit id 0 rather than a
        // unit's id.
        assertEquals(1, (int) ((Map<?, ?>) kept().get(0)).get("times"));
        assertEquals(0, (int) ((Map<?, ?>) kept().get(0)).get("unitid"));
        app.clickInDialog(R.id.btNext);
        assertTrue(AppDriver.visibleTexts(AppDriver.dialog().getWindow().getDecorView()).toString().contains("激活"));

        // A fresh level-run board: one touch starts its countdown, and the time running out ends
        // it with the lose dialog (no next button).
        app.clickInDialog(R.id.btCancel);
        app.click(link.getView().findViewById(R.id.ivBack));
        gameUnit list = app.waitForPage(gameUnit.class);
        app.waitFor(() -> list.continueLayout.getVisibility() == View.VISIBLE, 10000);
        app.click(list.continueLayout);
        gameLink second = app.waitForPage(gameLink.class);
        app.waitFor(() -> !AppDriver.matchTiles(second.itemContainer).isEmpty(), 10000);
        app.touch(AppDriver.matchTiles(second.itemContainer).get(0));
        // Advancing the main looper's clock by 61 seconds fires the countdown callbacks started by
        // the touch without real waiting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        android.app.Dialog lost = AppDriver.dialog();
        assertNotNull(lost);
        // A hidden next button tells the lose dialog apart from the win dialog.
        assertEquals(View.GONE, lost.findViewById(R.id.btNext).getVisibility());
    }

    /** The crossword's letters as rows of text ('.' where no letter stands). */
    private static List<String> board(gameCross cross) {
        List<String> rows = new ArrayList<>();
        for (int r = 0; r < cross.gridRows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) cross.gridRows.getChildAt(r);
            StringBuilder line = new StringBuilder();
            for (int c = 0; c < row.getChildCount(); c++) {
                // Each grid cell is a ViewGroup whose first child carries the tag.
                Object tag = ((ViewGroup) row.getChildAt(c)).getChildAt(0).getTag();
                // Cells without a GameCellTag print '.', so every row keeps the grid's width and
                // columns line up across rows.
                line.append(tag instanceof GameCellTag ? ((GameCellTag) tag).text : ".");
            }
            rows.add(line.toString());
        }
        return rows;
    }

    private static List<String> columns(List<String> rows) {
        List<String> cols = new ArrayList<>();
        // Assumes at least one row and equal row lengths; it transposes the rows so down words can
        // be found by the same search, e.g. rows "ab", "cd" give "ac", "bd".
        for (int c = 0; c < rows.get(0).length(); c++) {
            StringBuilder col = new StringBuilder();
            for (String row : rows) {
                col.append(row.charAt(c));
            }
            cols.add(col.toString());
        }
        return cols;
    }

    private static boolean standsIn(List<String> lines, String word) {
        for (String line : lines) {
            // A substring match finds a word even with letters or '.' on either side of it.
            if (line.contains(word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A finger's drag of a letter tile onto a grid cell. The tile is taken right of the screen's
     * left edge strip, where a drag would open the drawer instead.
     */
    private void drop(gameCross cross, TextView tile, TextView cell) {
        int[] a = new int[2];
        int[] b = new int[2];
        tile.getLocationInWindow(a);
        cell.getLocationInWindow(b);
        // edge is 21 dp in pixels; x0 is the tile's centre, moved right to edge if the centre lies
        // inside the strip, but never past the tile's last pixel: a tile at x 0, width 30, density
        // 2 gives centre 15, edge 42, min(42, 29) = 29, so x0 = 29.
        float edge = 21 * tile.getResources().getDisplayMetrics().density;
        float x0 = Math.max(a[0] + tile.getWidth() / 2f, Math.min(edge, a[0] + tile.getWidth() - 1));
        float y0 = a[1] + tile.getHeight() / 2f;
        float x1 = b[0] + cell.getWidth() / 2f;
        float y1 = b[1] + cell.getHeight() / 2f;
        View root = tile.getRootView();
        long now = SystemClock.uptimeMillis();
        // Six events: DOWN at step 0, MOVE at 1 to 4, UP at 5, each 20 ms later and a fifth
        // further along the line, sent to the root so normal touch dispatch reaches the views.
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float f = i / 5f;
            MotionEvent e = MotionEvent.obtain(now, now + 20 * i, action, x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
        // Idling runs what the drop posted before the test reads the cells.
        app.idle();
    }

    /**
     * Returns the first cell of kind 1 whose letter equals the given one (right) or differs from
     * it (not right), or null when none does.
     */
    private static TextView blankFor(gameCross cross, String letter, boolean right) {
        for (TextView cell : cross.gridViews) {
            GameCellTag tag = (GameCellTag) cell.getTag();
            if (tag.kind == 1 && tag.text.equals(letter) == right) {
                return cell;
            }
        }
        return null;
    }

    @Test
    public void crosswordPlacesCrossingWordsChecksEachLetterAndKeepsTheResult() throws Exception {
        gameUnit units = openUnits(true);
        app.tapRow(units.getView().findViewById(R.id.gvGameUnit), 0);
        gameCross cross = app.waitForPage(gameCross.class);
        app.waitFor(() -> cross.shownViews != null && !cross.shownViews.isEmpty(), 10000);

        // Placement: the across words stand in a row, the down words in a column, sharing the
        // letters where they cross.
        List<String> rows = board(cross);
        List<String> across = new ArrayList<>();
        List<String> down = new ArrayList<>();
        // Empty word slots are skipped, leaving only the words actually placed.
        for (String w : new String[] {cross.wordA, cross.wordC, cross.wordE}) {
            if (!w.isEmpty()) {
                across.add(w);
            }
        }
        for (String w : new String[] {cross.wordG, cross.wordI, cross.wordK}) {
            if (!w.isEmpty()) {
                down.add(w);
            }
        }
        assertTrue(across.size() + down.size() >= 2);
        int letters = 0;
        for (String w : across) {
            assertTrue(w + " in " + rows, standsIn(rows, w));
            letters += w.length();
        }
        for (String w : down) {
            assertTrue(w + " in " + rows, standsIn(columns(rows), w));
            letters += w.length();
        }
        // Taking each word after the first to share one cell with the rest gives cells = letters -
        // (words - 1): words of 5 and 4 letters crossing once use 8 cells.
        int crossings = across.size() + down.size() - 1;
        assertEquals(letters - crossings, cross.gridViews.size());

        // Each hidden letter has a tile; a tile dropped on the wrong cell is marked wrong, and the
        // right tile on that cell puts the wrong one back among the tiles.
        List<TextView> pool = new ArrayList<>(cross.shownViews);
        // pool is a copy of the tile list as it stood before any drop.
        TextView first = pool.get(0);
        String letter = first.getText().toString();
        TextView wrongCell = blankFor(cross, letter, false);
        drop(cross, first, wrongCell);
        assertEquals(4, ((GameCellTag) wrongCell.getTag()).kind);
        assertEquals(letter, wrongCell.getText().toString());
        // One drop so far, and it was wrong: 0 of 1.
        assertEquals("正确率  0.00%", cross.rateText.getText().toString());
        TextView fitting = null;
        // Keeps the last tile whose letter fits the wrong cell.
        for (TextView t : pool) {
            if (t.getText().toString().equals(((GameCellTag) wrongCell.getTag()).text)) {
                fitting = t;
            }
        }
        drop(cross, fitting, wrongCell);
        assertEquals(3, ((GameCellTag) wrongCell.getTag()).kind);
        assertEquals(View.VISIBLE, first.getVisibility());
        // One wrong and one right drop: 1 of 2 is 50.00%, and the wrongly dropped tile is back
        // among the visible tiles.
        assertEquals("正确率  50.00%", cross.rateText.getText().toString());
        for (TextView tile : pool) {
            if (tile.getVisibility() == View.VISIBLE) {
                // Each tile still visible goes to a blank that needs its letter, finishing the
                // board.
                drop(cross, tile, blankFor(cross, tile.getText().toString(), true));
            }
        }
        List<String> dialog = AppDriver.visibleTexts(AppDriver.dialog().getWindow().getDecorView());
        // pool.size() right drops plus the one wrong: with 5 tiles, 5/6 formats as "83.33%" and is
        // kept as round(8333.3) = 8333.
        String rate = new java.text.DecimalFormat("0.00%").format(pool.size() / (pool.size() + 1.0));
        assertTrue(dialog.toString(), dialog.contains("正确率  " + rate));
        app.waitFor(() -> !kept().isEmpty(), 5000);
        Map<?, ?> result = (Map<?, ?>) kept().get(0);
        assertEquals(1, result.get("gametype"));
        assertEquals(101, result.get("unitid"));
        assertEquals(Math.round(10000.0 * pool.size() / (pool.size() + 1)), (long) (Integer) result.get("rate"));
    }
}
