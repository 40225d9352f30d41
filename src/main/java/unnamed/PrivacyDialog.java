/*
 * Builds the privacy consent dialog for SplashActivity. It inflates the dialog_tips layout, fills
 * the welcome, policy, children's guide and info texts, and wires the agree, reject and dismiss
 * handlers, each built with this object. Nothing in the constructor shows the dialog. choice
 * starts at 0 and is left public.
 */
package unnamed;

import android.app.Dialog;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.SplashActivity;

//隐私协议提示对话框
public final class PrivacyDialog{
public final Dialog dialog;
public final SplashCallbacks callback;
public final View contentView;
public int choice;
public final SplashActivity activity;

public PrivacyDialog(SplashActivity mainActivity, String info, SplashCallbacks callbacks){
	this.choice = 0;
	this.activity = mainActivity;
	this.callback = callbacks;
	
	//使用 DialogTools 样式创建对话框
	dialog = new Dialog(this.activity, R.style.DialogTools);
	
	//加载自定义的对话框布局
	contentView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_tips, null);
	((TextView) (contentView.findViewById(R.id.tvWelcome))).setText("欢迎使用" + this.activity.getString(R.string.app_name) + "。");
	
	//设置隐私政策文本
	TextView policy = (TextView) contentView.findViewById(R.id.tvPolicy);
	policy.getPaint().setAntiAlias(true);
	
	SpannableString span1 = new SpannableString("您可以阅读完整版用户协议和隐私政策。");
	// StyleSpan(1) is bold; ranges 8 to 12 and 13 to 17 cover the user agreement and privacy
	// policy titles, and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge is not
	// pulled into the span.
	span1.setSpan(new StyleSpan(1), 8, 12, 33);
	span1.setSpan(new StyleSpan(1), 13, 17, 33);
	// LinkSpan3 with 1 and 2 makes the same two ranges clickable, telling them apart by that
	// number.
	span1.setSpan(new LinkSpan3(this, 1), 8, 12, 33);
	span1.setSpan(new LinkSpan3(this, 2), 13, 17, 33);
	policy.setText(span1);
	// Without LinkMovementMethod, taps on the text never reach the clickable spans.
	policy.setMovementMethod(LinkMovementMethod.getInstance());
	// A transparent highlight stops the tapped link from being shaded.
	policy.setHighlightColor(this.activity.getResources().getColor(android.R.color.transparent));
	
	//设置可点击的文本
	TextView kids = (TextView) contentView.findViewById(R.id.tvKids);
	kids.getPaint().setAntiAlias(true);
	
	SpannableString span2 = new SpannableString("更多儿童信息保护的内容，详见儿童隐私保护指引。");
	// Range 14 to 22 covers the children's privacy guide title, handled by LinkSpan3 with 3.
	span2.setSpan(new StyleSpan(1), 14, 22, 33);
	span2.setSpan(new LinkSpan3(this, 3), 14, 22, 33);
	kids.setText(span2);
	kids.setMovementMethod(LinkMovementMethod.getInstance());
	kids.setHighlightColor(this.activity.getResources().getColor(android.R.color.transparent));
	
	//设置按钮点击事件
	((Button) contentView.findViewById(R.id.btAgree)).setOnClickListener(new AgreeClickListener(this));
	((Button) contentView.findViewById(R.id.btReject)).setOnClickListener(new RejectClickListener2(this));
	
	//动态设置提示信息
	((TextView) (contentView.findViewById(R.id.tvInfo))).setText(info);
	//设置关闭监听器
	dialog.setOnDismissListener(new DismissListener(8, this));
}
}
