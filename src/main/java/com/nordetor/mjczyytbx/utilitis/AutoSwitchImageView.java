/*
 * Image view that shows one of a set of drawable resources and can switch between them on a timer.
 * setImageResIds picks the first index, either 0 or random, and scheduleNextSwitch posts a
 * TaskRunner with code 2 after 5.5 seconds, keeping at most one pending.
 */
package com.nordetor.mjczyytbx.utilitis;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Random;

import unnamed.TaskRunner;

public class AutoSwitchImageView extends AppCompatImageView {
    public int[] imageResIds;
    public int currentIndex=0;
    public boolean autoSwitching;
    /**
     * Read only inside setImageResIds, so it must be set before that call to take effect.
     */
    public boolean randomOrder;
    public TaskRunner switchTask;

    //通过代码创建 ImageView 时调用：
    public AutoSwitchImageView(Context context) {
        super(context, null);
    }

    //通过 XML 布局文件加载 ImageView 时调用：
    public AutoSwitchImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    //通过 XML 加载且指定了样式（如主题或自定义样式）时调用
    public AutoSwitchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 设置图片
    public final void setImageResIds(int[] resIds) {
        imageResIds = resIds;
        // A null array throws a NullPointerException on length. With 4 ids and randomOrder set,
        // the start index is one of 0 to 3. An empty array leaves the index at 0 and sets no
        // image.
        if (randomOrder && imageResIds.length > 0)
        {
            Random random = new Random();
            currentIndex=random.nextInt(imageResIds.length);
        }else{
            currentIndex=0;
        }
        if(imageResIds.length>0)
            setImageResource(imageResIds[currentIndex]);
    }
    //定时切换图片
    public final void scheduleNextSwitch() {
        if (imageResIds == null || imageResIds.length == 0) return;

        // 1. 直接移除旧任务，不检查是否在队列中
        if (switchTask != null) {
            // Removing the earlier task means that repeated calls restart the 5.5-second timer
            // instead of queuing more switches.
            removeCallbacks(switchTask);
            switchTask = null;
        }

        // 2. 创建新任务并记录引用
        switchTask = new TaskRunner(2, this);
        this.postDelayed(switchTask, 5500); // 5.5秒切换
    }

}
