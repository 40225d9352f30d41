/*
 * Runs a word-matching game on DataSave.hb_wordlist: each chosen word becomes two tiles, one
 * showing its worden text and one its wordzh text, dealt in random order into rows of four.
 * createView resets the counters and the timer, picks the words and a random background, builds
 * the grid and registers one shared ActionTouchListener on every tile. Each tile's MatchTag is
 * stored in its container's tag and points back to that container. updateTile redraws a tile from
 * its index state, starting the bomb animation or a delayed follow-up where needed. refreshShow
 * formats the rate and elapsed-time labels from the counter fields.
 */
package com.nordetor.mjczyytbx.columns.huiben;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import unnamed.ActionTimer;
import unnamed.ActionTouchListener;
import com.nordetor.mjczyytbx.userdata.DataSave;
import unnamed.BackClickListener;
import unnamed.DialogHelper;
import unnamed.TimedFrameAnimation;
import unnamed.GifResources;
import unnamed.MainFragment;
import unnamed.MatchTag;
import unnamed.PlayFileRunnable;
import com.nordetor.mjczyytbx.userdata.HBWord;

public class hbGameLink extends MainFragment{

	public TextView tvTimes;
	public TextView tvRate;

	public LinearLayout llGameLink;
	public LinearLayout llLinkItem;
	/**
	 * Cancelled and dropped both when the grid is rebuilt and when the view is destroyed.
	 */
	public ActionTimer timer;
	public MatchTag preCell;	//当前选中的元素
	/**
	 * Read by refreshShow as elapsed milliseconds; 0 shows a placeholder instead of a time.
	 */
	public long msecond = 0;	//总时间(毫秒)
	/**
	 * Divisor of the rate shown by refreshShow; 0 means no rate is shown yet.
	 */
	public int wrongCount = 0;	//点击次数
	public int successCount = 0;	//正确次数
	/**
	 * Number of word pairs dealt, which is half the tile count.
	 */
	public int linkCount = 0;	//连接个数
	/**
	 * Six bomb frames, loaded once per view and shared by every tile's explosion animation.
	 */
	public ArrayList<Drawable> listDrawableBomb;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		pageName = "HBGameLink";
		return inflater.inflate(R.layout.fragment_gamelink, container, false);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		activity.setTitles(DataSave.hb_select_bookname, "绘本单词游戏");
		llGameLink = (LinearLayout)rootView.findViewById(R.id.llGameLink);
		llLinkItem = (LinearLayout)rootView.findViewById(R.id.llLinkItem);
		tvTimes = (TextView)rootView.findViewById(R.id.tvTimes);
		tvRate = (TextView)rootView.findViewById(R.id.tvRate);

        listDrawableBomb = new ArrayList<>();
        listDrawableBomb.add(getResources().getDrawable(R.drawable.animate_bomb_1));
        listDrawableBomb.add(getResources().getDrawable(R.drawable.animate_bomb_2));
        listDrawableBomb.add(getResources().getDrawable(R.drawable.animate_bomb_3));
        listDrawableBomb.add(getResources().getDrawable(R.drawable.animate_bomb_4));
        listDrawableBomb.add(getResources().getDrawable(R.drawable.animate_bomb_5));
        listDrawableBomb.add(getResources().getDrawable(R.drawable.animate_bomb_6));

		//返回
		rootView.findViewById(R.id.ivBack).setOnClickListener(new BackClickListener(this));

		createView();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
		System.gc();
	}

	public final void refreshShow() {
		if(wrongCount == 0) {
			tvRate.setText("正确率  --");
		}
		else {
			// Example: 3 successes over 4 counted taps gives 0.75, which is shown as 75.00%.
			double rate = successCount * 1.0 / wrongCount;
			DecimalFormat decimalFormat = new DecimalFormat("0.00%");
			tvRate.setText("正确率  " + decimalFormat.format(rate));// 百分比格式
		}

		if (msecond == 0) {
			tvTimes.setText("用时  --");
		} else {
			// A minute is 60000 ms; for example 75500 ms splits into 1 minute and 15500 ms, shown
			// as 1:15.500.
			long minSec = msecond/(1 * 60 * 1000);
			long seconds = msecond%(1 * 60 * 1000);
			DecimalFormat df = new DecimalFormat("00.000");
			double sec = seconds * 1.0/1000;
			tvTimes.setText("用时  " + minSec + ":" + df.format(sec));
		}
	}

	public final void createView() {
		// createView can run again to restart the game, so any previous timer is cancelled first,
		// and the counters below are zeroed before refreshShow shows placeholders.
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
		System.gc();

		llLinkItem.removeAllViews();
		preCell = null;
		ArrayList<MatchTag> cells = new ArrayList<>();
		// 随机选择背景
		Random rndBack = new Random();
		// The index runs from 0 to 28, so GifResources.backgrounds must hold at least 29 entries.
		int rndBackNum = rndBack.nextInt(29);
		llGameLink.setBackgroundResource(GifResources.backgrounds[rndBackNum]);

		msecond = 0;
		wrongCount = 0;
		successCount = 0;
		linkCount = 0;
		refreshShow();

        ArrayList<HBWord> wordlist = DataSave.hb_wordlist;
        // The number of pairs grows with list size: more than 24 words gives 12, 21 to 24 gives
        // 10, 17 to 20 gives 8, otherwise 6, and the loop also stops at the list size. For example
        // 18 words deal 8 pairs, which is 16 tiles in four full rows; 5 words deal 5 pairs, which
        // is 10 tiles.
        int wordNum = 6;
        int wordCount = wordlist.size();
        if(wordCount > 24)
            wordNum = 12;
        else if(wordCount > 20)
            wordNum = 10;
        else if(wordCount > 16)
            wordNum = 8;
        //乱序
        Collections.shuffle(wordlist);
        //添加单词
        for (int n = 0; n < wordlist.size() && n < wordNum; n++) {
			// Collections.shuffle above reorders the shared DataSave.hb_wordlist in place, so the
			// first wordNum entries are a random pick.
			HBWord wordInfo = wordlist.get(n);
			MatchTag cell = new MatchTag();
			cell.title = wordInfo.worden;
			cell.label = wordInfo.wordzh;
			// Both tiles start in state 0; selected only decides which text updateTile shows,
			// title for true and label for false.
			cell.index = 0;
			cell.selected = true;
			cells.add(cell);

			cell = new MatchTag();
			cell.title = wordInfo.worden;
			cell.label = wordInfo.wordzh;
			cell.index = 0;
			cell.selected = false;
			cells.add(cell);

			++linkCount;
		}
        // The tiles are dealt in a random order (as gameLink deals its cards), so a word does not
        // stand next to its meaning.
        Collections.shuffle(cells);
        // 统一注册监听
		ActionTouchListener actionTouch = new ActionTouchListener(11, this);
        // item的边距和居中对齐方式
        LinearLayout.LayoutParams contentParams;
        LinearLayout preLayout = null;
        int layoutMargin = getResources().getDimensionPixelSize(R.dimen.App_size_dp2);
        for (int i = 0; i < cells.size(); i ++) {
			MatchTag info = cells.get(i);
			// A new horizontal row starts at every fourth tile, beginning with the first, so
			// preLayout is never null when tiles are added to it.
			if (i % 4 == 0) {
				LinearLayout layout = new LinearLayout(activity);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				contentParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layout.setLayoutParams(contentParams);
				llLinkItem.addView(layout);
				preLayout = layout;
			}

			LinearLayout playoutTask = new LinearLayout(activity);
			playoutTask.setOrientation(LinearLayout.HORIZONTAL);
			// A width of 0 with weight 1 splits each row into four equal slots.
			contentParams = new LinearLayout.LayoutParams(
					0,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					1);
			contentParams.setMargins(
					layoutMargin,
					layoutMargin,
					layoutMargin,
					layoutMargin);
			contentParams.gravity = Gravity.CENTER;
			playoutTask.setGravity(Gravity.CENTER);
			// padding，防止边框叠加
			playoutTask.setPadding(layoutMargin, layoutMargin, layoutMargin, layoutMargin);
			playoutTask.setLayoutParams(contentParams);

			TextView cell = new TextView(activity);
			// Each tile is a fixed 80dp square centred in its slot.
			contentParams = new LinearLayout.LayoutParams(
					getResources().getDimensionPixelSize(R.dimen.App_size_dp80),
					getResources().getDimensionPixelSize(R.dimen.App_size_dp80));
			contentParams.gravity = Gravity.CENTER;
			cell.setGravity(Gravity.CENTER);
			cell.setBackgroundResource(R.drawable.shape_gameitem_default);
			cell.setTextColor(Color.WHITE);
			cell.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			cell.setLayoutParams(contentParams);

			playoutTask.addView(cell);
			// 添加视图
			preLayout.addView(playoutTask);
			// 初始化
			playoutTask.setTag(info);
			// The tag and container link the tile view and its MatchTag in both directions, so
			// code holding either can reach the other; updateTile reads the tag.
			info.container = playoutTask;
			// 点击事件
			playoutTask.setOnTouchListener(actionTouch);
			// 刷新
			updateTile(playoutTask);
        }

		// 最后一行占位
		if (preLayout != null) {
			// A short last row is padded with weighted Spaces so its tiles keep the same width as
			// in full rows; for example 10 tiles leave 2 in the last row, and 2 spaces are added.
			int disChildNum = 4 - preLayout.getChildCount();
			for (int n = 0; n < disChildNum; n++) {
				Space placeholder = new Space(activity);
				contentParams = new LinearLayout.LayoutParams(
						0,
						ViewGroup.LayoutParams.WRAP_CONTENT,
						1);
				contentParams.setMargins(
						layoutMargin,
						layoutMargin,
						layoutMargin,
						layoutMargin);
				placeholder.setLayoutParams(contentParams);
				preLayout.addView(placeholder);
			}
		}
	}

    public final void updateTile(View view) {
		MatchTag cellInfo = (MatchTag) view.getTag();
		LinearLayout layout = (LinearLayout)view;
		TextView cell = (TextView) layout.getChildAt(0);

		if (cellInfo.selected) {
			cell.setText(cellInfo.title);
		} else {
			cell.setText(cellInfo.label);
		}

		// index is the tile state: 0 default, 1 pressed, 2 selected, 3 exploding, 4 wrong, 5 gone;
		// any other value updates only the text.
		switch (cellInfo.index) {
			case 0:
				cell.setBackgroundResource(R.drawable.shape_gameitem_default);
				break;
			case 1:
				cell.setBackgroundResource(R.drawable.shape_gameitem_press);
				break;
			case 2:
				cell.setBackgroundResource(R.drawable.shape_gameitem_select);
				break;
			case 3:
				cell.setText("");
				{
					// The animation is built and started only once per tile; later calls in state
					// 3 just clear the text.
					if (cellInfo.itemInfo == null) {
						cellInfo.itemInfo = new TimedFrameAnimation(new DialogHelper(this, cellInfo, layout, 24));
						for (Drawable item : listDrawableBomb) {
							cellInfo.itemInfo.addFrame(item, 80);
						}
						// 在addFrame之后计算动画总时长
						int tmpTime = 80 * listDrawableBomb.size();
						if (tmpTime > 0)
							cellInfo.itemInfo.duration = tmpTime;
						else {
							cellInfo.itemInfo.duration = 0;
							for (int i = 0; i < cellInfo.itemInfo.getNumberOfFrames(); i++) {
								cellInfo.itemInfo.duration = cellInfo.itemInfo.getDuration(i) + cellInfo.itemInfo.duration;
							}
						}

						cell.setBackground(cellInfo.itemInfo);
						cellInfo.itemInfo.start();
					}
				}
				return;
			case 4:
				cell.setBackgroundResource(R.drawable.shape_gameitem_wrong);
				// expanded makes sure each tile posts only one delayed runnable while in state 4,
				// run 500 ms later on the thread that called updateTile.
				if(!cellInfo.expanded) {
					cellInfo.expanded = true;
					// 延时等待再刷新
					new Handler().postDelayed(new PlayFileRunnable(this, cellInfo, layout, 8), 500/*延时0.5s*/);
				}
				return;
			case 5:
				cell.setText("");
				cell.setBackground(null);
				cell.setBackgroundResource(R.drawable.shape_gameitem_disapear);

				// Clearing the tag and the container unlinks the tile from its MatchTag, so the
				// view no longer carries any game data.
				view.setTag(null);
				cellInfo.container = null;
				break;
		}
    }
}
