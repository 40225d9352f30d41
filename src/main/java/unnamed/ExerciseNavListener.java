package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType6;
import com.nordetor.mjczyytbx.userdata.BookInfo;

/**
 * 练习导航点击监听器——exerType6 的导航按钮事件处理。
 *
 * <h3>导航路径</h3>
 * <table border="1">
 *     <tr><th>m_Exerstate</th><th>_id</th><th>导航目标</th></tr>
 *     <tr><td>0</td><td>-400</td><td>id_exerbook</td></tr>
 *     <tr><td>0</td><td>其他</td><td>id_exerstart</td></tr>
 *     <tr><td>非 0</td><td>任意</td><td>id_exerfinish</td></tr>
 * </table>
 *
 * @see exerType6
 */
public final class ExerciseNavListener implements View.OnClickListener {
    /** 关联的 exerType6 Fragment 实例 */
    public final exerType6 exercise;

    /**
     * 构造监听器。
     *
     * @param exercise 关联的练习 Fragment
     */
    public ExerciseNavListener(exerType6 exercise) {
        this.exercise = exercise;
    }

    /**
     * 处理点击事件：先调用 prepareNavigation()，再按练习状态通过 NavController 跳转。
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // Called before reading state, as every navigation click in these listeners does.
        exercise.activity.playClickSound();
        BookInfo.UnitInfo exerInfo = exercise.unitInfo;
        // Finished exercises always go to the finish page regardless of id; -400 only matters
        // while the state is 0.
        if (exerInfo.m_Exerstate == 0) {
            if (exerInfo._id == -400) {
                exercise.activity.navController.navigate(R.id.id_exerbook);
            } else {
                exercise.activity.navController.navigate(R.id.id_exerstart);
            }
        } else {
            exercise.activity.navController.navigate(R.id.id_exerfinish);
        }
    }
}
