package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.nordetor.mjczyytbx.columns.video.FilmPlayOnActivity;

/**
 * End of the full-screen player's leave animation: bar 0 (top) or 1 (bottom) is hidden once it has
 * slid out.
 */
public final class AnimationDelegate implements Animation.AnimationListener {
    public final FilmPlayOnActivity activity;
    public final int bar;

    public AnimationDelegate(FilmPlayOnActivity activity, int bar) {
        this.activity = activity;
        this.bar = bar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hidden only once the slide has ended; any bar other than 0 hides the bottom one.
        if (bar == 0) activity.topLayout.setVisibility(View.GONE);
        else activity.bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
