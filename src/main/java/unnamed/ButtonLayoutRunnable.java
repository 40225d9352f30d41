/*
 * Runnable that lays out one payment button of a goBuy screen through BitmapUtils.layoutButton,
 * chosen by the index fixed at construction: 0 picks weChatButton, 1 picks aliPayButton, and any
 * other value picks codePayButton.
 */
package unnamed;

import com.nordetor.mjczyytbx.columns.goBuy;

public final class ButtonLayoutRunnable
    implements Runnable
{

    public final int index;
    public final goBuy buy;

    public ButtonLayoutRunnable(goBuy gobuy,int j)
    {
        index = j;
        buy = gobuy;
    }

    @Override
    public final void run()
    {
        switch (index)
        {
            default:
                BitmapUtils.layoutButton(buy.codePayButton);
                return;

            case 0: // '\0'
                BitmapUtils.layoutButton(buy.weChatButton);
                break;

            case 1: // '\001'
                BitmapUtils.layoutButton(buy.aliPayButton);
                break;
        }
        return;
    }
}
