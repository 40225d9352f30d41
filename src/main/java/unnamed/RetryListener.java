package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.games.gameCross;

/**
 * The crossword's retry button: starts the round over with a new puzzle request.
 */
public final class RetryListener implements View.OnClickListener {
    public final gameCross game;

    public RetryListener(gameCross game) {
        this.game = game;
    }

    @Override
    public void onClick(View view) {
        game.activity.playClickSound();
        // Each click restarts, even in the middle of a round.
        game.startGame();
    }
}
