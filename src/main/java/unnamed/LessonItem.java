/*
 * A mutable holder for one lesson entry. selected starts false, position and index start at -1,
 * and parentId starts as the string "-1".
 */
package unnamed;

import org.json.JSONArray;

public final class LessonItem {

    public String name;

    public int type;

    public String id;

    public String title;

    public JSONArray items;

    public String url;

    public int count;

    public String content;

    public boolean selected = false;

    public int position = -1;

    public String parentId = "-1";

    public int index = -1;
}
