package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.tingxie.DtTextOnline;
import com.nordetor.mjczyytbx.userdata.DTTextData;

/**
 * 播放/停止点击监听器——控制 DtTextOnline 的播放与停止。
 *
 * <p><b>播放逻辑</b>：
 * <ol>
 *   <li>判断当前按钮文本是否为"播放"</li>
 *   <li>若是 → 从当前音频项（无当前项时从 0）开始播放</li>
 *   <li>否则 → 调用 {@link DtTextOnline#stopPlayback}</li>
 * </ol></p>
 */
public final class PlayClickListener implements View.OnClickListener {

	/** 关联的 DtTextOnline Fragment 实例 */
	public final DtTextOnline player;

    /**
     * 构造监听器。
     *
     * @param player DtTextOnline Fragment 实例
     */
    public PlayClickListener(DtTextOnline player) {
        this.player = player;
    }

    /**
     * 处理点击事件——切换播放/停止状态。
     *
     * <ul>
     *     <li>"播放" → 设置 currentIndex=0，从 currentItem 的位置（为 null 时从 0）播放</li>
     *     <li>其他 → 调用 {@link DtTextOnline#stopPlayback} 停止播放</li>
     * </ul>
     *
     * @param v 被点击的播放/停止按钮
     */
    @Override
    public void onClick(View v) {
        // The label decides the action, so the text must match "播放" exactly.
        if (player.btnAction.getText().toString().equals("播放")) {
            // Resets the counter while playback resumes at the current item's index rather than at
            // 0.
            player.currentIndex = 0;
            DTTextData currentItem = player.currentItem;
            if (currentItem != null) {
                DtTextOnline.playItem(player, currentItem.index, true);
            } else {
                DtTextOnline.playItem(player, 0, true);
            }
        } else {
            DtTextOnline.stopPlayback(player);
        }
    }
}
