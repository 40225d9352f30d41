// Parts of ResultCallback that nothing in the program reaches (library internals that don't compile against the real library); kept out of the build, see README.
package unnamed;

final class ResultCallbackUnreached {
import androidx.appcompat.app.AlertController;
    /**
     * A custom view, if set, replaces both the message and the icon, which are copied only when
     * there is none.
     */
    public CustomAlertDialog buildDialog() {
        AlertDialogBuilder builder = ( AlertDialogBuilder) owner;
        // code keeps the theme value the constructor received, while builder.context is already
        // wrapped in the resolved theme.
        CustomAlertDialog dialog = new CustomAlertDialog(builder.context, code);
        View mCustomView = builder.customView;
        MessageHolder ca = dialog.alertController;
        // 设置提示框信息
        if (mCustomView != null) {
            ca.customView = mCustomView;
        } else {
            CharSequence  message = builder.message;

            if (message != null) {
                // The message goes into the controller's title field and onto messageView only if
                // that view already exists; otherwise just the field holds it.
                ca.title = message;
                // 设置内容
                if (ca.messageView != null) {
                    ca.messageView.setText(message);
                }
            }

            Drawable icon = builder.icon;
            if (icon != null) {
                ca.icon = icon;
                // 显示图标
                if (ca.iconView != null) {
                    ca.iconView.setVisibility(View.VISIBLE);
                    ca.iconView.setImageDrawable(icon);
                }
            }
        }
        // 设置标题
        String mTitle = builder.neutralText;
        if (mTitle != null) {
            // builder.neutralText is stored as messageText and shown in titleView when that view
            // exists.
            ca.messageText = mTitle;
            if (ca.titleView != null) {
                ca.titleView.setText(mTitle);
            }
        }
        // 设置按钮
        String mPositiveButtonText = builder.negativeText;
        if (mPositiveButtonText != null) {
            // Each button is added only when its text is non-null: the positive takes negativeText
            // with positiveButtonListener, the negative positiveText with neutralButtonListener.
            ca.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText, builder.positiveButtonListener);
        }
        String mNegativeButtonText = builder.positiveText;
        if (mNegativeButtonText != null) {
            ca.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText, builder.neutralButtonListener);
        }
        // 设置列表
        if (builder.tag != null) {
            // The list is built only when builder.tag is non-null; the list view is inflated from
            // listLayoutResId with no parent.
            AlertController.RecycleListView listView = (AlertController.RecycleListView) builder.inflater.inflate(ca.listLayoutResId, null);
            int layoutResId;
            // cancelable picks the row layout, itemLayoutResId with single-choice mode below, or
            // iconResId otherwise.
            if (builder.cancelable) {
                layoutResId = ca.itemLayoutResId;
            } else {
                layoutResId = ca.iconResId;
            }
            ListAdapter adapter = (ListAdapter) builder.tag;
            // builder.tag must be a ListAdapter, or the cast throws ClassCastException.
            ca.listAdapter = adapter == null ? new StableIdArrayAdapter(builder.context, layoutResId, android.R.id.text1, null) : adapter;

            // 设置监听事件
            if (builder.negativeButtonListener != null) {
                // Item clicks are wired only when negativeButtonListener is set.
                listView.setOnItemClickListener(new ActivityHolder(builder, ca));
            }

            int checkedItem = builder.checkedItem;

            if (builder.cancelable) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            }

            ca.listView = listView;
            // checkedItem becomes selectedIndex even when single-choice mode was not set.
            ca.selectedIndex = checkedItem;
        }
        // When true, cancelableOnTouchOutside also turns on cancel by touching outside; when
        // false, that setting is left untouched.
        dialog.setCancelable(builder.cancelableOnTouchOutside);
        if (builder.cancelableOnTouchOutside) {
            dialog.setCanceledOnTouchOutside(true);
        }
        // Cancel and dismiss listeners are cleared; a key listener is set only when
        // builder.listAdapter is non-null.
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        ChoiceDialogListener mOnKeyListener = builder.listAdapter;
        if (mOnKeyListener != null) {
            dialog.setOnKeyListener(mOnKeyListener);
        }
        return dialog;
    }

    public ResultCallback(Context context, int theme) {
        // The builder's context is wrapped in the theme that CustomAlertDialog.resolveTheme picks.
        this.owner = new AlertDialogBuilder(new ContextThemeWrapper(context, CustomAlertDialog.resolveTheme(context, theme)));
        this.code = theme;
    }

    public ResultCallback(Context context) {
        // The default theme 0 is resolved here, and the two-argument constructor resolves the
        // result once more.
        this(context, CustomAlertDialog.resolveTheme(context, 0));
    }

}
