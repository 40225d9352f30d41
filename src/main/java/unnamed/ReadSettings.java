/*
 * Shows a modal dialog for reading settings: letter sound, auto-next, interval and repeat count.
 * The constructor copies the four values from MainApp.appConfig into fields and sets the widgets
 * from them. While the dialog is open, the switch and seek-bar listeners change only those fields.
 * OK copies the fields back to appConfig and persists them, while Cancel just closes the dialog.
 * show() attaches the content and must be called to display it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.UserInfo;

import java.util.Locale;

public final class ReadSettings implements View.OnClickListener {
    /**
     * These four fields are working copies that the widgets change; they reach appConfig and
     * storage only when OK is pressed.
     */
    public boolean letterSound; // 字母发音开关
    // 自动下一个开关
    public boolean autoNext;
    public int autoNextRepeat;    // 重复播放次数

    public int autoNextInterval;   // 自动间隔
    public final Context context;           // 上下文引用
    public final Dialog dialog;             // 自定义对话框
    // 预加载的对话框布局视图
    public final View contentView;

    // 构造方法：初始化对话框
    public ReadSettings(Context context) {
        this.context = context;
        // 从XML加载布局文件
        this.contentView = View.inflate(context, R.layout.dialog_wordsettings, null);
        // The dialog starts empty, and contentView is attached to its window in show(), not here.
        this.dialog = new Dialog(context, R.style.DialogTools);
        ((Button) this.contentView.findViewById(R.id.btOK)).setOnClickListener(this);
        ((Button) this.contentView.findViewById(R.id.btCancel)).setOnClickListener(this);

        // 获取布局中的所有视图组件（一次性完成）
        Switch swLetterSound = this.contentView.findViewById(R.id.swLetterSound);
        Switch swAutonext = this.contentView.findViewById(R.id.swAutonext);
        SeekBar sbInterval = this.contentView.findViewById(R.id.sbInterval);
        SeekBar sbRepeat = this.contentView.findViewById(R.id.sbRepeat);
        TextView tvInterval = this.contentView.findViewById(R.id.tvInterval);//间隔
        TextView tvRepeat = this.contentView.findViewById(R.id.tvRepeat);//重复

        // 从配置中读取当前设置值
        UserInfo appConfig = MainApp.appConfig;
        //字母发音
        this.letterSound = appConfig.m_letterSound;
        this.autoNext = appConfig.m_autoNext;
        this.autoNextInterval = appConfig.m_autoNextInterval;//间隔
        this.autoNextRepeat = appConfig.m_autoNextRepeat;//重复

        // 设置开关状态
        swLetterSound.setChecked(this.letterSound);
        swAutonext.setChecked(appConfig.m_autoNext);

        // 初始化进度条和标签
        // 设置滑动条范围
        sbInterval.setMax(8);
        // Interval progress maps one to one to seconds (0 to 8), while repeat progress 0 to 4
        // stands for 1 to 5 repeats.
        sbRepeat.setMax(4);

        // 设置当前进度和标签文本
        sbInterval.setProgress(this.autoNextInterval);
        tvInterval.setText(String.format(Locale.CHINESE, "读音间隔：%d秒", this.autoNextInterval));
        
        // Repeat is shown offset by one, so a stored 3 sits at progress 2.
        sbRepeat.setProgress(this.autoNextRepeat-1);
        tvRepeat.setText(String.format(Locale.CHINESE, "重复次数：%d次", this.autoNextRepeat));

        // 设置开关状态监听器（自动更新内部变量）
        swLetterSound.setOnCheckedChangeListener((buttonView, isChecked) -> this.letterSound = isChecked);

        // Switch changes update only the fields; nothing is saved until OK.
        swAutonext.setOnCheckedChangeListener((buttonView, isChecked) -> this.autoNext = isChecked);
        // 设置进度条监听器
        sbInterval.setOnSeekBarChangeListener(new ReadSettingsSeekListener(this, tvInterval, 0));
        // One listener class serves both bars, told apart by the last argument: 0 for the interval
        // bar and 1 for the repeat bar.
        sbRepeat.setOnSeekBarChangeListener(new ReadSettingsSeekListener(this, tvRepeat, 1));
    }

    // 点击事件处理（确定/取消按钮）
    @Override
    public void onClick(View v) {
        // Only OK saves; Cancel falls through to the closing check below.
        if (v.getId() == R.id.btOK) {
            // 保存设置到全局配置
            UserInfo appConfig = MainApp.appConfig;
            appConfig.m_letterSound = this.letterSound;
            appConfig.m_autoNext =  this.autoNext;
            appConfig.m_autoNextInterval = this.autoNextInterval;//间隔
            appConfig.m_autoNextRepeat = this.autoNextRepeat;//重复
            //保存到本地
            SharedPreferences.Editor editor = this.context.getApplicationContext().getSharedPreferences("YSMJFiles", 0).edit();
            //开关保存
            editor.putBoolean("LetterSound", this.letterSound);
            // The AutoNext value is read back from appConfig, which was set from this.autoNext
            // just above, so it stores the same value.
            editor.putBoolean("AutoNext", MainApp.appConfig.m_autoNext);
            //整数
            editor.putInt("AutoNextInterval", this.autoNextInterval);
            editor.putInt("AutoNextRepeat", this.autoNextRepeat);
            // apply() writes to disk in the background, but appConfig is already updated, so code
            // that reads it sees the new values at once.
            editor.apply();
            this.dialog.dismiss();
        }
        //OK or Cancel 如果还在，退出
        if(this.dialog != null && this.dialog.isShowing()) {
            // This closes the dialog on Cancel, and on OK it finds the dialog already dismissed.
            this.dialog.dismiss();
        }
    }

    // 显示对话框（外部调用）
    public final void show() {
        // 安全检查，确保对话框及其窗口不为空
        if (this.dialog != null && this.dialog.getWindow()!=null) {
            // 设置对话框 页面内容
            this.dialog.getWindow().setContentView(this.contentView);
            // Width is 88% of MainApp.screenWidth; for example, 1000 gives 880 pixels.
            this.dialog.getWindow().setLayout((int) (MainApp.screenWidth * 0.88), ViewGroup.LayoutParams.WRAP_CONTENT);
            // Back-key and outside touches cannot close the dialog, so only the two buttons can.
            this.dialog.setCancelable(false); // 禁止取消
            this.dialog.show();
        }
    }


}
