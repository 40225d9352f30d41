/*
 * Turns a click on one of a MessageHolder's three buttons into a copy of that button's stored
 * Message, sent to its target. Copying with Message.obtain keeps each stored template reusable,
 * since a sent message is recycled after handling.
 */
package unnamed;

import android.os.Message;
import android.view.View;

public final class MessageSendClickListener implements View.OnClickListener {
    public final MessageHolder host;

    @Override
    public void onClick(View view) {
        MessageHolder messageHolder = this.host;
        Message msg = null;
        if (view == messageHolder.positiveButton) {
            Message message = messageHolder.positiveMessage;
            if (message != null) {
                msg = Message.obtain(message);
            }
        } else if (view == messageHolder.negativeButton) {
            Message message2 = messageHolder.negativeMessage;
            if (message2 != null) {
                msg = Message.obtain(message2);
            }
        } else if (view == messageHolder.neutralButton) {
            Message message = messageHolder.neutralMessage;
            if (message != null) {
                msg = Message.obtain(message);
            }
        }
        if (msg != null) {
            msg.sendToTarget();
        }
        // Sent after any button message, and also when the view matches no button or its message
        // is null.
        this.host.messageHandler.obtainMessage(1, this.host.dialogInterface).sendToTarget();
    }

    public MessageSendClickListener(MessageHolder messageHolder) {
        this.host = messageHolder;
    }
}
