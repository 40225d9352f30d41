/*
 * Handles tab selection for several screens, with the kind value given at construction choosing
 * both the branch that runs and the type the target is cast to. Kind 0 pages a ViewPager. Kind 1
 * switches a classMain screen between its lessonList and an infoText view. Kind 2 toggles a goBuy
 * screen between its buy panel and its order list, starting a request when the order list is
 * shown. Any other kind rebuilds a selectBook grid from data attached to the tab. Unselect and
 * reselect events are ignored.
 */
package unnamed;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Space;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.ganhuo.classMain;
import com.nordetor.mjczyytbx.columns.goBuy;
import com.nordetor.mjczyytbx.columns.selectBook;

import java.util.ArrayList;
import java.util.HashMap;

public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    // Selects which screen the tab handler works on; target is that screen's object
    public final int kind;
    /**
     * The target is cast according to kind, so the pair must match or the first selection throws
     * ClassCastException.
     */
    public final Object target;

    public TabSelectListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        String str;
        switch (this.kind) {
            case 0:
                // The tab index is used directly as the page index.
                int i = tab.getPosition();
                ((ViewPager) this.target).setCurrentItem(i);
                return;
            case 1:
                int i2 = tab.getPosition();
                classMain classmain = (classMain) this.target;
                // Position 0 shows the list. Positions 1 and 2 reuse the same text view and only
                // swap lessonInfo for teacherInfo. Any other position leaves both views unchanged.
                if (i2 == 0) {
                    classmain.lessonList.setVisibility(View.VISIBLE);
                    classmain.infoText.setVisibility(View.GONE);
                    return;
                } else if (i2 == 1) {
                    classmain.lessonList.setVisibility(View.GONE);
                    classmain.infoText.setVisibility(View.VISIBLE);
                    classmain.infoText.setText(classmain.lessonInfo);
                    return;
                } else if (i2 == 2) {
                    classmain.lessonList.setVisibility(View.GONE);
                    classmain.infoText.setVisibility(View.VISIBLE);
                    classmain.infoText.setText(classmain.teacherInfo);
                    return;
                } else {
                    return;
                }
            case 2:
                CharSequence charSequence = tab.getText();
                // A tab without text becomes the empty string, which never matches below, so it
                // takes the order-list branch.
                if (charSequence != null) {
                    str = charSequence.toString();
                } else {
                    str = "";
                }
                // Only the tab whose text equals this literal shows the buy panel; every other tab
                // text is handled as the order tab.
                if (str.equals("付费购买")) {
                    ((goBuy) this.target).buyScrollView.setVisibility(View.VISIBLE);
                    ((goBuy) this.target).orderListView.setVisibility(View.GONE);
                    return;
                }
                goBuy gobuy = (goBuy) this.target;
                // A new popup replaces the field on each selection. It wraps its content, which is
                // the waiting layout, and is focusable so it takes input while shown.
                gobuy.popupWindow = new PopupWindow();
                gobuy.popupWindow.setHeight(-2);
                gobuy.popupWindow.setWidth(-2);
                gobuy.popupWindow.setFocusable(true);
                View inflate = View.inflate(gobuy.getActivity(), R.layout.popwindow_waiting, null);
                gobuy.popupWindow.setContentView(inflate);
                // Gravity 17 is CENTER, so the popup is centred over the activity's decor view
                // with no offset.
                gobuy.popupWindow.showAtLocation(gobuy.requireActivity().getWindow().getDecorView(), 17, 0, 0);
                // The parameters carry funcid as the string "7". signAndSerialize runs before
                // requestType and url are set, and the task then runs on the shared cached
                // executor with no arguments.
                ApiRequestTask apiRequestTask = new ApiRequestTask(gobuy.activity);
                String valueOf = String.valueOf(7);
                HashMap hashMap = new HashMap();
                hashMap.put("funcid", valueOf);
                apiRequestTask.signAndSerialize(hashMap);
                apiRequestTask.requestType = 1;
                apiRequestTask.url = "https://api.example/v3/userdata/getpays";
                String[] strArr = new String[0];
                apiRequestTask.executeOnExecutor(ApiRequestTask.cachedExecutor, strArr);
                ((goBuy) this.target).buyScrollView.setVisibility(View.GONE);
                ((goBuy) this.target).orderListView.setVisibility(View.VISIBLE);
                return;
            default:
                // The tab's tag carries the category's items and label. A tab with no tag, or a
                // screen whose categories are still null, changes nothing.
                ListHolder2 holder = (ListHolder2) tab.getTag();
                if (holder != null) {
                    if (((selectBook) this.target).categories != null) {
                        selectBook selectbook = (selectBook) this.target;
                        // Clearing the layout first means each selection rebuilds the grid from
                        // scratch instead of appending to it.
                        selectbook.baseLayout.removeAllViews();
                        ArrayList arrayList = holder.items;
                        int size = arrayList.size();
                        TextView textView = null;
                        TextView textView2 = null;
                        TextView textView3 = null;
                        // A single listener instance is shared by every cell and is also used
                        // below for the automatic selection.
                        SelectBookClickListener selectBookClickListener2 = new SelectBookClickListener(selectbook);
                        int i3 = 0;
                        LinearLayout linearLayout = null;
                        while (i3 < size) {
                            String obj = ((String) arrayList.get(i3)).toString();
                            // The displayed text drops the three grade prefixes while the tag
                            // keeps the full string, so the click listener sees the unmodified
                            // item.
                            String replace = obj.replace("初中英语", "").replace("小学英语", "").replace("高中英语", "");
                            // Every third item starts a new horizontal row that fills the width;
                            // for example, 7 items give rows of 3, 3 and 1 cells.
                            if (i3 % 3 == 0) {
                                linearLayout = new LinearLayout(selectbook.activity);
                                linearLayout.setOrientation(0);
                                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                                selectbook.baseLayout.addView(linearLayout);
                            }
                            // Zero width with weight 1 gives each cell an equal third of its row.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                            layoutParams.setMargins(selectbook.getResources().getDimensionPixelSize(R.dimen.App_size_dp4), selectbook.getResources().getDimensionPixelSize(R.dimen.App_size_dp2), selectbook.getResources().getDimensionPixelSize(R.dimen.App_size_dp4), selectbook.getResources().getDimensionPixelSize(R.dimen.App_size_dp2));
                            TextView textView4 = new TextView(selectbook.activity);
                            textView4.setBackgroundColor(-1);
                            textView4.setGravity(17);
                            textView4.setLayoutParams(layoutParams);
                            textView4.setPadding(selectbook.getResources().getDimensionPixelSize(R.dimen.App_size_dp4), selectbook.getResources().getDimensionPixelSize(R.dimen.App_size_dp4), selectbook.getResources().getDimensionPixelSize(R.dimen.App_size_dp4), selectbook.getResources().getDimensionPixelSize(R.dimen.App_size_dp4));
                            textView4.setText(replace);
                            textView4.setTextColor(selectbook.getResources().getColor(R.color.colorAndroidText));
                            // 12 dp is converted to pixels and applied as a pixel size, so the
                            // text scales with screen density.
                            textView4.setTextSize(0, TypedValue.applyDimension(1, 12.0f, selectbook.getResources().getDisplayMetrics()));
                            textView4.setTag(obj);
                            textView4.setOnClickListener(selectBookClickListener2);
                            linearLayout.addView(textView4);
                            // Keeps the first cell as the fallback choice.
                            if (textView == null) {
                                textView = textView4;
                            }
                            // The preferred cell is the very first cell when the label lacks 初中.
                            // Otherwise it is the first cell whose shortened name contains 人教.
                            if (textView2 == null && (!holder.label.contains("初中") || replace.contains("人教"))) {
                                textView2 = textView4;
                            }
                            i3++;
                        }
                        // Pad the last row with empty cells so it has three columns
                        int i4 = size % 3;
                        // With 7 items, i4 is 1, so two Space cells are added and the lone cell
                        // stays as wide as the cells in full rows.
                        if (i4 > 0) {
                            for (int i5 = 0; i5 < 3 - i4; i5++) {
                                Space space = new Space(selectbook.activity);
                                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, -2, 1.0f);
                                layoutParams2.setMargins(selectbook.getResources().getDimensionPixelSize(R.dimen.App_size_dp4), selectbook.getResources().getDimensionPixelSize(R.dimen.App_size_dp4), selectbook.getResources().getDimensionPixelSize(R.dimen.App_size_dp4), selectbook.getResources().getDimensionPixelSize(R.dimen.App_size_dp4));
                                space.setLayoutParams(layoutParams2);
                                linearLayout.addView(space);
                            }
                        }
                        // Falls back to the first cell when no preferred cell was found. With an
                        // empty item list both are null, so nothing is clicked.
                        if (textView2 != null) {
                            textView3 = textView2;
                        } else {
                            textView3 = textView;
                        }
                        if (textView3 != null) {
                            // Simulates a click so that a book is already selected when the tab
                            // opens.
                            selectBookClickListener2.onClick(textView3);
                        }
                        // Posted to the layout, so the task runs on the UI thread after this
                        // handler has returned.
                        selectbook.baseLayout.post(new UiTaskRunner(15, selectbook));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
