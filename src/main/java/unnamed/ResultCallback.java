package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.Dictionary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResultCallback implements ViewBooleanCallback, RequestCallback {
    public final int code;
    public final Object owner;

    public CustomAlertDialog buildDialog() {
        AlertDialogBuilder builder = ( AlertDialogBuilder) owner;
        CustomAlertDialog dialog = new CustomAlertDialog(builder.context, code);
        View mCustomView = builder.customView;
        MessageHolder ca = dialog.alertController;
        // 设置提示框信息
        if (mCustomView != null) {
            ca.customView = mCustomView;
        } else {
            CharSequence  message = builder.message;

            if (message != null) {
                // The builder's message goes into the controller's title field, and neutralText
                // goes into messageText.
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
            ca.messageText = mTitle;
            if (ca.titleView != null) {
                ca.titleView.setText(mTitle);
            }
        }
        // 设置按钮
        String mPositiveButtonText = builder.negativeText;
        // The positive button takes its label from negativeText and its listener from
        // positiveButtonListener.
        if (mPositiveButtonText != null) {
            ca.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText, builder.positiveButtonListener);
        }
        String mNegativeButtonText = builder.positiveText;
        if (mNegativeButtonText != null) {
            // The negative button takes its label from positiveText and its listener from
            // neutralButtonListener.
            ca.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText, builder.neutralButtonListener);
        }
        // 设置列表
        if (builder.tag != null) {
            AlertController.RecycleListView listView = (AlertController.RecycleListView) builder.inflater.inflate(ca.listLayoutResId, null);
            int layoutResId;
            // A cancelable builder selects the item layout and single-choice mode. Otherwise the
            // layout id comes from iconResId.
            if (builder.cancelable) {
                layoutResId = ca.itemLayoutResId;
            } else {
                layoutResId = ca.iconResId;
            }
            ListAdapter adapter = (ListAdapter) builder.tag;
            ca.listAdapter = adapter == null ? new StableIdArrayAdapter(builder.context, layoutResId, android.R.id.text1, null) : adapter;

            // 设置监听事件
            if (builder.negativeButtonListener != null) {
                listView.setOnItemClickListener(new ActivityHolder(builder, ca));
            }

            int checkedItem = builder.checkedItem;

            if (builder.cancelable) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            }

            ca.listView = listView;
            ca.selectedIndex = checkedItem;
        }
        dialog.setCancelable(builder.cancelableOnTouchOutside);
        // Touch-outside cancelling is turned on only when the dialog is cancelable.
        if (builder.cancelableOnTouchOutside) {
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        ChoiceDialogListener mOnKeyListener = builder.listAdapter;
        if (mOnKeyListener != null) {
            dialog.setOnKeyListener(mOnKeyListener);
        }
        return dialog;
    }

    @Override
    public void onResult(HttpResult res) {
        Dictionary dic = (Dictionary) owner;

        // A busy dictionary drops the response without counting it.
        if (dic.busy) {
            return;
        }

        // This counts every response that gets this far, including empty or unparsable ones that
        // return early below.
        dic.lastRequestId++;

        if (MainApp.adController.m_QueryWord == null) {
            return;
        }

        if (res == null || TextUtils.isEmpty(res.body)) {
            Toast.makeText(dic.context,"没有例句。", Toast.LENGTH_LONG).show();
            return;
        }

        JSONArray json;
        try {
            json = new JSONArray(res.body);
        }
        catch (JSONException e) {
            Toast.makeText(dic.context,"解析数据错误。", Toast.LENGTH_LONG).show();
            return;
        }

        JSONObject item = json.optJSONObject(0);
        JSONArray examples = item.optJSONArray("examples");

        if (examples != null) {
            int count = examples.length();
            if (count<=0) {
                return;
            }

            WordSection line = new WordSection("【例句】", true);
            line.code = code;

            // At most five examples are added to the section.
            for (int i = 0; i< Math.min(examples.length(), 5); i++) {
                JSONObject example = examples.optJSONObject(i);
                String sourcePrefix = example.optString("sourcePrefix");
                String sourceTerm = example.optString("sourceTerm");
                String sourceSuffix = example.optString("sourceSuffix");
                String targetPrefix = example.optString("targetPrefix");
                String targetTerm = example.optString("targetTerm");
                String targetSuffix = example.optString("targetSuffix");
                String audioFile = BitmapUtils.randomString(8) + ".mp3";
                // The matched term is wrapped in <u> tags so it shows underlined.
                String example1 = sourcePrefix + "<u>" + sourceTerm + "</u>" + sourceSuffix;
                String example2 = targetPrefix + "<u>" + targetTerm + "</u>" + targetSuffix;

                line.addLine(example1);

                // Only the first example gets audio. The "##" marker line follows the sentence it
                // voices: the source sentence unless chineseToEnglish, otherwise the target.
                if (i == 0 && !dic.chineseToEnglish) {
                    line.addLine("##" + audioFile);
                    Dictionary.sendWordRequest(dic, dic.responseWord, dic.wordSpelling, StringUtils.concat(new StringBuilder(), dic.audioDir, audioFile), sourcePrefix + sourceTerm + sourceSuffix);
                }

                line.addLine(example2);
                if (i == 0 && dic.chineseToEnglish) {
                    line.addLine("##" + audioFile);
                    Dictionary.sendWordRequest(dic, dic.responseWord, dic.wordSpelling, StringUtils.concat(new StringBuilder(), dic.audioDir, audioFile), targetPrefix + targetTerm + targetSuffix);
                }
            }

            int count1 = MainApp.adController.m_QueryWord.entries.size();
            int i = 0;
            // Find the section whose code matches this request. The new examples go right after
            // it.
            for (i = 0; i< count1; i++) {
                if (code == ((WordSection) MainApp.adController.m_QueryWord.entries.get(i)).code) {
                    break;
                }
            }
            // Example: with 4 entries, a match at 1 inserts at 2. A match at 3, or no match (i ==
            // 4), appends to the end.
            if (i<count1 -1) {
                MainApp.adController.m_QueryWord.entries.add(i + 1, line);
            }
            else {
                MainApp.adController.m_QueryWord.entries.add(line);
            }
            // The result is shown only once the number of counted responses reaches the number of
            // pending requests.
            if (dic.lastRequestId >= dic.pendingRequests) {
                dic.showResult(MainApp.adController.m_QueryWord);
            }
        }
    }

    @Override
    public boolean invoke(View view) {
        BottomSheetBehavior<View> behaviour = (BottomSheetBehavior<View>) owner;
        behaviour.setState(code);
        // Always reports the event as handled.
        return true;
    }

    public ResultCallback(Context context, int theme) {
        // The owner is a builder on a context themed with the resolved theme, while code keeps the
        // unresolved theme argument.
        this.owner = new AlertDialogBuilder(new ContextThemeWrapper(context, CustomAlertDialog.resolveTheme(context, theme)));
        this.code = theme;
    }

    public ResultCallback(Context context) {
        this(context, CustomAlertDialog.resolveTheme(context, 0));
    }

    public ResultCallback(int code, Object owner) {
        this.owner = owner;
        this.code = code;
    }

    public ResultCallback(int code, Object[] list) {
        this.code = code;
        this.owner = list;
    }
}
