/*
 * Handles taps on the word-study screen held in AbdcMain. The read and spell buttons open a
 * confirm dialog or a hint dialog at full screen width. The three mastery buttons move the current
 * word between the unit's level counters in MainApp.adController.m_unitlist and post the new level
 * to the server. They then drop the word from AbdcMain.wordList at level 5, and either show the
 * next word or, once the list is empty, go back to the unit page with a completion popup.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.abdc.AbdcMain;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.utilitis.GifView;

import java.util.HashMap;
import java.util.List;

/**
 * One instance can serve every button, because onClick tells them apart by comparing the tapped
 * view with AbdcMain's button fields.
 */
public final class AbdcButtonClickListener implements View.OnClickListener {
	public final AbdcMain main;

	public AbdcButtonClickListener(AbdcMain main) {
		this.main = main;
	}

	@Override
	public void onClick(View view) {
		AbdcMain obj=main;
		if(view==obj.readButton) {
			ConfirmDialog cfmDialog = new ConfirmDialog(obj.activity, obj.currentWord);
			Dialog dlg = cfmDialog.dialog;
			if(null!=dlg && null!=dlg.getWindow()) {
				dlg.getWindow().setContentView(cfmDialog.contentView);
				// Dialogs take MainApp.screenWidth as width and wrap their content height.
				dlg.getWindow().setLayout(MainApp.screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				dlg.setCancelable(false);
				dlg.show();
			}
		}else if(view==obj.spellButton) {
			PeekHintHolder cdHolder = new PeekHintHolder(obj.activity, obj.currentWord);
			Dialog dlg1=cdHolder.dialog;
			if(null!=dlg1 && null!=dlg1.getWindow()) {
				dlg1.getWindow().setContentView(cdHolder.dialogView);
				dlg1.getWindow().setLayout(MainApp.screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				dlg1.setCancelable(false);
				dlg1.show();
			}
		}else if(view==obj.level1Button || view==obj.level2Button || view==obj.level3Button) {
			//掌握程度取自按钮的tag：1、3、5
			obj.activity.playClickSound();

			// The cast unboxes the tag, so a level button without an Integer tag throws here.
			int newLevel=(Integer)view.getTag();
			List<BookInfo.UnitInfo> unitList = MainApp.adController.m_unitlist;

			//重新设置掌握程度
			int cmpSize = unitList.size();
			// Only the first unit whose _id equals the word's unitid is adjusted; if none matches,
			// no counter changes but the word's level is still updated below.
			for(int i=0; i<cmpSize; i++) {
				BookInfo.UnitInfo uInfo=unitList.get(i);
				if(obj.currentWord.unitid==uInfo._id) {
					//精准更新词汇计数
					if(obj.currentWord.wordlevel==1) {
						uInfo.level1word=uInfo.level1word-1;
					}else if(obj.currentWord.wordlevel==3) {
						uInfo.level2word=uInfo.level2word-1;
					}else if(obj.currentWord.wordlevel==5) {
						uInfo.level3word=uInfo.level3word-1;
					}

					if(newLevel==1) {
						uInfo.level1word=uInfo.level1word+1;
					}else if(newLevel==3) {
						uInfo.level2word=uInfo.level2word+1;
					}else if(newLevel==5) {
						uInfo.level3word=uInfo.level3word+1;
					}

					break;
				}
			}

			// Assigned after the counter loop because that loop reads the old wordlevel to decide
			// which count to decrement.
			obj.currentWord.wordlevel=newLevel;

			//将新状态提交到服务器
			ApiRequestTask setWordTask = new ApiRequestTask(obj.activity);
			HashMap<String, String> params = StringUtils.mapOf("funcid", String.valueOf(116),
					"unitid", String.valueOf(obj.currentWord.unitid));
			params.put("wordid", String.valueOf(obj.currentWord._id));
			params.put("wordlevel", String.valueOf(obj.currentWord.wordlevel));
			// Params are signed before the request type and URL are set, and the task runs on the
			// shared executor without the UI waiting for its result.
			setWordTask.signAndSerialize(params);
			setWordTask.requestType=1;
			setWordTask.url="https://api.example/v3/abdc/setwordlevel";
			setWordTask.executeOnExecutor(ApiRequestTask.cachedExecutor);

			//掌握程度为5时从列表中删除
			if(newLevel==5) {
				// Removal shifts later words down one place, so the index is stepped back for the
				// advance step to land on the word that took its place; e.g. size 4, index 2
				// removed gives index 1, size 3, then showWord(2).
				obj.wordList.remove(obj.currentIndex);
				obj.currentIndex = obj.currentIndex-1;
			}

			//当列表已空，则提示已完成
			if(obj.wordList.size()==0) {
				//返回单元页面
				obj.activity.navController.navigate(R.id.id_abdcunit);

				//完成该单元
				PopupWindow popupWindow = new PopupWindow();
				// The popup is a square 70% of the shorter screen side, e.g. 1080x1920 gives 756.
				int width=(int)(Math.min(MainApp.screenWidth, MainApp.screenHeight) * 0.7);
				popupWindow.setHeight(width);
				popupWindow.setWidth(width);
				popupWindow.setBackgroundDrawable(new ColorDrawable(obj.getResources().getColor(R.color.colorWhite)));
				popupWindow.setFocusable(true);
				View gif_img = View.inflate(obj.activity, R.layout.popwindow_gifimg, null);
				GifView gifView = gif_img.findViewById(R.id.ivGifimg);
				gifView.setMovieResource(R.drawable.animate_pass);
				TextView tText = gif_img.findViewById(R.id.tvText);
				tText.setText("恭喜背完所有单词！");
				popupWindow.setContentView(gif_img);
				popupWindow.showAtLocation(obj.activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

				// Returning here keeps showWord from being called on an empty list.
				return;
			}

			//切换至下一个单词
			if(obj.currentIndex< obj.wordList.size()-1) {
				obj.showWord(obj.currentIndex + 1);
			}else {
				obj.showWord(0);
			}
		}
	}
}
