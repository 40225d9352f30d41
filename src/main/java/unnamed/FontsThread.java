/*
 * Thread named fonts-androidx that sets its own priority to 10, below the default of 0, before
 * running the given Runnable.
 */
package unnamed;

import android.os.Process;

public final class FontsThread extends Thread {
    public final int priority = 10;

    public FontsThread(Runnable runnable) {
        super(runnable, "fonts-androidx");
    }

    @Override
    public final void run() {
        Process.setThreadPriority(this.priority);
        super.run();
    }
}
