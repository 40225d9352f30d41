/*
 * Runs a word-crossing puzzle screen. startGame resets the round, shows a waiting popup and sends
 * request 125 with the book, unit and continue index. handleResult takes the reply array, places
 * the letters of wordA, wordC, wordE, wordG, wordI and wordK into the pre-built grid through
 * setCellText, then calls arrangeGrid, which shuffles the cells, reveals some letters and turns
 * the rest into tiles in answerLayout with hidden twins in dragLayout. updateStats and showResult
 * read the same counters; when DataSave.Game_select_unitindex is -100 both switch from the
 * per-round counters to DataSave's continuing ones. The fields timer, popupWindow, gridViews and
 * shownViews are shared state, and each round rebuilds them in that order.
 */
package com.nordetor.mjczyytbx.columns.games;

import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.StringUtils;
import unnamed.GameCrossLayouter;
import unnamed.RetryListener;
import unnamed.TaskDispatcher;
import unnamed.GameCellTag;
import unnamed.GifResources;
import unnamed.MainFragment;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.DataSave;
import unnamed.DialogHelper;
import unnamed.ShowDialogClickListener2;
import unnamed.GameUnitClickListener;
import unnamed.ActionTouchListener;

/**
 * activity, rootView, popupWindow and pageName are not declared here, so they come from
 * MainFragment; every method below relies on them.
 */
public class gameCross extends MainFragment {
    public LinearLayout gridLayout;
    /**
     * Vertical container of row layouts; each row holds cell layouts whose first child must be a
     * TextView, because setCellText casts it.
     */
    public LinearLayout gridRows;
    /**
     * Holds the horizontal rows of answer tiles that arrangeGrid builds; startGame empties it at
     * the start of each round.
     */
    public LinearLayout answerLayout;
    /**
     * Receives an invisible press-styled copy of each answer tile, and carries the touch listener
     * set in onViewCreated.
     */
    public RelativeLayout dragLayout;
    public TextView timeText;
    public TextView rateText;
    public TextView statusText;
    public int sessionIndex;
    public int slotCount;
    public CountDownTimer timer;
    /**
     * Milliseconds shown by updateStats and reported by showResult; 0 means the time shows as "--"
     * and is reported as "0".
     */
    public long elapsedMillis;
    /**
     * Per-round answer counters, used for accuracy only outside continuous mode; startGame resets
     * both to 0.
     */
    public int correctCount;
    public int totalCount;
    /**
     * Pixel width and height given to every letter view, in the grid and in the answer tiles
     * alike.
     */
    public int cellSize;
    public float scaleFactor;
    /**
     * Copy of DataSave.Game_continue_correctcount taken when a round starts.
     */
    public int initialValue;
    /**
     * Count of answer tiles placed so far; a new row starts each time it is a multiple of
     * columnsPerRow.
     */
    public int itemsInRow;
    public int columnsPerRow;
    public int gridSize;
    public float gridRatio;
    /**
     * Every grid TextView that holds a crossword letter, collected by setCellText and shuffled by
     * arrangeGrid; handleResult replaces it with a new list each round.
     */
    public ArrayList<TextView> gridViews;
    /**
     * The visible answer tiles created by arrangeGrid.
     */
    public ArrayList<TextView> shownViews;
    public String wordA;
    public String wordB;
    public String wordC;
    public String wordD;
    public String wordE;
    public String wordF;
    public String wordG;
    public String wordH;
    public String wordI;
    public String wordJ;
    public String wordK;
    public String wordL;
    public int pendingCount;
    public TextView draggingView;
    public float lastRawX, lastRawY;

    /**
     * Marks one grid cell as part of the puzzle. The letter goes into a GameCellTag rather than
     * the view's text, so nothing shows until arrangeGrid decides. A null cell is skipped. In
     * every layout mode each grid position is visited once and the first matching branch picks its
     * letter, so a crossing letter is registered only once.
     */
    public final void setCellText(LinearLayout cell, String text) {
        if (cell == null) {
            return;
        }
        TextView textView = (TextView) cell.getChildAt(0);
        GameCellTag tag = new GameCellTag();
        tag.text = text;
        textView.setTag(tag);
        gridViews.add(textView);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 16sp.
        textView.setTextSize(2, 16.0f);
        textView.setTextColor(Color.WHITE);
        textView.setTypeface(Typeface.MONOSPACE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cellSize, cellSize);
        lp.gravity = Gravity.CENTER;
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(lp);
    }

    /**
     * The popup and timer are tied to this view, so they are dismissed and cancelled here. Nulling
     * them means later calls find nothing pending.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Writes the accuracy and time lines. The "--" defaults stand whenever the answer count or
     * elapsed time is zero, which also avoids dividing by zero. For example, 3 correct of 4 shows
     * as 75.00%.
     */
    public final void updateStats() {
        String record = "正确率  --";
        // In continuous mode accuracy comes from the DataSave totals kept across levels, not from
        // this round's counters.
        if (DataSave.Game_select_unitindex == -100) {
            if (DataSave.Game_continue_answercount != 0) {
                record = "正确率  " + new DecimalFormat("0.00%").format((double) DataSave.Game_continue_correctcount / (double) DataSave.Game_continue_answercount);
            }
        } else {
            if (totalCount != 0) {
                record = "正确率  " + new DecimalFormat("0.00%").format((double) correctCount / (double) totalCount);
            }
        }
        rateText.setText(record);
        String label = "用时";
        if (DataSave.Game_select_unitindex == -100) {
            // In continuous mode the label carries the level number Game_continue_index + 1, so
            // index 0 reads as level 1.
            label = "第" + (DataSave.Game_continue_index + 1) + "关  " + "剩下";
        }
        long j = elapsedMillis;
        // Minutes are the whole 60000 ms blocks and the remainder is shown as seconds with three
        // decimals; 83456 ms gives 1 and 23456 ms, shown as 1:23.456.
        String display = j == 0 
                ? StringUtils.concat(label, "  --")
                : label + "  " + (j / 60000) + ":" + new DecimalFormat("00.000").format((double) (j % 60000) * 1.0d / 1000.0d);
        timeText.setText(display);
    }

    /**
     * Ends a round: plays a sound, stops the timer, reports the score with request 124 and opens
     * the result dialog. The text built by updateStats is reused as dialog content, so updateStats
     * should have run before this.
     */
    public final void showResult(boolean failed) {
        if (failed) {
            MediaPlayer failSound = activity.failSound;
            // The fail sound plays only when the player exists and audio is enabled in the app
            // config; seekTo(0) restarts it from the beginning if it played before.
            if (failSound != null && MainApp.appConfig.m_openAudio) {
                failSound.seekTo(0);
                activity.failSound.start();
            }
        } else {
            activity.playSuccessSound();
        }
        CountDownTimer timer2 = timer;
        if (timer2 != null) {
            timer2.cancel();
            timer = null;
        }
        int result = 1;
        String s = "0";
        String param2;
        String param3;
        // Accuracy is sent in hundredths of a percent: 3 of 4 gives round(30000 / 4) = 7500. The
        // second value is the level number in continuous mode, otherwise whole seconds, so 83456
        // ms gives 83.
        if (DataSave.Game_select_unitindex == -100) {
            param3 = DataSave.Game_continue_answercount == 0 
                    ? s : String.valueOf(Math.round((DataSave.Game_continue_correctcount * 10000.0d) / DataSave.Game_continue_answercount));
            param2 = String.valueOf(DataSave.Game_continue_index + 1);
        } else {
            param3 = totalCount == 0 
                    ? s : String.valueOf(Math.round((correctCount * 10000.0d) / totalCount));
            long j = elapsedMillis;
            param2 = j == 0 ? s : String.valueOf(Math.round(j / 1000.0d));
        }
        new ApiRequestTask(activity).gameLinkFinish(
                String.valueOf(124), DataSave.Game_select_unitid, param2, param3, String.valueOf(MainApp.adController.m_gametype));
        // Dialog result code: in continuous mode -1 on failure and 1 on success; otherwise 1, or 0
        // when the selected unit is the last one in Game_unitlist.
        if (DataSave.Game_select_unitindex == -100) {
            result = -1;
            if (!failed) {
                result = 1;
            }
            // param2 is reused: after being sent to the server it becomes the dialog message,
            // either the level count line or the current time text.
            param2 = "您一共连过了" + (DataSave.Game_continue_index + 1) + "关!";
        } else {
            if (DataSave.Game_select_unitindex >= DataSave.Game_unitlist.size() - 1) {
                result = 0;
            }
            param2 = timeText.getText().toString();
        }
        DialogHelper dialog = new DialogHelper(
                activity, param2, rateText.getText().toString(), result, new TaskDispatcher(6, this));
        dialog.show3();
    }

    /**
     * Splits the registered letters into revealed cells and hidden cells that the player must fill
     * from tiles. It must run after setCellText has filled gridViews for the round.
     */
    public final void arrangeGrid() {
        // Shuffling first keeps both the random picks and the order of tiles in the answer area
        // independent of grid order.
        Collections.shuffle(gridViews);
        int total = gridViews.size();
        int selectCount;
        if (DataSave.Game_select_unitindex == -100) {
            BookInfo controller = MainApp.adController;
            // In continuous mode the share shrinks with each level: with 20 cells, a show rate of
            // 50, a decrease of 80 and index 2, ratio is 1000, 0.8 squared is 0.64, and 0.64 ×
            // 1000 / 100 = 6.4, truncated to 6 revealed letters.
            double ratio = (double) total * controller.m_ContinueShowRate;
            selectCount = (int) (Math.pow(((double) controller.m_ContinueDecLetter) / 100.0d, (double) DataSave.Game_continue_index) * ratio / 100.0d);
        } else {
            // Integer arithmetic: 50 × 20 / 100 gives 10 revealed cells.
            selectCount = (MainApp.adController.m_ContinueShowRate * total) / 100;
        }
        // If the rate would reveal every cell, 70% is used instead; with 10 cells that gives (int)
        // 7.0 = 7.
        if (selectCount >= total) {
            selectCount = (int) (total * 0.7d);
        }
        // pick distinct cells that start with their letter shown; the whole array is checked, so cell 0 is never picked
        int[] indices = new int[selectCount];
        int filled = 0;
        pick:
        while (filled < selectCount) {
            int candidate = new Random().nextInt(total);
            for (int j = 0; j < selectCount; j++) {
                if (indices[j] == candidate) {
                    continue pick;
                }
            }
            indices[filled] = candidate;
            filled++;
        }
        // Reset so the first hidden cell always opens a fresh row. With columnsPerRow 4, tiles 0,
        // 4 and 8 each start a row; columnsPerRow must be nonzero for the modulo.
        itemsInRow = 0;
        LinearLayout rowContainer = null;
        for (int i2 = 0; i2 < gridViews.size(); i2++) {
            TextView textView = gridViews.get(i2);
            if (textView != null) {
                GameCellTag tag = (GameCellTag) textView.getTag();
                if (tag != null) {
                    boolean isDefault = false;
                    for (int k = 0; k < selectCount; k++) {
                        if (indices[k] == i2) {
                            isDefault = true;
                            break;
                        }
                    }
                    // Kind -1 marks a revealed cell that shows its letter. Kind 1 marks an empty
                    // slot on the select background that expects a tile.
                    if (isDefault) {
                        tag.kind = -1;
                        textView.setBackgroundResource(R.drawable.shape_gameitem_default);
                        textView.setText(tag.text);
                    } else {
                        tag.kind = 1;
                        textView.setText("");
                        textView.setBackgroundResource(R.drawable.shape_gameitem_select);
                        if (itemsInRow % columnsPerRow == 0) {
                            rowContainer = new LinearLayout(activity);
                            // Orientation 0 is horizontal, and -1 is MATCH_PARENT for both
                            // dimensions.
                            rowContainer.setOrientation(0);
                            rowContainer.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                            answerLayout.addView(rowContainer);
                        }
                        // Always true once the first hidden cell has created a row, because
                        // itemsInRow starts at 0.
                        if (rowContainer != null) {
                            itemsInRow++;
                            int margin = getResources().getDimensionPixelSize(R.dimen.App_size_dp1);
                            LinearLayout cellContainer = new LinearLayout(activity);
                            cellContainer.setOrientation(1);
                            // Zero width with weight 1 splits a row evenly among its cells; -2 is
                            // WRAP_CONTENT for the height.
                            LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                            cellParams.setMargins(margin, margin, margin, margin);
                            cellParams.gravity = Gravity.CENTER;
                            cellContainer.setGravity(Gravity.CENTER);
                            cellContainer.setPadding(margin, margin, margin, margin);
                            cellContainer.setLayoutParams(cellParams);
                            rowContainer.addView(cellContainer);
                            // The visible tile in the answer area, showing the letter on the
                            // default background.
                            TextView defaultView = new TextView(activity);
                            LinearLayout.LayoutParams defaultParams = new LinearLayout.LayoutParams(cellSize, cellSize);
                            defaultParams.gravity = Gravity.CENTER;
                            defaultView.setGravity(Gravity.CENTER);
                            defaultView.setLayoutParams(defaultParams);
                            defaultView.setTextSize(2, 16.0f);
                            defaultView.setTextColor(Color.WHITE);
                            defaultView.setTypeface(Typeface.MONOSPACE);
                            defaultView.setText(tag.text);
                            defaultView.setBackgroundResource(R.drawable.shape_gameitem_default);
                            cellContainer.addView(defaultView);
                            // Hidden twin placed in dragLayout with the press background. It
                            // shares defaultParams with the visible tile, so the gravity set on
                            // the next line is the same object's value again.
                            TextView dragView = new TextView(activity);
                            defaultParams.gravity = Gravity.CENTER;
                            dragView.setGravity(Gravity.CENTER);
                            dragView.setLayoutParams(defaultParams);
                            dragView.setTextSize(2, 16.0f);
                            dragView.setTextColor(Color.WHITE);
                            dragView.setTypeface(Typeface.MONOSPACE);
                            dragView.setText(tag.text);
                            dragView.setBackgroundResource(R.drawable.shape_gameitem_press);
                            dragView.setVisibility(View.INVISIBLE);
                            dragLayout.addView(dragView);
                            // Each tag points at the other view, with kind 6 and the same letter,
                            // so code holding either view can reach its partner.
                            GameCellTag dragTag = new GameCellTag();
                            dragTag.view = dragView;
                            dragTag.kind = 6;
                            dragTag.text = tag.text;
                            defaultView.setTag(dragTag);
                            GameCellTag defaultTag = new GameCellTag();
                            defaultTag.view = defaultView;
                            defaultTag.kind = 6;
                            defaultTag.text = tag.text;
                            dragView.setTag(defaultTag);
                            shownViews.add(defaultView);
                        }
                    }
                }
            }
        }
        // Pads the last row with weighted Space views so its tiles keep the width of tiles in full
        // rows. With 4 columns and 2 tiles in the last row, 2 spaces are added; a full row adds
        // none.
        if (rowContainer != null) {
            int margin = getResources().getDimensionPixelSize(R.dimen.App_size_dp1);
            int needed = columnsPerRow - rowContainer.getChildCount();
            for (int i4 = 0; i4 < needed; i4++) {
                Space space = new Space(activity);
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(0, -2, 1.0f);
                params.setMargins(margin, margin, margin, margin);
                space.setPadding(margin, margin, margin, margin);
                space.setLayoutParams(params);
                rowContainer.addView(space);
            }
        }
    }

    /**
     * Only the reply to request 125 is handled; any other funcid is ignored. Missing entries in
     * the array become empty strings or 0.
     */
    @Override
    public final void handleResult(int funcid, String errmsg, JSONArray mydata, String jsonobj) {
        if (funcid == 125) {
            // Index 2 picks the layout pattern; -1 when absent matches no case.
            int mode = mydata.optInt(2, -1);
            wordA = mydata.optString(3, "");
            wordB = mydata.optString(4, "");
            // Crossing positions are 1-based. In mode 0, x5 is the position along wordA where the
            // vertical word crosses, and x20 is the position along wordG where wordA crosses it.
            // The other modes read the integers at indices 5–7, 10–11, 15, 20–22, 25–26 and 30 the
            // same way.
            int x5 = mydata.optInt(5, 0);
            int y5 = mydata.optInt(6, 0);
            int z5 = mydata.optInt(7, 0);
            wordC = mydata.optString(8, "");
            wordD = mydata.optString(9, "");
            int x10 = mydata.optInt(10, 0);
            int x11 = mydata.optInt(11, 0);
            wordE = mydata.optString(13, "");
            wordF = mydata.optString(14, "");
            int x15 = mydata.optInt(15, 0);
            wordG = mydata.optString(18, "");
            wordH = mydata.optString(19, "");
            int x20 = mydata.optInt(20, 0);
            int y20 = mydata.optInt(21, 0);
            int z20 = mydata.optInt(22, 0);
            wordI = mydata.optString(23, "");
            wordJ = mydata.optString(24, "");
            int x25 = mydata.optInt(25, 0);
            int y25 = mydata.optInt(26, 0);
            wordK = mydata.optString(28, "");
            wordL = mydata.optString(29, "");
            int x30 = mydata.optInt(30, 0);
            // The column count comes from the first row only, so every row is assumed to be as
            // long as the first.
            int rowMax = gridRows.getChildCount();
            int itemMax = ((LinearLayout) gridRows.getChildAt(0)).getChildCount();
            // Fresh lists each round, so views registered in an earlier puzzle are not reused by
            // arrangeGrid.
            gridViews = new ArrayList<>();
            shownViews = new ArrayList<>();
            String value;
            // each mode lays the words out in a different crossing pattern, centred in the grid
            switch (mode) {
                // wordA runs across at row x20 and wordG runs down at column x5. Where both hold,
                // the wordA branch wins. With 9×9 rows and items, lenA 5 and lenG 4, the offsets
                // are (9−4)/2 = 2 rows and (9−5)/2 = 2 columns.
                case 0: {
                    int lenA = wordA.length();
                    int lenG = wordG.length();
                    int rowOffset = (rowMax - lenG) / 2;
                    int colOffset = (itemMax - lenA) / 2;
                    for (int row = 0; row < lenG; row++) {
                        for (int col = 0; col < lenA; col++) {
                            if (row + 1 == x20) {
                                value = wordA.substring(col, col + 1);
                            } else if (col + 1 == x5) {
                                value = wordG.substring(row, row + 1);
                            } else {
                                value = "";
                            }
                            if (!value.equals("")) {
                                setCellText((LinearLayout) ((LinearLayout) gridRows.getChildAt(row + rowOffset)).getChildAt(col + colOffset), value);
                            }
                        }
                    }
                    break;
                }
                // wordA runs across; wordG and wordI run down at wordA positions x5 and y5 and
                // meet it at their own positions x20 and x25. With lenG 4, x20 2, lenI 5 and x25
                // 3: crossRow is 3 and rows is max(2, 2) + 3 = 5, so wordG starts at row 1 and
                // wordI at row 0.
                case 1: {
                    int lenA = wordA.length();
                    int lenG = wordG.length();
                    int lenI = wordI.length();
                    int crossRow = Math.max(x20, x25);
                    int rows = Math.max(lenG - x20, lenI - x25) + crossRow;
                    int rowOffset = (rowMax - rows) / 2;
                    int colOffset = (itemMax - lenA) / 2;
                    for (int row = 0; row < rows; row++) {
                        for (int col = 0; col < lenA; col++) {
                            if (row + 1 == crossRow) {
                                value = wordA.substring(col, col + 1);
                            } else if (col + 1 == x5 && row >= crossRow - x20 && row < crossRow - x20 + lenG) {
                                value = wordG.substring(row - crossRow + x20, row - crossRow + x20 + 1);
                            } else if (col + 1 == y5 && row >= crossRow - x25 && row < crossRow - x25 + lenI) {
                                value = wordI.substring(row - crossRow + x25, row - crossRow + x25 + 1);
                            } else {
                                value = "";
                            }
                            if (!value.equals("")) {
                                setCellText((LinearLayout) ((LinearLayout) gridRows.getChildAt(row + rowOffset)).getChildAt(col + colOffset), value);
                            }
                        }
                    }
                    break;
                }
                // The transpose of mode 1: wordG runs down at column crossCol, and wordA and wordC
                // cross it at rows x20 and y20. They meet wordG at their own positions x5 and x10,
                // and cols adds the longer right-hand tail to crossCol.
                case 2: {
                    int lenA = wordA.length();
                    int lenC = wordC.length();
                    int lenG = wordG.length();
                    int crossCol = Math.max(x5, x10);
                    int cols = Math.max(lenA - x5, lenC - x10) + crossCol;
                    int rowOffset = (rowMax - lenG) / 2;
                    int colOffset = (itemMax - cols) / 2;
                    for (int row = 0; row < lenG; row++) {
                        for (int col = 0; col < cols; col++) {
                            if (row + 1 == x20 && col >= crossCol - x5 && col < crossCol - x5 + lenA) {
                                value = wordA.substring(col - crossCol + x5, col - crossCol + x5 + 1);
                            } else if (row + 1 == y20 && col >= crossCol - x10 && col < crossCol - x10 + lenC) {
                                value = wordC.substring(col - crossCol + x10, col - crossCol + x10 + 1);
                            } else if (col + 1 == crossCol) {
                                value = wordG.substring(row, row + 1);
                            } else {
                                value = "";
                            }
                            if (!value.equals("")) {
                                setCellText((LinearLayout) ((LinearLayout) gridRows.getChildAt(row + rowOffset)).getChildAt(col + colOffset), value);
                            }
                        }
                    }
                    break;
                }
                // Two across and two down words form a closed frame. wordA meets wordG at x5/x20
                // and wordI at y5/x25. wordC lies on wordG's position y20 and meets it at x10,
                // while wordI meets wordC at its y25. The second row and column are shifted from
                // the first by those position gaps.
                case 3: {
                    int lenA = wordA.length();
                    int lenC = wordC.length();
                    int lenG = wordG.length();
                    int lenI = wordI.length();
                    int crossCol = Math.max(x5, x10);
                    int crossRow = Math.max(x20, x25);
                    int spanRight = Math.max(lenA - y5, lenC - x11);
                    int spanDown = Math.max(lenG - y20, lenI - y25);
                    int secondRow = crossRow + (y20 - x20);
                    int rows = spanDown + secondRow;
                    int secondCol = crossCol + (y5 - x5);
                    int cols = spanRight + secondCol;
                    int rowOffset = (rowMax - rows) / 2;
                    int colOffset = (itemMax - cols) / 2;
                    for (int row = 0; row < rows; row++) {
                        for (int col = 0; col < cols; col++) {
                            if (row + 1 == crossRow && col >= crossCol - x5 && col < crossCol - x5 + lenA) {
                                value = wordA.substring(col - crossCol + x5, col - crossCol + x5 + 1);
                            } else if (row + 1 == secondRow && col >= crossCol - x10 && col < crossCol - x10 + lenC) {
                                value = wordC.substring(col - crossCol + x10, col - crossCol + x10 + 1);
                            } else if (col + 1 == crossCol && row >= crossRow - x20 && row < crossRow - x20 + lenG) {
                                value = wordG.substring(row - crossRow + x20, row - crossRow + x20 + 1);
                            } else if (col + 1 == secondCol && row >= crossRow - x25 && row < crossRow - x25 + lenI) {
                                value = wordI.substring(row - crossRow + x25, row - crossRow + x25 + 1);
                            } else {
                                value = "";
                            }
                            if (!value.equals("")) {
                                setCellText((LinearLayout) ((LinearLayout) gridRows.getChildAt(row + rowOffset)).getChildAt(col + colOffset), value);
                            }
                        }
                    }
                    break;
                }
                // wordC runs across at crossRow and wordA lies rowShift rows above it. wordG runs
                // down at crossCol, meeting wordC at its y20. wordI sits colShift columns to the
                // right, where wordC's x11 lies. The width comes from wordC's extent alone.
                case 4: {
                    int lenA = wordA.length();
                    int lenC = wordC.length();
                    int lenG = wordG.length();
                    int lenI = wordI.length();
                    int crossCol = Math.max(x5, x10);
                    int crossRow = Math.max(y20, x25);
                    int colShift = x11 - x10;
                    int rowShift = y20 - x20;
                    int rows = Math.max(lenG - y20, lenI - x25) + crossRow;
                    int cols = lenC - x10 + crossCol;
                    int rowOffset = (rowMax - rows) / 2;
                    int colOffset = (itemMax - cols) / 2;
                    for (int row = 0; row < rows; row++) {
                        for (int col = 0; col < cols; col++) {
                            if (row + 1 == crossRow - rowShift && col >= crossCol - x5 && col < crossCol - x5 + lenA) {
                                value = wordA.substring(col - crossCol + x5, col - crossCol + x5 + 1);
                            } else if (row + 1 == crossRow && col >= crossCol - x10 && col < crossCol - x10 + lenC) {
                                value = wordC.substring(col - crossCol + x10, col - crossCol + x10 + 1);
                            } else if (col + 1 == crossCol && row >= crossRow - y20 && row < crossRow - y20 + lenG) {
                                value = wordG.substring(row - crossRow + y20, row - crossRow + y20 + 1);
                            } else if (col + 1 == crossCol + colShift && row >= crossRow - x25 && row < crossRow - x25 + lenI) {
                                value = wordI.substring(row - crossRow + x25, row - crossRow + x25 + 1);
                            } else {
                                value = "";
                            }
                            if (!value.equals("")) {
                                setCellText((LinearLayout) ((LinearLayout) gridRows.getChildAt(row + rowOffset)).getChildAt(col + colOffset), value);
                            }
                        }
                    }
                    break;
                }
                // wordC starts at column 0 on crossRow, and wordG and wordI run down at wordC
                // positions x10 and x11. wordA lies on wordI's row x25 and starts at x11 − x5, so
                // its position x5 lands on wordI's column.
                case 5: {
                    int lenA = wordA.length();
                    int lenC = wordC.length();
                    int lenG = wordG.length();
                    int lenI = wordI.length();
                    int crossRow = Math.max(x20, y25);
                    int rowShift = y25 - x25;
                    int spanRight = Math.max(lenA - x5, lenC - x11);
                    int rows = Math.max(lenG - x20, lenI - y25) + crossRow;
                    int cols = spanRight + x11;
                    int rowOffset = (rowMax - rows) / 2;
                    int colOffset = (itemMax - cols) / 2;
                    for (int row = 0; row < rows; row++) {
                        for (int col = 0; col < cols; col++) {
                            if (row + 1 == crossRow - rowShift && col >= x11 - x5 && col < x11 - x5 + lenA) {
                                value = wordA.substring(col - x11 + x5, col - x11 + x5 + 1);
                            } else if (row + 1 == crossRow && col < lenC) {
                                value = wordC.substring(col, col + 1);
                            } else if (col + 1 == x10 && row >= crossRow - x20 && row < crossRow - x20 + lenG) {
                                value = wordG.substring(row - crossRow + x20, row - crossRow + x20 + 1);
                            } else if (col + 1 == x11 && row >= crossRow - y25 && row < crossRow - y25 + lenI) {
                                value = wordI.substring(row - crossRow + y25, row - crossRow + y25 + 1);
                            } else {
                                value = "";
                            }
                            if (!value.equals("")) {
                                setCellText((LinearLayout) ((LinearLayout) gridRows.getChildAt(row + rowOffset)).getChildAt(col + colOffset), value);
                            }
                        }
                    }
                    break;
                }
                // wordA runs across at crossRow, and wordC lies rowShift rows lower, where wordG's
                // y20 falls. wordG runs down at crossCol and wordI colShift columns to its right
                // at wordA's y5. The width comes from wordA's extent alone.
                case 6: {
                    int lenA = wordA.length();
                    int lenC = wordC.length();
                    int lenG = wordG.length();
                    int lenI = wordI.length();
                    int crossCol = Math.max(x5, x10);
                    int crossRow = Math.max(x20, x25);
                    int colShift = y5 - x5;
                    int rowShift = y20 - x20;
                    int rows = Math.max(lenG - x20, lenI - x25) + crossRow;
                    int cols = lenA - x5 + crossCol;
                    int rowOffset = (rowMax - rows) / 2;
                    int colOffset = (itemMax - cols) / 2;
                    for (int row = 0; row < rows; row++) {
                        for (int col = 0; col < cols; col++) {
                            if (row + 1 == crossRow && col >= crossCol - x5 && col < crossCol - x5 + lenA) {
                                value = wordA.substring(col - crossCol + x5, col - crossCol + x5 + 1);
                            } else if (row + 1 == crossRow + rowShift && col >= crossCol - x10 && col < crossCol - x10 + lenC) {
                                value = wordC.substring(col - crossCol + x10, col - crossCol + x10 + 1);
                            } else if (col + 1 == crossCol && row >= crossRow - x20 && row < crossRow - x20 + lenG) {
                                value = wordG.substring(row - crossRow + x20, row - crossRow + x20 + 1);
                            } else if (col + 1 == crossCol + colShift && row >= crossRow - x25 && row < crossRow - x25 + lenI) {
                                value = wordI.substring(row - crossRow + x25, row - crossRow + x25 + 1);
                            } else {
                                value = "";
                            }
                            if (!value.equals("")) {
                                setCellText((LinearLayout) ((LinearLayout) gridRows.getChildAt(row + rowOffset)).getChildAt(col + colOffset), value);
                            }
                        }
                    }
                    break;
                }
                // wordA starts at column 0, with wordG and wordI running down at its positions x5
                // and y5. wordC lies rowShift rows below wordA, on wordI's y25, and starts so that
                // its x10 falls on wordI's column.
                case 7: {
                    int lenA = wordA.length();
                    int lenC = wordC.length();
                    int lenG = wordG.length();
                    int lenI = wordI.length();
                    int crossRow = Math.max(x20, x25);
                    int spanRight = Math.max(lenA - y5, lenC - x10);
                    int rowShift = y25 - x25;
                    int rows = Math.max(lenG - x20, lenI - x25) + crossRow;
                    int cols = spanRight + y5;
                    int rowOffset = (rowMax - rows) / 2;
                    int colOffset = (itemMax - cols) / 2;
                    for (int row = 0; row < rows; row++) {
                        for (int col = 0; col < cols; col++) {
                            if (row + 1 == crossRow && col < lenA) {
                                value = wordA.substring(col, col + 1);
                            } else if (row + 1 == crossRow + rowShift && col >= y5 - x10 && col < y5 - x10 + lenC) {
                                value = wordC.substring(col - y5 + x10, col - y5 + x10 + 1);
                            } else if (col + 1 == x5 && row >= crossRow - x20 && row < crossRow - x20 + lenG) {
                                value = wordG.substring(row - crossRow + x20, row - crossRow + x20 + 1);
                            } else if (col + 1 == y5 && row >= crossRow - x25 && row < crossRow - x25 + lenI) {
                                value = wordI.substring(row - crossRow + x25, row - crossRow + x25 + 1);
                            } else {
                                value = "";
                            }
                            if (!value.equals("")) {
                                setCellText((LinearLayout) ((LinearLayout) gridRows.getChildAt(row + rowOffset)).getChildAt(col + colOffset), value);
                            }
                        }
                    }
                    break;
                }
                // wordI runs down at crossCol and meets wordA at wordA's y5. wordG sits colShift
                // columns left, on wordA's x5. wordC lies rowShift rows below, where wordI's y25
                // falls. The height comes from wordI alone.
                case 8: {
                    int lenA = wordA.length();
                    int lenC = wordC.length();
                    int lenG = wordG.length();
                    int lenI = wordI.length();
                    int crossCol = Math.max(y5, x10);
                    int crossRow = Math.max(x20, x25);
                    int colShift = y5 - x5;
                    int spanRight = Math.max(lenA - y5, lenC - x10);
                    int rows = lenI - x25 + crossRow;
                    int cols = spanRight + crossCol;
                    int rowOffset = (rowMax - rows) / 2;
                    int colOffset = (itemMax - cols) / 2;
                    int rowShift = y25 - x25;
                    for (int row = 0; row < rows; row++) {
                        for (int col = 0; col < cols; col++) {
                            if (row + 1 == crossRow && col >= crossCol - y5 && col < crossCol - y5 + lenA) {
                                value = wordA.substring(col - crossCol + y5, col - crossCol + y5 + 1);
                            } else if (row + 1 == crossRow + rowShift && col >= crossCol - x10 && col < crossCol - x10 + lenC) {
                                value = wordC.substring(col - crossCol + x10, col - crossCol + x10 + 1);
                            } else if (col + 1 == crossCol - colShift && row >= crossRow - x20 && row < crossRow - x20 + lenG) {
                                value = wordG.substring(row - crossRow + x20, row - crossRow + x20 + 1);
                            } else if (col + 1 == crossCol && row >= crossRow - x25 && row < crossRow - x25 + lenI) {
                                value = wordI.substring(row - crossRow + x25, row - crossRow + x25 + 1);
                            } else {
                                value = "";
                            }
                            if (!value.equals("")) {
                                setCellText((LinearLayout) ((LinearLayout) gridRows.getChildAt(row + rowOffset)).getChildAt(col + colOffset), value);
                            }
                        }
                    }
                    break;
                }
                // wordI runs down from row 0 at crossCol, with wordA on its row x25 and wordC on
                // its row y25. wordG runs down colShift columns to the left, on wordC's x10, and
                // is aligned so its x20 meets wordC's row.
                case 9: {
                    int lenA = wordA.length();
                    int lenC = wordC.length();
                    int lenG = wordG.length();
                    int lenI = wordI.length();
                    int crossCol = Math.max(x5, x11);
                    int colShift = x11 - x10;
                    int spanRight = Math.max(lenA - x5, lenC - x11);
                    int rows = Math.max(lenG - x20, lenI - y25) + y25;
                    int cols = spanRight + crossCol;
                    int rowOffset = (rowMax - rows) / 2;
                    int colOffset = (itemMax - cols) / 2;
                    for (int row = 0; row < rows; row++) {
                        for (int col = 0; col < cols; col++) {
                            if (row + 1 == x25 && col >= crossCol - x5 && col < crossCol - x5 + lenA) {
                                value = wordA.substring(col - crossCol + x5, col - crossCol + x5 + 1);
                            } else if (row + 1 == y25 && col >= crossCol - x11 && col < crossCol - x11 + lenC) {
                                value = wordC.substring(col - crossCol + x11, col - crossCol + x11 + 1);
                            } else if (col + 1 == crossCol - colShift && row >= y25 - x20 && row < y25 - x20 + lenG) {
                                value = wordG.substring(row - y25 + x20, row - y25 + x20 + 1);
                            } else if (col + 1 == crossCol && row < lenI) {
                                value = wordI.substring(row, row + 1);
                            } else {
                                value = "";
                            }
                            if (!value.equals("")) {
                                setCellText((LinearLayout) ((LinearLayout) gridRows.getChildAt(row + rowOffset)).getChildAt(col + colOffset), value);
                            }
                        }
                    }
                    break;
                }
                // The same frame as mode 6, but the height comes from wordG's extent below
                // crossRow, and the width from the longer right-hand tail of wordA or wordC.
                case 10: {
                    int lenA = wordA.length();
                    int lenC = wordC.length();
                    int lenG = wordG.length();
                    int lenI = wordI.length();
                    int crossCol = Math.max(x5, x10);
                    int crossRow = Math.max(x20, x25);
                    int colShift = y5 - x5;
                    int rowShift = y20 - x20;
                    int spanRight = Math.max(lenA - x5, lenC - x10);
                    int rows = lenG - x20 + crossRow;
                    int cols = spanRight + crossCol;
                    int rowOffset = (rowMax - rows) / 2;
                    int colOffset = (itemMax - cols) / 2;
                    for (int row = 0; row < rows; row++) {
                        for (int col = 0; col < cols; col++) {
                            if (row + 1 == crossRow && col >= crossCol - x5 && col < crossCol - x5 + lenA) {
                                value = wordA.substring(col - crossCol + x5, col - crossCol + x5 + 1);
                            } else if (row + 1 == crossRow + rowShift && col >= crossCol - x10 && col < crossCol - x10 + lenC) {
                                value = wordC.substring(col - crossCol + x10, col - crossCol + x10 + 1);
                            } else if (col + 1 == crossCol && row >= crossRow - x20 && row < crossRow - x20 + lenG) {
                                value = wordG.substring(row - crossRow + x20, row - crossRow + x20 + 1);
                            } else if (col + 1 == crossCol + colShift && row >= crossRow - x25 && row < crossRow - x25 + lenI) {
                                value = wordI.substring(row - crossRow + x25, row - crossRow + x25 + 1);
                            } else {
                                value = "";
                            }
                            if (!value.equals("")) {
                                setCellText((LinearLayout) ((LinearLayout) gridRows.getChildAt(row + rowOffset)).getChildAt(col + colOffset), value);
                            }
                        }
                    }
                    break;
                }
                // wordG runs down from row 0 at crossCol, and wordA and wordC cross it at rows x20
                // and y20. wordI runs down colShift columns to the right, on wordC's x11, starting
                // so its x25 meets wordC's row.
                case 11: {
                    int lenA = wordA.length();
                    int lenC = wordC.length();
                    int lenG = wordG.length();
                    int lenI = wordI.length();
                    int crossCol = Math.max(x5, x10);
                    int colShift = x11 - x10;
                    int spanRight = Math.max(lenA - x5, lenC - x10);
                    int rows = Math.max(lenG - y20, lenI - x25) + y20;
                    int cols = spanRight + crossCol;
                    int rowOffset = (rowMax - rows) / 2;
                    int colOffset = (itemMax - cols) / 2;
                    for (int row = 0; row < rows; row++) {
                        for (int col = 0; col < cols; col++) {
                            if (row + 1 == x20 && col >= crossCol - x5 && col < crossCol - x5 + lenA) {
                                value = wordA.substring(col - crossCol + x5, col - crossCol + x5 + 1);
                            } else if (row + 1 == y20 && col >= crossCol - x10 && col < crossCol - x10 + lenC) {
                                value = wordC.substring(col - crossCol + x10, col - crossCol + x10 + 1);
                            } else if (col + 1 == crossCol && row < lenG) {
                                value = wordG.substring(row, row + 1);
                            } else if (col + 1 == crossCol + colShift && row >= y20 - x25 && row < y20 - x25 + lenI) {
                                value = wordI.substring(row - y20 + x25, row - y20 + x25 + 1);
                            } else {
                                value = "";
                            }
                            if (!value.equals("")) {
                                setCellText((LinearLayout) ((LinearLayout) gridRows.getChildAt(row + rowOffset)).getChildAt(col + colOffset), value);
                            }
                        }
                    }
                    break;
                }
                // wordA runs across with three down words at its positions x5, y5 and z5, each
                // meeting wordA at its own x20, x25 or x30. crossRow is the largest of those, so
                // the tallest upper part fits.
                case 12: {
                    int lenA = wordA.length();
                    int lenG = wordG.length();
                    int lenI = wordI.length();
                    int lenK = wordK.length();
                    int crossRow = Math.max(Math.max(x20, x25), x30);
                    int rows = Math.max(Math.max(lenG - x20, lenI - x25), lenK - x30) + crossRow;
                    int rowOffset = (rowMax - rows) / 2;
                    int colOffset = (itemMax - lenA) / 2;
                    for (int row = 0; row < rows; row++) {
                        for (int col = 0; col < lenA; col++) {
                            if (row + 1 == crossRow && col < lenA) {
                                value = wordA.substring(col, col + 1);
                            } else if (col + 1 == x5 && row >= crossRow - x20 && row < crossRow - x20 + lenG) {
                                value = wordG.substring(row - crossRow + x20, row - crossRow + x20 + 1);
                            } else if (col + 1 == y5 && row >= crossRow - x25 && row < crossRow - x25 + lenI) {
                                value = wordI.substring(row - crossRow + x25, row - crossRow + x25 + 1);
                            } else if (col + 1 == z5 && row >= crossRow - x30 && row < crossRow - x30 + lenK) {
                                value = wordK.substring(row - crossRow + x30, row - crossRow + x30 + 1);
                            } else {
                                value = "";
                            }
                            if (!value.equals("")) {
                                setCellText((LinearLayout) ((LinearLayout) gridRows.getChildAt(row + rowOffset)).getChildAt(col + colOffset), value);
                            }
                        }
                    }
                    break;
                }
                // wordG runs down from row 0 at crossCol, and three across words sit at rows x20,
                // y20 and z20. Each meets wordG at its own x5, x10 or x15, and cols adds the
                // longest right-hand tail to crossCol.
                case 13: {
                    int lenA = wordA.length();
                    int lenC = wordC.length();
                    int lenE = wordE.length();
                    int lenG = wordG.length();
                    int crossCol = Math.max(Math.max(x5, x10), x15);
                    int cols = Math.max(Math.max(lenA - x5, lenC - x10), lenE - x15) + crossCol;
                    int rowOffset = (rowMax - lenG) / 2;
                    int colOffset = (itemMax - cols) / 2;
                    for (int row = 0; row < lenG; row++) {
                        for (int col = 0; col < cols; col++) {
                            if (row + 1 == x20 && col >= crossCol - x5 && col < crossCol - x5 + lenA) {
                                value = wordA.substring(col - crossCol + x5, col - crossCol + x5 + 1);
                            } else if (row + 1 == y20 && col >= crossCol - x10 && col < crossCol - x10 + lenC) {
                                value = wordC.substring(col - crossCol + x10, col - crossCol + x10 + 1);
                            } else if (row + 1 == z20 && col >= crossCol - x15 && col < crossCol - x15 + lenE) {
                                value = wordE.substring(col - crossCol + x15, col - crossCol + x15 + 1);
                            } else if (col + 1 == crossCol && row < lenG) {
                                value = wordG.substring(row, row + 1);
                            } else {
                                value = "";
                            }
                            if (!value.equals("")) {
                                setCellText((LinearLayout) ((LinearLayout) gridRows.getChildAt(row + rowOffset)).getChildAt(col + colOffset), value);
                            }
                        }
                    }
                    break;
                }
                // An unknown mode registers no cells, so arrangeGrid works on an empty list.
                default:
                    break;
            }
            // Runs only after the letters are registered. The waiting popup from startGame is then
            // closed, so it stays visible until the puzzle is built.
            arrangeGrid();
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // pageName is set before inflation so MainFragment sees it for this screen.
        pageName = "GameCross";
        return layoutInflater.inflate(R.layout.fragment_gamecross, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        activity.setTitles("单词游戏", "单词纵横");
        gridLayout = (LinearLayout) rootView.findViewById(R.id.llGameCross);
        timeText = (TextView) rootView.findViewById(R.id.tvTimes);
        rateText = (TextView) rootView.findViewById(R.id.tvRate);
        dragLayout = (RelativeLayout) rootView.findViewById(R.id.rlDrag);
        answerLayout = (LinearLayout) rootView.findViewById(R.id.llAnswer);
        gridRows = (LinearLayout) rootView.findViewById(R.id.llCrossItem);
        // The tips button, retry button, back icon and drag area each get a listener bound to this
        // fragment.
        Button retryButton = (Button) rootView.findViewById(R.id.btRetry);
        ((Button) rootView.findViewById(R.id.btTips)).setOnClickListener(new ShowDialogClickListener2(this));
        retryButton.setOnClickListener(new RetryListener(this));
        rootView.findViewById(R.id.ivBack).setOnClickListener(new GameUnitClickListener(this));
        dragLayout.setOnTouchListener(new ActionTouchListener(9, this));
        // The three layouter tasks are posted, so they run later on the UI thread rather than
        // inside onViewCreated; startGame below is called right away.
        dragLayout.post(new GameCrossLayouter(this, 0));
        gridLayout.post(new GameCrossLayouter(this, 1));
        gridRows.post(new GameCrossLayouter(this, 2));
        startGame();
    }

    /**
     * Resets the round and requests a new puzzle. It can be called again on a live view, so it
     * first clears the popup, timer, old cell contents and answer tiles.
     */
    public final void startGame() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        wordA = "";
        wordB = "";
        wordC = "";
        wordD = "";
        wordE = "";
        wordF = "";
        wordG = "";
        wordH = "";
        wordI = "";
        wordJ = "";
        wordK = "";
        wordL = "";
        timer = null;
        // The grid row views are reused between rounds, so last round's letters and backgrounds
        // are wiped here; handleResult later replaces the list itself.
        if (gridViews != null) {
            for (int i = 0; i < gridViews.size(); i++) {
                TextView textView = gridViews.get(i);
                if (textView != null) {
                    textView.setBackground(null);
                    textView.setText("");
                }
            }
        }
        if (shownViews != null) {
            shownViews.clear();
        }
        answerLayout.removeAllViews();
        // Both dimensions are -2, WRAP_CONTENT. Gravity 17 is CENTER, so the waiting view sits in
        // the middle of the decor view and, being focusable, takes input while the request runs.
        popupWindow = new PopupWindow();
        popupWindow.setHeight(-2);
        popupWindow.setWidth(-2);
        popupWindow.setFocusable(true);
        View popView = View.inflate(getActivity(), R.layout.popwindow_waiting, (ViewGroup) null);
        popupWindow.setContentView(popView);
        popupWindow.showAtLocation(requireActivity().getWindow().getDecorView(), 17, 0, 0);
        ApiRequestTask apiTask = new ApiRequestTask(activity);
        String funcid = String.valueOf(125);
        String unitid = DataSave.Game_select_unitid;
        String index = String.valueOf(DataSave.Game_continue_index);
        // The request carries funcid 125, the book id, unit id, continue index and a type of -1;
        // handleResult acts on the same funcid 125.
        HashMap<String, String> paramsMap = StringUtils.mapOf("funcid", funcid);
        paramsMap.put("bookid", String.valueOf(MainApp.adController.m_BookID));
        paramsMap.put("unitid", unitid);
        paramsMap.put("index", index);
        paramsMap.put("type", "-1");
        apiTask.signAndSerialize(paramsMap);
        apiTask.requestType = 1;
        apiTask.url = "https://api.wordgame.example/v3/game/gamecross";
        apiTask.executeOnExecutor(ApiRequestTask.cachedExecutor, new String[0]);
        // nextInt(29) yields 0 to 28, so GifResources.backgrounds must hold at least 29 entries.
        int bgIndex = new Random().nextInt(29);
        gridLayout.setBackgroundResource(GifResources.backgrounds[bgIndex]);
        // With elapsedMillis and totalCount at 0, updateStats shows "--" for both lines in normal
        // mode; continuous mode still shows the running DataSave accuracy.
        elapsedMillis = 0L;
        totalCount = 0;
        correctCount = 0;
        initialValue = DataSave.Game_continue_correctcount;
        updateStats();
    }
}
