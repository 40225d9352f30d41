package unnamed;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;

import com.nordetor.mjczyytbx.columns.phonetic.PhoneticFollow;
import com.nordetor.mjczyytbx.utilitis.BaseActivity;

/**
 * Permission request listener on the UnitListAdapter
 */
public final class PermissionRequestClickListener implements View.OnClickListener
{
	public final UnitListAdapter host;
	public final int index;
	public final PhoneticFollowViewHolder holder;


	public PermissionRequestClickListener(UnitListAdapter host, int index, PhoneticFollowViewHolder holder)
	{
		this.host = host;
		this.index = index;
		this.holder = holder;
	}


	@Override
	public void onClick(View v)
	{
		BaseActivity activity = ((PhoneticFollow) host.owner).activity;
		ImageView imageView = holder.recordIcon;
		// Recording needs the RECORD_AUDIO permission; the FollowRecordListener handles the click
		// once it is granted, with 9 as the request code.
		activity.checkAndRequestPermissions(9, new FollowRecordListener(
				host, index, imageView), Manifest.permission.RECORD_AUDIO);
	}
}
