package unnamed;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.DropDownListView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.customview.widget.ViewDragHelper;

import com.alipay.sdk.app.PayResultActivity;
import com.nordetor.mjczyytbx.Advert;
import com.nordetor.mjczyytbx.aliapi.Alipayresult;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.Dictionary;
import com.nordetor.mjczyytbx.columns.ganhuo.FullScreenClass;
import com.nordetor.mjczyytbx.columns.ganhuo.classMain;
import com.nordetor.mjczyytbx.columns.tingxie.DtWordOnline;
import com.nordetor.mjczyytbx.columns.video.FilmPlayOnActivity;
import com.nordetor.mjczyytbx.qcode.Qcodepay;
import com.nordetor.mjczyytbx.utilitis.AutoSwitchImageView;
import com.nordetor.mjczyytbx.utilitis.BaseActivity;

import java.io.File;
import java.util.ArrayList;

// Shared Runnable; taskId selects which action runs against target.
public final class TaskRunner implements Runnable {

    public final int taskId;
    public final Object target;

    public TaskRunner(int id, Object target) {
        this.taskId = id;
        this.target = target;
    }

    @Override
    public final void run() {
        // The type of target must match taskId. A mismatch throws ClassCastException at the cast.
        // Any id not listed here, including negative ones, falls through to the default case and
        // needs a classMain.
        switch (taskId) {
            case 0:
                MainApp.instance.getClass();
                MainApp.finishAllActivities();
                // Case 19 does the same with a Qcodepay target. All activities are finished first,
                // then Advert is started with hasadv set to 0.
                Intent intent = new Intent(((Alipayresult)target).getApplicationContext(), Advert.class);
                intent.putExtra("hasadv", 0);
                ((Alipayresult)target).startActivity(intent);
                return;
            case 1:
                ViewFlinger viewFlinger = (ViewFlinger) target;
                if (viewFlinger.isRunning) {
                    if (viewFlinger.pendingStart) {
                        viewFlinger.pendingStart = false;
                        viewFlinger.state.startTime = AnimationUtils.currentAnimationTimeMillis();
                        InterpolationState state = viewFlinger.state;
                        // A value of -1 keeps the "fadeOutStart > 0" test below false until a
                        // fade-out start is set, so the scroll keeps running.
                        state.fadeOutStart = -1;
                        long start = state.startTime;
                        // Seeding timestamp with the start time makes the first delta measure from
                        // start. A timestamp of 0 is read below as "start() never ran".
                        state.timestamp = start;
                        state.fadeOutTarget = 0.5f;
                    }
                    // Stopping clears isRunning and does not repost, which ends the per-frame
                    // loop.
                    if ((viewFlinger.state.fadeOutStart > 0 && AnimationUtils.currentAnimationTimeMillis() > viewFlinger.state.fadeOutStart + viewFlinger.state.fadeOutDuration) || !viewFlinger.isActive()) {

                        viewFlinger.isRunning = false;
                    } else {
                        if (viewFlinger.needsCancelTouch) {
                            viewFlinger.needsCancelTouch = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            // The cancel is sent once, when needsCancelTouch is set. It ends any
                            // touch gesture the view is tracking before the list is scrolled by
                            // code. The event is recycled right after dispatch.
                            MotionEvent now2 = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
                            viewFlinger.view.onTouchEvent(now2);
                            now2.recycle();
                        }
                        if (viewFlinger.state.timestamp == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        } else {
                            long currentTime = AnimationUtils.currentAnimationTimeMillis();
                            float interpolatedValue = viewFlinger.state.progressAt(currentTime);
                            long elapsedTime = currentTime - viewFlinger.state.timestamp;
                            viewFlinger.state.timestamp = currentTime;
                            // The factor -4v² + 4v equals 4v(1 - v): it is 0 at v = 0 and v = 1
                            // and peaks at 1 when v = 0.5. With 16 ms elapsed, v = 0.5 and pivotY
                            // = 0.1, deltaY = (int)(16 × 1 × 0.1) = 1. The int cast truncates
                            // toward zero, so small steps can round to no scroll at all.
                            int deltaY = (int)(elapsedTime * (-4 * interpolatedValue * interpolatedValue + 4 * interpolatedValue) * viewFlinger.state.pivotY);
                            ListViewUtils.scrollListBy(viewFlinger.listView, deltaY);
                            // Reposting on every animation frame keeps the scroll going until one
                            // of the stop conditions above is met.
                            ViewCompatHelper2.postOnAnimation(viewFlinger.view, this);
                        }
                    }
                }
                return;
            case 2:
                AutoSwitchImageView autoSwitchImageView = (AutoSwitchImageView)target;
                // Fading stops only in sequential order, on the last image, with auto switching
                // off. Otherwise the image fades out over 830 ms, and the listener receives this
                // runnable.
                if (!autoSwitchImageView.randomOrder && autoSwitchImageView.currentIndex == autoSwitchImageView.imageResIds.length - 1 && !autoSwitchImageView.autoSwitching) {
                    autoSwitchImageView.removeCallbacks(this);
                } else {
                    AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnim.setFillAfter(true);
                    alphaAnim.setDuration(830);
                    autoSwitchImageView.startAnimation(alphaAnim);
                    alphaAnim.setAnimationListener(new HidingPopup(autoSwitchImageView, this));
                }
                return;
            case 3:
                MainFragment mainFragment = (MainFragment)target;
                if (mainFragment.getActivity() != null) {
                    if (mainFragment.getActivity() instanceof BaseActivity) {
                        BaseActivity baseActivity = (BaseActivity) mainFragment.getActivity();
                        // The flag is set before the check, so only the first run on a
                        // BaseActivity sends the request, and later runs return early. Activities
                        // of other types send it on every run.
                        boolean alreadyRequested = baseActivity.resumed;
                        baseActivity.resumed = true;
                        if (alreadyRequested) {
                            return;
                        }
                    }
                    // If no UserIndex has been stored, 0 is sent.
                    int userIndex = mainFragment.getActivity().getApplicationContext().getSharedPreferences("YSMJFiles", 0).getInt("UserIndex", 0);
                    // ServerResponseHandler gets id 1 and this runnable.
                    new ApiRequestTask(new ServerResponseHandler(1, this)).getLastDevice(String.valueOf((int) 152), String.valueOf(userIndex));
                }
                return;
            case 4:
                ComponentActivity.餣榶錅綴騦驻湮灯钡莁((ComponentActivity)target);
                return;
            case 5:
                androidx.fragment.app.aupg7e undumpedDialogRunnable = (androidx.fragment.app.aupg7e)target;
                undumpedDialogRunnable.鏅芎哄頛荸揜懻.onDismiss(undumpedDialogRunnable.lLI丨1);
                return;
            case 6:
                TextView titleTextView = ((Dictionary)target).wordText;
                LinearLayout titleBar = (LinearLayout) titleTextView.getParent();
                // This is the space left for the text after both paddings of the bar and of the
                // text view. For a 600 px bar with 20 + 20 bar padding and 10 + 10 text padding,
                // maxWidth is 540.
                float maxWidth = (float) (titleBar.getWidth() - titleBar.getPaddingLeft() - titleBar.getPaddingRight() - titleTextView.getPaddingLeft() - titleTextView.getPaddingRight());
                float fontSize = titleTextView.getTextSize();
                // Shrink the text until it fits the available width.
                do {
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel value returned
                    // by getTextSize().
                    titleTextView.setTextSize(0, fontSize);
                    fontSize -= (float) 2.0f;

                } while (fontSize > (float) 2.0f && titleTextView.getPaint().measureText(titleTextView.getText().toString()) > maxWidth);
                return;
            case 7:
                SpinnerDrawable spinnerDrawable = (SpinnerDrawable)target;
                spinnerDrawable.setRunning(true);
                spinnerDrawable.invalidateSelf();
                return;
            case 8:
                DrawerEdgeDragCallback leftDragCallback = (DrawerEdgeDragCallback)target;
                ViewDragHelper dragHelper = leftDragCallback.dragHelper;
                int edgeSize = dragHelper.getEdgeSize();
                int drawerGravity = leftDragCallback.gravity;
                boolean isLeft = drawerGravity == Gravity.LEFT;
                DrawerLayout drawerLayout = leftDragCallback.drawerLayout;
                View drawerView;
                int peekOffset;
                // peekOffset is where the drawer's left edge sits when only edgeSize pixels of it
                // show. For a 300 px left drawer with a 20 px edge that is -280. For a right
                // drawer it is the layout width minus 20.
                if (isLeft) {
                    drawerView = drawerLayout.l5456umcw(Gravity.LEFT);
                    int drawerWidth = drawerView != null ? -drawerView.getWidth() : 0;
                    peekOffset = drawerWidth + edgeSize;
                } else {
                    drawerView = drawerLayout.l5456umcw(Gravity.RIGHT);
                    peekOffset = drawerLayout.getWidth() - edgeSize;
                }

                if (drawerView != null) {
                    // The drawer is settled only when it shows less than the peek amount and the
                    // layout reports STATE_IDLE. A drawer that is already further open is left
                    // alone.
                    if ((isLeft && drawerView.getLeft() < peekOffset) || (!isLeft && drawerView.getLeft() > peekOffset)) {
                        int drawerState = drawerLayout.getDrawerLockMode(drawerView);
                        if (drawerState == DrawerLayout.STATE_IDLE) {
                            FlexLayoutParams layoutParams = (FlexLayoutParams) drawerView.getLayoutParams();
                            dragHelper.smoothSlideViewTo(drawerView, peekOffset, drawerView.getTop());
                            layoutParams.settled = true;
                            drawerLayout.invalidate();
                            View otherPeekedDrawer = drawerLayout.l5456umcw(drawerGravity == Gravity.LEFT ? Gravity.RIGHT : Gravity.LEFT);
                            if (otherPeekedDrawer != null) {
                                drawerLayout.closeDrawer(otherPeekedDrawer);
                            }
                            // The cancel goes to every child only while lL1 is false. Setting lL1
                            // afterwards keeps later runs from sending it again.
                            if (!drawerLayout.lL1) {
                                long uptimeMillis = SystemClock.uptimeMillis();
                                MotionEvent motionEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
                                for (int i = 0; i < drawerLayout.getChildCount(); i++) {
                                    drawerLayout.getChildAt(i).dispatchTouchEvent(motionEvent);
                                }
                                motionEvent.recycle();
                                drawerLayout.lL1 = true;
                            }
                        }
                    }
                }
                return;
            case 9:
                DtWordOnline dtWordOnline = ((WordOnlineHolder) target).wordOnline;
                dtWordOnline.audioSourceIndex = 0;
                // The audio source resets to the first one before the next word (index + 1) is
                // played.
                DtWordOnline.playWord(dtWordOnline, dtWordOnline.currentWord.index + 1, true);
                return;
            case 10:
                AnimatedIndicator animatedIndicator = (AnimatedIndicator)target;
                int animationState = animatedIndicator.animationState;
                ValueAnimator animator = animatedIndicator.fadeAnimator;
                // State 1 cancels the running animator before reusing it, and state 2 reuses it as
                // is. Both fade from the current value to 0 over 500 ms and move to state 3. Any
                // other state does nothing. getAnimatedValue() must return a Float.
                if (animationState != 1) {
                    if (animationState != 2) {
                        return;
                    }
                    animatedIndicator.animationState = 3;
                    animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0f);
                    animator.setDuration(500);
                    animator.start();
                    return;
                }
                animator.cancel();
                animatedIndicator.animationState = 3;
                animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0f);
                animator.setDuration(500);
                animator.start();
                return;
            case 11:
                FilmPlayOnActivity filmPlayOnActivity = (FilmPlayOnActivity)target;
                FilmPlayOnActivity.toggleControls(filmPlayOnActivity);
                return;
            case 12:
                FragmentAnimationEndListener listener = (FragmentAnimationEndListener)target;
                // Clearing animatingAway before finishRemoval makes a repeat run find null, so the
                // removal is finished only once.
                if (listener.fragment.getAnimatingAway() != null) {
                    listener.fragment.setAnimatingAway(null);
                    listener.manager.finishRemoval(listener.fragment, listener.finisher);
                }
                return;
            case 13:
                ((androidx.fragment.app.q74)target).ano2uh3rrgbt(true);
                return;
            case 14:
                ArrayList list = (ArrayList)target;
                androidx.fragment.app.u3007Ou3007u3007u3007.〇00o〇0(list, 4);
                return;
            case 15: {
                int startTime;
                FullScreenClass fullScreen = (FullScreenClass)target;
                if (fullScreen.lessonType == 0) {
                    if(fullScreen.isVideoReady)
                    {
                        // While any of these flags is set, the position is not read; the task
                        // simply polls again in 27 ms.
                        fullScreen.handler.postDelayed(this, 27);
                        return;
                    }
                    if(fullScreen.isSeeking)
                    {
                        fullScreen.handler.postDelayed(this, 27);
                        return;
                    }
                    startTime = fullScreen.audioPlayer.getCurrentPosition();
                    if (startTime > fullScreen.nextSlideTime) {
                        ArrayList<PlaylistItem> slideList = fullScreen.slideList;
                        if (slideList != null) {
                            PlaylistItem slideItem = (PlaylistItem) slideList.get(fullScreen.slideIndex);
                            // Comparing paths stops the same slide from being reloaded on every 27
                            // ms tick. On the last slide the index no longer advances, so the path
                            // stays equal and nothing reloads.
                            if (fullScreen.slidePath == null || !fullScreen.slidePath.equals(fullScreen.basePath + slideItem.fileName)) {
                                fullScreen.slidePath = fullScreen.basePath + slideItem.fileName;
                                File slideFile = new File(fullScreen.slidePath);
                                if (slideFile.exists()) {
                                    fullScreen.slideImage.setImageURI(Uri.fromFile(slideFile));
                                } else {
                                    // A missing slide image is downloaded to slidePath, and this
                                    // runnable is passed to the callback.
                                    new DeferredDownloadTask(new BookDownloadCallback(29, this)).executeOnExecutor(ApiRequestTask.cachedExecutor, slideItem.url, fullScreen.slidePath);
                                }
                                if (fullScreen.slideIndex + 1 < fullScreen.slideList.size()) {
                                    ++fullScreen.slideIndex;
                                    // The next slide's trigger time is read from the item's type
                                    // field.
                                    fullScreen.nextSlideTime = ((PlaylistItem) fullScreen.slideList.get(fullScreen.slideIndex)).type;
                                }
                            }
                        }
                    }
                } else {
                    if(fullScreen.videoView.buffering)
                    {
                        fullScreen.handler.postDelayed(this, 27);
                        return;
                    }
                    if(fullScreen.isVideoReady)
                    {
                        fullScreen.handler.postDelayed(this, 27);
                        return;
                    }
                    if(fullScreen.videoView.preparing)
                    {
                        fullScreen.handler.postDelayed(this, 27);
                        return;
                    }
                    if(fullScreen.isSeeking)
                    {
                        fullScreen.handler.postDelayed(this, 27);
                        return;
                    }
                    startTime = fullScreen.videoView.getCurrentPosition();
                }
                if (startTime > fullScreen.nextExerciseTime) {
                    ArrayList<ExerciseItem> exerciseList = fullScreen.exerciseList;
                    if (exerciseList != null) {
                        // A non-negative index opens at most one exercise dialog. bookHelper stays
                        // non-null while it exists, which blocks a second dialog.
                        if (fullScreen.currentSlideIndex >= 0) {
                            if (fullScreen.bookHelper == null && fullScreen.currentSlideIndex < exerciseList.size()) {
                                if (fullScreen.lessonType == 0) {
                                    fullScreen.audioPlayer.pause();
                                } else {
                                    // The video position is saved before pausing.
                                    fullScreen.pausedPosition = fullScreen.videoView.getCurrentPosition();
                                    fullScreen.videoView.pause();
                                }
                                ExerciseItem exerciseItem = (ExerciseItem) fullScreen.exerciseList.get(fullScreen.currentSlideIndex);
                                CompletionListener5 callback = new CompletionListener5(fullScreen);
                                fullScreen.bookHelper = new ExerciseDialog(fullScreen, exerciseItem, callback, 1);
                                fullScreen.bookHelper.show();
                            }
                        } else if ((fullScreen.currentSlideIndex += 1) < exerciseList.size() && fullScreen.currentSlideIndex >= 0) {
                            fullScreen.nextExerciseTime = ((ExerciseItem) fullScreen.exerciseList.get(fullScreen.currentSlideIndex)).repeatCount;
                        }
                    }
                }
                FullScreenClass.updateProgressDisplay(fullScreen, fullScreen.pendingSeekTime, startTime);
                // Every pass that gets this far reposts itself, so this loop never stops on its
                // own.
                fullScreen.handler.postDelayed(this, 27);
                return;
            }
            case 16:
                androidx.appcompat.widget.O0oo0O0 popup = (androidx.appcompat.widget.O0oo0O0) target;
                DropDownListView dropDownListView = popup.l5456umcw;
                if (dropDownListView != null && ViewCompatHelper3.isAttachedCompat(dropDownListView) && popup.l5456umcw.getCount() > popup.l5456umcw.getChildCount() && popup.l5456umcw.getChildCount() <= popup.O〇888O) {
                    // Mode 2 is PopupWindow.INPUT_METHOD_NOT_NEEDED. The list must be attached and
                    // hold more items than child views before this runs.
                    popup.〇o〇8〇00.setInputMethodMode(2);
                    popup.O0oo0O0();
                }
                return;
            case 17:
                TimedFrameAnimation timedFrameAnimation = (TimedFrameAnimation)target;
                Drawable lastFrame = timedFrameAnimation.getFrame(timedFrameAnimation.getNumberOfFrames() - 1);
                Drawable currentFrame = timedFrameAnimation.getCurrent();
                // Frames are compared by identity. Until the last frame is current, the next frame
                // is posted 100 ms later.
                if (lastFrame != currentFrame) {
                    timedFrameAnimation.duration = 100;
                    timedFrameAnimation.handler.postDelayed(timedFrameAnimation.nextFrame, 100);
                } else {
                    TimedFrameAnimation.finishAnimation(timedFrameAnimation);
                }
                return;
            case 18:
                ((PayResultActivity)target).finish();
                return;
            case 19:
                MainApp.instance.getClass();
                MainApp.finishAllActivities();
                Intent intent1 = new Intent(((Qcodepay)target).getApplicationContext(), Advert.class);
                intent1.putExtra("hasadv", 0);
                ((Qcodepay)target).startActivity(intent1);
                return;
            case 20:
                ((StaggeredGridLayoutManager)target).朢詞炋崞塩悿騁倇();
                return;
            case 21:
                DragTouchListener2 dragTouchListener2 = (DragTouchListener2)target;
                dragTouchListener2.owner.hintCount = dragTouchListener2.owner.dragLayout.getHeight();
                dragTouchListener2.owner.columnCount = dragTouchListener2.owner.dragLayout.getWidth();
                return;
            case 22:
                DownloadCallback downloadCallback = (DownloadCallback)target;
                if (downloadCallback.owner.popupWindow != null) {
                    downloadCallback.owner.popupWindow.dismiss();
                    // Nulling the field after dismissing keeps a later run from dismissing the
                    // same window again.
                    downloadCallback.owner.popupWindow = null;
                }
                return;
            case 23:
                DialogHelper dialogHelper = (DialogHelper)target;
                // Once textbook is finished, the progress text and seek bar are left untouched.
                if (!((RecordLayoutClickListener)dialogHelper.extra).textbook.finished) {
                    ((RecordLayoutClickListener)dialogHelper.extra).textbook.progressText.setText(((RecordLayoutClickListener)dialogHelper.extra).textbook.endTimeText.getText());
                    ((RecordLayoutClickListener)dialogHelper.extra).textbook.audioSeekBar.setProgress(((RecordLayoutClickListener)dialogHelper.extra).textbook.progressDuration);
                }
                return;
            case 24:
                ((Toolbar)target).showOverflowMenu();
                return;
            case 25:
                MenuHolder menuHolder1 = (MenuHolder)target;
                Menu menu = menuHolder1.getMenu();
                MenuBuilder menuBuilder1 = menu instanceof MenuBuilder ? (MenuBuilder) menu : null;
                if (menuBuilder1 != null) {
                    menuBuilder1.beginUpdate();
                }
                try {
                    menu.clear();
                    // Short-circuit evaluation means onPreparePanel runs only if onCreatePanelMenu
                    // returned true. If either returns false, the menu is left empty.
                    if ( !menuHolder1.windowHolder.callback.onCreatePanelMenu(0, menu) ||  !menuHolder1.windowHolder.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                } finally {
                    // endUpdate runs in finally, so menu updates resume even if a callback throws.
                    // It runs only when the menu is a MenuBuilder.
                    if (menuBuilder1 != null) {
                        menuBuilder1.endUpdate();
                    }
                }
                return;
            case 26:
                ((DragHelper)target).cancel(0);
                return;
            case 27:
                ViewPager viewPager = (ViewPager)target;
                viewPager.setScrollState(0);
                viewPager.ta8ug();
                return;
            case 28:
                try {
                    AudioDownloadCallback.process((AudioDownloadCallback)target);
                    return;
                } catch (Exception e) {
                    CalendarUtils.logError(e);
                    return;
                }
            default: {
                int startTime;
                classMain mainClass = (classMain)target;
                if (mainClass.lessonType == 0) {
                    if(mainClass.isReady)
                    {
                        mainClass.handler.postDelayed(this, 27);
                        return;
                    }
                    if(mainClass.isSeeking)
                    {
                        mainClass.handler.postDelayed(this, 27);
                        return;
                    }
                    startTime = mainClass.audioPlayer.getCurrentPosition();
                    if (startTime > mainClass.currentSlideTime) {
                        ArrayList<PlaylistItem> slideTimings = mainClass.slideTimings;
                        if (slideTimings != null) {
                            PlaylistItem slideItem = (PlaylistItem) slideTimings.get(mainClass.currentSlideIndex);
                            if (mainClass.currentSlidePath == null || !mainClass.currentSlidePath.equals(mainClass.localBaseDir + slideItem.fileName)) {
                                mainClass.currentSlidePath = mainClass.localBaseDir + slideItem.fileName;
                                File slideFile = new File(mainClass.currentSlidePath);
                                if (slideFile.exists()) {
                                    mainClass.slideImage.setImageURI(Uri.fromFile(slideFile));
                                } else {
                                    // This mirrors case 15: the slide is downloaded only when its
                                    // file is missing, and the path check prevents reloads.
                                    new DeferredDownloadTask(new TaskDispatcher(0, this)).executeOnExecutor(ApiRequestTask.cachedExecutor, slideItem.url, mainClass.currentSlidePath);
                                }
                                if (mainClass.currentSlideIndex + 1 < mainClass.slideTimings.size()) {
                                    ++mainClass.currentSlideIndex;
                                    mainClass.currentSlideTime = ((PlaylistItem) mainClass.slideTimings.get(mainClass.currentSlideIndex)).type;
                                }
                            }
                        }
                    }
                } else {
                    if(mainClass.videoView.buffering)
                    {
                        mainClass.handler.postDelayed(this, 27);
                        return;
                    }
                    if(mainClass.isReady)
                    {
                        mainClass.handler.postDelayed(this, 27);
                        return;
                    }
                    if(mainClass.videoView.preparing)
                    {
                        mainClass.handler.postDelayed(this, 27);
                        return;
                    }
                    if(mainClass.isSeeking)
                    {
                        mainClass.handler.postDelayed(this, 27);
                        return;
                    }
                    startTime = mainClass.videoView.getCurrentPosition();
                }
                if (startTime > mainClass.nextSlideTime) {
                    ArrayList<ExerciseItem> exerciseList = mainClass.exerciseList;
                    if (exerciseList != null) {
                        if (mainClass.nextSlideIndex >= 0) {
                            // selectedItem guards against opening a second exercise dialog while
                            // one is showing.
                            if (mainClass.selectedItem == null && mainClass.nextSlideIndex < exerciseList.size()) {
                                if (mainClass.lessonType == 0) {
                                    mainClass.audioPlayer.pause();
                                } else {
                                    mainClass.savedPosition = mainClass.videoView.getCurrentPosition();
                                    mainClass.videoView.pause();
                                }
                                ExerciseItem exerciseItem = (ExerciseItem) mainClass.exerciseList.get(mainClass.nextSlideIndex);
                                GanhuoCallback callback = new GanhuoCallback(mainClass);
                                mainClass.selectedItem = new ExerciseDialog(mainClass.activity, exerciseItem, callback, 0);
                                mainClass.selectedItem.show();
                            }
                        } else if ((mainClass.nextSlideIndex += 1) < exerciseList.size() && mainClass.nextSlideIndex >= 0) {
                            mainClass.nextSlideTime = ((ExerciseItem) mainClass.exerciseList.get(mainClass.nextSlideIndex)).repeatCount;
                        }
                    }
                }
                mainClass.updateTimeLabels(mainClass.totalDuration, startTime);
                // This reposts unconditionally, the same as case 15.
                mainClass.handler.postDelayed(this, 27);
            }
        }
    }
}
