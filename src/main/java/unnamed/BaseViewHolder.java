package unnamed;

import android.view.View;

/**
 * Abstract base so concrete holders share one view-holding constructor.
 */
public abstract class BaseViewHolder extends ScrapHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
