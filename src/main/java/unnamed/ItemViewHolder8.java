/*
 * Plain holder of row view references; it has no behaviour and other code fills and reads it.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder8 {
   public TextView title;
   public TextView caption;
   public ImageView icon;
   public FrameLayout container;
   public TextView value;
   public TextView subtitle;
   public TextView badge;
   public TextView label;
   public TextView count;
}
