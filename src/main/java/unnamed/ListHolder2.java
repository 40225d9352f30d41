/*
 * Pairs a text label with a raw, untyped ArrayList of items.
 */
package unnamed;

import java.util.ArrayList;

public final class ListHolder2 {
    public String label;
    public ArrayList items;
}
