/*
 * Runs a drag-and-drop fill-in-the-blank exercise and its check button, keeping the drag state on
 * the shared exerType6 instance. In any mode other than 0, DOWN picks up a word from the answer
 * area or pulls a placed word back out of a blank. MOVE then drags that floating view inside the
 * touchX/touchY bounds, and UP drops it onto the blank it overlaps most or sends it back to the
 * answer area. titleView, extraSize and screenScale carry the drag from one event to the next, so
 * MOVE and UP act only after DOWN has set them.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerType6;

public final class ExerType6Holder implements View.OnTouchListener {
	
	/**
	 * 0 selects the check-button behavior; every other value selects dragging.
	 */
	public final int mode;
	public final exerType6 exercise;
	
	 public ExerType6Holder(exerType6 exercise,int i) {
		 this.mode = i;
			this.exercise = exercise;
		}

	@Override
	public final boolean onTouch(View v, MotionEvent p) {
		switch (mode) {
	
			default: {
			
				int action = p.getActionMasked();
				exerType6 ex6 = exercise;
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						float eventX = p.getRawX();
						float eventY = p.getRawY();
						
						int[] coord = new int[2];
						View c;
						int childCount = ex6.answerWrap.getChildCount();
						TextView found = null;
						
						for (int i = 0; i < childCount; i++) {
							c = (TextView) ex6.answerWrap.getChildAt(i);
							c.getLocationOnScreen(coord);
							float left = coord[0];
							float top = coord[1];
							float right = left + c.getWidth();
							float bottom = top + c.getHeight();
							// Edges are exclusive: a chip with left 100 and width 50 spans 100 to
							// 150, so a raw X of exactly 100 or 150 misses it.
							if (eventX <= left || eventX >= right || eventY <= top || eventY >= bottom)
								continue;
							found = (TextView) c;
							break;
						}
						
						if (found != null) {
							// An answer chip's tag is its floating copy. The copy is what gets
							// dragged, while the chip is hidden to leave a gap.
							TextView foundTag = (TextView) found.getTag();
							if(found.getVisibility()!=View.INVISIBLE) {
								found.setVisibility(View.INVISIBLE);
								// Adding answerWrap's offset to the chip's own offset places the
								// copy at the chip's position in the coordinates of answerWrap's
								// parent.
								float areax = ex6.answerWrap.getX();
								float x = found.getX()+areax;
								foundTag.setX(x);
								
								float areay = ex6.answerWrap.getY();
								float y = found.getY()+areay;
								foundTag.setY(y);
								foundTag.setVisibility(View.VISIBLE);
								ex6.titleView = foundTag;
								// The raw pointer position is kept as the starting point for the
								// deltas worked out on MOVE.
								ex6.extraSize = p.getRawX();
								ex6.screenScale = p.getRawY();
							}						}
						else {
						   // No answer chip was hit, so the blanks are tested. Only a blank whose
						   // tag holds a placed floating view can be picked up again.
						   int size = ex6.questionViews.size();
						   for (int i = 0; i < size; i++) {
								TextView testView = (TextView) ex6.questionViews.get(i);
								testView.getLocationOnScreen(coord);
								float left = coord[0];
								float top = coord[1];
								float right = left + testView.getWidth();
								float bottom = top + testView.getHeight();
								if (eventX <= left || eventX >= right || eventY <= top || eventY >= bottom)
									continue;
								found = testView;
								break;
							}
							
							if (found != null && found.getTag() instanceof TextView) {
								// 记录拖拽起始位置并准备开始拖拽内容
								if(found.getVisibility()!=View.INVISIBLE) {
									TextView blankTag = (TextView) found.getTag();
								// The floating view's own tag is its source chip, which stays
								// hidden while the word is dragged out of the blank.
								TextView blankTagSupport = (TextView) blankTag.getTag();
								
								// 文本框内内容重新置空
								found.setText("_____");
								ex6.fitTextSize(found);
								
								// 文本框取消记录内容
								found.setTag(null);
								
								//移动到词语区域最上层
								ViewGroup wordGroup = (ViewGroup) found.getParent();
								// Both parent offsets are added to the blank's own offset to place
								// the floating view over the blank.
								ViewGroup parent = (ViewGroup) wordGroup.getParent();
								float parentX = parent.getX();
								float x = parentX+wordGroup.getX();
								x = x+found.getX();
								blankTag.setX(x);
								
								float parentY = parent.getY();
								float y = parentY + wordGroup.getY();
								y = y+found.getY();
								blankTag.setY(y);
								blankTag.setVisibility(View.VISIBLE);
								blankTagSupport.setVisibility(View.INVISIBLE);
								ex6.titleView = blankTag;
								ex6.extraSize = p.getRawX();
								ex6.screenScale = p.getRawY();
								}
							}
						}
						// DOWN is always consumed, even when nothing was picked up.
						return true;
					case MotionEvent.ACTION_MOVE:
						if (ex6.titleView != null) {
							// Each delta is the last raw position minus the current one, so
							// subtracting it moves the view by the distance the finger travelled
							// since the previous event.
							float dx = ex6.extraSize - p.getRawX();
							float dy = ex6.screenScale - p.getRawY();
							float newY = ex6.titleView.getY() - dy;
							
							float newX = ex6.titleView.getX() - dx;
							
							// 边界处理
							if (newY < 0) {
								newY = 0;
							} else if (newY > ex6.touchY - ex6.titleView.getHeight()) {
								newY = ex6.touchY - ex6.titleView.getHeight();
							}
							// The view is held within 0 to touchX minus its width and 0 to touchY
							// minus its height. With touchY 1000 and a height of 80, a newY of 950
							// becomes 920.
							if (newX < 0) {
								newX = 0;
							} else if (newX > ex6.touchX - ex6.titleView.getWidth()) {
								newX = ex6.touchX - ex6.titleView.getWidth();
							}
							
							ex6.titleView.setX(newX);
							ex6.titleView.setY(newY);
							
							ex6.extraSize = p.getRawX();
							ex6.screenScale = p.getRawY();
							return true;
						}
						break;
					case MotionEvent.ACTION_UP:
						if (ex6.titleView != null) {
							Rect dragRect = new Rect();
							ex6.titleView.getGlobalVisibleRect(dragRect);
							
							int dragWidth = dragRect.width();
							int dragHeight = dragRect.height();
							// The areas come from the visible on-screen rectangles, so a view that
							// is partly clipped counts only its visible part.
							double dragArea = dragWidth * dragHeight;
							
							double maxOverlap = 0;
							double targetArea = 0;
							int blankSize = ex6.questionViews.size();
							int bestTargetIndex = 0;
							
							// 找到与拖拽视图最大重叠面积的目标文本框
							for (int i = 0; i < blankSize; i++) {
								TextView testBlank = (TextView) ex6.questionViews.get(i);
								Rect testRect = new Rect();
								testBlank.getGlobalVisibleRect(testRect);
								
								double currentOverlap = BitmapUtils.overlapArea(dragRect, testRect);
								// Strict greater-than keeps the earliest blank when two tie.
								// targetArea is the area of whichever blank is currently in the
								// lead.
								if (currentOverlap > maxOverlap) {
									maxOverlap = currentOverlap;
									int testArea = testRect.width();
									int testHeight = testRect.height();
									targetArea = testArea * testHeight;
									bestTargetIndex = i;
								}
							}
							
							// A drop counts only if the overlap is above 1 and also above half of
							// the dragged view or half of the best blank. For a 200x80 view
							// (16000), an overlap of 9000 qualifies, while 7000 qualifies only if
							// the blank's area is under 14000. Because maxOverlap starts at 0,
							// passing this test also means the loop has set bestTargetIndex.
							TextView targetBlank = null;
							// 重叠面积大于最小阈值且是某个文本框面积的指定比例
							if (maxOverlap > 1 &&
									(maxOverlap > dragArea * 0.5 || maxOverlap > targetArea * 0.5)) {
								targetBlank = (TextView) ex6.questionViews.get(bestTargetIndex);
							}
							
							if (targetBlank != null) {
								ex6.attemptCount++;
								// If the blank already holds a word, that word's floating view is
								// hidden and its source chip is shown again, returning the old
								// word to the answer area.
								if (targetBlank.getTag() != null) {
									// 目标文本框已有内容，需要做替换处理，将原有词语放回
									TextView originalDragged = (TextView) targetBlank.getTag();
									TextView w = (TextView)originalDragged.getTag();
									w.setVisibility(View.VISIBLE);
									originalDragged.setVisibility(View.INVISIBLE);
								}
								
								// The blank stores the dragged view in its tag, which is how DOWN
								// later finds that this blank can be picked up.
								targetBlank.setTag(ex6.titleView);
								targetBlank.setText(ex6.titleView.getText().toString());
								ex6.fitTextSize(targetBlank);
								
								// 恢复拖拽视图状态
								TextView dragSupport = (TextView) ex6.titleView.getTag();
								dragSupport.setVisibility(View.INVISIBLE);
								ex6.titleView.setVisibility(View.INVISIBLE);
								ex6.titleView = null;
								ex6.questionContainer.postInvalidate();
								
								return true;
							} else {
								// 拖拽完全离开所有文本框
								// 恢复拖拽视图(放回原词组)
								TextView dragSupport = (TextView) ex6.titleView.getTag();
								dragSupport.setVisibility(View.VISIBLE);
								ex6.titleView.setVisibility(View.INVISIBLE);
								ex6.titleView = null;
								return true;
							}
						}
						break;
					case MotionEvent.ACTION_CANCEL:
						// A cancelled gesture undoes the drag in the same way as a miss.
						if (ex6.titleView != null) {
							TextView dragTag = (TextView) ex6.titleView.getTag();
							dragTag.setVisibility(View.VISIBLE);
							ex6.titleView.setVisibility(View.INVISIBLE);
							ex6.titleView = null;
							return true;
						}
						break;
				}
				break;
			}

			case 0:
				// Pressed background on DOWN. UP or CANCEL restores it, plays the click, marks the
				// answers and posts task 7. Other actions return false.
				if (p.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.gradual_primary_d);

				}
				else if((p.getAction() == MotionEvent.ACTION_UP || p.getAction()==MotionEvent.ACTION_CANCEL)) {
					
					v.setBackgroundResource(R.drawable.gradual_primary);
					
					exerType6 ex6 = exercise;
					ex6.activity.playClickSound();
					
					exerType6.checkAnswers(ex6);
					
					ex6.dragArea.post(new UiTaskRunner(7,this));
				}else return false;
				break;
	}
		// This is reached when MOVE, UP or CANCEL have no drag in progress, after any mode-0
		// branch, and for other actions in drag mode; false leaves the event unconsumed.
		return false;
	}

}
