/*
 * Animation listener that, when its animation ends, moves an AutoSwitchImageView to another image
 * and fades it back in over 830 ms. An AutoHideAnimationListener built from this object is set on
 * that fade-in. The TaskRunner passed in is only stored.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.nordetor.mjczyytbx.utilitis.AutoSwitchImageView;

import java.util.Random;

public final class HidingPopup implements Animation.AnimationListener{
public HidingPopup(AutoSwitchImageView view, TaskRunner parent){
	this.view = view;
	this.dist = parent;
}
public final AutoSwitchImageView view;
public final TaskRunner dist;

@Override
public final void onAnimationStart(Animation animation){
}
@Override
public final void onAnimationRepeat(Animation animation){
}

@Override
public final void onAnimationEnd(Animation animation){
	if(view.randomOrder){
		Random random = new Random();
		// A random pick can land on the current index again, so the image may not visibly change.
		view.currentIndex = random.nextInt(view.imageResIds.length);
	}else{
		// Steps forward one image; it wraps from the last index to 0 only while autoSwitching is
		// set.
		view.currentIndex = view.currentIndex == view.imageResIds.length - 1 && view.autoSwitching ? 0 : view.currentIndex + 1;
	}
	
	view.setImageResource(view.imageResIds[view.currentIndex]);
	AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
	fadeInAnimation.setDuration(830L);
	fadeInAnimation.setFillAfter(true);
	view.startAnimation(fadeInAnimation);
	fadeInAnimation.setAnimationListener(new AutoHideAnimationListener(this));
}
}
