package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.widget.LinearLayout;

import com.nordetor.mjczyytbx.columns.games.gameLink;
import com.nordetor.mjczyytbx.columns.huiben.hbGameLink;

/**
 * 定时帧动画——只播放一次的 AnimationDrawable。
 *
 * <p>{@link #start()} 后延迟 {@link #duration} 毫秒执行结束回调，
 * 由回调调用 {@link #finishAnimation(TimedFrameAnimation)} 重置卡片数据并刷新视图。</p>
 *
 * @see AnimationDrawable
 */
public final class TimedFrameAnimation extends AnimationDrawable {

    /** 关联的上下文——持有容器视图和数据模型引用 */
    public final DialogHelper owner;

    /** 主线程 Handler——用于延迟执行结束回调 */
    public final Handler handler;

    /** 动画结束回调 */
    public final TaskRunner finishRunnable;

    /** 从 start() 到执行结束回调的延迟（毫秒） */
    public int duration;

    /**
     * 构造函数——初始化 Handler 和结束回调，设置为只播一次。
     *
     * @param owner 关联的上下文（包含容器视图和数据项引用）
     */
    public TimedFrameAnimation(DialogHelper owner) {
        this.owner = owner;
        this.setOneShot(true);
        this.handler = new Handler();
        // Kind 17 is the value the dispatcher uses to route back to finishAnimation for this
        // instance.
        this.finishRunnable = new TaskRunner(17, this);
    }

    /**
     * 播放结束后的清理。
     *
     * <ol>
     *   <li>根据 {@code owner.kind} 选择数据类型：
     *     <ul>
     *       <li>kind=21 → {@link MatchTag}：itemInfo 置 null、index=5，
     *           然后调用 {@link gameLink#updateItemView(LinearLayout)} 刷新</li>
     *       <li>其他 → {@link MatchTag}：itemInfo 置 null、index=5，
     *           然后调用 {@link hbGameLink#updateTile(LinearLayout)} 刷新</li>
     *     </ul>
     *     之后停止动画
     *   </li>
     *   <li>移除残留回调</li>
     * </ol>
     *
     * @param animation 动画实例
     */
    public static void finishAnimation(TimedFrameAnimation animation) {
        DialogHelper owner = animation.owner;
        if (owner != null) {
            // Any kind other than 21 is treated as a match game, so owner.primary must be a MatchTag
            // and owner.extra an hbGameLink, or the casts throw.
            switch (owner.kind) {
                case 21 -> {
                    MatchTag tag = (MatchTag) owner.primary;
                    tag.itemInfo = null;
                    tag.index = 5;
                    ((gameLink) owner.extra).updateItemView((LinearLayout) owner.data);
                }
                default -> {
                    MatchTag tag = (MatchTag) owner.primary;
                    tag.itemInfo = null;
                    tag.index = 5;
                    ((hbGameLink) owner.extra).updateTile((LinearLayout) owner.data);
                }
            }
            animation.stop();
        }
        // Runs even when owner is null, so a pending delayed callback never fires twice after an
        // early finish.
        animation.handler.removeCallbacks(animation.finishRunnable);
    }

    /**
     * 开始动画——先启动帧播放，然后延迟 {@code duration} 毫秒后执行结束回调。
     */
    @Override
    public final void start() {
        super.start();
        // The cleanup is timed by duration, not by the frames; if duration is 0 it runs right
        // after the first frame starts.
        this.handler.postDelayed(this.finishRunnable, (long) this.duration);
    }
}
