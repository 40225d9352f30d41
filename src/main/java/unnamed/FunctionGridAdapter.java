/*
 * Feeds one of three grid screens from a single BaseAdapter, choosing the data list, row layout
 * and binding by adapterType: 0 for the home screen's study items, 1 for game units, and any other
 * value for books. The host is stored as a MainFragment and cast to the class that matches the
 * type on each call, so the type passed to the constructor must match the host's real class or the
 * casts throw. Each branch inflates its layout once, keeps the child views in a holder stored as
 * the view's tag, and rebinds that holder when a row is recycled.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.HomeFragment;
import com.nordetor.mjczyytbx.columns.games.gameUnit;
import com.nordetor.mjczyytbx.userdata.GameUnit;
import com.nordetor.mjczyytbx.columns.selectBook;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public final class FunctionGridAdapter extends BaseAdapter {
    public final MainFragment host;
    public final int adapterType;

    public FunctionGridAdapter(MainFragment host, int type) {
        this.adapterType = type;
        this.host = host;
    }

    @Override
    public final int getCount() {
        // Counts the list the host keeps for this type; every value other than 0 and 1 reads the
        // book list.
        switch (adapterType) {
            case 0: return ((HomeFragment) host).studyItems.size();
            case 1: return ((gameUnit) host).items.size();
            default: return ((selectBook) host).books.size();
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (adapterType) {
            case 0:
            case 1:
            default: return null;
        }
    }

    @Override
    public final long getItemId(int position) {
        // Every type uses the position as the id, so an id moves with its row when entries are
        // inserted or removed.
        switch (adapterType) {
            case 0: return position;
            case 1: return position;
            default: return position;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (adapterType) {
            case 0: {
                HomeFragment fragment = (HomeFragment) host;
                HomeItemHolder holder = null;
                // A new row is inflated without attaching it to the parent, because the grid adds
                // the row itself. Its child views are looked up once and kept in the tag, and a
                // recycled row reuses the holder from its tag.
                if (convertView == null) {
                    convertView = fragment.layoutInflater.inflate(R.layout.item_function, parent, false);
                    holder = new HomeItemHolder();
                    holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
                    holder.subtitle = (TextView) convertView.findViewById(R.id.tvSubtitle);
                    holder.study = (TextView) convertView.findViewById(R.id.tvStudy);
                    ImageView icon = (ImageView) convertView.findViewById(R.id.ivIcon);
                    convertView.setTag(holder);
                } else {
                    holder = (HomeItemHolder) convertView.getTag();
                }

                HomeItem item = (HomeItem) fragment.studyItems.get(position);
                holder.title.setText(item.title);
                holder.subtitle.setText(item.description);
                holder.study.setText(item.progress);

                // Banner backgrounds repeat every 11 positions, so position 13 uses index 2.
                // bannerImages must therefore hold at least 11 entries.
                int imageResId = position % 11;
                holder.title.setBackgroundResource(HomeFragment.bannerImages[imageResId]);
                return convertView;
            }
            case 1: {
                gameUnit unit0 = (gameUnit) host;
                GameUnitHolder holder = null;
                if (convertView == null) {
                    convertView = unit0.inflater.inflate(R.layout.item_gameunit, parent, false);
                    holder = new GameUnitHolder();
                    holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
                    holder.rate = (TextView) convertView.findViewById(R.id.tvRate);
                    holder.time = (TextView) convertView.findViewById(R.id.tvTime);
                    holder.lockLayout = (FrameLayout) convertView.findViewById(R.id.flGameUnit);
                    convertView.setTag(holder);
                } else {
                    holder = (GameUnitHolder) convertView.getTag();
                }

                GameUnit item = (GameUnit) unit0.items.get(position);
                // A parts list of one, two or three entries supplies the first meaning and, when
                // present, the second. An empty list, or one with more than three parts, falls
                // back to the whole unit name.
                ArrayList parts = BitmapUtils.splitUnitName(item.unitname);
                String sMeaning = "";
                String fMeaning = "";
                if (parts.size() == 1) {
                    fMeaning = (String) parts.get(0);
                } else if (parts.size() == 2 || parts.size() == 3) {
                    fMeaning = (String) parts.get(0);
                    sMeaning = (String) parts.get(1);
                } else {
                    fMeaning = item.unitname;
                }
                // Hyphens are removed from the second part, so a second part made only of hyphens
                // ends up empty and the title falls back to first-part words. For example, a
                // single part "a b c" gives the title "a b".
                sMeaning = sMeaning.replace("-", "");
                // Without a second part, show at most the first two words of the first part
                String title = !"".equals(sMeaning) ? fMeaning + " " + sMeaning
                        : fMeaning.split(" ").length > 1 ? fMeaning.split(" ")[0] + " " + fMeaning.split(" ")[1] : fMeaning.split(" ")[0];
                holder.title.setText(title);
                holder.rate.setText(item.gamerate);
                holder.time.setText(item.gametime);

                // Users whose usertype is zero or below see a lock overlay. The else branch clears
                // the overlay so a recycled row does not keep the previous unit's lock.
                if (item.usertype <= 0) {
                    holder.lockLayout.setForeground(unit0.getResources().getDrawable(R.drawable.ic_locked));
                } else {
                    holder.lockLayout.setForeground(null);
                }
                return convertView;
            }
            default: {
                selectBook book = (selectBook) host;
                BookHolder holder;
                if (convertView == null) {
                    convertView = book.inflater.inflate(R.layout.item_bookinfo, parent, false);
                    holder = new BookHolder();
                    holder.cover = (ImageView) convertView.findViewById(R.id.ivBook);
                    holder.name = (TextView) convertView.findViewById(R.id.tvBook);
                    holder.price = (TextView) convertView.findViewById(R.id.tvPrice);
                    convertView.setTag(holder);
                } else {
                    holder = (BookHolder) convertView.getTag();
                }

                // The cover height is set to the column width, and the name is held to exactly
                // columnCount lines. As a result, covers and names take the same height in every
                // cell, whatever the name's length.
                ViewGroup.LayoutParams p = holder.cover.getLayoutParams();
                p.height = book.columnWidth;
                holder.cover.setLayoutParams(p);
                holder.name.setMaxLines(book.columnCount);
                holder.name.setMinLines(book.columnCount);

                AdvertHolder holder2 = (AdvertHolder) book.books.get(position);
                String path = book.cacheDir + holder2.label;
                File file = new File(path);
                holder.cover.setTag(holder2);
                // A cover counts as cached only if a non-empty regular file exists at cacheDir
                // plus the label. Otherwise the old bitmap is cleared so a recycled cell shows no
                // stale cover, and a download from the entry's url into that path runs on the
                // shared cached executor.
                if (!file.exists() || !file.isFile() || file.length() <= 0L) {
                    holder.cover.setImageDrawable(null);
                    ImageLoadCallback callback = new ImageLoadCallback(holder.cover, 4);
                    new ImageDownloadTask(callback).executeOnExecutor(ApiRequestTask.cachedExecutor, new String[]{holder2.url, path});
                } else {
                    holder.cover.setImageBitmap(BitmapFactory.decodeFile(path));
                }
                holder.name.setText(holder2.note);
                // A positive level is shown with two decimals, so 1999 becomes 19.99. A level of
                // zero or below hides the price view and empties its text.
                if (holder2.level > 0) {
                    holder.price.setVisibility(View.VISIBLE);
                    // price is stored in cents
                    holder.price.setText(String.format(Locale.CHINESE, "\uffe5%.2f\u5143", holder2.level / 100.0));
                } else {
                    holder.price.setVisibility(View.GONE);
                    holder.price.setText("");
                }
                return convertView;
            }
        }
    }
}
