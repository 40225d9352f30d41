/*
 * Runnable that performs one deferred action on a PageHost, chosen by index: 0 calls
 * setLoadingState(false), and any other value calls goNext.
 */
package unnamed;

public final class TaskRunnable2
    implements Runnable
{

    public final int index;
    public final PageHost phoneticSayFast;

    public TaskRunnable2(PageHost phoneticsayfast, int i)
    {
        index = i;
        phoneticSayFast = phoneticsayfast;
    }

    @Override
    public final void run()
    {
        switch (index)
        {
            default:
                phoneticSayFast.goNext();
                break;

            case 0: // '\0'
                phoneticSayFast.setLoadingState(false);
                break;
        }
    }
}
