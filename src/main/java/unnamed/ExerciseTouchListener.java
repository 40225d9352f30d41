/*
 * Runs touch input for an exerType3 exercise in one of two modes. In mode 0 a view acts as an
 * answer button: it shows a pressed drawable on touch, and on release or cancel it plays the
 * exercise audio or a click sound, checks the answer and posts UiTaskRunner task 3. Any other mode
 * runs drag-and-drop: a touch picks a word from answerContainer or pulls a placed word back out of
 * a blank in questionContainer, a move drags a floating copy, and a release drops it on the blank
 * it overlaps most. Tags link the views: an answer word tags its floating copy, the copy tags the
 * answer word, and a filled blank tags the copy.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.exercise.exerType3;

import java.io.IOException;

public final class ExerciseTouchListener implements View.OnTouchListener {
    /**
     * 0 selects the answer-button behaviour; any other value selects drag-and-drop.
     */
    public final int mode;
    /**
     * Exercise whose views and fields are shared across events: titleView is the floating copy
     * being dragged, rate and starLevel hold the last raw touch x and y, dragIndex and score bound
     * x and y while moving, and tryCount counts accepted drops.
     */
    public final exerType3 host;

    public ExerciseTouchListener(exerType3 ext, int mode) {
        this.mode = mode;
        this.host = ext;
    }
    /**
     * Returns false in mode 0. In drag mode it returns true for every ACTION_DOWN, but for up,
     * move and cancel only while titleView is set, because those cases break out before isDrag is
     * cleared.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean isDrag;
        switch (mode) {
            case 0: {
                // Mode 0 compares getAction() directly, so only the plain down, up and cancel
                // codes swap the drawable.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.gradual_primary_d);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setBackgroundResource(R.drawable.gradual_primary);
                    // Audio is loaded from MainApp.filesDir + "/book" + m_BookID + "/audio/" +
                    // media.
                    String _au = host.currentExercise.media;
                    // Names of three characters or fewer are treated as no audio; the click sound
                    // plays instead.
                    if (_au != null && _au.length() > 3) {
                        // When the media name is long enough but no player exists, no audio plays
                        // and no click sound plays either.
                        if (host.player != null) {
                            if (host.player.isPlaying()) {
                                host.player.stop();
                            }
                            host.player.reset();
                            // A failure to load is only printed and not rethrown, so the answer
                            // check below still runs.
                            try {
                                host.player.setDataSource(
                                        MainApp.filesDir + "/book" +
                                                MainApp.adController.m_BookID + "/audio/" + _au);
                                host.player.prepare();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            host.player.start();
                        }
                    } else {
                        host.activity.playClickSound();
                    }
                    // The answer is checked on both release and cancel, whether or not audio was
                    // played.
                    exerType3.checkAnswer(host);
                    // post() queues task 3 on dragArea's message queue, so it runs after this
                    // touch event returns.
                    host.dragArea.post(new UiTaskRunner(3, this));
                }
                isDrag = false;
                break;
            }
            default: {
                // The masked action drops the pointer-index bits, so the cases below match for any
                // pointer.
                int action = event.getActionMasked();
                isDrag = true;
                switch (action) {
                    // Hit testing compares raw screen coordinates with each child's on-screen
                    // bounds, using strict inequalities, so a touch exactly on an edge misses. The
                    // first matching child wins, and answer words are tried before blanks.
                    case MotionEvent.ACTION_DOWN: {
                        float rx = event.getRawX();
                        float ry = event.getRawY();
                        float cx = 0.0F;
                        float cy = 0.0F;
                        TextView choice = null;
                        int[] peepo = new int[2];
                        int i = 0;
                        for (int len = host.answerContainer.getChildCount(); i < len; i++) {
                            TextView vt = (TextView) host.answerContainer.getChildAt(i);
                            vt.getLocationOnScreen(peepo);
                            cx = peepo[0];
                            cy = peepo[1];
                            float right = cx + vt.getWidth();
                            float bottom = cy + vt.getHeight();
                            if (rx > cx && rx < right && ry > cy && ry < bottom) {
                                choice = vt;
                                break;
                            }
                        }
                        // No answer word was hit, so the touch may be pulling a placed word back
                        // out of a blank.
                        if (choice == null) {
                            i = 0;
                            for (int len = host.questionContainer.getChildCount(); i < len; i++) {
                                TextView vt = (TextView) host.questionContainer.getChildAt(i);
                                vt.getLocationOnScreen(peepo);
                                cx = peepo[0];
                                cy = peepo[1];
                                float right = cx + vt.getWidth();
                                float bottom = cy + vt.getHeight();
                                if (rx > cx && rx < right && ry > cy && ry < bottom) {
                                    choice = vt;
                                    break;
                                }
                            }
                            // Only a visible blank that holds a word, meaning its tag is a
                            // floating TextView, can be picked.
                            if (choice != null && (choice.getTag() instanceof TextView) &&
                              choice.getVisibility() != View.INVISIBLE)
                            {
                                // The chain runs from the blank to the floating copy, then from
                                // the copy to the original answer word.
                                TextView tag = (TextView) choice.getTag();
                                TextView txtQ = (TextView) tag.getTag();
                                // Only one trailing mark from the eight listed ASCII and
                                // full-width marks is kept: "dog?" becomes "_____?", while "dog"
                                // becomes plain "_____".
                                String txtSign = "_____";
                                String a = choice.getText().toString();
                                String b = a.substring(a.length() - 1);
                                if (b.equals(".") || b.equals("?") || b.equals("!") ||
                                  b.equals(",") || b.equals("。") || b.equals("？") ||
                                  b.equals("！") || b.equals("，"))
                                {
                                    txtSign += b;
                                }
                                choice.setText(txtSign);
                                // Clearing the tag marks the blank as empty, so a later touch
                                // cannot pull from it and a later drop has no previous word to
                                // restore.
                                choice.setTag(null);
                                // The floating copy is placed over the blank by adding the blank's
                                // x and y within questionContainer to the container's own x and y.
                                cx = host.questionContainer.getX();
                                tag.setX(cx + choice.getX());
                                cy = host.questionContainer.getY();
                                tag.setY(cy + choice.getY());
                                tag.setVisibility(View.VISIBLE);
                                // The original answer word stays hidden while its copy is dragged.
                                txtQ.setVisibility(View.INVISIBLE);
                                host.titleView = tag;
                                // The touch point is kept as the starting point for the deltas
                                // computed in ACTION_MOVE.
                                host.rate = event.getRawX();
                                host.starLevel = event.getRawY();
                            }
                        }
                        else {
                            // A hidden answer word is already placed or already being dragged, so
                            // touching it does nothing.
                            TextView tag = (TextView) choice.getTag();
                            if (choice.getVisibility() != View.INVISIBLE) {
                                choice.setVisibility(View.INVISIBLE);
                                cx = host.answerContainer.getX();
                                tag.setX(cx + choice.getX());
                                cy = host.answerContainer.getY();
                                tag.setY(cy + choice.getY());
                                tag.setVisibility(View.VISIBLE);
                                host.titleView = tag;
                                host.rate = event.getRawX();
                                host.starLevel = event.getRawY();
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // With nothing dragged, an up event just returns false.
                        if (host.titleView != null) {
                            Rect srt = new Rect();
                            host.titleView.getGlobalVisibleRect(srt);
                            // rec is the visible area of the dragged copy; it is one of the two
                            // areas the acceptance test below compares against.
                            double rec = srt.width() * srt.height();
                            double mr = 0.0d;
                            double mx = 0.0d;
                            int pix = 0;
                            int i = 0;
                            // Find the blank that overlaps the dragged word the most
                            for (int len = host.questionContainer.getChildCount(); i < len; i++) {
                                TextView vt = (TextView) host.questionContainer.getChildAt(i);
                                Rect rt = new Rect();
                                vt.getGlobalVisibleRect(rt);
                                // Because the test is strictly greater, a tie keeps the earlier
                                // blank.
                                double mm = BitmapUtils.overlapArea(srt, rt);
                                if (mm > mx) {
                                    mx = mm;
                                    mr = rt.width() * rt.height();
                                    pix = i;
                                }
                            }
                            TextView out = null;
                            // A drop is accepted when the overlap is above 1 and covers more than
                            // half of either the dragged copy or that blank. For example, with a
                            // 100×40 copy (4000) and an 80×40 blank (3200), an overlap of 1700
                            // fails the half-copy test (2000) but passes the half-blank test
                            // (1600).
                            if (mx > 1.0d && (mx > rec * 0.5d || mx > mr * 0.5d)) {
                                out = (TextView) host.questionContainer.getChildAt(pix);
                            }
                            if (out != null) {
                                // Every accepted drop counts as a try, including one that replaces
                                // a word already in the blank.
                                host.tryCount += 1;
                                String test;
                                TextView tag;
                                // If the blank already held a word, that word's original is shown
                                // again in the answer area and its floating copy is hidden, which
                                // returns it to the pool.
                                if (out.getTag() != null) {
                                    tag = (TextView) out.getTag();
                                    ((TextView) tag.getTag()).setVisibility(View.VISIBLE);
                                    tag.setVisibility(View.INVISIBLE);
                                }
                                // The blank now tags the new copy, so a later touch on the blank
                                // can pull this word back out.
                                out.setTag(host.titleView);
                                test = out.getText().toString();
                                // The mark is read from the blank's current text before that text
                                // is replaced by the dragged word.
                                String mark = test.substring(test.length() - 1);
                                test = host.titleView.getText().toString();
                                if (mark.equals(".") || mark.equals("?") || mark.equals("!") ||
                                  mark.equals(",") || mark.equals("。") || mark.equals("？") ||
                                  mark.equals("！") || mark.equals("，"))
                                {
                                    test = StringUtils.concat(test, mark);
                                }
                                out.setText(test);
                                ((TextView) host.titleView.getTag()).setVisibility(View.INVISIBLE);
                                host.titleView.setVisibility(View.INVISIBLE);
                                host.titleView = null;
                                host.questionContainer.postInvalidate();
                                // postInvalidate redraws the question row, and task 4 is queued on
                                // dragArea to run after this event.
                                host.dragArea.post(new UiTaskRunner(4, this));
                            }
                            else {
                                ((TextView) host.titleView.getTag()).setVisibility(View.VISIBLE);
                                // When no blank is accepted, the word goes back to the answer
                                // area: its original is made visible on the line above, and the
                                // floating copy is hidden.
                                host.titleView.setVisibility(View.INVISIBLE);
                                host.titleView = null;
                            }
                            break;
                        }
                        isDrag = false;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        if (host.titleView != null) {
                            float rx = event.getRawX();
                            float ry = event.getRawY();
                            // The copy moves by the change in raw position since the last event.
                            // For example, x 50 with the last rawX at 300 and the current one at
                            // 320 gives 70.
                            float x = host.titleView.getX() - (host.rate - rx);
                            float y = host.titleView.getY() - (host.starLevel - ry);
                            // The position is clamped so the copy stays inside 0..score−height
                            // vertically and 0..dragIndex−width horizontally; for example, a
                            // computed x of 350 with dragIndex 400 and width 100 becomes 300.
                            if (y < 0.0F) {
                                y = 0.0F;
                            } else if (y > host.score - host.titleView.getHeight()) {
                                y = host.score - host.titleView.getHeight();
                            }
                            if (x < 0.0F) {
                                x = 0.0F;
                            } else if (x > host.dragIndex - host.titleView.getWidth()) {
                                x = host.dragIndex - host.titleView.getWidth();
                            }
                            host.titleView.setX(x);
                            host.titleView.setY(y);
                            host.rate = event.getRawX();
                            host.starLevel = event.getRawY();
                            break;
                        }
                        isDrag = false;
                        break;
                    }
                    // Cancel undoes the drag the same way as a rejected drop.
                    case MotionEvent.ACTION_CANCEL: {
                        if (host.titleView != null) {
                            ((TextView) host.titleView.getTag()).setVisibility(View.VISIBLE);
                            host.titleView.setVisibility(View.INVISIBLE);
                            host.titleView = null;
                            break;
                        }
                        isDrag = false;
                        break;
                    }
                    // Other actions, such as a second pointer going down, are not consumed.
                    default: {
                        isDrag = false;
                    }
                }
            }
        }
        return isDrag;
    }
}
