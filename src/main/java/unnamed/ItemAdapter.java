/*
 * Binds list rows for three screens through one BaseAdapter, with viewType choosing the branch in
 * getView. Type 0 treats host as a PayRecordDialog and items as AccountItem rows with a checkbox.
 * Type 1 treats host as a patternFollow and items as UserProfile rows. Any other type treats host
 * as a videoMain and items as PlaybackState rows. Types 1 and other share the item_video layout
 * and its text, indicator and five-shield score display. Each branch reuses recycled views through
 * a holder kept in the view tag and highlights the row at selectedPosition.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.pattern.patternFollow;
import com.nordetor.mjczyytbx.columns.video.videoMain;

import java.util.ArrayList;

public final class ItemAdapter extends BaseAdapter {
    /**
     * Fixed for the adapter's lifetime; host and the elements of items must be the classes that
     * this value's getView branch casts them to, or binding throws ClassCastException.
     */
    public final int viewType;
    public final Object host;
    /**
     * -1 matches no position, so no row is highlighted; a change here only shows once getView runs
     * again for the affected rows.
     */
    public int selectedPosition = -1;
    /**
     * The constructor stores the caller's list reference, so changes the caller makes to it appear
     * on the next redraw.
     */
    public final ArrayList items;

    public ItemAdapter(Object host, ArrayList items, int view) {
        this.viewType = view;
        this.host = host;
        this.items = items;
    }

    @Override
    public final int getCount() {
        // Each branch returns the same size, so the row count always matches items.
        switch (this.viewType) {
            case 0:return this.items.size();
            case 1:return this.items.size();
            default:return this.items.size();
        }
    }
    @Override
    public final Object getItem(int position) {
        // Returns null for every type, so row data is read from items by position rather than
        // through this method.
        switch (this.viewType) {
            case 0:return (Object)null;
            case 1:return (Object)null;
            default:return (Object)null;
        }
    }
    @Override
    public final long getItemId(int position) {
        // The id is just the position, so ids move when rows are inserted or removed.
        switch (this.viewType) {
            case 0:return (long)position;
            case 1:return (long)position;
            default:return (long)position;
        }
    }
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PayItemHolder pih;
        AccountItem ai;
        ScoreHolder sh;
        UserProfile vi;
        ScoreHolder vh;
        PlaybackState ps;
        View convert = null;
        switch (viewType) {
            case 0:
                convert = convertView;
                // Inflates and looks up child views only when there is no recycled view; the
                // holder is stored as the tag so later reuse skips findViewById.
                if(convert==null) {
                    convert = ((PayRecordDialog)host).inflater.inflate(R.layout.item_paydata,parent,false);
                    pih = new PayItemHolder();
                    pih.selectBox = convert.findViewById(R.id.rbSelect);
                    pih.bookName = convert.findViewById(R.id.tvBookName);
                    pih.day = convert.findViewById(R.id.tvDay);
                    pih.grade = convert.findViewById(R.id.tvGrade);
                    pih.userId = convert.findViewById(R.id.tvUserID);
                    convert.setTag(pih);
                }
                else {
                    // A recycled view comes from this same adapter, so its tag holds the holder
                    // class this branch created.
                    pih=(PayItemHolder)convert.getTag();
                }
                // The else branch must clear the background, because a recycled view may still
                // carry the highlight from the row it showed before.
                if(selectedPosition==position)
                    convert.setBackgroundResource(R.drawable.shape_wordquestion);

                else
                    convert.setBackgroundResource(0);
                ai = (AccountItem)items.get(position);
                pih.selectBox.setChecked(ai.selected);
                // entries of level 2 and up can only be changed by their owner
                if(ai.level>=2) {
                    // Compares the current device id against deviceId with equals, so a null current
                    // user id would throw here.
                    if(!MainApp.currentDeviceId().equals(ai.deviceId))
                        pih.selectBox.setEnabled(false);
                }
                // String.valueOf turns userId into text; an int passed straight to setText would
                // be read as a string resource id.
                pih.userId.setText(String.valueOf(ai.userId));
                pih.grade.setText(ai.grade);
                pih.day.setText(ai.day);
                pih.bookName.setText(ai.bookName);
                break;
            case 1:
                convert = convertView;
                if(convert==null) {
                    // Casts host to patternFollow for its inflater, activity and resources.
                    convert = ((patternFollow)host).inflater.inflate(R.layout.item_video,parent,false);
                    sh = new ScoreHolder();
                    sh.scoreLayout = convert.findViewById(R.id.llScore);
                    sh.enText = convert.findViewById(R.id.tven);
                    sh.cnText = convert.findViewById(R.id.tvcn);
                    sh.shield1 = convert.findViewById(R.id.ivShield1);
                    sh.shield2 = convert.findViewById(R.id.ivShield2);
                    sh.shield3 = convert.findViewById(R.id.ivShield3);
                    sh.shield4 = convert.findViewById(R.id.ivShield4);
                    sh.shield5 = convert.findViewById(R.id.ivShield5);
                    sh.scoreView = convert.findViewById(R.id.tvScore);

                    convert.setTag(sh);
                }
                else {
                    sh=(ScoreHolder)convert.getTag();
                }

                if(selectedPosition==position)
                    convert.setBackgroundResource(R.drawable.shape_wordquestion);

                else
                    convert.setBackgroundResource(0);
                vi = (UserProfile)items.get(position);
                // Html.fromHtml renders any markup in the nickname instead of showing the tags as
                // text.
                sh.enText.setText(Html.fromHtml(vi.nickname));
                Drawable drawable;
                // VIP users get the _d indicator, others the plain one.
                if(vi.isVip)
                    drawable = ContextCompat.getDrawable(((patternFollow)host).activity, R.drawable.ic_icon_indicator_d);
                else
                    drawable = ContextCompat.getDrawable(((patternFollow)host).activity, R.drawable.ic_icon_indicator);
                // setCompoundDrawables draws nothing without bounds, so the drawable is sized to a
                // 24dp square first, with 2dp padding before the text.
                if(drawable != null) {
                    drawable.setBounds(0, 0, ((patternFollow)host).getResources().getDimensionPixelSize(R.dimen.App_size_dp24),
                            ((patternFollow)host).getResources().getDimensionPixelSize(R.dimen.App_size_dp24));
                    sh.enText.setCompoundDrawables(drawable, null, null, null);
                    sh.enText.setCompoundDrawablePadding(((patternFollow)host).getResources().getDimensionPixelSize(R.dimen.App_size_dp2));
                }

                sh.cnText.setText(Html.fromHtml(vi.loginType));
                // userId 1 shows only enText, 2 only cnText, and any other value both; GONE also
                // frees the hidden view's space.
                if(vi.userId==1) {
                    sh.enText.setVisibility(View.VISIBLE);
                    sh.cnText.setVisibility(View.GONE);
                }
                else if(vi.userId==2) {
                    sh.enText.setVisibility(View.GONE);
                    sh.cnText.setVisibility(View.VISIBLE);
                }
                else {
                    sh.enText.setVisibility(View.VISIBLE);
                    sh.cnText.setVisibility(View.VISIBLE);
                }

                // A negative level hides the score block, using INVISIBLE so the row keeps
                // its height. Otherwise the first level shields get the _d image and the
                // rest _u, so 3 fills shields 1-3 and any count of 5 or more fills all five.
                if(vi.level >=0) {

                    if (vi.level >= 1)
                        sh.shield1.setImageResource(R.drawable.ic_shield_full_d);
                    else
                        sh.shield1.setImageResource(R.drawable.ic_shield_full_u);
                    if (vi.level >= 2)
                        sh.shield2.setImageResource(R.drawable.ic_shield_full_d);
                    else
                        sh.shield2.setImageResource(R.drawable.ic_shield_full_u);
                    if (vi.level >= 3)
                        sh.shield3.setImageResource(R.drawable.ic_shield_full_d);
                    else
                        sh.shield3.setImageResource(R.drawable.ic_shield_full_u);
                    if (vi.level >= 4)
                        sh.shield4.setImageResource(R.drawable.ic_shield_full_d);
                    else
                        sh.shield4.setImageResource(R.drawable.ic_shield_full_u);
                    if (vi.level >= 5)
                        sh.shield5.setImageResource(R.drawable.ic_shield_full_d);
                    else
                        sh.shield5.setImageResource(R.drawable.ic_shield_full_u);
                    // String.concat throws NullPointerException when token is null.
                    String scoreText = "得分：".concat(vi.token);
                    sh.scoreView.setText(scoreText);
                    sh.scoreLayout.setVisibility(View.VISIBLE);
                }
                else
                    sh.scoreLayout.setVisibility(View.INVISIBLE);
                break;
            // Every viewType other than 0 and 1 lands here, with a videoMain host and
            // PlaybackState items; the layout and holder match case 1, but title, finished, label,
            // level, score and name supply the values.
            default:
                convert = convertView;
                if(convert==null) {
                    convert = ((videoMain)host).inflater.inflate(R.layout.item_video,parent,false);
                    vh = new ScoreHolder();
                    vh.scoreLayout = convert.findViewById(R.id.llScore);
                    vh.enText = convert.findViewById(R.id.tven);
                    vh.cnText = convert.findViewById(R.id.tvcn);
                    vh.shield1 = convert.findViewById(R.id.ivShield1);
                    vh.shield2 = convert.findViewById(R.id.ivShield2);
                    vh.shield3 = convert.findViewById(R.id.ivShield3);
                    vh.shield4 = convert.findViewById(R.id.ivShield4);
                    vh.shield5 = convert.findViewById(R.id.ivShield5);
                    vh.scoreView = convert.findViewById(R.id.tvScore);

                    convert.setTag(vh);
                }
                else {
                    vh=(ScoreHolder)convert.getTag();
                }

                if(selectedPosition==position)
                    convert.setBackgroundResource(R.drawable.shape_wordquestion);

                else
                    convert.setBackgroundResource(0);
                ps = (PlaybackState)items.get(position);
                vh.enText.setText(Html.fromHtml(ps.title));
                Drawable hdrawable;
                // Finished entries get the _d indicator, unfinished ones the plain one.
                if(ps.finished)
                    hdrawable = ContextCompat.getDrawable(((videoMain)host).activity, R.drawable.ic_icon_indicator_d);
                else
                    hdrawable = ContextCompat.getDrawable(((videoMain)host).activity, R.drawable.ic_icon_indicator);
                if(hdrawable != null) {
                    hdrawable.setBounds(0, 0, ((videoMain)host).getResources().getDimensionPixelSize(R.dimen.App_size_dp24),
                            ((videoMain)host).getResources().getDimensionPixelSize(R.dimen.App_size_dp24));
                    vh.enText.setCompoundDrawables(hdrawable, null, null, null);
                    vh.enText.setCompoundDrawablePadding(((videoMain)host).getResources().getDimensionPixelSize(R.dimen.App_size_dp2));
                }

                vh.cnText.setText(Html.fromHtml(ps.label));
                // Same text rule as case 1: level 1 shows only the title, 2 only the label,
                // anything else both.
                if(ps.level==1) {
                    vh.enText.setVisibility(View.VISIBLE);
                    vh.cnText.setVisibility(View.GONE);
                }
                else if(ps.level==2) {
                    vh.enText.setVisibility(View.GONE);
                    vh.cnText.setVisibility(View.VISIBLE);
                }
                else {
                    vh.enText.setVisibility(View.VISIBLE);
                    vh.cnText.setVisibility(View.VISIBLE);
                }

                // A negative score hides the block but keeps its height; otherwise, for example,
                // score 2 gives shields 1 and 2 the _d image and shields 3 to 5 the _u image.
                if(ps.score >=0) {

                    if (ps.score >= 1)
                        vh.shield1.setImageResource(R.drawable.ic_shield_full_d);
                    else
                        vh.shield1.setImageResource(R.drawable.ic_shield_full_u);
                    if (ps.score >= 2)
                        vh.shield2.setImageResource(R.drawable.ic_shield_full_d);
                    else
                        vh.shield2.setImageResource(R.drawable.ic_shield_full_u);
                    if (ps.score >= 3)
                        vh.shield3.setImageResource(R.drawable.ic_shield_full_d);
                    else
                        vh.shield3.setImageResource(R.drawable.ic_shield_full_u);
                    if (ps.score >= 4)
                        vh.shield4.setImageResource(R.drawable.ic_shield_full_d);
                    else
                        vh.shield4.setImageResource(R.drawable.ic_shield_full_u);
                    if (ps.score >= 5)
                        vh.shield5.setImageResource(R.drawable.ic_shield_full_d);
                    else
                        vh.shield5.setImageResource(R.drawable.ic_shield_full_u);
                    // The score text uses name, not score, after the fixed prefix; a null name
                    // makes concat throw.
                    String scoreText = "得分：".concat(ps.name);
                    vh.scoreView.setText(scoreText);
                    vh.scoreLayout.setVisibility(View.VISIBLE);
                }
                else
                    vh.scoreLayout.setVisibility(View.INVISIBLE);

        }
        // Every branch sets convert to an inflated or recycled view, so the result is never null.
        return convert;
    }
}
