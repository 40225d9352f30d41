/*
 * Binds one list to rows of one of five layouts, picked once by kind. getView casts each item to
 * the type its kind expects, so the list must hold only that type or the cast throws. Rows are
 * recycled: each case inflates its layout only when no convertView is passed, then refills every
 * field, so a reused row never shows stale text. A null list counts as empty in getCount, but
 * getItem still reads it directly.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.userdata.ExerData;
import com.nordetor.mjczyytbx.userdata.HBWord;
import com.nordetor.mjczyytbx.userdata.PatternData;
import com.nordetor.mjczyytbx.userdata.SmallUnitData;

import java.util.ArrayList;

/**
 * List adapter shared by several screens; kind picks the row: 0 = a phonics unit, 1 = an IPA say-fast
 * item, 2 = goBuy's paid orders (BookItem), 3 = a picture-book word, 4 = a unit's sentence patterns.
 */
public final class OrderListAdapter extends BaseAdapter {
    /**
     * Final, so one adapter never changes its row type; another row type needs another adapter.
     */
    public final int kind;
    /**
     * Raw list: only kind decides the element type that getView casts to.
     */
    public ArrayList items;
    public LayoutInflater inflater;

    /**
     * Leaves items and inflater null; getCount reports 0 rows while items is null.
     */
    public OrderListAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Defaults to kind 0, the phonics unit row.
     */
    public OrderListAdapter(Context context, ArrayList items) {
        this(context, items, 0);
    }

    public OrderListAdapter(Context context, ArrayList items, int kind) {
        this.kind = kind;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when rows are inserted or removed above.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (kind) {
            case 0: {
                if (convertView == null) {
                    // False keeps the new row unattached but still sized from the parent's layout
                    // params; the list view attaches it.
                    convertView = inflater.inflate(R.layout.item_pinduunit, parent, false);
                }
                SmallUnitData unit = (SmallUnitData) items.get(position);
                ((TextView) convertView.findViewById(R.id.tvUnitName)).setText(unit.unitname);
                ((TextView) convertView.findViewById(R.id.tvUnitTitle)).setText(unit.nameen);
                ((TextView) convertView.findViewById(R.id.tvUnitCn)).setText(unit.namecn);
                // A unit that needs a purchase (userType 0 or less) shows the lock.
                convertView.findViewById(R.id.ivLock).setVisibility(unit.userType <= 0 ? View.VISIBLE : View.GONE);
                return convertView;
            }
            case 1: {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_phonetic_sayfast, parent, false);
                }
                ExerData exercise = (ExerData) items.get(position);
                ((TextView) convertView.findViewById(R.id.tv1)).setText(Html.fromHtml(exercise.title));
                ((ImageView) convertView.findViewById(R.id.play_iv)).setImageResource(R.drawable.ic_playdd);
                return convertView;
            }
            case 3: {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_hbword, parent, false);
                }
                HBWord word = (HBWord) items.get(position);
                ((TextView) convertView.findViewById(R.id.tvWorden)).setText(word.worden);
                ((TextView) convertView.findViewById(R.id.tvWordcn)).setText(word.wordzh);
                ((TextView) convertView.findViewById(R.id.tvPhonetic)).setText(word.phonetic);
                return convertView;
            }
            case 4: {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_simplesection, parent, false);
                }
                PatternData pattern = (PatternData) items.get(position);
                // Numbered from 1, e.g. "2. How are you?"; the pattern text may hold HTML.
                TextView name = convertView.findViewById(R.id.tvSectionName);
                // Position is 0-based, so the third row gets the prefix "3. ".
                name.setText(Html.fromHtml((position + 1) + ". " + pattern.pattern));
                return convertView;
            }
            // Case order does not matter: the switch matches kind 2 here even though it comes
            // after 3 and 4.
            case 2: {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_order, parent, false);
                }
                BookItem order = (BookItem) items.get(position);
                ((TextView) convertView.findViewById(R.id.tvOrderTitle)).setText(order.title);
                ((TextView) convertView.findViewById(R.id.tvOrderBook)).setText(order.name + " " + order.subtitle);
                ((TextView) convertView.findViewById(R.id.tvOrderAmount)).setText(order.amount);
                ((TextView) convertView.findViewById(R.id.tvOrderWay)).setText(order.payWay);
                ((TextView) convertView.findViewById(R.id.tvOrderDate)).setText(order.date);
                ((TextView) convertView.findViewById(R.id.tvOrderNo)).setText(order.orderNo);
                return convertView;
            }
            default:
                // Any kind outside 0 to 4 returns convertView as given, with nothing filled in.
                return convertView;
        }
    }
}
