/*
 * Holds the parts of an alert dialog: its texts, button labels with their click messages, layout
 * resource ids, and the views found once the layout is built. The constructor reads the layout ids
 * from the alertDialogStyle theme attribute. It also creates a DialogHandler that reaches the
 * dialog only through a weak reference. setButton turns each listener into a Message from that
 * handler, and the static helpers choose a content container and toggle the scroll indicators.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import com.nordetor.mjczyytbx.R;

import java.lang.ref.WeakReference;

public final class MessageHolder {

  public CharSequence title;

  public View customView;

  public String messageText;
  public TextView messageView;

  public String positiveButtonText;
  public Message positiveMessage;

  public String negativeButtonText;
  public Message negativeMessage;

  public String neutralButtonText;
  public Message neutralMessage;

  public final MessageSendClickListener buttonClickListener;

  public final Window window;

  public final Context context;
  public final CustomAlertDialog dialogInterface;

  public final int layoutResId;
  public final int itemLayoutResId;
  public final DialogHandler messageHandler;

  public final int iconResId;
  public Drawable icon;

  public final int listLayoutResId;
  public ListAdapter listAdapter;

  public TextView titleView;
  public ImageView iconView;

  public AlertController$RecycleListView listView;

  public Button positiveButton;
  public Button negativeButton;
  public Button neutralButton;

  public NestedScrollView scrollView;

  public final boolean showTitle;
  /**
   * Set to -1 before any other field.
   */
  public int selectedIndex;

  public MessageHolder(Context context, CustomAlertDialog dialogInterface, Window window) {
    this.selectedIndex = -1;
    this.buttonClickListener = new MessageSendClickListener(this);
    this.context = context;
    this.dialogInterface = dialogInterface;
    this.window = window;
    final DialogHandler messageHandler = new DialogHandler();
    // The weak reference means pending button messages do not by themselves keep the dialog
    // reachable.
    messageHandler.target = new WeakReference<>(dialogInterface);
    this.messageHandler = messageHandler;
    // Indices refer to positions in ToolbarStyleable.alertDialogAttrs. The results read at indices
    // 2, 5 and 1 are discarded, and a default of 0 stands for no resource.
    TypedArray array = context.obtainStyledAttributes(null, ToolbarStyleable.alertDialogAttrs, R.attr.alertDialogStyle, 0x0);
    this.layoutResId = array.getResourceId(0x0, 0x0);
    array.getResourceId(0x2, 0x0);
    this.listLayoutResId = array.getResourceId(0x4, 0x0);
    array.getResourceId(0x5, 0x0);
    this.itemLayoutResId = array.getResourceId(0x7, 0x0);
    this.iconResId = array.getResourceId(0x3, 0x0);
    // showTitle is true when the theme leaves index 6 unset.
    this.showTitle = array.getBoolean(0x6, true);
    array.getDimensionPixelSize(0x1, 0x0);
    // recycle hands the TypedArray back to the framework, so it must come after every read.
    array.recycle();
    dialogInterface.getController().requestWindowFeature(0x1);
  }

  /**
   * With no layout, the content itself is used, inflated first if it is a ViewStub. Otherwise the
   * content is detached from its parent and the layout is used, inflated first if it is a stub. If
   * both are null the result is null, and a non-ViewGroup view throws ClassCastException.
   */
  public static ViewGroup resolveContainer(View layout, View content) {
    if (layout == null) {
      View contentView = content;
      if (!(contentView instanceof ViewStub)) {
        return (ViewGroup) content;
      }
      return (ViewGroup) ((ViewStub) content).inflate();
    }
    if (content != null) {
      // Detaching frees the content to be added to another parent, since a view that already has a
      // parent cannot be added again.
      ViewParent parent = content.getParent();
      if (parent instanceof ViewGroup) {
        ((ViewGroup) parent).removeView(content);
      }
    }
    View layoutView = layout;
    if (!(layoutView instanceof ViewStub)) {
      return (ViewGroup) layout;
    }
    return (ViewGroup) ((ViewStub) layout).inflate();
  }

  /**
   * Each indicator is set VISIBLE (0) while the container can still scroll toward its side and
   * INVISIBLE (4) otherwise, which keeps its layout space. A null indicator is skipped.
   */
  public static void updateScrollIndicators(View container, View topView, View bottomView) {
    if (topView != null) {
      boolean canScrollUp = container.canScrollVertically(-0x1);
      topView.setVisibility(canScrollUp ? 0x0 : 0x4);
    }
    if (bottomView == null) {
      return;
    }
    boolean canScrollDown = container.canScrollVertically(0x1);
    bottomView.setVisibility(canScrollDown ? 0x0 : 0x4);
  }

  /**
   * which must be BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL (-1, -2, -3). The message
   * carries which as its what and the listener as its obj, and a null listener stores a null
   * message. Any other value throws, even after a message has been obtained.
   */
  public final void setButton(int which, String text, DialogInterface.OnClickListener listener) {
    Message msg = null;
    if (listener != null) {
      msg = this.messageHandler.obtainMessage(which, listener);
    }
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        this.positiveButtonText = text;
        this.positiveMessage = msg;
        return;
      case DialogInterface.BUTTON_NEGATIVE:
        this.negativeButtonText = text;
        this.negativeMessage = msg;
        return;
      case DialogInterface.BUTTON_NEUTRAL:
        this.neutralButtonText = text;
        this.neutralMessage = msg;
        return;
      default:
        throw new IllegalArgumentException("Button does not exist");
    }
  }

}
