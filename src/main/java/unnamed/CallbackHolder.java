package unnamed;

/**
 * Holds one pending download callback, guarded by this object's monitor.
 */
public final class CallbackHolder
{
    public BookDownloadCallback pending;
    public boolean busy;
    public boolean notifyPending;

    // Waits while busy, stores a new callback and, if notifying is on, runs it outside the lock.
    public final void submit(BookDownloadCallback callback)
    {
        synchronized (this)
        {
            // Interrupts are swallowed, so the wait ends only when busy is cleared.
            while (busy)
            {
                try
                {
                    wait();
                }
                catch (InterruptedException e)
                {
                    // keep waiting
                }
            }
            // Resubmitting the same callback is a no-op and does not run it again.
            if (pending == callback)
                return;
            pending = callback;
            if (!notifyPending)
                return;
        }
        callback.onReady();
    }
}
