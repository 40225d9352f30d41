/*
 * Base fragment that registers itself as its MainActivity's pageState when it is created and again
 * once its view exists. It tracks its started or stopped state and offers an empty handleResult
 * hook for subclasses. When the view is created it also resets the activity's back-press count and
 * refreshes the back item title. onPause clears the host BaseActivity's resumed flag, and onResume
 * posts a TaskRunner.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.nordetor.mjczyytbx.MainActivity;
import com.nordetor.mjczyytbx.utilitis.BaseActivity;

import java.io.File;

import org.json.JSONArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base fragment for the pages hosted by MainActivity.
 */
public class MainFragment extends Fragment
{
	public MainActivity activity;
	public View rootView;
	public boolean stopped;
	public String currentPath;
	public PopupWindow popupWindow;
	// The page's key ("HOME", "SelectBook", ...): MainActivity routes the up button by it.
	public String pageName;


	/**
	 * Sets level 1 only on an enabled ImageView whose tag is a path of at least three characters
	 * naming an existing, non-empty file; otherwise the level is left unchanged.
	 */
	public static void updateImageLevel(ImageView imageview) {
		if (imageview != null) {
			if (imageview.isEnabled()) {
				String imageCheckPath = (String) imageview.getTag();
				if (imageCheckPath != null && imageCheckPath.length() >= 3)
				{
					File imgFile = new File(imageCheckPath);
					if (imgFile.exists() && imgFile.isFile() && imgFile.length() > 0)
					{
						imageview.setImageLevel(1);
					}
				}
			}
		}
	}


	public void handleResult(int responseId,
                             String responseDataOrError,
                             JSONArray dataArray,
                             String commandTag)
	{

	}


	@Override
	public final void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getActivity can return null before attachment, and the cast throws if the host is not a
		// MainActivity.
		MainActivity activity = (MainActivity) getActivity();
		this.activity = activity;
		if (activity != null) {
			activity.pageState = this;
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Clear the hosting activity's resumed flag.
		if (getActivity() instanceof BaseActivity)
		{
			((BaseActivity)getActivity()).resumed = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// A zero delay still defers the TaskRunner until the current resume pass has returned to
		// the looper.
		new Handler().postDelayed(new TaskRunner(3, this), 0);
	}

	/**
	 * Marks the fragment as started.
	 */
	@Override
	public final void onStart() {
		super.onStart();
		stopped = false;
	}

	/**
	 * Marks the fragment as stopped.
	 */
	@Override
	public final void onStop() {
		super.onStop();
		stopped = true;
	}

	@Override
	// When onViewCreated executed update the activity's pageState.
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		rootView = getView();
		if (activity != null) {
			activity.pageState = this;
			activity.backPressCount = 0;
			activity.updateBackItemTitle();
		}
	}
}
