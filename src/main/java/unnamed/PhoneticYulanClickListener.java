/*
 * Click listener that hides the PhoneticYulan cover and play icon, shows the loading bar and video
 * container, and sets a PreparedDispatcher built from 12 and this listener on the video view.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.phonetic.PhoneticYulan;

public final class PhoneticYulanClickListener implements View.OnClickListener{
public PhoneticYulanClickListener(PhoneticYulan yulan){this.yulan = yulan;}
public final PhoneticYulan yulan;

@Override
public void onClick(View view){
	//隐藏封面与播放图标，显示加载条
	yulan.playImage.setVisibility(View.GONE);
	yulan.pbLoading.setVisibility(View.VISIBLE);
	yulan.rootLayout.setVisibility(View.GONE);
	yulan.videoContainer.setVisibility(View.VISIBLE);
	//视频准备完成后回调
	yulan.videoView.setOnPreparedListener(new PreparedDispatcher(12, this));
}
}
