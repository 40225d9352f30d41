package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;

public final class DialogHolder {

    /**
     * Created with the DialogTools style in every constructor branch; show() attaches view to it
     * and displays it.
     */
    public final Dialog dialog;
    /**
     * Kept so show() can branch on the same value the constructor used.
     */
    public final int layoutType;
    public final View view;

    public DialogHolder(int layoutType, Context context, String content) {
        this.layoutType = layoutType;
        switch (layoutType) {
            // Any layoutType other than 1 or 2, including 0, lands here and inflates dialog_kids.
            default:
                this.dialog = new Dialog(context, R.style.DialogTools);
                // Inflated without a parent, so it is not placed anywhere until show() sets it as
                // the window content.
                View inflatedView = LayoutInflater.from(context).inflate(R.layout.dialog_kids, null);
                this.view = inflatedView;
                TextView titleView = (TextView) inflatedView.findViewById(R.id.tvTitle);
                Drawable drawable = context.getResources().getDrawable(R.drawable.logo_bar);
                // The same size is used for width and height, giving a square icon;
                // setCompoundDrawables draws with the bounds already on the drawable, so they are
                // set first.
                int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.App_size_dp28);
                if (drawable != null) {
                    drawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
                }
                // A null drawable leaves the title with no left icon rather than failing.
                titleView.setCompoundDrawables(drawable, null, null, null);
                TextView contentView = (TextView) inflatedView.findViewById(R.id.tvPolicy);
                // Lets the text scroll inside the TextView when it is taller than the view.
                contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
                // The content is parsed as HTML, so tags in it are rendered as formatting rather
                // than shown as text.
                contentView.setText(Html.fromHtml(content));
                ((Button) inflatedView.findViewById(R.id.btAgree)).setOnClickListener(new DialogDismissListener(this));
                // Returning ends the constructor here, keeping this branch from running on into
                // case 1.
                return;
            // Same steps as the default branch, but with the license layout and its tvLicense text
            // view.
            case 1:
                this.dialog = new Dialog(context, R.style.DialogTools);
                View licenseView = LayoutInflater.from(context).inflate(R.layout.dialog_license, null);
                this.view = licenseView;
                TextView titleView2 = (TextView) licenseView.findViewById(R.id.tvTitle);
                Drawable drawable2 = context.getResources().getDrawable(R.drawable.logo_bar);
                int dimensionPixelSize2 = context.getResources().getDimensionPixelSize(R.dimen.App_size_dp28);
                if (drawable2 != null) {
                    drawable2.setBounds(0, 0, dimensionPixelSize2, dimensionPixelSize2);
                }
                titleView2.setCompoundDrawables(drawable2, null, null, null);
                TextView contentView2 = (TextView) licenseView.findViewById(R.id.tvLicense);
                contentView2.setMovementMethod(ScrollingMovementMethod.getInstance());
                contentView2.setText(Html.fromHtml(content));
                ((Button) licenseView.findViewById(R.id.btAgree)).setOnClickListener(new DialogDismissListener(this));
                return;
            // The policy layout alone has two buttons: agree uses a different listener class from
            // the other branches, and reject gets its own listener.
            case 2:
                this.dialog = new Dialog(context, R.style.DialogTools);
                View policyView = LayoutInflater.from(context).inflate(R.layout.dialog_policy, null);
                this.view = policyView;
                TextView titleView3 = (TextView) policyView.findViewById(R.id.tvTitle);
                Drawable drawable3 = context.getResources().getDrawable(R.drawable.logo_bar);
                int dimensionPixelSize3 = context.getResources().getDimensionPixelSize(R.dimen.App_size_dp28);
                if (drawable3 != null) {
                    drawable3.setBounds(0, 0, dimensionPixelSize3, dimensionPixelSize3);
                }
                titleView3.setCompoundDrawables(drawable3, null, null, null);
                TextView contentView3 = (TextView) policyView.findViewById(R.id.tvPolicy);
                contentView3.setMovementMethod(ScrollingMovementMethod.getInstance());
                contentView3.setText(Html.fromHtml(content));
                ((Button) policyView.findViewById(R.id.btAgree)).setOnClickListener(new DialogDismissClickListener(this));
                ((Button) policyView.findViewById(R.id.btReject)).setOnClickListener(new RejectClickListener(this));
                return;
        }
    }

    /**
     * All branches do the same thing. The window is sized to 0.88 of MainApp.screenWidth by 0.88
     * of MainApp.screenHeight; for example, 1000 by 2000 gives 880 by 1760. A dialog without a
     * window is never shown.
     */
    public final void show() {
        switch (this.layoutType) {
            case 0:
                Dialog dialog = this.dialog;
                if (dialog != null && dialog.getWindow() != null) {
                    dialog.getWindow().setContentView(this.view);
                    // Screen size is read from MainApp at each call, so it reflects the values
                    // current when shown, not when built.
                    dialog.getWindow().setLayout((int) (0.88d * MainApp.screenWidth), (int) (0.88d * MainApp.screenHeight));
                    // Allows the dialog to be cancelled, for example by the back key, besides the
                    // buttons.
                    dialog.setCancelable(true);
                    dialog.show();
                    break;
                }
                break;
            case 1:
                Dialog dialog2 = this.dialog;
                if (dialog2 != null && dialog2.getWindow() != null) {
                    dialog2.getWindow().setContentView(this.view);
                    dialog2.getWindow().setLayout((int) (0.88d * MainApp.screenWidth), (int) (0.88d * MainApp.screenHeight));
                    dialog2.setCancelable(true);
                    dialog2.show();
                    break;
                }
                break;
            default:
                Dialog dialog3 = this.dialog;
                if (dialog3 != null && dialog3.getWindow() != null) {
                    dialog3.getWindow().setContentView(this.view);
                    dialog3.getWindow().setLayout((int) (0.88d * MainApp.screenWidth), (int) (0.88d * MainApp.screenHeight));
                    dialog3.setCancelable(true);
                    dialog3.show();
                    break;
                }
                break;
        }
    }
}
