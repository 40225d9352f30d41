/*
 * Plays frames once and tells an optional listener when it starts and ends. start posts a poll
 * after delay ms; the poll repeats every 100 ms until the last frame is current, then calls
 * finished.
 */
package app.audio.anim;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

public class OneShotAnimation extends AnimationDrawable {

	public final AnimationListener listener;
	public final Runnable mLoopRun;
	public int delay;
	public final Handler handler;
	public OneShotAnimation(AnimationListener list) {
		super();
		this.listener=list;
		setOneShot(true);

		handler=new Handler();
		mLoopRun=new Runnable() {

			@Override
			public void run() {
				if(getFrame(getNumberOfFrames()-1)!=getCurrent()){
	        		delay=100;
	        		handler.postDelayed(this, 100);
	        	}else{
	        		OneShotAnimation.finished(OneShotAnimation.this);
	        	}
			}
		};

	}
	


	/**
	 * Stops playback only when a listener is set, but always cancels pending polls.
	 */
	public static void finished(OneShotAnimation animation) {
		if(animation.listener!=null){
			animation.listener.onFinished();
			animation.stop();
		}
		animation.handler.removeCallbacks(animation.mLoopRun);
		
	}

	@Override
	public void start() {
		super.start();
		handler.postDelayed(mLoopRun, delay);
		if(listener!=null){
			listener.onStarted();
		}
	}

	@Override
	public void stop() {
		super.stop();
	}

	

	public void setDelay(int delay){
		// Non-positive values use the total frame time: frames of 50, 50 and 100 ms give 200.
		if(delay>0){
			this.delay=delay;
		}else{
			this.delay=0;
			for(int i=0;i<getNumberOfFrames();i++){
				this.delay+=getDuration(i);
			}
		}
		
	}
	
	public interface AnimationListener{
		void onStarted();
		void onFinished();
	}
}
