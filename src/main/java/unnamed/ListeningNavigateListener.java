package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.listening.listeningMain;

public final class ListeningNavigateListener implements View.OnClickListener {
    public final listeningMain listening;
    public final int index;

    public ListeningNavigateListener(listeningMain listeningmain, int i) {
        this.listening = listeningmain;
        this.index = i;
    }

    @Override
    public void onClick(View view) {
        // Only a button past the current question acts. Pending answers are submitted before
        // moving on.
        if (AppConfig.currentQuestion < this.index) {
            this.listening.activity.dismissLoading();
            if (!this.listening.answered) {
                listeningMain.submitAnswers(this.listening);
            }
            // The button right after the current question opens the finish screen instead of the
            // next question.
            if (AppConfig.currentQuestion == this.index - 1) {
                this.listening.activity.navController.navigate(R.id.id_listeningfinish);
                return;
            }
            AppConfig.currentQuestion++;
            this.listening.activity.navController.navigate(R.id.id_listeningmain);
        }
    }
}
