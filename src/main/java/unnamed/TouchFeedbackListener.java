package unnamed;

import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.tingxie.DtWordOnline;

/**
 * Keys of online word dictation. Action 0 drives the function keys (删除, 清空, 确定), any other action the
 * letter keys. A letter fills the first blank of the answer line; 确定 marks each letter of the
 * answer green when it matches the word (letters compared without case) and red when not, and
 * plays the right or wrong sound. Every touch is consumed.
 */
public final class TouchFeedbackListener implements View.OnTouchListener {
    public final DtWordOnline owner;
    public final int action;

    public TouchFeedbackListener(DtWordOnline owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (action == 0) {
            // ACTION_CANCEL is treated like ACTION_UP, so a cancelled touch still restores the key
            // and runs it.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                view.setBackgroundResource(R.drawable.gradual_yellow_d);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                view.setBackgroundResource(R.drawable.gradual_yellow);
                String key = ((TextView) view).getText().toString();
                String str = owner.maskedWordText.getText().toString();
                switch (key) {
                    case "删除": {
                        owner.activity.playClickSound();
                        // Each slot is two characters, a letter or _ followed by a space, so blank
                        // - 2 starts the slot before. "c a _ " becomes "c _ _ ".
                        int blank = str.indexOf("_ ");
                        // The slot before the first blank is blanked; with no blank, or a blank in
                        // the first slot, the last slot is blanked.
                        if (blank >= 2) {
                            owner.maskedWordText.setText(str.substring(0, blank - 2) + "_ " + str.substring(blank));
                        } else if (str.length() >= 2) {
                            // With no blank, "c a t " becomes "c a _ ". Text shorter than two
                            // characters is left unchanged.
                            owner.maskedWordText.setText(str.substring(0, str.length() - 2) + "_ ");
                        }
                        break;
                    }
                    case "清空":
                        owner.activity.playClickSound();
                        // The owner's mask is the fully blanked line, so every letter typed so far
                        // is dropped.
                        owner.maskedWordText.setText(owner.maskedWord);
                        break;
                    case "确定":
                        check();
                        break;
                    default:
                        break;
                }
            }
            // Returning true consumes the gesture, so these keys never get click events.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setBackgroundResource(R.drawable.gradual_blue_d);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            view.setBackgroundResource(R.drawable.gradual_blue);
            String str = owner.maskedWordText.getText().toString();
            int blank = str.indexOf("_ ");
            if (blank > -1) {
                owner.activity.playClickSound();
                String letter = ((TextView) view).getText().toString();
                // Only the underscore is replaced and its trailing space is kept. "c _ _ " with a
                // gives "c a _ ".
                owner.maskedWordText.setText(str.substring(0, blank) + letter + str.substring(blank + 1));
            } else {
                // No blank is left for the letter.
                owner.activity.playWrongSound();
            }
        }
        return true;
    }

    /** Marks the answer against the word being dictated. */
    public void check() {
        // With no word in play, nothing is marked and no sound plays.
        if (owner.currentWord == null) {
            return;
        }
        String target = owner.currentWord.worden;
        String answer = owner.maskedWordText.getText().toString();
        SpannableString sp = new SpannableString(answer);
        boolean right = true;
        // Only as many slots as the word has letters are checked, so extra text after them is
        // neither checked nor coloured.
        for (int i = 0; i < target.length(); i++) {
            // Slot i starts at 2 * i. For "cat", letters are read at 0, 2 and 4.
            int at = i * 2;
            // An answer too short for the word is wrong, and colouring stops at the first missing
            // slot.
            if (at >= answer.length()) {
                right = false;
                break;
            }
            boolean same = target.substring(i, i + 1).equalsIgnoreCase(answer.substring(at, at + 1));
            if (!same) {
                right = false;
            }
            // The span covers the letter and its space, clipped at the end of the answer.
            sp.setSpan(new ForegroundColorSpan(same ? Color.GREEN : Color.RED), at, Math.min(at + 2, answer.length()),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        owner.maskedWordText.setText(sp);
        if (right) {
            owner.activity.playRightSound();
            // A right spelling ends the word's repeats and moves on to the next word after a
            // second (TaskRunner kind 9); the last word stays.
            if (owner.wordAdapter != null && owner.currentWord.index < owner.wordAdapter.items.size() - 1) {
                // The countdown is stopped and dropped so it cannot also move on from this word.
                if (owner.countdownTimer != null) {
                    owner.countdownTimer.cancel();
                    owner.countdownTimer = null;
                }
                if (owner.handler == null) {
                    owner.handler = new Handler();
                }
                // Clearing every pending post means repeated 确定 taps queue at most one advance.
                owner.handler.removeCallbacksAndMessages(null);
                owner.handler.postDelayed(new TaskRunner(9, this), 1000);
            }
        } else {
            owner.activity.playWrongSound();
        }
    }
}
