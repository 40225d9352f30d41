/*
 * Handles the previous and next buttons of an exerType1 screen. All state lives on that exerType1
 * instance. The code reads selectedIndex, attemptCount, answeredCount and currentExercise, moves
 * unitInfo.StudyingIndex, and writes score5, useranswer, dataupdated and submited on the current
 * item and unit. Grading always happens before navigation, so the item is recorded even when the
 * click leaves the page.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType1;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.ExerData;

/**
 * 练习点击事件监听器——exerType1 的导航按钮事件处理。
 *
 * <h4>上一题（prevButton）</h4>
 * <ul>
 *     <li>将 {@code StudyingIndex} 减 1（如果大于 0）</li>
 *     <li>调用 {@link exerType1#navigateToExercise(exerType1, int)} 导航到指定练习</li>
 * </ul>
 *
 * <h4>下一题（nextButton）</h4>
 * <ul>
 *     <li>当前题尚未记分时：计算得分并记录答案，单元 _id &gt; 0 时提交到服务端（funcid=130）</li>
 *     <li>按钮文字为"继续"：跳转下一题</li>
 *     <li>按钮文字为"结束"：跳转到练习完成页面</li>
 * </ul>
 *
 * @see exerType1
 */
public final class ExerciseClickListener2 implements View.OnClickListener {

	/** 关联的练习 Fragment 实例 */
	public final exerType1 exercise;

    /**
     * 构造点击监听器。
     *
     * @param exercise 关联的练习 Fragment 实例
     */
    public ExerciseClickListener2(exerType1 exercise) {
        this.exercise = exercise;
    }

    /**
     * 处理按钮点击事件。
     *
     * @param clickedView 被点击的按钮视图
     */
    @Override
    public void onClick(View clickedView) {
        // Buttons are compared by identity. A click from any other view does nothing.
        if (clickedView == exercise.prevButton) {
            exercise.activity.playClickSound();
            BookInfo.UnitInfo unitInfo = exercise.unitInfo;
            // On the first exercise the index stays at 0, so pressing previous navigates to the
            // same exercise again.
            if (unitInfo.StudyingIndex > 0) {
                unitInfo.StudyingIndex--;
            }
            exerType1.navigateToExercise(exercise, unitInfo.StudyingIndex);
            return;
        }
        if (clickedView == exercise.nextButton) {
            // 计算得分；未选择时记为 -1
            int score;
            if (exercise.selectedIndex >= 0) {
                String correctAnswer = exercise.currentExercise.answer;
                // Example: 4 attempts, 1 answered, correct choice gives (4-1)*40/4+60 = 90 before
                // toScore turns it into stars; attemptCount of 0 divides by zero as a double.
                double extraScore = !TextUtils.isEmpty(correctAnswer) && correctAnswer.equals(String.valueOf(exercise.selectedIndex)) ? 60 : 0;
                int attemptCount = exercise.attemptCount;
                // With 4 attempts, 0 answered and a wrong choice, the value is (4-0)*40/4+0 = 40
                // before toScore.
                score = BitmapUtils.toScore((attemptCount - exercise.answeredCount) * 40.0 / attemptCount + extraScore);
            } else {
                score = -1;
            }
            exercise.activity.playClickSound();
            ExerData itemData = exercise.currentExercise;
            // A negative score5 means the item is ungraded, and once it is 0 or more, later clicks
            // skip grading and resubmission. When nothing was chosen, score5 stays -1, so a later
            // click with a selection grades the item again.
            if (itemData.score5 < 0) {
                itemData.score5 = score;
                itemData.useranswer = String.valueOf(exercise.selectedIndex);
                BookInfo.UnitInfo unitInfo2 = exercise.unitInfo;
                if (unitInfo2._id > 0) {
                    unitInfo2.dataupdated = true;
                    // The arguments are funcid 130, item index, item _id, score, a fixed "0" and
                    // the answer string.
                    new ApiRequestTask(exercise.activity).submitExercise(String.valueOf(130), String.valueOf(itemData.index), String.valueOf(itemData._id), String.valueOf(itemData.score5), "0", itemData.useranswer);
                }
                // This flag is set even when _id is 0 or less and nothing was sent.
                itemData.submited = true;
            }
            if (exercise.nextButton.getText().equals("继续")) {
                BookInfo.UnitInfo unitInfo = exercise.unitInfo;
                // The pre-increment stores the new index in unitInfo before navigating. No upper
                // bound is checked here.
                exerType1.navigateToExercise(exercise, ++unitInfo.StudyingIndex);
                return;
            }
            if (exercise.nextButton.getText().equals("结束")) {
                exercise.activity.navController.navigate(R.id.id_exerfinish);
            }
        }
    }
}
