/*
 * Animates the overlay layout's top action bar in or out. Mode 0 slides it back to translation 0,
 * and any other mode slides it up by its own full height.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class ActionBarAnimateRunnable implements Runnable {
	
	public final int mode;
	public final ActionBarOverlayLayout layout;
	
	public ActionBarAnimateRunnable(ActionBarOverlayLayout container, int i) {
		mode = i;
		layout = container;
	}

	@Override
	public final void run() {
		// Each branch first halts any running hide-offset animations, then stores the new animator
		// in mCurrentActionBarTopAnimator with mTopAnimatorListener attached.
		switch (mode) {
			case 0:
				{
				ActionBarOverlayLayout overlay = layout;
				overlay.haltActionBarHideOffsetAnimations();
				overlay.mCurrentActionBarTopAnimator = overlay.mActionBarTop.animate().translationY(0.0F).setListener(overlay.mTopAnimatorListener);
				}
				break;
			default:
				{
				ActionBarOverlayLayout overlay = layout;
				overlay.haltActionBarHideOffsetAnimations();
				// A bar 56 px tall moves to translationY -56, which puts it just above its layout
				// position.
				overlay.mCurrentActionBarTopAnimator = overlay.mActionBarTop.animate().translationY(-overlay.mActionBarTop.getHeight()).setListener(overlay.mTopAnimatorListener);
				}
				break;
		}
	}
}
