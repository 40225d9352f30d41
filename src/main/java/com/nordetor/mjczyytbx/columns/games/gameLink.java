/*
 * Word-matching game screen. startGame shows a waiting popup, resets the counters, picks a random
 * background and requests the word list for the selected book, unit and level. handleResult turns
 * each returned English/Chinese pair into two MatchTag cards, shuffles them, lays them out in rows
 * of columnCount cells and then dismisses the popup. updateItemView draws a card from its tag's
 * index state, and reportResult stops the timer, sends the score and shows the result dialog. The
 * popup and timer are shared state that startGame and onDestroyView both release.
 */
package com.nordetor.mjczyytbx.columns.games;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Space;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.TimedFrameAnimation;
import unnamed.StringUtils;
import unnamed.TaskDispatcher;
import unnamed.GifResources;
import unnamed.UiTaskRunner;
import unnamed.MainFragment;
import unnamed.MatchTag;
import com.nordetor.mjczyytbx.userdata.DataSave;
import unnamed.DialogHelper;
import unnamed.BackClickListener;
import unnamed.PlayFileRunnable;
import unnamed.ActionTouchListener;

public class gameLink extends MainFragment {
    public LinearLayout boardLayout, itemContainer; //boardLayout 主题容器，itemContainer 内容容器

    /**
     * Holds two MatchTag entries per word pair, so its size is always twice unitCount after a
     * reply is handled.
     */
    public ArrayList cards;
    public TextView timeText, rateText;
    public CountDownTimer timer; //计时器
    /**
     * updateStats treats 0 as no time yet and shows "--".
     */
    public long elapsedMillis; //记录游戏用时
    public MatchTag selectedItem; //选中项
    /**
     * columnCount is the row modulus in handleResult, so it must be positive before the word list
     * arrives.
     */
    public int itemSize, unitCount, totalCount, correctCount, columnCount; //columnCount表示游戏有几列
    /**
     * Six frames are loaded in onViewCreated, and each is played for 80 ms when a card reaches
     * state 3.
     */
    public ArrayList bombFrames; // 特效资源

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "GameLink";
        return inflater.inflate(R.layout.fragment_gamelink, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles("单词游戏", "单词连连看");
        rootView.findViewById(R.id.ivBack).setOnClickListener(new BackClickListener(this));
        itemContainer = rootView.findViewById(R.id.llLinkItem);
        timeText = rootView.findViewById(R.id.tvTimes);
        rateText = rootView.findViewById(R.id.tvRate);
        boardLayout = rootView.findViewById(R.id.llGameLink);
        bombFrames = new ArrayList<>();
        bombFrames.add(activity.getDrawable(R.drawable.animate_bomb_1));
        bombFrames.add(activity.getDrawable(R.drawable.animate_bomb_2));
        bombFrames.add(activity.getDrawable(R.drawable.animate_bomb_3));
        bombFrames.add(activity.getDrawable(R.drawable.animate_bomb_4));
        bombFrames.add(activity.getDrawable(R.drawable.animate_bomb_5));
        bombFrames.add(activity.getDrawable(R.drawable.animate_bomb_6));
        boardLayout.post(new UiTaskRunner(9, this));
        // Called after the view lookups because it uses itemContainer, boardLayout, rateText and
        // timeText.
        startGame(); //开始游戏
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the popup and timer so neither outlives the view.
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        System.gc();
    }

    public final void startGame() { //配置游戏参数
        // startGame can run again for a new round, so the old popup, timer and cards are cleared
        // first and rounds do not stack.
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        System.gc();
        this.itemContainer.removeAllViews();
        // Stays on screen until handleResult has built the board.
        this.popupWindow = new PopupWindow();
        this.popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setContentView(View.inflate(this.getActivity(), R.layout.popwindow_waiting, null));
        this.popupWindow.showAtLocation(this.requireActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        this.timer = null;
        this.selectedItem = null;
        // Must exist before the reply arrives, since handleResult appends to it.
        this.cards = new ArrayList<>();
        ApiRequestTask networkTask = new ApiRequestTask(activity);
        // The same id is checked in handleResult.
        HashMap map = StringUtils.mapOf("funcid", String.valueOf(0x7b));
        map.put("bookid", String.valueOf(MainApp.adController.m_BookID));
        map.put("unitid", DataSave.Game_select_unitid);
        map.put("index", String.valueOf(DataSave.Game_continue_index));
        networkTask.signAndSerialize(map);
        networkTask.requestType = 1;
        networkTask.url = "https://api.example/v3/game/gamelink";
        networkTask.executeOnExecutor(ApiRequestTask.cachedExecutor, new String[0]);
        // nextInt(29) gives 0 to 28, and the modulus leaves that unchanged.
        int index = new Random().nextInt(29) % 30;
        this.boardLayout.setBackgroundResource(GifResources.backgrounds[index]);
        this.elapsedMillis = 0L;
        this.totalCount = 0;
        this.correctCount = 0;
        this.unitCount = 0;
        // With the counters zeroed, the time shows "--", and so does the rate outside continue
        // mode.
        this.updateStats();
    }

    @Override
    public final void handleResult(int funcId, String msg, JSONArray jsonArr, String funcString) {
        // With a null array the board is still built from an empty list and the popup is
        // dismissed.
        if (funcId == 0x7b) {
            if (jsonArr != null) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    JSONArray ja = jsonArr.optJSONArray(i);
                    String en = ja.optString(0, "");
                    String cn = ja.optString(1, "");
                    // Both cards of a pair start in state 0. The first shows the English text
                    // (selected true) and the second the Chinese.
                    MatchTag linkTag1 = new MatchTag();
                    linkTag1.title = en;
                    linkTag1.label = cn;
                    linkTag1.index = 0;
                    linkTag1.selected = true;
                    this.cards.add(linkTag1);
                    MatchTag linkTag2 = new MatchTag();
                    linkTag2.title = en;
                    linkTag2.label = cn;
                    linkTag2.index = 0;
                    linkTag2.selected = false;
                    this.cards.add(linkTag2);
                    ++this.unitCount;
                }
            }
            // Shuffling puts the two cards of a pair in random cells.
            Collections.shuffle(this.cards);
            // One listener serves every card; it can reach the card through the view tag set
            // below.
            ActionTouchListener touchListener = new ActionTouchListener(0xa, this);
            int margin = this.getResources().getDimensionPixelSize(R.dimen.App_size_dp2);
            LinearLayout lite_yl = null;
            for (int i = 0; i < this.cards.size(); ++i) {
                MatchTag item = (MatchTag) this.cards.get(i);
                // Starts a new row every columnCount cards, e.g. 10 cards with 4 columns give rows
                // of 4, 4 and 2.
                if (i % this.columnCount == 0) {
                    lite_yl = new LinearLayout(this.activity);
                    lite_yl.setOrientation(LinearLayout.HORIZONTAL); //设置LinearLayout的走向.
                    lite_yl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    this.itemContainer.addView(lite_yl);
                }
                LinearLayout lite_zj = new LinearLayout(this.activity);
                lite_zj.setOrientation(LinearLayout.HORIZONTAL); //设置LinearLayout的走向.
                // A width of 0 with weight 1 gives every cell an equal share of the row.
                LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                itemLayoutParams.setMargins(margin, margin, margin, margin);
                itemLayoutParams.gravity = Gravity.CENTER;
                lite_zj.setGravity(Gravity.CENTER);
                lite_zj.setPadding(margin, margin, margin, margin);
                lite_zj.setLayoutParams(itemLayoutParams);
                TextView textView = new TextView(this.activity);
                LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(this.itemSize, this.itemSize);
                textViewLayoutParams.gravity = Gravity.CENTER;
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.shape_gameitem_default); //缺省显示
                textView.setTextColor(Color.WHITE); //字体白色
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));  //字体加粗
                textView.setLayoutParams(textViewLayoutParams);
                lite_zj.addView(textView);
                lite_yl.addView(lite_zj);
                // Links view and card both ways. updateItemView reads the tag, and state 5 clears
                // both links.
                lite_zj.setTag(item);
                item.container = lite_zj;
                lite_zj.setOnTouchListener(touchListener);
                this.updateItemView(lite_zj);
            }
            if (lite_yl != null) {
                // Pads the last row with weighted Spaces so its cells keep the same width, e.g. 2
                // cards in 4 columns get 2 Spaces and a full row gets none.
                int j = this.columnCount - lite_yl.getChildCount();
                for (int i = 0; i < j; ++i) {
                    View spaceView = new Space(this.activity);
                    LinearLayout.LayoutParams spaceLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                    spaceLayoutParams.setMargins(margin, margin, margin, margin);
                    spaceView.setLayoutParams(spaceLayoutParams);
                    lite_yl.addView(spaceView);
                }
            }
            // Dismissed only after every card view exists.
            if (this.popupWindow != null) {
                this.popupWindow.dismiss();
                this.popupWindow = null;
            }
        }
    }

    public final void updateStats() { //更新游戏正确率
        // -100 selects continue mode, where the rate comes from the stored cumulative counts
        // rather than this round's counters.
        if (DataSave.Game_select_unitindex == -100) {
            if (DataSave.Game_continue_answercount == 0) this.rateText.setText("正确率  --");
            else {
                DecimalFormat decimalFormat = new DecimalFormat("0.00%");
                // E.g. 7 correct of 8 answers gives 0.875, shown as "87.50%".
                this.rateText.setText("正确率  " + decimalFormat.format((double) DataSave.Game_continue_correctcount * 1.0 / DataSave.Game_continue_answercount));
            }
        } else {
            if (this.totalCount == 0) this.rateText.setText("正确率  --");
            else {
                DecimalFormat decimalFormat = new DecimalFormat("0.00%");
                this.rateText.setText("正确率  " + decimalFormat.format((double) this.correctCount * 1.0 / this.totalCount));
            }
        }
        // Continue mode shows the level number (index + 1) with the remaining time; otherwise it
        // shows elapsed time.
        String prefix = DataSave.Game_select_unitindex == -100 ? "第" + (DataSave.Game_continue_index + 1) + "关  剩下" : "用时";
        if (this.elapsedMillis == 0L) this.timeText.setText(StringUtils.concat(prefix, "  --"));
        else {
            // Splits into minutes and leftover milliseconds, e.g. 83456 ms gives 1 and 23456,
            // shown as "1:23.456".
            long i1 = this.elapsedMillis / 60000L;
            long i2 = this.elapsedMillis % 60000L;
            this.timeText.setText(prefix + "  " + i1 + ":" + new DecimalFormat("00.000").format((double) i2 * 1.0 / 1000.0));
        }
    }

    //上报成绩并显示结果
    public static void reportResult(gameLink fragment, boolean failed) {
        // The failure sound plays only if it exists and audio is enabled in the app config.
        if (!failed) {
            fragment.activity.playSuccessSound();
        } else {
            if (fragment.activity.failSound != null && MainApp.appConfig.m_openAudio) {
                fragment.activity.failSound.seekTo(0);
                fragment.activity.failSound.start();
            }
        }
        // Stops the clock before the score is derived, so the reported time does not move on.
        if (fragment.timer != null) {
            fragment.timer.cancel();
            fragment.timer = null;
        }
        // Both stay "0" when there is nothing to measure. correction holds the rate in hundredths
        // of a percent.
        String sc = "0", correction = "0", message;
        // In continue mode the score is the count of levels passed, index + 1.
        if (DataSave.Game_select_unitindex == -100) {
            correction = DataSave.Game_continue_answercount == 0 ?
                    "0" : String.valueOf(Math.round((double) DataSave.Game_continue_correctcount * 10000 / DataSave.Game_continue_answercount));
            //通过的关数
            sc = String.valueOf(DataSave.Game_continue_index + 1);
        } else {
            if (fragment.totalCount == 0) correction = "0";
            else correction = String.valueOf(Math.round(10000 * (double) fragment.correctCount / fragment.totalCount));
            // Rounded seconds, e.g. 83456 ms gives 83.456 and then 83.
            if (fragment.elapsedMillis != 0) sc = String.valueOf(Math.round((double) fragment.elapsedMillis / 1000));
        }
        ApiRequestTask networkTask = new ApiRequestTask(fragment.activity);
        // Sends id 0x7c with the unit id, the score, the rate and the game type.
        networkTask.gameLinkFinish(String.valueOf(0x7c), DataSave.Game_select_unitid, sc, correction,
                String.valueOf(MainApp.adController.m_gametype));
        int st;
        // In continue mode st is 1 on success and -1 on failure. Otherwise it is 1 while a later
        // unit exists and 0 on the last, e.g. with 5 units index 3 gives 1 and index 4 gives 0.
        if (DataSave.Game_select_unitindex == -100) {
            st = failed ? -1 : 1;
            message = "您一共连过了" + (DataSave.Game_continue_index + 1) + "关!";
        } else {
            st = DataSave.Game_select_unitindex < DataSave.Game_unitlist.size() - 1 ? 1 : 0;
            // Reuses the time line exactly as updateStats last drew it.
            message = fragment.timeText.getText().toString();
        }
        new DialogHelper(fragment.activity, message, fragment.rateText.getText().toString(), st, new TaskDispatcher(7, fragment)).show3();
    }

    public final void updateItemView(View view) { //更新卡片显示
        // The view must still carry its MatchTag; state 5 clears the tag.
        MatchTag item = (MatchTag) view.getTag();
        LinearLayout layout_zj = (LinearLayout) view; //外层布局
        TextView textView = (TextView) layout_zj.getChildAt(0); //外层布局下第一个子元素
        if (item.selected) textView.setText(item.title);
        else textView.setText(item.label);
        // States by drawable: 0 default, 1 pressed, 2 selected, 3 explosion, 4 wrong, 5 gone.
        if (item.index == 0) textView.setBackgroundResource(R.drawable.shape_gameitem_default);
        else if (item.index == 1)
            textView.setBackgroundResource(R.drawable.shape_gameitem_press);
        else if (item.index == 2)
            textView.setBackgroundResource(R.drawable.shape_gameitem_select);
        else if (item.index == 3) { //特效图
            textView.setText("");
            // The null check means the explosion is built and started only once per card, even if
            // this method runs again.
            if (item.itemInfo == null) {
                item.itemInfo = new TimedFrameAnimation(new DialogHelper(this, item, layout_zj, 0x15));
                int tt = 80;
                for (Object bomb : bombFrames) {
                    Drawable drawable = (Drawable) bomb;
                    item.itemInfo.addFrame(drawable, tt);
                }
                TimedFrameAnimation anim = item.itemInfo;
                // Six frames at 80 ms give 480 ms. The summing branch runs only when bombFrames is
                // empty.
                int totalDuration = this.bombFrames.size() * tt;
                if (totalDuration > 0) anim.duration = totalDuration;
                else {
                    anim.duration = 0;
                    for (int j = 0; j < anim.getNumberOfFrames(); j++)
                        anim.duration += anim.getDuration(j);
                }
                textView.setBackground(item.itemInfo);
                item.itemInfo.start();
            }
        } else if (item.index == 4) { //错误图像
            textView.setBackgroundResource(R.drawable.shape_gameitem_wrong);
            // The flag makes the delayed runnable post only once per card, 500 ms later on this
            // thread's looper.
            if (!item.expanded) {
                item.expanded = true;
                new Handler().postDelayed(new PlayFileRunnable(this, item, layout_zj, 0x7), 500);
            }
        } else if (item.index == 5) {
            textView.setText("");
            textView.setBackground(null);
            textView.setBackgroundResource(R.drawable.shape_gameitem_disapear);  //消失图像
            // Unlinks card and view so the gone card is no longer reached through either.
            view.setTag(null);
            item.container = null;
        }
    }
}
