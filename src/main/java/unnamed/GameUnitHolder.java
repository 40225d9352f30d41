package unnamed;

import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One cell (item_gameunit) of the word-game unit grid FunctionGridAdapter shows in gameUnit.
 */
public final class GameUnitHolder {
    /**
     * Plain view slots; whoever inflates item_gameunit assigns them, nothing here sets them.
     */
    public TextView title;
    public TextView rate;
    public TextView time;
    public FrameLayout lockLayout;
}
