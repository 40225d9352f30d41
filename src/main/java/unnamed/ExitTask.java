/*
 * Runnable that ends the app: actions 0 and 1 kill the current process at once, and any other
 * action goes through MainApp.exitApp.
 */
package unnamed;

import android.os.Process;

import com.nordetor.mjczyytbx.application.MainApp;

public final class ExitTask implements Runnable {
    public final int action;

    public ExitTask(int action) {
        this.action = action;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                Process.killProcess(Process.myPid());
                return;
            case 1:
                Process.killProcess(Process.myPid());
                return;
            default:
                MainApp.exitApp();
        }
    }
}
