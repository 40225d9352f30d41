/*
 * Plain data holder for a word, its pinyin, an audio file path and an enabled flag.
 */
package app.audio.model;

public class WordItem {
    public String word;
    public String pinyin;
    public String audioPath;
    public boolean enabled;
}
