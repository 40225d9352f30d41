/*
 * Click listener that hands every tap on its view to the static AbdcMain.animateWordImage, passing
 * the AbdcMain instance it was built with.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.abdc.AbdcMain;

public final class AbdcMainClickListener implements View.OnClickListener {

    public final AbdcMain activity;

    public AbdcMainClickListener(AbdcMain abdcMain) {
        this.activity = abdcMain;
    }

    @Override
    public void onClick(View v) {
        AbdcMain.animateWordImage(this.activity);
    }
}
