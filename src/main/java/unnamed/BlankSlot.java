package unnamed;

import android.widget.TextView;

/**
 * One blank of a fill-in sentence (exercise types 9 and 11): the text view the learner types
 * into, the accepted answers and the longest of them, which sizes the blank and its letter keys.
 */
public final class BlankSlot {
    public int index;
    public String answer;
    public String longest;
    public int longestLength;
    public String[] options;
    public TextView textView;

    /**
     * True when the text equals one of the accepted answers exactly (case and spaces count).
     */
    public boolean matches(String text) {
        // A null options array accepts nothing. A null text never matches, because a non-null
        // option's equals returns false for it.
        if (options != null) {
            for (String option : options) {
                if (option.equals(text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
