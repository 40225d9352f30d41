/*
 * When run, gives each of the first count views the name at the same index, and does the same for
 * a second list of views and names.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;

public final class TransitionNameSetter implements Runnable 
{
	public final int count;
	public final ArrayList views;
	public final ArrayList transitionNames;
	public final ArrayList targets;
	public final ArrayList targetNames;

	public TransitionNameSetter(int n, ArrayList sharedElementsIn, ArrayList sharedElementsOut, ArrayList entries, ArrayList exits)
	{
		this.count = n;
		this.views = sharedElementsIn;
		this.transitionNames = sharedElementsOut;
		this.targets = entries;
		this.targetNames = exits;
	}

	@Override
	public final void run() 
	{
		// All four lists must hold at least count elements, and each element is cast on read.
		for (int i = 0; i < count; ++i)
		{
			View key = (View)views.get(i);
			String value = (String)transitionNames.get(i);
			ViewCompat.setTransitionName(key, value);
			ViewCompat.setTransitionName((View)targets.get(i), (String)targetNames.get(i));
		}
	}
}
