package unnamed;

import java.util.ArrayList;

/**
 * One titled block of a dictionary result (meanings, examples, synonyms ...). Dictionary.showResult
 * shows its lines under the title; a line starting with "##" is the audio of the line before it
 * ("file" or "file##url"). Consecutive sections of the same kind share one box on screen: the
 * dictionary's own record numbers its blocks by subject, a translator result by translation, so a
 * translation's meaning, synonyms and examples stand together.
 */
public final class WordSection {
    public final String title;
    /** true: the lines are shown as HTML. */
    public final boolean html;
    /**
     * The constructor does not set it, so it stays 0 until assigned.
     */
    public int kind;
    public final ArrayList<String> lines = new ArrayList<>();

    public WordSection(String title, boolean html) {
        this.title = title;
        this.html = html;
    }

    /**
     * Lines keep their order, so an "##" audio line must be added right after the line it belongs
     * to.
     */
    public void addLine(String line) {
        lines.add(line);
    }
}
