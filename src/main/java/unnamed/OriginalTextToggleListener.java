package unnamed;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.nordetor.mjczyytbx.columns.tingxie.DtWordOnline;

/**
 * 原文切换点击监听器——控制 DtWordOnline 中原文的显示/隐藏。
 *
 * <p><b>功能</b>：按钮文本在"看原文"和"关原文"之间切换，并刷新适配器视图。</p>
 *
 * <p><b>状态影响</b>：
 * <ul>
 *   <li>点击"看原文"：{@code isPaused = true}，显示原文</li>
 *   <li>点击"关原文"：{@code isPaused = false}，隐藏原文</li>
 * </ul></p>
 */
public final class OriginalTextToggleListener implements View.OnClickListener {

	/** 关联的 DtWordOnline Fragment 实例 */
	public final DtWordOnline owner;

	/** 原文切换按钮——显示状态文字（"看原文"/"关原文"） */
	public final Button toggleButton;

    /**
     * 构造监听器。
     *
     * @param owner DtWordOnline Fragment 实例
     * @param toggleButton 原文切换按钮
     */
    public OriginalTextToggleListener(DtWordOnline owner, Button toggleButton) {
        this.owner = owner;
        this.toggleButton = toggleButton;
    }

    /**
     * 处理点击事件——切换原文显示/隐藏。
     *
     * <p>切换逻辑：
     * <ol>
     *     <li>检查当前按钮文本是否为"看原文"</li>
     *     <li>若是 → 切换为"关原文"，设置 isPaused=true（显示原文）</li>
     *     <li>若否 → 切换为"看原文"，设置 isPaused=false（隐藏原文）</li>
     *     <li>通知适配器更新视图</li>
     * </ol></p>
     *
     * @param v 被点击的按钮
     */
    @Override
    public void onClick(View v) {
        String currentText = toggleButton.getText().toString();
        // Button text is the only toggle state, so changing these strings elsewhere breaks the
        // switch; any other text counts as "关原文".
        if (currentText.equals("看原文")) {
            toggleButton.setText("关原文");
            owner.isPaused = true;
        } else {
            toggleButton.setText("看原文");
            owner.isPaused = false;
        }
        BaseAdapter wordAdapter = owner.wordAdapter;
        // The adapter may not exist yet; the flag is still flipped and picked up when it is
        // created.
        if (wordAdapter != null) {
            wordAdapter.notifyDataSetChanged();
        }
    }
}
