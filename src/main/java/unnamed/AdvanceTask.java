/*
 * Runnable that plays one entry on an online listening screen reached through an ActionTimer's
 * kind field. Type 0 plays a text item and any other type plays a word; both get the stored
 * position and flag.
 */
package unnamed;

import android.os.CountDownTimer;

import com.nordetor.mjczyytbx.columns.tingxie.DtTextOnline;
import com.nordetor.mjczyytbx.columns.tingxie.DtWordOnline;

public final class AdvanceTask implements Runnable {
    public final CountDownTimer timer;
    public final int position;
    public final boolean flag;
    public final int type;

    @Override
    public final void run() {
        // The timer must be an ActionTimer whose kind matches the chosen branch, or the casts
        // throw ClassCastException.
        switch (this.type) {
            case 0:
                ActionTimer actionTimer = (ActionTimer) this.timer;
                DtTextOnline.playItem((DtTextOnline) actionTimer.kind, this.position, this.flag);
                return;
            default:
                ActionTimer actionTimer2 = (ActionTimer) this.timer;
                DtWordOnline.playWord((DtWordOnline) actionTimer2.kind, this.position, this.flag);
                return;
        }
    }

    public AdvanceTask(CountDownTimer countDownTimer, int i, boolean z, int i2) {
        this.type = i2;
        this.timer = countDownTimer;
        this.position = i;
        this.flag = z;
    }
}
