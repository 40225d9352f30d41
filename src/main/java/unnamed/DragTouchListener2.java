/*
 * Handles touches for one exercise dialog, with the mode fixed at construction choosing among five
 * behaviours: two check buttons, a drag-and-drop fill-in game, an image multiple choice and a text
 * multiple choice. All state lives on the shared ExerciseDialog, including the dragged view, the
 * last raw pointer position, the drag bounds and the chosen index, so the drag listener and the
 * check buttons see the same data. Dragging links views through tags: an answer tile and its
 * floating copy point at each other, and a filled blank points at the floating copy placed in it.
 * A drag must start with ACTION_DOWN over a tile or a filled blank, because MOVE, UP and CANCEL do
 * nothing while dialog.titleView is null.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;

import java.io.File;

public final class DragTouchListener2 implements View.OnTouchListener {
    /**
     * Chooses the branch of onTouch: 0 and 1 are check buttons (0 also posts a TaskRunner), 2
     * drives dragging, 3 handles image options, and any other value handles text options.
     */
    public final int mode;
    /**
     * Owner of every piece of state this listener reads and writes; the listener keeps none of its
     * own beyond the mode.
     */
    public final ExerciseDialog dialog;

    public DragTouchListener2(ExerciseDialog dialog,int mode){
        this.mode=mode;
        this.dialog=dialog;
    }

    /**
     * Modes 0 and 1 return false, so the view's own touch handling still runs after them; mode 2,
     * mode 3 and the default return true for events they handle, and their early returns of false
     * mark events a branch ignores. The button-like branches show a pressed background on DOWN,
     * restore it on UP or CANCEL, and act only on UP.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Stays false unless mode 2, mode 3 or the default branch runs to its end.
        boolean handled=false;
        switch (mode){
            case 0-> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundResource(R.drawable.gradual_yellow_d);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.setBackgroundResource(R.drawable.gradual_yellow);
                    // A cancelled press only restores the background; the check runs only on a
                    // real release.
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) return false;

                    dialog.activity.playClickSound();
                    // Both check modes call the same static markAnswers with the dialog, so they
                    // share one checking path.
                    ExerciseDialog.markAnswers(dialog);
                    // Posting queues TaskRunner 21 on layoutDrag's message queue, so it runs after
                    // this touch callback has returned rather than inside it.
                    dialog.layoutDrag.post(new TaskRunner(21, this));
                }
            }
            case 1->{
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundResource(R.drawable.gradual_yellow_d);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.setBackgroundResource(R.drawable.gradual_yellow);
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) return false;
                    dialog.activity.playClickSound();
                    ExerciseDialog.markAnswers(dialog);
                }
            }
            case 2->{
                // Mode 2 switches on getActionMasked so pointer-index bits cannot hide DOWN, MOVE,
                // UP or CANCEL; any other action, such as a second pointer, returns false.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN -> {
                        //处理答案框拖动
                        float offset_x = event.getRawX();
                        float offset_y = event.getRawY();
                        // getLocationOnScreen and getRawX/getRawY are both in screen coordinates,
                        // so the hit test compares like with like.
                        int[] location = new int[2];
                        int i;
                        int childCount = dialog.wwAnswer.getChildCount();
                        TextView titleView = null;
                        // Finds the first answer tile whose screen rectangle strictly contains the
                        // touch; titleView is reset to null after each miss so it ends null when
                        // none matches.
                        for (i = 0; i < childCount; i++) {
                            titleView = (TextView) dialog.wwAnswer.getChildAt(i);
                            titleView.getLocationOnScreen(location);
                            float left = location[0];
                            float top = location[1];
                            float right = left + titleView.getWidth();
                            float bottom = top + titleView.getHeight();
                            if (offset_x > left && offset_x < right && offset_y > top && offset_y < bottom) {
                                break;
                            }
                            titleView = null;
                        }
                        if (titleView != null) {
                            // Only a visible tile linked to a floating copy can be picked up; a
                            // hidden tile already has its answer placed in a blank.
                            if (titleView.getTag() instanceof TextView && titleView.getVisibility() != View.INVISIBLE) {
                                TextView hintView = (TextView) titleView.getTag();
                                titleView.setVisibility(View.INVISIBLE);
                                // Adding wwAnswer's position to the tile's position gives the
                                // tile's place in wwAnswer's parent; e.g. wwAnswer at x 40 and the
                                // tile at x 120 put the copy at x 160.
                                float x = dialog.wwAnswer.getX() + titleView.getX();
                                hintView.setX(x);
                                float y = dialog.wwAnswer.getY() + titleView.getY();
                                hintView.setY(y);
                                hintView.setVisibility(View.VISIBLE);
                                dialog.titleView = hintView;
                                // minTextSize and scale hold the last raw pointer X and Y here;
                                // each ACTION_MOVE measures its step from them.
                                dialog.minTextSize = event.getRawX();
                                dialog.scale = event.getRawY();
                            }
                        }
                        //处理题干填入框点击
                        else {
                            // In type 3 every child of questionWrap is a candidate blank. In the
                            // other types only the views in dialog.blanks are.
                            childCount = dialog.exercise.qtype == 3 ? dialog.wwQuestion.getChildCount() : dialog.blanks.size();
                            // Same strict containment test as for the tiles, now over the
                            // candidate blanks.
                            for (i = 0; i < childCount; i++) {
                                if (dialog.exercise.qtype == 3) titleView = (TextView) dialog.wwQuestion.getChildAt(i);
                                else titleView = dialog.blanks.get(i);
                                titleView.getLocationOnScreen(location);
                                float left = location[0];
                                float top = location[1];
                                float right = left + titleView.getWidth();
                                float bottom = top + titleView.getHeight();
                                if (offset_x > left && offset_x < right && offset_y > top && offset_y < bottom) {
                                    break;
                                }
                                titleView = null;
                            }
                            // A blank can be picked up only when filled, which its tag shows by
                            // holding the floating copy placed in it.
                            if (titleView != null && titleView.getTag() instanceof TextView && titleView.getVisibility() != View.INVISIBLE) {
                                TextView hintView = (TextView) titleView.getTag();
                                // hintView2 is the answer tile the floating copy came from.
                                TextView hintView2 = (TextView) hintView.getTag();
                                String blankText = "_____";
                                // The number of parent offsets added follows how deep the blank
                                // sits: type 3 blanks are direct children of wwQuestion, type 5
                                // blanks sit one level inside their parent, and other types two
                                // levels, so each sum walks the blank's position up through its
                                // parents.
                                if (dialog.exercise.qtype == 3) {
                                    // In type 3 the word's trailing punctuation mark survives
                                    // emptying, e.g. a blank showing "cat." becomes "_____.".
                                    String questionTemp = titleView.getText().toString();
                                    String tag = questionTemp.substring(questionTemp.length() - 1);
                                    if (tag.equals(".") || tag.equals("?") || tag.equals("!") || tag.equals(",") || tag.equals("。") || tag.equals("？") || tag.equals("！") || tag.equals("，")) {
                                        blankText = "_____" + tag;
                                    }
                                    float x = dialog.wwQuestion.getX() + titleView.getX();
                                    hintView.setX(x);
                                    float y = dialog.wwQuestion.getY() + titleView.getY();
                                    hintView.setY(y);
                                } else if (dialog.exercise.qtype == 5) {
                                    ViewGroup parent = (ViewGroup) titleView.getParent();
                                    float x = parent.getX() + titleView.getX();
                                    hintView.setX(x);
                                    float y = parent.getY() + titleView.getY();
                                    hintView.setY(y);

                                } else {
                                    ViewGroup parent = (ViewGroup) titleView.getParent();
                                    ViewGroup ve = (ViewGroup) parent.getParent();

                                    float x = ve.getX() + parent.getX() + titleView.getX();
                                    hintView.setX(x);
                                    float y = ve.getY() + parent.getY() + titleView.getY();
                                    hintView.setY(y);
                                }
                                titleView.setText(blankText);
                                // Type 6 blanks refit their text size after every text change.
                                if (dialog.exercise.qtype == 6) {
                                    dialog.fitTextSize(titleView);
                                }
                                // Clearing the tag marks the blank empty again, so if the drag
                                // then drops nowhere the blank stays empty and the tile returns.
                                titleView.setTag(null);
                                hintView.setVisibility(View.VISIBLE);
                                // Keeps the source tile hidden while its copy is being dragged.
                                hintView2.setVisibility(View.INVISIBLE);
                                dialog.titleView = hintView;
                                dialog.minTextSize = event.getRawX();
                                dialog.scale = event.getRawY();
                            }
                        }
                    }
                    case MotionEvent.ACTION_MOVE->{
                        // A MOVE with nothing picked up is ignored and returns false.
                        if(dialog.titleView == null)return false;
                        float lastRawX = dialog.minTextSize;
                        float lastRawY = dialog.scale;
                        // The step is last minus current, and subtracting it moves the view by
                        // current minus last; e.g. last raw X 300 and now 320 give offsetX -20 and
                        // move the view 20 px right.
                        float offsetX = lastRawX-event.getRawX();
                        float offsetY = lastRawY-event.getRawY();
                        //计算位移后子view的全新坐标
                        float tempY = dialog.titleView.getY() - offsetY;
                        float tempX = dialog.titleView.getX() - offsetX;
                        //坐标边界修正
                        if(tempY<0){
                            tempY=0;
                        }else if(tempY>dialog.hintCount- dialog.titleView.getHeight()){
                            tempY=dialog.hintCount- dialog.titleView.getHeight();
                        }
                        if(tempX<0){
                            tempX=0;
                        }else if(tempX>dialog.columnCount- dialog.titleView.getWidth()){
                            tempX= dialog.columnCount- dialog.titleView.getWidth();
                        }
                        //修改子view的坐标到新位置
                        dialog.titleView.setX(tempX);
                        dialog.titleView.setY(tempY);

                        dialog.minTextSize=event.getRawX();//刷新位置数据
                        dialog.scale=event.getRawY();
                    }
                    case MotionEvent.ACTION_CANCEL->{
                        if(dialog.titleView == null){
                            return false;
                        }
                        ((TextView)dialog.titleView.getTag()).setVisibility(View.VISIBLE);
                        dialog.titleView.setVisibility(View.INVISIBLE);
                        dialog.titleView = null;
                    }
                    case MotionEvent.ACTION_UP->{
                        if(dialog.titleView == null){
                            return false;
                        }
                        // getGlobalVisibleRect gives only the visible part of the view, so a
                        // partly clipped view counts just its shown area in the overlap test.
                        Rect rect = new Rect();
                        dialog.titleView.getGlobalVisibleRect(rect);
                        double titleArea=rect.width()*rect.height();
                        int childCount = dialog.exercise.qtype == 3 ? dialog.wwQuestion.getChildCount() : dialog.blanks.size();
                        final TextView[] childView = new TextView[1];
                        int j=0;
                        //与填入框的重叠面积
                        double coincide=0;
                        double coincide2=0;
                        // Keeps the candidate with the largest overlap; the strict comparison
                        // keeps the earliest of equal ones, and j stays 0 when nothing overlaps.
                        for(int i=0;i<childCount;i++){
                            if(dialog.exercise.qtype == 3) childView[0] = (TextView) dialog.wwQuestion.getChildAt(i);
                            else childView[0] = dialog.blanks.get(i);
                            Rect rect1 = new Rect();
                            childView[0].getGlobalVisibleRect(rect1);
                            double rate=BitmapUtils.overlapArea(rect,rect1);
                            if(rate>coincide){
                                coincide=rate;
                                coincide2=rect1.width()*rect1.height();
                                j=i;
                            }
                        }
                        // A drop counts only when the overlap is above 1 and covers more than half
                        // of the dragged view or of the blank; e.g. a 100x40 drag (area 4000) over
                        // a 200x40 blank (area 8000) needs an overlap above 2000.
                        if(coincide>1.0&&(coincide>0.5*titleArea||coincide>0.5*coincide2)){
                            if(dialog.exercise.qtype == 3) childView[0] = (TextView) dialog.wwQuestion.getChildAt(j);
                            else childView[0] = dialog.blanks.get(j);
                        }else{
                            childView[0]=null;
                        }

                        if(childView[0] !=null){
                            //处理之前空挡
                            if(childView[0].getTag()!=null) {
                                TextView previous = (TextView) childView[0].getTag();
                                TextView hintView2 = (TextView) previous.getTag();
                                hintView2.setVisibility(View.VISIBLE);
                                previous.setVisibility(View.INVISIBLE);
                            }

                            // Linking the blank to the dropped copy lets a later DOWN on the blank
                            // pick the answer up again.
                            childView[0].setTag(dialog.titleView);
                            String hintText = dialog.titleView.getText().toString();
                            // In type 3 the blank's trailing punctuation is carried over onto the
                            // dropped answer text.
                            if (dialog.exercise.qtype == 3) {
                                String questionTemp = childView[0].getText().toString();
                                String tag = questionTemp.substring(questionTemp.length() - 1);
                                if (tag.equals(".") || tag.equals("?") || tag.equals("!") || tag.equals(",") || tag.equals("。") || tag.equals("？") || tag.equals("！") || tag.equals("，")) {
                                    hintText = hintText + tag;
                                }
                            }
                            childView[0].setText(hintText);
                            if (dialog.exercise.qtype == 6) {
                                dialog.fitTextSize(childView[0]);
                            }
                            ((TextView) dialog.titleView.getTag()).setVisibility(View.INVISIBLE);
                            dialog.titleView.setVisibility(View.INVISIBLE);
                            dialog.titleView = null;
                            // postInvalidate requests a redraw of questionlayout and may be called
                            // from any thread.
                            dialog.questionlayout.postInvalidate();

                        } else{
                            ((TextView) dialog.titleView.getTag()).setVisibility(View.VISIBLE);
                            dialog.titleView.setVisibility(View.INVISIBLE);
                            dialog.titleView = null;
                        }
                    }
                    default -> {
                        return false;
                    }
                }
                // Reached after a DOWN, MOVE, UP or CANCEL that did not return early.
                handled=true;
            }
            case 3->{
                // Image options: the view's tag is its option index, and the release decodes that
                // image, marks it right or wrong and repaints the other options.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundResource(R.drawable.gradual_bluefull_d);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // CANCEL restores the background and consumes the event without choosing
                    // anything.
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        view.setBackgroundResource(R.drawable.gradual_bluefull);
                        return true;
                    }
                    int selectImage= (int) view.getTag();
                    dialog.selectedIndex=selectImage;
                    view.setBackgroundResource(R.drawable.gradual_bluefull);
                    ImageView imageView2 = (ImageView) view;
                    int child= (int) imageView2.getTag();
                    Bitmap base = null;
                    // decodeFile returns null when the file is missing or cannot be decoded; that,
                    // or an out-of-range tag, leaves base null and skips all the marking below.
                    if (child >= 0 && child < dialog.items.length) {
                        base = BitmapFactory.decodeFile(dialog.resourceDir + dialog.items[child]);
                    }

                    if (base != null) {
                        int baseWidth= base.getWidth();
                        int baseHeight= base.getHeight();
                        int lineHeight=dialog.resources.getDimensionPixelSize(R.dimen.App_size_dp120);
                        int blankWidth=dialog.resources.getDimensionPixelSize(R.dimen.App_size_dp88);

                        Bitmap templet = null;
                        // The expression reduces to baseWidth / 6, and the height to baseHeight *
                        // lineHeight / (6 * blankWidth); e.g. a 600 px wide image gets a mark
                        // about 100 px wide.
                        int addWidth = (int) ((baseWidth * 1.0 / lineHeight)*(lineHeight/6.0));
                        int addHeight = (int) ((baseHeight * 1.0 / blankWidth)*(lineHeight/6.0));
                        // answerKey is expected to start with the correct index followed by "^". A
                        // null key or one without "^" uses -1, which matches no option.
                        String keyKas = dialog.exercise.answer!=null && dialog.exercise.answer.contains("^") ?dialog.exercise.answer.substring(0, dialog.exercise.answer.indexOf("^")) : "-1";
                        // Integer.parseInt throws NumberFormatException when the key prefix is not
                        // a number.
                        if (Integer.parseInt(keyKas) == dialog.selectedIndex) {
                            dialog.activity.playRightSound();
                            templet= BitmapUtils.loadScaledBitmap(dialog.context, R.drawable.ic_right, addWidth, addHeight,false);
                        } else {
                            dialog.activity.playWrongSound();
                            templet = BitmapUtils.loadScaledBitmap(dialog.context, R.drawable.ic_wrong, addWidth, addHeight,false);
                        }

                        if(templet!=null) {
                            // Canvas needs a mutable bitmap, so an immutable decode is first
                            // copied into a mutable ARGB_8888 bitmap.
                            if (!base.isMutable()) base = base.copy(Bitmap.Config.ARGB_8888, true);
                            Canvas canvas = new Canvas(base);
                            canvas.save();
                            // The mark is drawn 4 px in from the image's top-left corner.
                            canvas.drawBitmap(templet, 4, 4, new Paint());
                        }
                        imageView2.setImageBitmap(base);

                        // Repaints every option except the chosen one; real_index = i*2 + j treats
                        // each row as holding two options, e.g. row 1, column 0 is option 2.
                        int rows=dialog.layoutItems.getChildCount();
                        for(int i=0;i<rows;i++){
                            LinearLayout parent = (LinearLayout) dialog.layoutItems.getChildAt(i);
                            for (int j = 0; j < parent.getChildCount(); j++) {
                                int real_index=i*2+j;
                                if(real_index!=dialog.selectedIndex){
                                    ImageView imageView = (ImageView) parent.getChildAt(j);
                                    // The correct option, when it was not the one chosen, gets the
                                    // answer-key mark, sized from a quarter of the image rather
                                    // than a sixth.
                                    if (real_index == Integer.parseInt(keyKas)) {
                                        int child2 = (int) imageView.getTag();
                                        Bitmap base2 = null;
                                        if (child2 >= 0 && child2 < dialog.items.length) {
                                            base2 = BitmapFactory.decodeFile(dialog.resourceDir + dialog.items[child2]);

                                        }

                                        // A correct option whose image cannot be decoded is left
                                        // as it is.
                                        if(base2==null)continue;
                                        int width = base2.getWidth();
                                        int height = base2.getHeight();

                                        int lineHeight1=dialog.resources.getDimensionPixelSize(R.dimen.App_size_dp120);
                                        int blankWidth1=dialog.resources.getDimensionPixelSize(R.dimen.App_size_dp88);

                                        //通过比例缩小图片
                                        addWidth = (int) ((width * 1.0 / lineHeight1)*(lineHeight1/4.0));
                                        addHeight = (int) ((height * 1.0 / blankWidth1)*(lineHeight1/4.0));
                                        templet = BitmapUtils.loadScaledBitmap(dialog.context, R.drawable.ic_key_answer, addWidth, addHeight,false);
                                        if(templet!=null) {
                                            if (!base2.isMutable()) base2 = base2.copy(Bitmap.Config.ARGB_8888, true);
                                            Canvas canvas = new Canvas(base2);
                                            canvas.save();
                                            canvas.drawBitmap(templet, 0, 0, new Paint());
                                        }
                                        imageView.setImageBitmap(base2);

                                    }else{
                                        // Other options are reloaded from their files, replacing
                                        // any mark from an earlier pick, or shown as the
                                        // load-failure image when the file is gone.
                                        File file = new File(dialog.resourceDir + dialog.items[real_index]);
                                        if (file.exists()) {
                                            imageView.setImageURI(Uri.fromFile(file));
                                        } else {
                                            Bitmap imgLoadFailureBmp = BitmapUtils.loadScaledBitmap(dialog.context, R.drawable.img_load_failure,
                                                    dialog.resources.getDimensionPixelSize(R.dimen.App_size_dp120), dialog.resources.getDimensionPixelSize(R.dimen.App_size_dp88), false);
                                            imageView.setImageBitmap(imgLoadFailureBmp);
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
                handled=true;
            }
            default -> {
                // Text options: the tag is the option index, which is compared as a string with
                // the whole answer, e.g. the answer "2" matches option 2.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setBackgroundResource(R.drawable.gradual_blue_d);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // As in mode 3, CANCEL restores the background and consumes the event without
                    // choosing.
                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        view.setBackgroundResource(R.drawable.gradual_blue);
                        return true;
                    }
                    TextView textView = (TextView) view;
                    int selectAnswer = (int) view.getTag();
                    dialog.selectedIndex = selectAnswer;
                    String corrAnswer=dialog.exercise.answer;


                    // Each option other than the chosen one gets the normal background again, plus
                    // the answer-key icon if it is the correct option or an empty shape otherwise,
                    // at 24dp square.
                    int rows=dialog.layoutItems.getChildCount();
                    for(int i=0;i<rows;i++){
                        if (i != dialog.selectedIndex) {
                            TextView textView2 = (TextView) dialog.layoutItems.getChildAt(i);
                            textView2.setBackgroundResource(R.drawable.gradual_blue);
                            Drawable drawable2;
                            if (!TextUtils.isEmpty(corrAnswer) && corrAnswer.equals(String.valueOf(i))) {
                                //正确答案
                                drawable2 = ContextCompat.getDrawable(dialog.context, R.drawable.ic_key_answer);
                            } else {
                                drawable2 = ContextCompat.getDrawable(dialog.context, R.drawable.shape_none);
                            }
                            if (drawable2 != null) {
                                drawable2.setBounds(0, 0, dialog.resources.getDimensionPixelSize(R.dimen.App_size_dp24), dialog.resources.getDimensionPixelSize(R.dimen.App_size_dp24));
                            }
                            textView2.setCompoundDrawables(drawable2, null, null, null);
                            textView2.setCompoundDrawablePadding(0);
                        }
                    }
                    Drawable drawable;
                    // The chosen option gets a tick or a cross with the matching sound, then a
                    // light background and 8dp of padding before its text.
                    if (!TextUtils.isEmpty(corrAnswer) && corrAnswer.equals(String.valueOf(dialog.selectedIndex))) {
                        dialog.activity.playRightSound();
                        drawable = ContextCompat.getDrawable(dialog.context, R.drawable.ic_right);
                    } else {
                        dialog.activity.playWrongSound();
                        drawable = ContextCompat.getDrawable(dialog.context, R.drawable.ic_wrong);
                    }
                    if (drawable != null) {
                        // The bounds run from 4dp to 20dp across and 0 to 16dp down, a 16dp square
                        // shifted 4dp right.
                        int tick_x_left= dialog.resources.getDimensionPixelSize(R.dimen.App_size_dp4);
                        int tick_x_top= dialog.resources.getDimensionPixelSize(R.dimen.App_size_dp4);
                        drawable.setBounds(tick_x_left, 0, dialog.resources.getDimensionPixelSize(R.dimen.App_size_dp16) + tick_x_top, dialog.resources.getDimensionPixelSize(R.dimen.App_size_dp16));
                    }
                    textView.setCompoundDrawables(drawable, null, null, null);
                    textView.setCompoundDrawablePadding(dialog.resources.getDimensionPixelSize(R.dimen.App_size_dp8));
                    textView.setBackgroundResource(R.drawable.gradual_lblue);

                    // Type 4 also shows the exercise prompt in tipsView; a null or empty prompt
                    // leaves that view as it was.
                    if(dialog.exercise.qtype == 4){
                        String tips=dialog.exercise.prompt;
                        if (!TextUtils.isEmpty(tips)) {
                            dialog.tipsView.setText(tips);
                        }
                    }
                }
                handled=true;
            }
        }
        return handled;
    }
}
