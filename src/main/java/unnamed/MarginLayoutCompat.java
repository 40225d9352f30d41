/*
 * Static helpers, each forwarding its call unchanged to the same-named
 * ViewGroup.MarginLayoutParams method for start and end margins and layout direction. The class is
 * abstract and has no instance state, so it is used only through these methods. No platform level
 * checks are made, so each call needs a level where those methods exist.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class MarginLayoutCompat{
public static int getMarginEnd(ViewGroup.MarginLayoutParams layoutParams){
	return layoutParams.getMarginEnd();
}
public static void setMarginStart(ViewGroup.MarginLayoutParams layoutParams, int start){
	layoutParams.setMarginStart(start);
}
public static int getMarginStart(ViewGroup.MarginLayoutParams layoutParams){
	return layoutParams.getMarginStart();
}
public static boolean isMarginRelative(ViewGroup.MarginLayoutParams layoutParams){
	return layoutParams.isMarginRelative();
}
public static void setMarginEnd(ViewGroup.MarginLayoutParams layoutParams, int end){
	layoutParams.setMarginEnd(end);
}
/**
 * Lets the platform map the start and end margins onto left and right for the given direction.
 */
public static void resolveLayoutDirection(ViewGroup.MarginLayoutParams layoutParams, int direction){
	layoutParams.resolveLayoutDirection(direction);
}
public static int getLayoutDirection(ViewGroup.MarginLayoutParams layoutParams){
	return layoutParams.getLayoutDirection();
}
public static void setLayoutDirection(ViewGroup.MarginLayoutParams layoutParams, int direction){
	layoutParams.setLayoutDirection(direction);
}
}
