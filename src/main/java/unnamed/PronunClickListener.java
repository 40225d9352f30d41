/*
 * Toggles read-along mode of a TextbookMain. The clicked view's Boolean tag gives the current
 * state, and the new state is written to pronunButton's tag, so the two match only when this
 * listener is set on that button.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.textbook.TextbookMain;
import com.nordetor.mjczyytbx.userdata.TextData;

public final class PronunClickListener implements View.OnClickListener{//切换跟读按钮
public PronunClickListener(TextbookMain main){this.main = main;}
public final TextbookMain main;

@Override
public void onClick(View v){
	
	// Unboxing a missing tag throws, so the tag must hold a Boolean before the first click.
	boolean b = (Boolean)v.getTag();
	if(!b){
		//开启跟读
		main.pronunButton.setTag(Boolean.valueOf(true));
		main.pronunLayout.setVisibility(View.VISIBLE);
		Drawable drawable = main.getResources().getDrawable(R.drawable.ic_bottom_record_recover);
		main.pronunButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		main.pronunButton.setText("关闭");
		
		//关闭自动播放
		main.continueReading = false;
		// Turns off detail display both globally and on every current sentence.
		main.showDetail = false;
		for(TextData senItem:main.currentSentences){
			senItem.bShowDetail = false;
		}
		//重新绑定当前播放的句子
		int ind = main.playingIndex;
		// Skips rebinding when playingIndex is negative or past the end of the sentence list.
		if(ind >= 0 && ind < main.currentSentences.size())
			TextbookMain.showPronunResult(main, main.currentSentences.get(main.playingIndex));
		
		//更新列表显示
		main.sentenceAdapter.notifyDataSetChanged();
	}else{
		// Leaving is refused while stateValue is above zero, so the tag and layout stay in
		// read-along mode.
		if(main.stateValue > 0){
			Toast.makeText(main.activity, "请完成本次语音测评后再退出跟读。", Toast.LENGTH_SHORT).show();
			return;
		}
		main.pronunButton.setTag(Boolean.valueOf(false));
		// Settings are reloaded on leaving read-along mode, restoring the options changed on
		// entry.
		main.loadSettings();
		main.pronunLayout.setVisibility(View.GONE);
		Drawable drawable = main.getResources().getDrawable(R.drawable.ic_bottom_record);
		main.pronunButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		main.pronunButton.setText("跟读");
	}
}
}
