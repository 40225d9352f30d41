package unnamed;

import android.widget.TextView;

/**
 * The tag of a crossword cell or letter tile. kind: -1 shown letter, 1 blank cell, 2 filled, 3
 * right, 4 wrong, 6 a tile (answer tile or its drag copy); text is the cell's letter; view is the
 * linked TextView (a tile's partner copy, or the tile placed in a cell).
 */
public final class GameCellTag {
    public int kind;
    public String text;
    public TextView view;
}
