/*
 * Routes touch events from many screens through one listener: kind picks a branch in onTouch, and
 * target is cast to the screen object that branch updates. The branches cover video tap and swipe
 * gestures, single-choice text and picture exercises that mark answers and may update word scores,
 * a tile-placing grid game handled by onGridTouch, and two pair-matching games driven by MatchTag
 * states. Three branches start a countdown timer on the first touch and pass this listener back to
 * it with another kind number. Two of those also read or write the shared DataSave counters used
 * when Game_select_unitindex is -100. Return values follow View.OnTouchListener: true consumes the
 * event and keeps the rest of the gesture coming here, and false leaves it to the view.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.columns.exercise.exerType1;
import com.nordetor.mjczyytbx.columns.exercise.exerType2;
import com.nordetor.mjczyytbx.columns.exercise.exerType4;
import com.nordetor.mjczyytbx.columns.games.gameCross;
import com.nordetor.mjczyytbx.columns.games.gameLink;
import com.nordetor.mjczyytbx.columns.huiben.hbGameLink;
import com.nordetor.mjczyytbx.columns.pattern.patternFollow;
import com.nordetor.mjczyytbx.columns.textbook.TextbookMain;
import com.nordetor.mjczyytbx.columns.video.FilmPlayOnActivity;
import com.nordetor.mjczyytbx.columns.video.videoMain;
import com.nordetor.mjczyytbx.columns.word.WordExercise1;
import com.nordetor.mjczyytbx.columns.word.WordExercise2;
import com.nordetor.mjczyytbx.utilitis.CustomVideoView;
import com.nordetor.mjczyytbx.userdata.DataSave;
import com.nordetor.mjczyytbx.userdata.WordData;

import java.io.File;
import java.util.ArrayList;

/**
 * Shared {@link View.OnTouchListener}; {@code kind} selects the behaviour and
 * {@code target} holds the object the listener works on.
 */
public final class ActionTouchListener implements View.OnTouchListener {
    /**
     * Branch selector for onTouch. Values 0 to 12 pick a dedicated case, and any other value falls
     * to the default branch, which reads videoMain.recordState.
     */
    public final int kind;
    /**
     * Object the chosen branch casts and works on. Its type must match kind (for example
     * CustomVideoView for 0 and gameCross for 9), or the cast throws ClassCastException on the
     * first event.
     */
    public final Object target;

    public ActionTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Drag and drop of letter tiles between the source pool and the grid cells of gameCross
    private boolean onGridTouch(View v, MotionEvent event) {
        // Masking removes the pointer-index bits. ACTION_POINTER_DOWN and ACTION_POINTER_UP from a
        // second finger remain distinct values, so they match none of the checks below and reach
        // the final return false.
        int action = event.getActionMasked();
        gameCross game = (gameCross) target;
        // On press, the pool tiles in shownViews are hit-tested first. Only if none is hit does
        // the code look for a filled grid cell to pick up again.
        if (action == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates are used because v need not be the tile itself, and
            // getLocationOnScreen gives every candidate's bounds in that same screen space.
            float rawX = event.getRawX();
            float rawY = event.getRawY();
            int[] location = new int[2];
            TextView touched = null;
            int size = game.shownViews.size();
            for (int i = 0; i < size; i++) {
                TextView item = (TextView) game.shownViews.get(i);
                item.getLocationOnScreen(location);
                float left = location[0];
                float top = location[1];
                float right = item.getWidth() + left;
                float bottom = item.getHeight() + top;
                // The bounds are strict, so a touch exactly on a tile edge misses it. The first
                // hit in list order wins.
                if (rawX > left && rawX < right && rawY > top && rawY < bottom) {
                    touched = item;
                    break;
                }
            }
            if (touched != null) {
                // An INVISIBLE pool tile has already been lifted or placed, and a tile without a
                // GameCellTag has no floating copy, so neither can start a drag.
                if (touched.getVisibility() != View.INVISIBLE && touched.getTag() instanceof GameCellTag) {
                    // The round timer is created only on the first successful pick-up. Later
                    // presses reuse game.timer while it is non-null.
                    if (game.timer == null) {
                        // Unit index -100 selects the timed mode, where the start time shrinks
                        // geometrically with Game_continue_index. Example: m_ContinueStartCross 60
                        // and m_ContinueDecCross 90 at index 2 give 60000 × 0.9² = 48600 ms, which
                        // is passed twice to MultiTargetCountDownTimer with kind 5.
                        if (DataSave.Game_select_unitindex == -100) {
                            BookInfo settings = MainApp.adController;
                            double totalMillis = settings.m_ContinueStartCross * 1000;
                            int millis = (int) (Math.pow(settings.m_ContinueDecCross / 100.0, DataSave.Game_continue_index)
                                    * totalMillis);
                            game.timer = new MultiTargetCountDownTimer(this, millis, millis, 5);
                        } else {
                            // Every other unit uses ActionTimer with kind 22, which takes no
                            // duration here.
                            game.timer = new ActionTimer(this, 22);
                        }
                        game.timer.start();
                    }
                    // Hide the pool tile and show its floating copy at the same place
                    TextView floating = ((GameCellTag) touched.getTag()).view;
                    touched.setVisibility(View.INVISIBLE);
                    ViewGroup parent = (ViewGroup) touched.getParent();
                    ViewGroup grandParent = (ViewGroup) parent.getParent();
                    // The tile's X and Y are relative to its parent. Adding the parent,
                    // grandparent and answerLayout offsets moves the floating copy into the
                    // coordinate space it is drawn in, directly over the tile it replaces.
                    float offsetX = parent.getX() + (grandParent.getX() + game.answerLayout.getX());
                    floating.setX(touched.getX() + offsetX);
                    float offsetY = parent.getY() + (grandParent.getY() + game.answerLayout.getY());
                    floating.setY(touched.getY() + offsetY);
                    floating.setVisibility(View.VISIBLE);
                    // draggingView is the only drag state. MOVE, UP and CANCEL do nothing while it
                    // is null, and lastRawX and lastRawY are the reference point for the next MOVE
                    // delta.
                    game.draggingView = floating;
                    game.lastRawX = event.getRawX();
                    game.lastRawY = event.getRawY();
                    return true;
                }
            } else {
                // No pool tile was hit, so the grid is searched instead. Cells whose tag has kind
                // 0 or that carry no GameCellTag are never hit-tested.
                int cellCount = game.gridViews.size();
                for (int i = 0; i < cellCount; i++) {
                    TextView cell = (TextView) game.gridViews.get(i);
                    if (cell.getTag() instanceof GameCellTag) {
                        GameCellTag tag = (GameCellTag) cell.getTag();
                        if (tag != null && tag.kind > 0) {
                            cell.getLocationOnScreen(location);
                            float left = location[0];
                            float top = location[1];
                            float right = cell.getWidth() + left;
                            float bottom = cell.getHeight() + top;
                            if (rawX > left && rawX < right && rawY > top && rawY < bottom) {
                                touched = cell;
                                break;
                            }
                        }
                    }
                }
                // An INVISIBLE cell is skipped. The tags form a chain from the cell to its placed
                // floating tile and on to that tile's pool tile, and every link must be non-null
                // for a pick-up.
                if (touched != null && touched.getVisibility() != View.INVISIBLE) {
                    GameCellTag tag = (GameCellTag) touched.getTag();
                    if (tag != null) {
                        TextView placed = tag.view;
                        if (placed != null) {
                            GameCellTag placedTag = (GameCellTag) placed.getTag();
                            if (placedTag != null) {
                                View source = placedTag.view;
                                if (source != null) {
                                    // Pick the placed tile up again and empty the cell
                                    tag.kind = 1;
                                    tag.view = null;
                                    touched.setText("");
                                    // Setting kind back to 1 removes this cell from the filled and
                                    // correct counts that are rebuilt on the next drop.
                                    touched.setBackgroundResource(R.drawable.shape_gameitem_select);
                                    ViewGroup parent = (ViewGroup) touched.getParent();
                                    ViewGroup grandParent = (ViewGroup) parent.getParent();
                                    // This uses the same offset sum as a pool pick-up but goes
                                    // through gridRows, so the lifted tile starts exactly over the
                                    // cell it left.
                                    float offsetX = parent.getX() + (grandParent.getX() + game.gridRows.getX());
                                    placed.setX(touched.getX() + offsetX);
                                    float offsetY = parent.getY() + (grandParent.getY() + game.gridRows.getY());
                                    placed.setY(touched.getY() + offsetY);
                                    placed.setVisibility(View.VISIBLE);
                                    // The pool tile stays hidden while its copy is dragged. It
                                    // reappears only if the drop misses every cell, the gesture is
                                    // cancelled, or the copy is later displaced from a cell.
                                    source.setVisibility(View.INVISIBLE);
                                    game.draggingView = placed;
                                    game.lastRawX = event.getRawX();
                                    game.lastRawY = event.getRawY();
                                }
                            }
                        }
                    }
                }
            }
            // DOWN is consumed even when nothing was hit, so this listener still receives the MOVE
            // and UP events of the gesture.
            return true;
        }
        // On release, the same blank cells (kind > 0) are hit-tested as on press. A release that
        // hits none sends the tile back to the pool further down.
        if (action == MotionEvent.ACTION_UP) {
            if (game.draggingView == null) {
                return false;
            }
            float rawX = event.getRawX();
            float rawY = event.getRawY();
            int[] location = new int[2];
            TextView cell = null;
            int size = game.gridViews.size();
            for (int i = 0; i < size; i++) {
                TextView item = (TextView) game.gridViews.get(i);
                if (item.getTag() instanceof GameCellTag) {
                    GameCellTag tag = (GameCellTag) item.getTag();
                    if (tag != null && tag.kind > 0) {
                        item.getLocationOnScreen(location);
                        float left = location[0];
                        float top = location[1];
                        float right = item.getWidth() + left;
                        float bottom = item.getHeight() + top;
                        if (rawX > left && rawX < right && rawY > top && rawY < bottom) {
                            cell = item;
                            break;
                        }
                    }
                }
            }
            if (cell != null) {
                GameCellTag tag = (GameCellTag) cell.getTag();
                if (tag == null) {
                    return true;
                }
                // A tile already in this cell goes back to the pool
                View previous = tag.view;
                // Displacing works through the back-link in the tags. The previous floating tile's
                // tag points at its pool tile, which is shown again while the floating copy is
                // hidden.
                if (previous != null) {
                    ((GameCellTag) previous.getTag()).view.setVisibility(View.VISIBLE);
                    previous.setVisibility(View.INVISIBLE);
                }
                // The dropped tile becomes the cell's placed view. Kind 2 marks the cell as filled
                // before it is graded to 3 or 4 below.
                TextView dragged = tag.view = game.draggingView;
                tag.kind = 2;
                cell.setText(dragged.getText());
                cell.setBackgroundResource(R.drawable.shape_gameitem_select);
                ((GameCellTag) game.draggingView.getTag()).view.setVisibility(View.INVISIBLE);
                game.draggingView.setVisibility(View.INVISIBLE);
                game.draggingView = null;
                GameCellTag cellTag = (GameCellTag) cell.getTag();
                if (cellTag == null) {
                    return true;
                }
                // Every drop into a cell counts as one attempt. In mode -100 the shared
                // DataSave.Game_continue_answercount also goes up on every drop, not only on wrong ones.
                game.totalCount++;
                if (DataSave.Game_select_unitindex == -100) {
                    DataSave.Game_continue_answercount++;
                }
                // Grading compares the cell's new text with the letter stored in its tag. Kind 3
                // means right and kind 4 means wrong, and a cell that receives a new tile is
                // graded again from scratch.
                if (cell.getText().toString().equals(cellTag.text)) {
                    game.activity.playRightSound();
                    cellTag.kind = 3;
                    cell.setBackgroundResource(R.drawable.shape_gameitem_right);
                } else {
                    game.activity.playWrongSound();
                    cellTag.kind = 4;
                    cell.setBackgroundResource(R.drawable.shape_gameitem_wrong);
                }
                // The counts are rebuilt from the whole grid rather than adjusted, so a correct
                // tile that was lifted out (kind 1) stops counting. Example: cells with kinds 3,
                // 4, 3 and 1 give filled 3 and correctCount 2.
                game.correctCount = 0;
                ArrayList cells = game.gridViews;
                int count = cells.size();
                int filled = 0;
                for (int i = 0; i < count; i++) {
                    GameCellTag other = (GameCellTag) ((TextView) cells.get(i)).getTag();
                    // Cells without a tag, and cells still below kind 2, count toward neither
                    // total.
                    if (other == null || other.kind < 2) {
                        continue;
                    }
                    filled++;
                    if (other.kind == 3) {
                        game.correctCount++;
                    }
                }
                // In timed mode the shared correct count is recomputed as game.initialValue plus
                // this grid's count. It can therefore also fall when a correct tile is replaced.
                if (DataSave.Game_select_unitindex == -100) {
                    DataSave.Game_continue_correctcount = game.initialValue + game.correctCount;
                }
                game.updateStats();
                // The number of pool tiles is taken as the number of blanks. Once that many cells
                // are filled the round ends, and showResult receives true when at least one filled
                // cell is wrong. Example: 5 blanks, all filled, 4 right gives showResult(true).
                int blanks = game.shownViews.size();
                if (filled >= blanks) {
                    game.showResult(game.correctCount < blanks);
                }
                return true;
            }
            // Dropped outside every cell: the tile returns to the pool
            ((GameCellTag) game.draggingView.getTag()).view.setVisibility(View.VISIBLE);
            game.draggingView.setVisibility(View.INVISIBLE);
            game.draggingView = null;
            return true;
        }
        // The dragged tile moves by the finger's raw delta since the last event and is then
        // clamped to the play area. X stays within 0 to gridSize minus the tile width, and Y
        // within 0 to sessionIndex minus the tile height.
        if (action == MotionEvent.ACTION_MOVE) {
            if (game.draggingView == null) {
                return false;
            }
            // Example: lastRawX 300 and getRawX 320 give dx −20, so newX is the old X plus 20.
            // Updating lastRawX afterwards makes each step incremental.
            float dx = game.lastRawX - event.getRawX();
            float dy = game.lastRawY - event.getRawY();
            float newY = game.draggingView.getY() - dy;
            float newX = game.draggingView.getX() - dx;
            if (newY < 0.0f) {
                newY = 0.0f;
            } else if (newY > game.sessionIndex - game.draggingView.getHeight()) {
                newY = game.sessionIndex - game.draggingView.getHeight();
            }
            if (newX < 0.0f) {
                newX = 0.0f;
            } else if (newX > game.gridSize - game.draggingView.getWidth()) {
                newX = game.gridSize - game.draggingView.getWidth();
            }
            game.draggingView.setX(newX);
            game.draggingView.setY(newY);
            game.lastRawX = event.getRawX();
            game.lastRawY = event.getRawY();
            return true;
        }
        // A cancelled gesture returns the dragged tile to the pool, as a miss does. A tile lifted
        // from a cell does not go back into that cell, because the cell was already emptied on
        // press.
        if (action == MotionEvent.ACTION_CANCEL) {
            View dragging = game.draggingView;
            if (dragging != null) {
                ((GameCellTag) dragging.getTag()).view.setVisibility(View.VISIBLE);
                game.draggingView.setVisibility(View.INVISIBLE);
                game.draggingView = null;
                return true;
            }
        }
        // Any other action, and a CANCEL with no drag in progress, is not consumed.
        return false;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Each case casts target to the type its kind expects. Cases 4 to 8 show a pressed
        // background on DOWN and grade on UP or CANCEL, so a cancelled tap still counts as an
        // answer.
        switch (kind) {
            case 0: {
                // Tap toggles playback
                VideoView video = (CustomVideoView) target;
                if (video.isPlaying()) {
                    video.pause();
                } else {
                    video.start();
                }
                return false;
            }
            case 1: {
                // Swipes: horizontal seeks, vertical changes brightness (left half) or volume (right half)
                float x = event.getX();
                float y = event.getY();
                // Two anchors are kept on the activity. touchStartX and touchStartY move with each
                // applied step, while downX and downY stay at the press point so the release can
                // tell a tap from a swipe.
                FilmPlayOnActivity activity = (FilmPlayOnActivity) target;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        activity.touchStartX = x;
                        activity.touchStartY = y;
                        activity.downX = (int) x;
                        activity.downY = (int) y;
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        float deltaX = x - activity.touchStartX;
                        float deltaY = y - activity.touchStartY;
                        float absX = Math.abs(deltaX);
                        float absY = Math.abs(deltaY);
                        // titleTextSizePx serves as the touch slop on both axes.
                        float slop = activity.titleTextSizePx;
                        boolean horizontal;
                        // When both axes pass the slop, the larger one wins, and a tie (absX equal
                        // to absY) counts as horizontal. An axis exactly equal to the slop passes
                        // none of the three tests, so that move is ignored like a small one.
                        if (absX > slop && absY > slop) {
                            horizontal = !(absX < absY);
                        } else if (absX < slop && absY > slop) {
                            horizontal = false;
                        } else if (absX > slop && absY < slop) {
                            horizontal = true;
                        } else {
                            // Too small a move: keep the previous position
                            return true;
                        }
                        // The early return for a small move leaves touchStartX and touchStartY
                        // unchanged, so small moves add up until one axis passes the slop.
                        if (horizontal) {
                            if (deltaX > 0) {
                                // Seek distance scales the swipe length against the long screen
                                // side. Example: a 100 px swipe on a 2000 px side in a 600000 ms
                                // video moves 100 / 2000 × 600000 = 30000 ms. Progress is then pos
                                // × 100 / duration as a percentage.
                                int pos = activity.videoView.getCurrentPosition()
                                        + (int) (absX / activity.longSide * activity.videoView.getDuration());
                                activity.videoView.seekTo(pos);
                                activity.progressSeekBar.setProgress(pos * 100 / activity.videoView.getDuration());
                                activity.playTimeText.setText(FilmPlayOnActivity.formatTime(pos));
                            } else if (deltaX < 0) {
                                int pos = activity.videoView.getCurrentPosition()
                                        - (int) (absX / activity.longSide * activity.videoView.getDuration());
                                activity.videoView.seekTo(pos);
                                activity.progressSeekBar.setProgress(pos * 100 / activity.videoView.getDuration());
                                activity.playTimeText.setText(FilmPlayOnActivity.formatTime(pos));
                            }
                        } else {
                            // The left half of the long side controls brightness and the right
                            // half controls volume. Dragging down (deltaY > 0) lowers the value
                            // and dragging up raises it.
                            if (x < activity.longSide / 2.0f) {
                                if (deltaY > 0) {
                                    // The change is three times the 0–255 brightness range per
                                    // short-side length. Example: 50 px on a 1000 px short side
                                    // gives 50 / 1000 × 765 = 38 after truncation.
                                    int change = (int) (absY / activity.shortSide * 255 * 3);
                                    // The base comes from the system setting, not the window's
                                    // current value, and is −1 when the setting cannot be read.
                                    // CompatHelper applies the sum to the window.
                                    int brightness = Settings.System.getInt(activity.getContentResolver(),
                                            "screen_brightness", -1);
                                    CompatHelper.setWindowBrightness(activity, brightness - change);
                                } else if (deltaY < 0) {
                                    int change = (int) (absY / activity.shortSide * 255 * 3);
                                    int brightness = Settings.System.getInt(activity.getContentResolver(),
                                            "screen_brightness", -1);
                                    CompatHelper.setWindowBrightness(activity, brightness + change);
                                }
                            } else {
                                if (deltaY > 0) {
                                    // Stream 3 is AudioManager.STREAM_MUSIC. The step is three
                                    // times the stream's range per short-side length, and the
                                    // result is floored at 0. Example: max 15 and 50 px on 1000 px
                                    // give 50 / 1000 × 15 × 3 = 2 steps down.
                                    int max = activity.audioManager.getStreamMaxVolume(3);
                                    int volume = activity.audioManager.getStreamVolume(3);
                                    volume = Math.max(volume
                                            - (int) (absY / activity.shortSide * max * 3), 0);
                                    activity.audioManager.setStreamVolume(3, volume, 0);
                                    // This is the percentage for the on-screen indicator; for
                                    // example, volume 6 of 15 shows 40.
                                    int percent = volume * 100 / max;
                                    activity.playerHelper.showVolume(percent);
                                } else if (deltaY < 0) {
                                    int max = activity.audioManager.getStreamMaxVolume(3);
                                    int volume = activity.audioManager.getStreamVolume(3);
                                    // Raising mirrors lowering, but the result is capped at the
                                    // stream maximum.
                                    volume = Math.min(volume
                                            + (int) (absY / activity.shortSide * max * 3), max);
                                    activity.audioManager.setStreamVolume(3, volume, 0);
                                    int percent = volume * 100 / max;
                                    activity.playerHelper.showVolume(percent);
                                }
                            }
                        }
                        // The anchor moves after each applied step, so the next MOVE measures only
                        // the new distance.
                        activity.touchStartX = x;
                        activity.touchStartY = y;
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                        // A gesture that strayed past the slop from the press point counts as a
                        // swipe, so the controls are not toggled. canShowControls is reset to true
                        // afterwards so that the next tap toggles again.
                        if (Math.abs(x - activity.downX) > activity.titleTextSizePx
                                || Math.abs(y - activity.downY) > activity.titleTextSizePx) {
                            activity.canShowControls = false;
                        }
                        // The start points are cleared at release. downY keeps its value but is
                        // overwritten on the next press.
                        activity.touchStartX = 0;
                        activity.touchStartY = 0;
                        activity.downX = 0;
                        if (activity.canShowControls) {
                            FilmPlayOnActivity.toggleControls(activity);
                        }
                        activity.canShowControls = true;
                        break;
                }
                // All events are consumed so that the whole gesture keeps arriving here.
                return true;
            }
            // This branch returns false on every event, so the popup list keeps its own touch
            // handling.
            case 2: {
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();
                androidx.appcompat.widget.ListPopupWindow lst = (androidx.appcompat.widget.ListPopupWindow) target;
                return false;
            }
            case 3: {
                TextbookMain gameView = (TextbookMain) target;
                // The event is consumed only when stateValue is exactly 1.
                return gameView.stateValue == 1;
            }
            // DOWN only shows the pressed background; the answer is handled on UP or CANCEL.
            case 4: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.gradual_blue_d);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    WordExercise1 controller = (WordExercise1) target;
                    // starCount1 counts every answered tap and starCount2 only the wrong ones.
                    // Their difference drives the bonus part of the score below.
                    controller.starCount1++;
                    TextView tv = (TextView) v;
                    // The option's tag holds its index, which is compared as text with the answer
                    // string. A null answer is replaced so that it matches no option index, and
                    // every tap then scores as wrong.
                    controller.selectedOptionIndex = (Integer) v.getTag();
                    String answer = controller.currentItem.answer;
                    if (answer == null) answer = "";

                    // All other options are reset to the plain background. The correct one gets
                    // the key icon and the rest an empty placeholder, each in a 24 dp square, so
                    // the right choice shows after a wrong tap.
                    for (int i = 0; i < controller.itemsContainer.getChildCount(); i++) {
                        if (i != controller.selectedOptionIndex) {
                            TextView other = (TextView) controller.itemsContainer.getChildAt(i);
                            other.setBackgroundResource(R.drawable.gradual_blue);
                            Drawable icon;
                            if (answer.equals(String.valueOf(i))) {
                                icon = ContextCompat.getDrawable(controller.activity, R.drawable.ic_key_answer);
                            } else {
                                icon = ContextCompat.getDrawable(controller.activity, R.drawable.shape_none);
                            }
                            if (icon != null) {
                                icon.setBounds(0, 0,
                                        controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp24),
                                        controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp24));
                            }
                            other.setCompoundDrawablePadding(0);
                            other.setCompoundDrawables(icon, null, null, null);
                        }
                    }

                    Drawable icon;
                    double points;
                    // A right tap earns a base of 60 points and a wrong one earns 0.
                    if (answer.equals(String.valueOf(controller.selectedOptionIndex))) {
                        controller.activity.playRightSound();
                        icon = ContextCompat.getDrawable(controller.activity, R.drawable.ic_right);
                        points = 60;
                    } else {
                        controller.activity.playWrongSound();
                        icon = ContextCompat.getDrawable(controller.activity, R.drawable.ic_wrong);
                        controller.starCount2++;
                        points = 0;
                    }
                    if (icon != null) {
                        int leftPad = controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp4);
                        int rightPad = controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp4);
                        // The bounds run from dp4 to dp16 + dp4, which is a dp16 square shifted
                        // right by dp4. Example: at 3 px per dp that is (12, 0, 60, 48).
                        icon.setBounds(leftPad, 0,
                                controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp16) + rightPad,
                                controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp16));
                    }
                    tv.setCompoundDrawablePadding(controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                    tv.setCompoundDrawables(icon, null, null, null);
                    tv.setBackgroundResource(R.drawable.gradual_lblue);

                    // The bonus is 40 times the share of taps that were right. Example: a right
                    // first tap gives 60 + 40 × 1 / 1 = 100, and wrong then right gives 0 and then
                    // 60 + 40 × 1 / 2 = 80.
                    points += (controller.starCount1 - controller.starCount2) * 40.0 / controller.starCount1;
                    int score = BitmapUtils.toScore(points);
                    WordData word = controller.currentWord;
                    // curexer_index picks which exercise slot is updated. A result is stored only
                    // when its toScore value beats the slot's stored one, and the detailed score
                    // keeps ten times the points, so 80 becomes 800.
                    if (word.curexer_index == 0) {
                        if (score > word.ex1score5) {
                            word.ex1score5 = score;
                            word.ex1score = (int) Math.round(points * 10.0);
                            controller.reportExerciseStats();
                            controller.updateScoresAndStars();
                        }
                    } else if (word.curexer_index == 1 && score > word.ex2score5) {
                        word.ex2score5 = score;
                        word.ex2score = (int) Math.round(points * 10.0);
                        controller.reportExerciseStats();
                        controller.updateScoresAndStars();
                    }
                }
                // Every event is consumed so that both DOWN and UP reach this option.
                return true;
            }
            // This is the picture version of case 4: options are images loaded from imageBasePath,
            // and the marks are drawn into the bitmaps.
            case 5: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.gradual_bluefull_d);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    WordExercise2 controller = (WordExercise2) target;
                    // choiceScore counts taps and tempScore counts wrong taps. They feed the same
                    // 60 + 40 × share scoring as case 4.
                    controller.choiceScore++;
                    controller.lastChoiceIndex = (Integer) v.getTag();
                    v.setBackgroundResource(R.drawable.gradual_bluefull);
                    ImageView iv = (ImageView) v;
                    // The option image is read from disk. decodeFile returns null when the file
                    // cannot be decoded, and a failed decode skips all feedback.
                    Bitmap srcBitmap = BitmapFactory.decodeFile(controller.imageBasePath + controller.imageFileNames[controller.lastChoiceIndex]);
                    if (srcBitmap == null) {
                        return true;
                    }

                    // The mark is a sixth of the image in size: widthRatio reduces to srcWidth / 6
                    // and heightRatio to srcHeight × dstWidth / (6 × dstHeight). Example: a 600 ×
                    // 440 image with 360 × 264 px targets gives a 100 × 100 mark.
                    int srcWidth = srcBitmap.getWidth();
                    int srcHeight = srcBitmap.getHeight();
                    int dstWidth = controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp120);
                    int dstHeight = controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp88);
                    double scaleFactor = dstWidth / (double) 6;
                    double widthRatio = scaleFactor * (srcWidth * 1.0 / dstWidth);
                    double heightRatio = scaleFactor * (srcHeight * 1.0 / dstHeight);

                    String rightAnswerStr = controller.currentQuestion.answer;
                    if (rightAnswerStr == null) rightAnswerStr = "";
                    // The answer format is "index^...". The part before the first '^' is the
                    // correct option index, and an answer without '^' becomes -1, which matches no option.
                    String correctAnswerStr = rightAnswerStr.indexOf("^") >= 0
                            ? rightAnswerStr.substring(0, rightAnswerStr.indexOf("^")) : "-1";

                    double points;
                    Bitmap overlayBitmap;
                    // parseInt needs a plain integer before the '^'. Otherwise it throws
                    // NumberFormatException before any sound or mark is shown.
                    if (Integer.parseInt(correctAnswerStr) == controller.lastChoiceIndex) {
                        controller.activity.playRightSound();
                        points = 60;
                        overlayBitmap = BitmapUtils.loadScaledBitmap(
                                controller.activity, R.drawable.ic_right, (int) widthRatio, (int) heightRatio, false);
                    } else {
                        controller.activity.playWrongSound();
                        points = 0;
                        overlayBitmap = BitmapUtils.loadScaledBitmap(
                                controller.activity, R.drawable.ic_wrong, (int) widthRatio, (int) heightRatio, false);
                        controller.tempScore++;
                    }

                    points += (controller.choiceScore - controller.tempScore) * 40.0 / controller.choiceScore;
                    int score = BitmapUtils.toScore(points);
                    WordData word = controller.currentWord;
                    // The slot rule is the same as in case 4, reported through reportWordProgress
                    // and updateStarsAndScores.
                    if (word.curexer_index == 0) {
                        if (score > word.ex1score5) {
                            word.ex1score5 = score;
                            word.ex1score = (int) Math.round(points * 10.0);
                            controller.reportWordProgress();
                            controller.updateStarsAndScores();
                        }
                    } else if (word.curexer_index == 1 && score > word.ex2score5) {
                        word.ex2score5 = score;
                        word.ex2score = (int) Math.round(points * 10.0);
                        controller.reportWordProgress();
                        controller.updateStarsAndScores();
                    }

                    // Decoded file bitmaps may be immutable, and a Canvas needs a mutable one, so
                    // an ARGB_8888 copy is drawn on instead. The mark sits 4 px in from the
                    // top-left corner.
                    if (overlayBitmap != null) {
                        Bitmap working = srcBitmap;
                        if (!working.isMutable()) {
                            working = srcBitmap.copy(android.graphics.Bitmap.Config.ARGB_8888, true);
                        }
                        Canvas canvas = new Canvas(working);
                        canvas.drawBitmap(overlayBitmap, 4.0f, 4.0f, new Paint());
                        srcBitmap = working;
                    }
                    // The tapped option shows its own image with the right or wrong mark.
                    iv.setImageBitmap(srcBitmap);

                    LinearLayout rowLayout;
                    ImageView childIv;
                    // Options are laid out two per row, so row h and column q map to index h × 2 +
                    // q; for example, row 1, column 0 is option 2. Every option except the tapped
                    // one is redrawn.
                    for (int h = 0; h < controller.questionContainer.getChildCount(); h++) {
                        rowLayout = (LinearLayout) controller.questionContainer.getChildAt(h);
                        for (int q = 0; q < rowLayout.getChildCount(); q++) {
                            int idx = (h * 2) + q;
                            if (idx != controller.lastChoiceIndex) {
                                childIv = (ImageView) rowLayout.getChildAt(q);
                                // The correct option gets the key mark at a quarter of its width
                                // in the top-left corner. If its file cannot be decoded, it keeps
                                // its current image.
                                if (idx == Integer.parseInt(correctAnswerStr)) {
                                    Bitmap b = BitmapFactory.decodeFile(controller.imageBasePath + controller.imageFileNames[idx]);
                                    if (b == null) {
                                        continue;
                                    }
                                    srcWidth = b.getWidth();
                                    srcHeight = b.getHeight();
                                    dstWidth = controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp120);
                                    dstHeight = controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp88);
                                    scaleFactor = dstWidth / (double) 4;
                                    widthRatio = scaleFactor * (srcWidth * 1.0 / dstWidth);
                                    heightRatio = scaleFactor * (srcHeight * 1.0 / dstHeight);
                                    overlayBitmap = BitmapUtils.loadScaledBitmap(
                                            controller.activity, R.drawable.ic_key_answer, (int) widthRatio, (int) heightRatio, false);
                                    if (overlayBitmap != null) {
                                        if (!b.isMutable()) {
                                            b = b.copy(android.graphics.Bitmap.Config.ARGB_8888, true);
                                        }
                                        Canvas canvas = new Canvas(b);
                                        canvas.drawBitmap(overlayBitmap, 0.0f, 0.0f, new Paint());
                                    }
                                    childIv.setImageBitmap(b);
                                } else {
                                    // The other options are reloaded from file, which clears marks
                                    // from earlier taps. When the file is missing they show the
                                    // load-failure image at 120 × 88 dp.
                                    File imgFile = new File(controller.imageBasePath + controller.imageFileNames[idx]);
                                    if (imgFile.exists()) {
                                        childIv.setImageURI(Uri.fromFile(imgFile));
                                    } else {
                                        childIv.setImageBitmap(BitmapUtils.loadScaledBitmap(
                                                controller.activity, R.drawable.img_load_failure,
                                                controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp120),
                                                controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp88), false));
                                    }
                                }
                            }
                        }
                    }
                }
                return true;
            }
            // This is a text single-choice exercise like case 4 but without score saving.
            // attemptCount counts taps, answeredCount counts wrong taps, and a null or empty
            // answer matches nothing, so every tap is then wrong.
            case 6: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.gradual_blue_d);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    exerType1 controller = (exerType1) target;
                    controller.attemptCount++;
                    TextView tv = (TextView) v;
                    controller.selectedIndex = (Integer) v.getTag();
                    String answer = controller.currentExercise.answer;

                    for (int i = 0; i < controller.optionContainer.getChildCount(); i++) {
                        if (i != controller.selectedIndex) {
                            TextView other = (TextView) controller.optionContainer.getChildAt(i);
                            // Unselected options get white text, while the selected one gets black
                            // text on the light background.
                            other.setTextColor(controller.getResources().getColor(R.color.colorWhite));
                            other.setBackgroundResource(R.drawable.gradual_blue);
                            Drawable icon;
                            if (!TextUtils.isEmpty(answer) && answer.equals(String.valueOf(i))) {
                                icon = ContextCompat.getDrawable(controller.activity, R.drawable.ic_key_answer);
                            } else {
                                icon = ContextCompat.getDrawable(controller.activity, R.drawable.shape_none);
                            }
                            if (icon != null) {
                                icon.setBounds(0, 0,
                                        controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp24),
                                        controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp24));
                            }
                            other.setCompoundDrawables(icon, null, null, null);
                            other.setCompoundDrawablePadding(0);
                        }
                    }

                    Drawable icon;
                    if (!TextUtils.isEmpty(answer) && answer.equals(String.valueOf(controller.selectedIndex))) {
                        // Image level 1 on statusImage marks a right answer and level 0 a wrong
                        // one.
                        controller.statusImage.setImageLevel(1);
                        controller.activity.playRightSound();
                        icon = ContextCompat.getDrawable(controller.activity, R.drawable.ic_right);
                    } else {
                        controller.statusImage.setImageLevel(0);
                        controller.activity.playWrongSound();
                        icon = ContextCompat.getDrawable(controller.activity, R.drawable.ic_wrong);
                        controller.answeredCount++;
                    }
                    if (icon != null) {
                        int leftPad = controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp4);
                        int rightPad = controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp4);
                        icon.setBounds(leftPad, 0,
                                controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp16) + rightPad,
                                controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp16));
                    }
                    tv.setCompoundDrawables(icon, null, null, null);
                    tv.setCompoundDrawablePadding(controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                    tv.setTextColor(controller.getResources().getColor(R.color.colorBlack));
                    tv.setBackgroundResource(R.drawable.gradual_lblue);
                }
                return true;
            }
            // This is a picture exercise like case 5 without score saving. selectedIndex counts
            // taps, correctIndex holds the tapped option, and clickCount counts wrong taps.
            case 7: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.gradual_bluefull_d);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    exerType2 controller = (exerType2) target;
                    controller.selectedIndex++;
                    controller.correctIndex = (Integer) v.getTag();
                    v.setBackgroundResource(R.drawable.gradual_bluefull);
                    ImageView iv = (ImageView) v;

                    Bitmap srcBitmap = null;
                    // The tag is bounds-checked against optionImages before decoding. An
                    // out-of-range tag or a failed decode skips all marking and redrawing.
                    int tagIndex = (Integer) iv.getTag();
                    if (tagIndex >= 0 && tagIndex < controller.optionImages.length) {
                        srcBitmap = BitmapFactory.decodeFile(controller.imageDirPath + controller.optionImages[tagIndex]);
                    }

                    if (srcBitmap != null) {
                        int srcWidth = srcBitmap.getWidth();
                        int srcHeight = srcBitmap.getHeight();
                        int dstWidth = controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp120);
                        int dstHeight = controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp88);
                        double scaleFactor = dstWidth / (double) 6;
                        double widthRatio = scaleFactor * (srcWidth * 1.0 / dstWidth);
                        double heightRatio = scaleFactor * (srcHeight * 1.0 / dstHeight);

                        String answer = controller.currentExercise.answer;
                        // A null answer becomes −1, which matches no option. Otherwise the text
                        // before the first '^' is the correct index.
                        String correctStr = answer != null ? answer.substring(0, answer.indexOf("^")) : "-1";

                        Bitmap overlay;
                        if (Integer.parseInt(correctStr) == controller.correctIndex) {
                            controller.statusImage.setImageLevel(1);
                            controller.activity.playRightSound();
                            overlay = BitmapUtils.loadScaledBitmap(
                                    controller.activity, R.drawable.ic_right, (int) widthRatio, (int) heightRatio, false);
                        } else {
                            controller.statusImage.setImageLevel(0);
                            controller.activity.playWrongSound();
                            overlay = BitmapUtils.loadScaledBitmap(
                                    controller.activity, R.drawable.ic_wrong, (int) widthRatio, (int) heightRatio, false);
                            controller.clickCount++;
                        }

                        // This uses the same mutable-copy step and 4 px offset as case 5;
                        // canvas.save only stores the canvas state here.
                        if (overlay != null) {
                            Bitmap working = srcBitmap;
                            if (!working.isMutable()) {
                                working = srcBitmap.copy(android.graphics.Bitmap.Config.ARGB_8888, true);
                            }
                            Canvas canvas = new Canvas(working);
                            canvas.save();
                            canvas.drawBitmap(overlay, 4.0f, 4.0f, new Paint());
                            srcBitmap = working;
                        }
                        iv.setImageBitmap(srcBitmap);

                        LinearLayout rowLayout;
                        ImageView childIv;
                        // The indexing is the same two-per-row scheme as case 5, and the correct
                        // option's image is also looked up through its own tag.
                        for (int h = 0; h < controller.optionContainer.getChildCount(); h++) {
                            rowLayout = (LinearLayout) controller.optionContainer.getChildAt(h);
                            for (int q = 0; q < rowLayout.getChildCount(); q++) {
                                int idx = (h * 2) + q;
                                if (idx != controller.correctIndex) {
                                    childIv = (ImageView) rowLayout.getChildAt(q);
                                    if (idx == Integer.parseInt(correctStr)) {
                                        Bitmap b = null;
                                        int b_tag = (Integer) childIv.getTag();
                                        if (b_tag >= 0 && b_tag < controller.optionImages.length) {
                                            b = BitmapFactory.decodeFile(controller.imageDirPath + controller.optionImages[b_tag]);
                                        }

                                        if (b != null) {
                                            srcWidth = b.getWidth();
                                            srcHeight = b.getHeight();
                                            dstWidth = controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp120);
                                            dstHeight = controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp88);
                                            scaleFactor = dstWidth / (double) 4;
                                            widthRatio = scaleFactor * (srcWidth * 1.0 / dstWidth);
                                            heightRatio = scaleFactor * (srcHeight * 1.0 / dstHeight);
                                            overlay = BitmapUtils.loadScaledBitmap(
                                                    controller.activity, R.drawable.ic_key_answer, (int) widthRatio, (int) heightRatio, false);
                                            if (overlay != null) {
                                                if (!b.isMutable()) {
                                                    b = b.copy(android.graphics.Bitmap.Config.ARGB_8888, true);
                                                }
                                                Canvas canvas = new Canvas(b);
                                                canvas.save();
                                                canvas.drawBitmap(overlay, 0.0f, 0.0f, new Paint());
                                            }
                                            childIv.setImageBitmap(b);
                                        }
                                    } else {
                                        File imgFile = new File(controller.imageDirPath + controller.optionImages[idx]);
                                        if (imgFile.exists()) {
                                            childIv.setImageURI(Uri.fromFile(imgFile));
                                        } else {
                                            childIv.setImageBitmap(BitmapUtils.loadScaledBitmap(
                                                    controller.activity, R.drawable.img_load_failure,
                                                    controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp120),
                                                    controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp88), false));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return true;
            }
            // This is a text choice exercise like case 6. It counts taps in stepCount and wrong
            // taps in clickCount, and resultIcon shows the outcome.
            case 8: {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.gradual_blue_d);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    exerType4 controller = (exerType4) target;
                    controller.stepCount++;
                    TextView tv = (TextView) v;
                    controller.selectedIndex = (Integer) v.getTag();
                    String answer = controller.currentExercise.answer;

                    for (int i = 0; i < controller.itemsLayout.getChildCount(); i++) {
                        if (i != controller.selectedIndex) {
                            TextView other = (TextView) controller.itemsLayout.getChildAt(i);
                            other.setTextColor(controller.getResources().getColor(R.color.colorWhite));
                            other.setBackgroundResource(R.drawable.gradual_blue);
                            Drawable icon;
                            if (!TextUtils.isEmpty(answer) && answer.equals(String.valueOf(i))) {
                                icon = ContextCompat.getDrawable(controller.activity, R.drawable.ic_key_answer);
                            } else {
                                icon = ContextCompat.getDrawable(controller.activity, R.drawable.shape_none);
                            }
                            if (icon != null) {
                                icon.setBounds(0, 0,
                                        controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp24),
                                        controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp24));
                            }
                            other.setCompoundDrawables(icon, null, null, null);
                            other.setCompoundDrawablePadding(0);
                        }
                    }

                    Drawable icon;
                    if (!TextUtils.isEmpty(answer) && answer.equals(String.valueOf(controller.selectedIndex))) {
                        controller.resultIcon.setImageLevel(1);
                        controller.activity.playRightSound();
                        icon = ContextCompat.getDrawable(controller.activity, R.drawable.ic_right);
                    } else {
                        controller.resultIcon.setImageLevel(0);
                        controller.activity.playWrongSound();
                        icon = ContextCompat.getDrawable(controller.activity, R.drawable.ic_wrong);
                        controller.clickCount++;
                    }
                    if (icon != null) {
                        int leftPad = controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp4);
                        int rightPad = controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp4);
                        icon.setBounds(leftPad, 0,
                                controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp16) + rightPad,
                                controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp16));
                    }
                    tv.setCompoundDrawables(icon, null, null, null);
                    tv.setCompoundDrawablePadding(controller.getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                    tv.setTextColor(controller.getResources().getColor(R.color.colorBlack));
                    tv.setBackgroundResource(R.drawable.gradual_lblue);

                    // After each answer the exercise note is shown in tipsView. An empty note
                    // leaves the previous text in place.
                    String tip = controller.currentExercise.note;
                    if (!TextUtils.isEmpty(tip)) {
                        controller.tipsView.setText(tip);
                    }
                }
                return true;
            }
            case 9:
                return onGridTouch(v, event);
            // In pair matching, each tile's MatchTag.index is its state: 0 idle, 1 pressed, 2
            // selected, 3 matched and 4 mismatched. Event codes 0, 1 and 3 are ACTION_DOWN,
            // ACTION_UP and ACTION_CANCEL.
            case 10: {
                boolean result = false;
                MatchTag tagObj = (MatchTag) v.getTag();
                TextView textView = (TextView) ((LinearLayout) v).getChildAt(0);
                if (event.getAction() == 0) {
                    // Only idle or selected tiles react to a press. Matched (3) and mismatched (4)
                    // tiles keep their state, so their release is not consumed below.
                    if (tagObj.index == 0 || tagObj.index == 2) {
                        gameLink controller = (gameLink) target;
                        if (controller.timer == null) {
                            if (DataSave.Game_select_unitindex == -100) {
                                // In timed mode the start value is m_ContinueStartSecond seconds
                                // shrunk by m_ContinueDecRate percent per Game_continue_index.
                                // Example: 30 s, rate 80 and index 1 give 30000 × 0.8 = 24000 ms.
                                int stateBits = MainApp.adController.m_ContinueStartSecond * 1000;
                                double ratio = MainApp.adController.m_ContinueDecRate / 100.0;
                                int value = (int) (stateBits * Math.pow(ratio, DataSave.Game_continue_index));
                                controller.timer = new MultiTargetCountDownTimer(this, value, value, 6);
                            } else {
                                controller.timer = new ActionTimer(this, 23);
                            }
                            controller.timer.start();
                        }
                        tagObj.expanded = false;
                        tagObj.index = 1;
                        textView.setBackgroundResource(R.drawable.shape_gameitem_press);
                    }
                } else if ((event.getAction() != 1 && event.getAction() != 3)
                        || tagObj.index != 1) {
                    // Moves, and releases of a tile that was not pressed during this gesture, are
                    // not consumed.
                    return false;
                } else {
                    gameLink controller = (gameLink) target;
                    // selectedItem is the first tile of a pair. Releasing that same tile again
                    // clears it back to idle.
                    if (controller.selectedItem != null) {
                        if (controller.selectedItem == tagObj) {
                            tagObj.index = 0;
                            controller.selectedItem = null;
                            controller.updateItemView(v);
                        } else if (controller.selectedItem.title.equals(tagObj.title)
                                && controller.selectedItem.label.equals(tagObj.label)) {
                            // A pair matches when both title and label are equal. Both tiles go to
                            // state 3 and lose their listener, so they can no longer be touched.
                            controller.totalCount++;
                            controller.correctCount++;
                            // In timed mode the shared counters rise with each pair attempt, and
                            // right pairs raise both of them.
                            if (DataSave.Game_select_unitindex == -100) {
                                DataSave.Game_continue_answercount++;
                                DataSave.Game_continue_correctcount++;
                            }
                            MatchTag selectedItem = controller.selectedItem;
                            controller.selectedItem.index = 3;
                            controller.updateItemView(selectedItem.container);
                            controller.selectedItem.container.setOnTouchListener(null);
                            tagObj.index = 3;
                            controller.updateItemView(v);
                            v.setOnTouchListener(null);
                            controller.selectedItem = null;
                            controller.updateStats();
                            // The round ends once correctCount reaches unitCount. The final match
                            // skips the right sound and goes to reportResult instead.
                            if (controller.correctCount >= controller.unitCount) {
                                gameLink.reportResult(controller, result);
                            } else {
                                controller.activity.playRightSound();
                            }
                        } else {
                            // A wrong pair counts only as an attempt. Both tiles turn to state 4
                            // and the selection is cleared.
                            controller.totalCount++;
                            if (DataSave.Game_select_unitindex == -100) {
                                DataSave.Game_continue_answercount++;
                            }
                            controller.selectedItem.index = 4;
                            controller.updateItemView(controller.selectedItem.container);
                            tagObj.index = 4;
                            controller.updateItemView(v);
                            controller.selectedItem = null;
                            controller.updateStats();
                            controller.activity.playWrongSound();
                        }

                    } else {
                        // With no tile selected, this one becomes the first tile of the pair.
                        tagObj.index = 2;
                        controller.selectedItem = tagObj;
                        controller.updateItemView(v);
                    }
                }

                // Execution gets here after a press or a handled release, and both are consumed.
                return true;
            }
            // This is the same state machine as case 10 for hbGameLink. It always uses an
            // ActionTimer of kind 24 and touches no DataSave counters.
            case 11: {
                boolean result = false;
                MatchTag tagObj = (MatchTag) v.getTag();
                TextView textView = (TextView) ((LinearLayout) v).getChildAt(0);
                if (event.getAction() == 0) {
                    if (tagObj.index == 0 || tagObj.index == 2) {
                        hbGameLink link = (hbGameLink) target;
                        if (link.timer == null) {
                            link.timer = new ActionTimer(this, 24);
                            link.timer.start();
                        }
                        tagObj.expanded = false;
                        tagObj.index = 1;
                        textView.setBackgroundResource(R.drawable.shape_gameitem_press);
                    }
                } else if ((event.getAction() != 1 && event.getAction() != 3)
                        || tagObj.index != 1) {
                    return result;
                } else {
                    hbGameLink link = (hbGameLink) target;
                    if (link.preCell != null) {
                        if (link.preCell == tagObj) {
                            tagObj.index = 0;
                            link.preCell = null;
                            link.updateTile(v);
                        } else if (link.preCell.title.equals(tagObj.title)
                                && link.preCell.label.equals(tagObj.label)) {
                            // wrongCount rises on every pair attempt, matched or not, while
                            // successCount counts only matches.
                            link.wrongCount++;
                            link.successCount++;
                            link.preCell.index = 3;
                            link.updateTile(link.preCell.container);
                            link.preCell.container.setOnTouchListener(null);
                            tagObj.index = 3;
                            link.updateTile(v);
                            v.setOnTouchListener(null);
                            link.preCell = null;
                            link.refreshShow();
                            // Once successCount reaches linkCount, the timer is stopped and
                            // cleared before the result dialog is built from the current time and
                            // rate texts.
                            if (link.successCount >= link.linkCount) {
                                link.activity.playSuccessSound();
                                if (link.timer != null) {
                                    link.timer.cancel();
                                    link.timer = null;
                                }
                                CharSequence timeStr = link.tvTimes.getText();
                                CharSequence rateStr = link.tvRate.getText();
                                // A TaskDispatcher with kind 9 and this game is handed to the
                                // helper. helper.primary is cast to a Dialog and helper.data to
                                // its content view.
                                DialogHelper helper = new DialogHelper(
                                        link.activity,
                                        timeStr.toString(),
                                        rateStr.toString(),
                                        new TaskDispatcher(9, link));
                                Dialog dialog = (Dialog) helper.primary;
                                if (dialog != null && dialog.getWindow() != null) {
                                    dialog.getWindow().setContentView((View) helper.data);
                                    // The dialog width is 88 % of MainApp.screenWidth, and its
                                    // height wraps content (-2).
                                    int dialogWidth = (int) (MainApp.screenWidth * 0.88);
                                    // Example: a screenWidth of 1080 px gives (int)(1080 × 0.88) =
                                    // 950 px.
                                    dialog.getWindow().setLayout(dialogWidth, -2);
                                    // The dialog cannot be dismissed with the back key or by
                                    // tapping outside it.
                                    dialog.setCancelable(false);
                                    dialog.show();
                                }
                            } else {
                                link.activity.playRightSound();
                            }
                        } else {
                            link.wrongCount++;
                            link.preCell.index = 4;
                            link.updateTile(link.preCell.container);
                            tagObj.index = 4;
                            link.updateTile(v);
                            link.preCell = null;
                            link.refreshShow();
                            link.activity.playWrongSound();
                        }

                    } else {
                        tagObj.index = 2;
                        link.preCell = tagObj;
                        link.updateTile(v);
                    }
                }

                return true;
            }
            case 12:
                // The event is consumed while patternFollow.playStatus is nonzero and passed
                // through when it is 0.
                patternFollow patFollow = (patternFollow) target;
                return patFollow.playStatus != 0;
            default:
                // Every other kind casts target to videoMain and consumes events while recordState
                // is nonzero.
                return ((videoMain) target).recordState != 0;
        }
    }

}
