package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType5;

/**
 * Touch handling of the matching exercise. Mode 0 is the confirm button, which marks the answers.
 * Any other mode drags words: a word taken from the word bank (or out of a filled blank) floats as
 * its twin in the drag layer and is dropped into the blank it covers most, or goes back to the
 * bank.
 */
public final class DragTouchListener implements View.OnTouchListener {
    public final exerType5 owner;
    public final int mode;

    public DragTouchListener(exerType5 owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        exerType5 owner = this.owner;
        // Mode 0 returns true for every event, so the button also receives the UP that follows its
        // DOWN.
        if (mode == 0) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setBackgroundResource(R.drawable.gradual_primary_d);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setBackgroundResource(R.drawable.gradual_primary);
                owner.activity.playClickSound();
                exerType5.checkAnswers(owner);
                owner.dragLayout.post(new UiTaskRunner(5, this));
            }
            return true;
        }
        // Raw coordinates are on the screen, the same frame as getLocationOnScreen used by the hit
        // tests.
        float rx = event.getRawX();
        float ry = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Twin positions are relative to the drag layer, so the layer's screen origin is
                // subtracted. A word at screen x 300 in a layer at x 40 puts the twin at x 260.
                int[] dragOrigin = new int[2];
                owner.dragLayout.getLocationOnScreen(dragOrigin);
                // Only visible bank words can be hit, so a word already taken is skipped.
                TextView choice = hit(owner.answerView, rx, ry);
                if (choice != null) {
                    // A word still in the bank: it hides and its twin floats in its place.
                    TextView twin = (TextView) choice.getTag();
                    int[] at = new int[2];
                    choice.getLocationOnScreen(at);
                    choice.setVisibility(View.INVISIBLE);
                    twin.setX(at[0] - dragOrigin[0]);
                    twin.setY(at[1] - dragOrigin[1]);
                    twin.setVisibility(View.VISIBLE);
                    owner.titleView = twin;
                } else {
                    // A filled blank gives its word back to the drag.
                    for (Object o : owner.blankViews) {
                        TextView blank = (TextView) o;
                        // A blank's tag holds the twin of the word placed in it. An empty blank
                        // has a null tag.
                        if (blank.getTag() instanceof TextView && inside(blank, rx, ry)) {
                            TextView twin = (TextView) blank.getTag();
                            int[] at = new int[2];
                            blank.getLocationOnScreen(at);
                            blank.setText("_____");
                            blank.setTag(null);
                            twin.setX(at[0] - dragOrigin[0]);
                            twin.setY(at[1] - dragOrigin[1]);
                            twin.setVisibility(View.VISIBLE);
                            owner.titleView = twin;
                            break;
                        }
                    }
                }
                // The touch point is stored even when no word was picked up. MOVE then returns
                // false because titleView is null.
                owner.scoreRatio = rx;
                owner.textScale = ry;
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                TextView drag = owner.titleView;
                if (drag == null) {
                    return false;
                }
                // The word follows the finger and stays inside the drag layer.
                float x = drag.getX() - (owner.scoreRatio - rx);
                float y = drag.getY() - (owner.textScale - ry);
                // This clamps x to 0 up to the layer width minus the word width. A 600-wide layer
                // and a 100-wide word give 0 to 500. A word wider than the layer stays at 0.
                x = Math.max(0, Math.min(x, owner.unusedIndex - drag.getWidth()));
                y = Math.max(0, Math.min(y, owner.unusedCount - drag.getHeight()));
                drag.setX(x);
                drag.setY(y);
                owner.scoreRatio = rx;
                owner.textScale = ry;
                return true;
            }
            case MotionEvent.ACTION_UP: {
                TextView drag = owner.titleView;
                if (drag == null) {
                    return false;
                }
                Rect dragRect = new Rect();
                drag.getGlobalVisibleRect(dragRect);
                double dragArea = dragRect.width() * dragRect.height();
                double best = 0;
                double bestArea = 0;
                TextView target = null;
                for (Object o : owner.blankViews) {
                    TextView blank = (TextView) o;
                    Rect rect = new Rect();
                    blank.getGlobalVisibleRect(rect);
                    double overlap = BitmapUtils.overlapArea(dragRect, rect);
                    // A strict greater-than keeps the first blank when two overlaps tie.
                    if (overlap > best) {
                        best = overlap;
                        // bestArea is the area of the best-overlapping blank. A 100x40 word (4000)
                        // and a 200x40 blank (8000) with 2500 overlap pass, since 2500 exceeds
                        // 2000.
                        bestArea = rect.width() * rect.height();
                        target = blank;
                    }
                }
                // A drop counts when it covers more than half of the word or of the blank.
                if (target != null && best > 1 && (best > dragArea * 0.5 || best > bestArea * 0.5)) {
                    // Every drop raises the count that the score divides the bonus by.
                    owner.bonusBase++;
                    if (target.getTag() != null) {
                        // The word that was in the blank goes back to the bank.
                        TextView old = (TextView) target.getTag();
                        ((TextView) old.getTag()).setVisibility(View.VISIBLE);
                        old.setVisibility(View.INVISIBLE);
                    }
                    // The blank keeps the twin as its tag, which DOWN reads to give the word back.
                    target.setTag(drag);
                    target.setText(drag.getText().toString());
                    target.setBackgroundResource(R.drawable.shape_wordquestion);
                    ((TextView) drag.getTag()).setVisibility(View.INVISIBLE);
                    drag.setVisibility(View.INVISIBLE);
                    // Clearing titleView ends the drag. MOVE and UP return false until the next
                    // DOWN picks up a word.
                    owner.titleView = null;
                    owner.dragLayout.post(new UiTaskRunner(6, this));
                    // Posted, so the text refit runs after the new word is laid out.
                    owner.questionsLayout.post(new DragLayoutInitializer(owner, 1));
                } else {
                    // A drop on no blank, or with too small an overlap, sends the word back to the
                    // bank.
                    back(owner);
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                // CANCEL returns the word like a failed drop.
                if (owner.titleView != null) {
                    back(owner);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    // The dragged word hides and its bank word shows again.
    private static void back(exerType5 owner) {
        ((TextView) owner.titleView.getTag()).setVisibility(View.VISIBLE);
        // titleView is non-null here because both callers check it first.
        owner.titleView.setVisibility(View.INVISIBLE);
        owner.titleView = null;
    }

    private static TextView hit(android.view.ViewGroup group, float rx, float ry) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // The first visible child under the point wins. Children must be TextViews, or the
            // cast throws.
            if (child.getVisibility() == View.VISIBLE && inside(child, rx, ry)) {
                return (TextView) child;
            }
        }
        return null;
    }

    private static boolean inside(View view, float rx, float ry) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // The bounds are strict, so a touch exactly on an edge counts as outside.
        return rx > at[0] && rx < at[0] + view.getWidth() && ry > at[1] && ry < at[1] + view.getHeight();
    }
}
