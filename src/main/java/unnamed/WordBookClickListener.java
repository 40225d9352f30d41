package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.columns.HomeFragment;

/**
 * 生词本点击监听器——首页生词本入口按钮事件处理。
 *
 * <p>将 {@code currentUnit} 同步到 {@link MainApp#adController} 的 {@code studyUnit}，
 * 然后跳转到生词本页面。</p>
 */
public final class WordBookClickListener implements View.OnClickListener {

	/** 关联的 HomeFragment 实例 */
	public final HomeFragment homeFragment;

    /**
     * 构造监听器。
     *
     * @param homeFragment HomeFragment 实例
     */
    public WordBookClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    /**
     * 处理点击事件——同步学习单元信息并跳转生词本页面。
     *
     * <ol>
     *     <li>playClickSound()</li>
     *     <li>将 currentUnit 同步到 studyUnit</li>
     *     <li>导航到生词本页面（R.id.id_wordbook）</li>
     * </ol>
     *
     * @param v 被点击的按钮
     */
    @Override
    public void onClick(View v) {
        HomeFragment homeFrag = homeFragment;
        homeFrag.activity.playClickSound();
        // This shared app-wide state is what the word book page reads, so the copy must happen
        // before navigating.
        BookInfo adController = MainApp.adController;
        // 将当前单元信息同步到 BookInfo 供生词本使用
        adController.m_CurrentUnit = adController.m_wordBookUnit;
        // 跳转到生词本页面
        homeFrag.activity.navController.navigate(R.id.id_wordbook);
    }
}
