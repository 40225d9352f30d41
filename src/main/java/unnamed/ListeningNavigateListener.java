/*
 * Advances a listening exercise while the shared DataSave.listening_current_index is below this
 * listener's index. It submits the answers if they are not yet answered, then either opens the
 * finish screen or increments the shared index and reloads the main listening page.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.listening.listeningMain;
import com.nordetor.mjczyytbx.userdata.DataSave;

public final class ListeningNavigateListener implements View.OnClickListener {
    public final listeningMain listening;
    public final int index;

    public ListeningNavigateListener(listeningMain listeningmain, int i) {
        this.listening = listeningmain;
        this.index = i;
    }

    @Override
    public void onClick(View view) {
        if (DataSave.listening_current_index < this.index) {
            this.listening.activity.playClickSound();
            if (!this.listening.answered) {
                listeningMain.submitAnswers(this.listening);
            }
            // With index 5, current 4 is the last item and goes to finish, while current 3 moves
            // on to 4.
            if (DataSave.listening_current_index == this.index - 1) {
                this.listening.activity.navController.navigate(R.id.id_listeningfinish);
                return;
            }
            DataSave.listening_current_index++;
            this.listening.activity.navController.navigate(R.id.id_listeningmain);
        }
    }
}
