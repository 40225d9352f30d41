package unnamed;

import android.view.View;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.spoken.spokenMain;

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
			// Only moves when a previous item exists; the upper bound check guards against a stale
			// index.
			if (SpokenState.currentIndex > 0 && SpokenState.currentIndex < host.spokenItems.size())
			{
				LessonEntry bookInfo = (LessonEntry) host.spokenItems.get(SpokenState.currentIndex - 1);
				// Status 0 or 100 and above counts as readable; any other value shows the purchase
				// warning.
				if (bookInfo.status >= 100 || bookInfo.status == 0) {
					host.activity.playClickSound();
					SpokenState.currentIndex--;
					host.activity.navController.navigate(R.id.id_spokenmain);
				} else {
					Toast.makeText(host.activity, "无法读取前一课信息，请检查您是否已购买本书。", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (v == host.nextButton) {
			// Only moves when a next item exists and the index is not negative.
			if (SpokenState.currentIndex < host.spokenItems.size() - 1 && SpokenState.currentIndex >= 0) {
				LessonEntry bookInfo = (LessonEntry) host.spokenItems.get(SpokenState.currentIndex + 1);
				if (bookInfo.status >= 100 || bookInfo.status == 0) {
					host.activity.playClickSound();
					SpokenState.currentIndex++;
					host.activity.navController.navigate(R.id.id_spokenmain);
				} else {
					Toast.makeText(host.activity, "无法读取后一课信息，请检查您是否已购买本书。", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
