/*
 * Dismisses the DialogHelper's dialog, then plays a click sound and sends the hbGameLink's
 * activity to the word list destination.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.huiben.hbGameLink;

public final class WordListNavigateListener implements View.OnClickListener {
	
	public final DialogHelper owner;
	
	public WordListNavigateListener(DialogHelper helper) {
		owner = helper;
	}

	@Override
	public void onClick(View view) {
		DialogHelper helper= owner;
		// A click while the dialog is not showing does nothing, so no navigation takes place.
		if (((Dialog) helper.primary).isShowing())
			((Dialog) helper.primary).dismiss();
		else return;
		
		// extra must be a TaskDispatcher whose target is an hbGameLink, or these casts throw.
		hbGameLink controller = (hbGameLink) ((TaskDispatcher) helper.extra).target;
		controller.activity.playClickSound();
		controller.activity.navController.navigate(R.id.id_huibenwordlist);
	}

}
