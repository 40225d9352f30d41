/*
 * Runnable that refreshes the scroll indicators of the two stored views against one of the
 * holder's scrolling views, picked by mode.
 */
package unnamed;

import android.view.View;

public final class DelayedAction2 implements Runnable{
public DelayedAction2(MessageHolder holder, 
				View view1, View view2, int mode){
	this.owner = holder;
	this.first = view1;
	this.second = view2;
	this.mode = mode;
}
public final MessageHolder owner;
public final View first;
public final View second;
public final int mode;

@Override
public final void run(){
	// Mode 0 uses the holder's scroll view; every other value, negatives included, falls to its
	// list view.
	switch(mode){
		case 0:
			MessageHolder.updateScrollIndicators(owner.scrollView, first, second);//呼叫更新方法
			break;
		default:
			MessageHolder.updateScrollIndicators(owner.listView, first, second);//呼叫更新方法
	}
}
}
