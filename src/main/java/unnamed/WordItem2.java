/*
 * Plain mutable record of one word entry's strings, flags and level.
 */
package unnamed;

public final class WordItem2 {
   public String name;
   public String text;
   public String hint;
   public String audio;
   public boolean locked;
   public boolean visible;
   public boolean enabled;
   public boolean checked;
   public int level;
   public String url;
}
