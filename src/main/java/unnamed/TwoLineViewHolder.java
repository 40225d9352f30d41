/*
 * Caches the two text views and three image views of a list row. It looks them up once by ID so
 * later binds skip findViewById.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;

public final class TwoLineViewHolder {
  public final TextView title;

  public final TextView subtitle;

  public final ImageView leadingIcon;

  public final ImageView trailingIcon;

  public final ImageView editIcon;

  /**
   * findViewById returns null for an ID the row lacks, so layouts without edit_query leave
   * editIcon null.
   */
  public TwoLineViewHolder(View convertView) {
    title = (TextView) convertView.findViewById(android.R.id.text1);
    subtitle = (TextView) convertView.findViewById(android.R.id.text2);
    leadingIcon = (ImageView) convertView.findViewById(android.R.id.icon1);
    trailingIcon = (ImageView) convertView.findViewById(android.R.id.icon2);
    editIcon = (ImageView) convertView.findViewById(R.id.edit_query);
  }
}
