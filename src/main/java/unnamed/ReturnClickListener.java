package unnamed;

import android.view.View;

/**
 * A page's back or go-on button: plays the click sound and opens the destination. Used by the
 * listening review's return button (id_listeningfinish), the mistake book's back arrow (id_home),
 * word memorising's back (id_abdcunit), a unit note's back (id_noteslist), the picture word
 * exercise's back (id_wordwrite) and the IPA follow-reading's continue (id_phoneticexercise).
 */
public final class ReturnClickListener implements View.OnClickListener {
    public final MainFragment page;
    public final int destination;

    /**
     * destination is a navigation destination id such as id_home, so one class serves every page
     * listed above.
     */
    public ReturnClickListener(MainFragment page, int destination) {
        this.page = page;
        this.destination = destination;
    }

    @Override
    public void onClick(View view) {
        page.activity.playClickSound();
        page.activity.navController.navigate(destination);
    }
}
