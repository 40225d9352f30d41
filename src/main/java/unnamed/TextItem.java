/*
 * Holds an id, a key and a TextView, with text that starts empty and a separate list of spans.
 */
package unnamed;

import android.widget.TextView;

import java.util.ArrayList;

public final class TextItem {
    public final int id;
    public final String key;
    public String text;
    public ArrayList spans = new ArrayList();
    public TextView view;

    public TextItem(int i, TextView textView, String str) {
        this.id = i;
        this.view = textView;
        this.key = str;
        this.text = "";
    }
}
