/*
 * Click handler for a spoken-lesson page's previous and next buttons. It moves the shared
 * DataSave.spoken_spokenindex by one and navigates again to the spoken main destination. The move
 * only happens if the target item's needbuystate is 0 or at least 100; otherwise a toast is shown.
 * Clicks on any other view are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.spoken.spokenMain;
import com.nordetor.mjczyytbx.userdata.DataSave;
import com.nordetor.mjczyytbx.userdata.WordVideoData;

public final class SpokenNavClickListener implements View.OnClickListener
{
	public final spokenMain host;


	public SpokenNavClickListener(spokenMain host)
	{
		this.host = host;
	}


	@Override
	public void onClick(View v)
	{
		if (v == host.prevButton) {
			// Previous needs an index from 1 to size-1; with 3 items, index 0 or 3 does nothing.
			if (DataSave.spoken_spokenindex > 0 && DataSave.spoken_spokenindex < host.spokenItems.size())
			{
				WordVideoData bookInfo = (WordVideoData) host.spokenItems.get(DataSave.spoken_spokenindex - 1);
				if (bookInfo.needbuystate >= 100 || bookInfo.needbuystate == 0) {
					host.activity.playClickSound();
					DataSave.spoken_spokenindex--;
					host.activity.navController.navigate(R.id.id_spokenmain);
				} else {
					Toast.makeText(host.activity, "无法读取前一课信息，请检查您是否已购买本书。", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (v == host.nextButton) {
			// Next needs an index from 0 to size-2, so the last item has no successor.
			if (DataSave.spoken_spokenindex < host.spokenItems.size() - 1 && DataSave.spoken_spokenindex >= 0) {
				WordVideoData bookInfo = (WordVideoData) host.spokenItems.get(DataSave.spoken_spokenindex + 1);
				if (bookInfo.needbuystate >= 100 || bookInfo.needbuystate == 0) {
					host.activity.playClickSound();
					DataSave.spoken_spokenindex++;
					host.activity.navController.navigate(R.id.id_spokenmain);
				} else {
					Toast.makeText(host.activity, "无法读取后一课信息，请检查您是否已购买本书。", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
