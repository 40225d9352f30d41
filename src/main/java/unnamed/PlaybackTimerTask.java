package unnamed;

import com.nordetor.mjczyytbx.columns.video.FilmPlayOnActivity;

import java.util.TimerTask;

/**
 * Ticks the full-screen player's time display: each run posts message 1 to the screen's handler,
 * which updates the time text and the progress bar on the main thread.
 */
public final class PlaybackTimerTask extends TimerTask {
    public final PreparedDispatcher dispatcher;

    public PlaybackTimerTask(PreparedDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Runs on the Timer's thread, so the UI work goes through the handler; the target must be a
     * FilmPlayOnActivity or the cast throws.
     */
    @Override
    public void run() {
        ((FilmPlayOnActivity) dispatcher.target).handler.sendEmptyMessage(1);
    }
}
