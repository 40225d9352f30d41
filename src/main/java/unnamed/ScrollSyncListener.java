package unnamed;

import android.view.View;
import android.widget.AbsListView;

/**
 * OnScrollListener that passes the list's scroll position on to the two given views.
 */
public final class ScrollSyncListener implements AbsListView.OnScrollListener
{
	public final View firstView;
	public final View secondView;

	public ScrollSyncListener(View firstView, View secondView)
	{
		this.firstView = firstView;
		this.secondView = secondView;
	}


	@Override
	public final void onScroll(AbsListView view, int first, int visible, int total)
	{
		// Runs on every scroll callback; the visible and total counts are unused.
		MessageHolder.syncScroll(view, firstView, secondView);
	}

	@Override
	public final void onScrollStateChanged(AbsListView absListView, int scrollState)
	{
	}
}
