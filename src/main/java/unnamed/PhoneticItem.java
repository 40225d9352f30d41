package unnamed;

/**
 * One option of an IPA exercise: its text, the phonetic shown once the answer is marked (text2),
 * whether it is the right answer and whether the user chose it.
 */
public final class PhoneticItem {
    public String text;
    public String text2;
    /**
     * correct and selected are independent: a wrong pick has selected true and correct false.
     */
    public boolean correct;
    public boolean selected;
    public boolean playing;
}
