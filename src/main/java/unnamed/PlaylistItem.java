/*
 * Holds a serializable record of a type code, a title and a URL.
 */
package unnamed;

import java.io.Serializable;

public final class PlaylistItem implements Serializable {
    public int type;
    public String title;
    public String url;
}
