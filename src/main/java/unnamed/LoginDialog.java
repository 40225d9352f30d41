/*
 * Bundles several unrelated roles in one class, chosen by the mode that each constructor fixes,
 * with the five Object fields reinterpreted per mode. Mode 1 holds a provider authority, package,
 * query and certificate lists and renders them in toString. Mode 2 builds the login dialog: holder
 * is a Dialog, content the inflated view, state the radio group and data the code-login link, and
 * show2 displays it. Mode 3 reacts to a download result by loading a video, and mode 4 is a task
 * that converts a recording to WAV and passes it on for scoring. Most methods cast fields to a
 * mode-specific type, so calling them on an instance of another mode throws ClassCastException.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticFollow;
import com.nordetor.mjczyytbx.userdata.ExerData;
import com.nordetor.mjczyytbx.utilitis.CustomVideoView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public final class LoginDialog implements BitmapCallback, ExecutableTask {
    /**
     * Set once by the constructor used (1, 2, 3 or 4); only toString reads it.
     */
    public final int mode;
    public Object holder;
    public Object content;
    public Object state;
    public Object data;
    public Object extra;

    public void show2() {
        // Only a mode-2 instance holds a Dialog here; nothing is shown if the dialog or its window
        // is null.
        Dialog betterDialog = (Dialog) this.holder;
        if (betterDialog != null) {
            Window window = betterDialog.getWindow();
            if (window != null) {
                window.setContentView((View) this.content);
                // Width is 90% of MainApp.screenWidth (e.g. 1000 gives 900 px); -2 is
                // WRAP_CONTENT, so the height follows the inflated layout.
                window.setLayout((int) (((double) MainApp.screenWidth) * 0.9d), -2);
                // Not cancelable, so Back and taps outside the dialog do not dismiss it.
                betterDialog.setCancelable(false);
                // Dims the screen behind the dialog by 70%, on a 0.0 to 1.0 scale.
                window.setDimAmount(0.7f);
                betterDialog.show();
            }
        }
    }

    /**
     * Requires state to hold a Paint and content a View; invalidate schedules a redraw so the new
     * color is drawn.
     */
    public void setPaintColor(int i) {
        ((Paint) this.state).setColor(i);
        ((View) this.content).invalidate();
    }

    public void setDrawable(Drawable drawable) {
        this.extra = drawable;
        ((View) this.content).invalidate();
    }

    @Override // java.lang.Object
    public String toString() {
        int i = this.mode;
        if (i == 0) {
            return super.toString();
        }
        // Every mode except 1 falls back to Object's default text.
        if (i != 1) {
            return super.toString();
        }
        StringBuilder sb = new StringBuilder();
        // Produces e.g. FontRequest {mProviderAuthority: a, mProviderPackage: b, mQuery: c,
        // mCertificates: [ "..." ]}, with one bracket group per inner list of data.
        sb.append("FontRequest {mProviderAuthority: " + ((String) this.holder) + ", mProviderPackage: " + ((String) this.content) + ", mQuery: " + ((String) this.state) + ", mCertificates:");
        for (int i2 = 0; i2 < ((List) this.data).size(); i2++) {
            sb.append(" [");
            List list = (List) ((List) this.data).get(i2);
            for (int i3 = 0; i3 < list.size(); i3++) {
                sb.append(" \"");
                // Flag 0 is Base64.DEFAULT, which wraps long output and ends with a newline, so
                // each quoted certificate carries a trailing line break.
                sb.append(Base64.encodeToString((byte[]) list.get(i3), 0));
                sb.append("\"");
            }
            sb.append(" ]");
        }
        sb.append("}");
        sb.append("mCertificatesArray: 0");
        return sb.toString();
    }

    @Override
    public void execute() {
        // The adapter's owner must be a PhoneticFollow; once that fragment is stopped, the
        // recording is ignored.
        MainFragment mainFragment = (PhoneticFollow) ((UnitListAdapter) this.extra).owner;
        if (!mainFragment.stopped) {
            StringBuilder sb = new StringBuilder();
            Object obj = this.holder;
            String buildPath = StringUtils.concat(sb, (String) obj, "_out.pcm");
            // The WAV path is holder plus ".wav", e.g. "/x/rec" gives "/x/rec.wav", next to the
            // PCM file named with the "_out.pcm" suffix.
            String str = ((String) this.holder) + ".wav";
            AudioConverter.convertPcmToWav(buildPath, str);
            // Scoring and the UI update happen only if the conversion produced the WAV file;
            // otherwise the method ends silently.
            if (StringUtils.fileExists(str)) {
                // The scorer receives the reference media URL, the string in state and the new WAV
                // path, plus a DispatchHolder tagged 7 that wraps this instance.
                new AudioScorer(((ExerData) this.content).mediaurl, (String) this.state, str, 0, new DispatchHolder(7, (LoginDialog) this));
                ((ExerData) this.content).useraudio = str;
                // The WAV path is stored on the exercise before the runnable tagged 10 is posted;
                // runOnUiThread moves that step onto the UI thread.
                mainFragment.activity.runOnUiThread(new DispatchRunnable((LoginDialog) this, str, 10));
            }
        }
    }

    @Override
    public void onResult(String str) {
        // The label is shown first; the reported string is then compared with the expected path in
        // content.
        TextView textView = (TextView) this.holder;
        textView.setVisibility(View.VISIBLE);
        String str2 = (String) this.content;
        if (str.equals(str2)) {
            // A matching path whose file is missing leaves the video untouched and shows no error.
            if (StringUtils.fileExists(str2)) {
                ((CustomVideoView) this.data).setVideoPath(str2);
                textView.setVisibility(View.VISIBLE);
                ((CustomVideoView) this.data).setOnCompletionListener(new MediaCompletionHandler(10, this));
                ((CustomVideoView) this.data).setOnPreparedListener(new PreparedDispatcher(7, this));
                return;
            }
            return;
        }
        Context context = (Context) this.state;
        StringBuilder sb = new StringBuilder("Download error: ");
        sb.append(str);
        // Duration 1 is Toast.LENGTH_LONG; any string other than the expected path is reported
        // here.
        Toast.makeText(context, sb.toString(), 1).show();
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public void onProgress(Integer... numArr) {
    }

    public LoginDialog(Context context, String str, boolean z) {
        this.mode = 2;
        this.extra = (Object) context;
        // The Dialog uses the DialogTools style; show2 later puts content into its window.
        this.holder = new Dialog(context, R.style.DialogTools);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_login, (ViewGroup) null);
        this.content = inflate;
        RadioGroup radioGroup = (RadioGroup) inflate.findViewById(R.id.rgLogintype);
        this.state = radioGroup;
        CheckBox checkBox = (CheckBox) inflate.findViewById(R.id.cbAgree);
        ((TextView) inflate.findViewById(R.id.tvWelcome)).setText("欢迎使用" + context.getString(R.string.app_name) + "。");
        TextView textView = (TextView) inflate.findViewById(R.id.tvPolicy);
        textView.getPaint().setAntiAlias(true);
        SpannableString spannableString = new SpannableString("您可以阅读完整版用户协议和隐私政策。");
        // StyleSpan(1) is bold and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE; offsets 8 to 12 cover 用户协议
        // and 13 to 17 cover 隐私政策, so editing the sentence means updating these indices.
        spannableString.setSpan(new StyleSpan(1), 8, 12, 33);
        spannableString.setSpan(new StyleSpan(1), 13, 17, 33);
        // Each link span gets its own tag over the same range as its bold span: 1 for the user
        // agreement, 2 for the privacy policy and 3 below for the children's guide.
        spannableString.setSpan(new LinkSpan(this, 1), 8, 12, 33);
        spannableString.setSpan(new LinkSpan(this, 2), 13, 17, 33);
        textView.setText(spannableString);
        // LinkMovementMethod lets spans in the text receive taps, and the transparent highlight
        // hides the color flash on a tap.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        TextView textView2 = (TextView) inflate.findViewById(R.id.tvKids);
        textView2.getPaint().setAntiAlias(true);
        SpannableString spannableString2 = new SpannableString("更多儿童信息保护的内容，详见儿童隐私保护指引。");
        // Offsets 14 to 22 cover 儿童隐私保护指引 and stop before the final full stop.
        spannableString2.setSpan(new StyleSpan(1), 14, 22, 33);
        spannableString2.setSpan(new LinkSpan(this, 3), 14, 22, 33);
        textView2.setText(spannableString2);
        textView2.setMovementMethod(LinkMovementMethod.getInstance());
        textView2.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        ((Button) inflate.findViewById(R.id.btLogin)).setOnClickListener(new LoginTypeClickListener((LoginDialog) this, z, checkBox, context));
        Button button = (Button) inflate.findViewById(R.id.btCancel);
        button.setText("取消");
        button.setOnClickListener(new ExitDialogClickListener((LoginDialog) this, z));
        ((TextView) inflate.findViewById(R.id.tvInfo)).setText(str);
        TextView textView3 = (TextView) inflate.findViewById(R.id.tvCodeLogin);
        this.data = (Object) textView3;
        // INVISIBLE hides the link but keeps its space, so the layout does not shift if it is
        // shown later.
        textView3.setVisibility(View.INVISIBLE);
        textView3.setOnClickListener(new LoginClickListener((LoginDialog) this, z, checkBox, context));
        radioGroup.setOnCheckedChangeListener(new RadioModeListener(0, (LoginDialog) this));
        // When z is true, the agreement checkbox is removed from the layout with GONE.
        if (z) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
        }
    }

    public LoginDialog(TextView textView, String str, Context context, CustomVideoView customVideoView, ImageView imageView) {
        this.mode = 3;
        // Mode 3 mapping: holder is the status label, content the expected file path, state the
        // toast context, data the video view and extra an image view.
        this.holder = (Object) textView;
        this.content = (Object) str;
        this.state = (Object) context;
        this.data = (Object) customVideoView;
        this.extra = (Object) imageView;
    }

    public LoginDialog(UnitListAdapter unitListAdapter, String str, ExerData exerciseItem, String str2, ImageView imageView) {
        this.mode = 4;
        // Mode 4 mapping: extra is the adapter, holder the recording path prefix, content the
        // exercise, state the string passed to the scorer and data an image view.
        this.extra = (Object) unitListAdapter;
        this.holder = (Object) str;
        this.content = (Object) exerciseItem;
        this.state = (Object) str2;
        this.data = (Object) imageView;
    }

    public LoginDialog(String str, String str2, String str3, List list) {
        this.mode = 1;
        this.holder = (Object) str;
        this.content = (Object) str2;
        this.state = (Object) str3;
        // getClass() throws NullPointerException on a null list, so construction fails before
        // anything is stored in data.
        list.getClass();
        this.data = (Object) list;
        // extra joins the three strings with hyphens, e.g. "a", "b", "c" gives "a-b-c".
        this.extra = new StringBuilder(str).append("-").append(str2).append("-").append(str3).toString();
    }
}
