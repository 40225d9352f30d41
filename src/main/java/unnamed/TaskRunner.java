/*
 * Runs one of many small deferred actions through a single Runnable type: the constructor stores
 * an integer kind and a target object, and run switches on the kind, casts the target to the type
 * that kind expects and acts on it. Kinds 15 and the default branch drive lesson playback by
 * reposting this same instance every 27 ms on the target's handler, so one object keeps a whole
 * polling loop alive. Other kinds pass this instance on to helpers such as response handlers or
 * animation listeners. A target whose type does not match its kind fails at the cast with a
 * ClassCastException.
 */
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
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.customview.widget.ViewDragHelper;

import com.nordetor.mjczyytbx.Advert;
import com.nordetor.mjczyytbx.aliapi.Alipayresult;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.Dictionary;
import com.nordetor.mjczyytbx.columns.ganhuo.FullScreenClass;
import com.nordetor.mjczyytbx.columns.ganhuo.classMain;
import com.nordetor.mjczyytbx.userdata.ExerData;
import com.nordetor.mjczyytbx.userdata.SlideData;
import com.nordetor.mjczyytbx.columns.tingxie.DtWordOnline;
import com.nordetor.mjczyytbx.columns.video.FilmPlayOnActivity;
import com.nordetor.mjczyytbx.qcode.Qcodepay;
import com.nordetor.mjczyytbx.utilitis.AutoSwitchImageView;
import com.nordetor.mjczyytbx.utilitis.BaseActivity;

import java.io.File;
import java.util.ArrayList;

// Shared Runnable; taskId selects which action runs against target.
public final class TaskRunner implements Runnable {

    /**
     * Chooses the branch in run; values 0 to 28 have their own cases and any other value,
     * including negatives, falls to the default lesson poll.
     */
    public final int taskId;
    /**
     * The object the chosen branch casts and works on; its runtime type must match what the branch
     * for taskId expects.
     */
    public final Object target;

    /**
     * Both fields are final, so an instance keeps its action and target, which lets branches
     * repost this object or remove it with removeCallbacks(this).
     */
    public TaskRunner(int id, Object target) {
        this.taskId = id;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                // Dereferencing the application instance throws a NullPointerException if it is
                // unset, before any activity is finished.
                MainApp.instance.getClass();
                MainApp.finishAllActivities();
                // Every tracked activity is finished first, then the advert screen is started from
                // this screen's application context with the hasadv extra set to 0.
                Intent intent = new Intent(((Alipayresult)target).getApplicationContext(), Advert.class);
                intent.putExtra("hasadv", 0);
                ((Alipayresult)target).startActivity(intent);
                return;
            case 1:
                // Emptied: ListViewAutoScrollHelper's scroll runnable
                // (ViewFlinger/InterpolationState stand nowhere; the library's is private); nothing
                // in the program posts this kind.
                return;
            case 2:
                AutoSwitchImageView autoSwitchImageView = (AutoSwitchImageView)target;
                // The cycle stops only when all three hold: sequential order, the last image index
                // is showing, and auto switching is off; random order or auto switching keeps it
                // going.
                if (!autoSwitchImageView.randomOrder && autoSwitchImageView.currentIndex == autoSwitchImageView.imageResIds.length - 1 && !autoSwitchImageView.autoSwitching) {
                    autoSwitchImageView.removeCallbacks(this);
                } else {
                    // Fades the view from fully opaque to invisible over 830 ms; fill-after keeps
                    // it invisible once the fade ends instead of snapping back.
                    AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnim.setFillAfter(true);
                    alphaAnim.setDuration(830);
                    autoSwitchImageView.startAnimation(alphaAnim);
                    // The listener gets both the view and this runnable, so the fade's end can be
                    // handled with access to the same task.
                    alphaAnim.setAnimationListener(new HidingPopup(autoSwitchImageView, this));
                }
                return;
            case 3:
                MainFragment mainFragment = (MainFragment)target;
                if (mainFragment.getActivity() != null) {
                    if (mainFragment.getActivity() instanceof BaseActivity) {
                        BaseActivity baseActivity = (BaseActivity) mainFragment.getActivity();
                        // The resumed flag acts as a one-shot guard for BaseActivity hosts: it is
                        // read and then set to true, so only the first run per activity sends the
                        // request and later runs return here.
                        boolean alreadyRequested = baseActivity.resumed;
                        baseActivity.resumed = true;
                        if (alreadyRequested) {
                            return;
                        }
                    }
                    // Reads the stored user index from the private preferences file, using 0 when
                    // the key is absent.
                    int userIndex = mainFragment.getActivity().getApplicationContext().getSharedPreferences("YSMJFiles", 0).getInt("UserIndex", 0);
                    // Both arguments are sent as strings, giving "152" and the decimal user index;
                    // the reply goes to a ServerResponseHandler of kind 1 that also holds this
                    // runnable.
                    new ApiRequestTask(new ServerResponseHandler(1, this)).getLastDevice(String.valueOf((int) 152), String.valueOf(userIndex));
                }
                return;
            case 4:
                // Emptied: ComponentActivity's back-press fallback (calls its super.onBackPressed,
                // which no outside class can); nothing in the program posts this kind.
                return;
            case 5:
                // Emptied: DialogFragment's dismiss runnable (its dialog and listener fields are
                // private); nothing in the program posts this kind.
                return;
            case 6:
                TextView titleTextView = ((Dictionary)target).wordText;
                LinearLayout titleBar = (LinearLayout) titleTextView.getParent();
                // Available width is the bar's width minus both bars' horizontal padding; before
                // layout the width is 0, maxWidth goes negative and the loop shrinks the text to
                // its floor.
                float maxWidth = (float) (titleBar.getWidth() - titleBar.getPaddingLeft() - titleBar.getPaddingRight() - titleTextView.getPaddingLeft() - titleTextView.getPaddingRight());
                float fontSize = titleTextView.getTextSize();
                // Shrink the text until it fits the available width.
                do {
                    // Unit 0 is pixels. Each pass applies the current size, then measures with it
                    // while the next candidate is 2 px smaller. Example: 40 px text, maxWidth 300,
                    // width scaling with size: 40 measures 360, 38 gives 342, 36 gives 324, 34
                    // gives 306, 32 gives 288 and stops at 32. The loop also stops once the next
                    // candidate would be 2 px or less, so the smallest applied size is at most 4
                    // px.
                    titleTextView.setTextSize(0, fontSize);
                    fontSize -= (float) 2.0f;

                } while (fontSize > (float) 2.0f && titleTextView.getPaint().measureText(titleTextView.getText().toString()) > maxWidth);
                return;
            case 7:
                // Emptied: a spinner drawable's start runnable (SpinnerDrawable stands nowhere);
                // nothing in the program posts this kind.
                return;
            case 8:
                // Emptied: DrawerLayout's peek runnable (findDrawerWithGravity,
                // mChildrenCanceledTouch and LayoutParams are package-private); nothing in the
                // program posts this kind.
                return;
            case 9:
                // Resets the audio source to the first one before playing the word after the
                // current one, so the next word does not reuse an alternative source.
                DtWordOnline dtWordOnline = ((TouchFeedbackListener) target).owner;
                dtWordOnline.audioSourceIndex = 0;
                DtWordOnline.playWord(dtWordOnline, dtWordOnline.currentWord.index + 1, true);
                return;
            case 10:
                // Emptied: RecyclerView fast-scroller hide runnable (AnimatedIndicator, a library copy
                // left out); nothing in the program posts this kind.
                return;
            case 11:
                FilmPlayOnActivity filmPlayOnActivity = (FilmPlayOnActivity)target;
                // Shows or hides the player's controls, depending on their current state.
                FilmPlayOnActivity.toggleControls(filmPlayOnActivity);
                return;
            case 12:
                // Emptied: the fragment animation-end runnable (Fragment.setAnimatingAway and
                // FragmentManager's removal callback are package-private); nothing in the program
                // posts this kind.
                return;
            case 13:
                // Emptied: a FragmentManager runnable of an obfuscated class (execPendingActions is
                // reached through private state); nothing in the program posts this kind.
                return;
            case 14:
                // Emptied: FragmentTransition.setViewVisibility (the class is package-private);
                // nothing in the program posts this kind.
                return;
            case 15: {
                int startTime;
                FullScreenClass fullScreen = (FullScreenClass)target;
                // Lesson type 0 is timed from the audio player and also switches slide images; any
                // other type is timed from the video view and has no slides.
                if (fullScreen.lessonType == 0) {
                    // While the readiness or seek flag is set, the tick only reposts itself, so no
                    // slide or exercise logic runs until the flag clears.
                    if(fullScreen.isVideoReady)
                    {
                        fullScreen.handler.postDelayed(this, 27);
                        return;
                    }
                    if(fullScreen.isSeeking)
                    {
                        fullScreen.handler.postDelayed(this, 27);
                        return;
                    }
                    // Position in milliseconds, compared below with slide and exercise start
                    // times.
                    startTime = fullScreen.audioPlayer.getCurrentPosition();
                    // Once playback passes the pending slide's time, that slide is shown and the
                    // pointer moves on, so each slide is handled as its time is crossed.
                    if (startTime > fullScreen.nextSlideTime) {
                        ArrayList<SlideData> slideList = fullScreen.slideList;
                        if (slideList != null) {
                            SlideData slideItem = (SlideData) slideList.get(fullScreen.nextSlideIndex);
                            // The path check skips reloading a slide that is already on screen;
                            // the index also advances only inside this check.
                            if (fullScreen.slidePath == null || !fullScreen.slidePath.equals(fullScreen.basePath + slideItem.photo)) {
                                fullScreen.slidePath = fullScreen.basePath + slideItem.photo;
                                File slideFile = new File(fullScreen.slidePath);
                                if (slideFile.exists()) {
                                    fullScreen.slideImage.setImageURI(Uri.fromFile(slideFile));
                                } else {
                                    // A missing local image is fetched into the slide's path on
                                    // the shared cached executor; the result is handled by a
                                    // BookDownloadCallback of kind 29 holding this runnable.
                                    new ImageDownloadTask(new BookDownloadCallback(29, this)).executeOnExecutor(ApiRequestTask.cachedExecutor, slideItem.photourl, fullScreen.slidePath);
                                }
                                // On the last slide the index and time stay put, so later ticks
                                // rebuild the same path, match it and do nothing.
                                if (fullScreen.nextSlideIndex + 1 < fullScreen.slideList.size()) {
                                    ++fullScreen.nextSlideIndex;
                                    fullScreen.nextSlideTime = ((SlideData) fullScreen.slideList.get(fullScreen.nextSlideIndex)).slidetime;
                                }
                            }
                        }
                    }
                } else {
                    // Video ticks wait out buffering, the ready flag, preparation and seeking,
                    // reposting in each case.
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
                // An exercise fires once playback passes its start time.
                if (startTime > fullScreen.nextExerciseTime) {
                    ArrayList<ExerData> exerciseList = fullScreen.exerciseList;
                    if (exerciseList != null) {
                        // A negative index means no exercise is queued yet; a non-negative one
                        // points at the exercise to show.
                        if (fullScreen.currentSlideIndex >= 0) {
                            // A non-null bookHelper means a dialog is already open, which blocks a
                            // second one on later ticks; an index past the end of the list shows
                            // nothing.
                            if (fullScreen.bookHelper == null && fullScreen.currentSlideIndex < exerciseList.size()) {
                                if (fullScreen.lessonType == 0) {
                                    fullScreen.audioPlayer.pause();
                                } else {
                                    // Video saves its position before pausing, so it can be
                                    // restored when the exercise closes.
                                    fullScreen.pausedPosition = fullScreen.videoView.getCurrentPosition();
                                    fullScreen.videoView.pause();
                                }
                                ExerData exerciseItem = (ExerData) fullScreen.exerciseList.get(fullScreen.currentSlideIndex);
                                CompletionListener5 callback = new CompletionListener5(fullScreen);
                                // The dialog gets the exercise and a CompletionListener5 for this
                                // screen, in mode 1; the default branch uses mode 0.
                                fullScreen.bookHelper = new ExerciseDialog(fullScreen, exerciseItem, callback, 1);
                                fullScreen.bookHelper.show();
                            }
                        } else if ((fullScreen.currentSlideIndex += 1) < exerciseList.size() && fullScreen.currentSlideIndex >= 0) {
                            // The index was raised by one in the condition, e.g. from -1 to 0; if
                            // it is now in range, the next exercise time is taken from that entry.
                            fullScreen.nextExerciseTime = ((ExerData) fullScreen.exerciseList.get(fullScreen.currentSlideIndex)).exertime;
                        }
                    }
                }
                // Every path that reaches here refreshes the progress display and reposts, so the
                // poll runs on every 27 ms tick until its callbacks are removed elsewhere.
                FullScreenClass.updateProgressDisplay(fullScreen, fullScreen.pendingSeekTime, startTime);
                fullScreen.handler.postDelayed(this, 27);
                return;
            }
            case 16:
                // Emptied: ListPopupWindow's resize runnable (its popup and list fields are
                // package-private); nothing in the program posts this kind.
                return;
            case 17:
                TimedFrameAnimation timedFrameAnimation = (TimedFrameAnimation)target;
                // Compares drawable references to tell whether the frame animation has reached its
                // last frame.
                Drawable lastFrame = timedFrameAnimation.getFrame(timedFrameAnimation.getNumberOfFrames() - 1);
                Drawable currentFrame = timedFrameAnimation.getCurrent();
                if (lastFrame != currentFrame) {
                    // Not there yet: sets the duration field to 100 and posts the target's finish
                    // runnable after 100 ms, so the check is retried later.
                    timedFrameAnimation.duration = 100;
                    timedFrameAnimation.handler.postDelayed(timedFrameAnimation.finishRunnable, 100);
                } else {
                    // Reached the last frame, so the animation's finishing step runs now.
                    TimedFrameAnimation.finishAnimation(timedFrameAnimation);
                }
                return;
            case 18:
                // Emptied: the Alipay SDK's PayResultActivity finish (the SDK is not served);
                // nothing in the program posts this kind.
                return;
            case 19:
                MainApp.instance.getClass();
                MainApp.finishAllActivities();
                Intent intent1 = new Intent(((Qcodepay)target).getApplicationContext(), Advert.class);
                intent1.putExtra("hasadv", 0);
                ((Qcodepay)target).startActivity(intent1);
                return;
            case 20:
                // Emptied: StaggeredGridLayoutManager's check-for-gaps runnable (checkForGaps is
                // private); nothing in the program posts this kind.
                return;
            case 21:
                DragTouchListener2 dragTouchListener2 = (DragTouchListener2)target;
                // Stores the drag layout's height in hintCount and its width in columnCount; both
                // are 0 if the layout has not been measured yet.
                dragTouchListener2.dialog.hintCount = dragTouchListener2.dialog.layoutDrag.getHeight();
                dragTouchListener2.dialog.columnCount = dragTouchListener2.dialog.layoutDrag.getWidth();
                return;
            case 22:
                DownloadCallback downloadCallback = (DownloadCallback)target;
                // Clearing the field after dismissal makes repeat runs a no-op instead of
                // dismissing twice.
                if (downloadCallback.main.popupWindow != null) {
                    downloadCallback.main.popupWindow.dismiss();
                    downloadCallback.main.popupWindow = null;
                }
                return;
            case 23:
                DialogHelper dialogHelper = (DialogHelper)target;
                // Once the textbook screen is stopped, the progress text and seek bar are left untouched.
                if (!((RecordLayoutClickListener)dialogHelper.extra).host.stopped) {
                    ((RecordLayoutClickListener)dialogHelper.extra).host.progressText.setText(((RecordLayoutClickListener)dialogHelper.extra).host.endTimeText.getText());
                    ((RecordLayoutClickListener)dialogHelper.extra).host.audioSeekBar.setProgress(((RecordLayoutClickListener)dialogHelper.extra).host.progressDuration);
                }
                return;
            case 24:
                ((Toolbar)target).showOverflowMenu();
                return;
            case 25:
                // Emptied: ToolbarActionBar's menu invalidator (its window callback fields are
                // package-private); nothing in the program posts this kind.
                return;
            case 26:
                // Emptied: a drag helper cancel (DragHelper stands nowhere); nothing in the program
                // posts this kind.
                return;
            case 27:
                // Emptied: ViewPager's end-scroll runnable (setScrollState and populate are not
                // public); nothing in the program posts this kind.
                return;
            case 28:
                // Emptied: an AudioDownloadCallback.process job (no such method stands anywhere);
                // nothing in the program posts this kind.
                return;
            // Same polling loop as case 15 for a classMain target. Here currentSlideTime and
            // currentSlideIndex track slides, while nextSlideTime and nextSlideIndex track
            // exercises.
            default: {
                int startTime;
                classMain mainClass = (classMain)target;
                if (mainClass.lessonType == 0) {
                    // isReady and playbackFlag play the roles of case 15's ready and seeking
                    // flags; either one makes the tick only repost.
                    if(mainClass.isReady)
                    {
                        mainClass.handler.postDelayed(this, 27);
                        return;
                    }
                    if(mainClass.playbackFlag)
                    {
                        mainClass.handler.postDelayed(this, 27);
                        return;
                    }
                    startTime = mainClass.audioPlayer.getCurrentPosition();
                    // Shows the slide whose time has passed, loading it from localBaseDir or
                    // downloading it, then advances to the following slide if there is one.
                    if (startTime > mainClass.currentSlideTime) {
                        ArrayList<SlideData> slideTimings = mainClass.slideTimings;
                        if (slideTimings != null) {
                            SlideData slideItem = (SlideData) slideTimings.get(mainClass.currentSlideIndex);
                            if (mainClass.currentSlidePath == null || !mainClass.currentSlidePath.equals(mainClass.localBaseDir + slideItem.photo)) {
                                mainClass.currentSlidePath = mainClass.localBaseDir + slideItem.photo;
                                File slideFile = new File(mainClass.currentSlidePath);
                                if (slideFile.exists()) {
                                    mainClass.slideImage.setImageURI(Uri.fromFile(slideFile));
                                } else {
                                    // Downloads go through a TaskDispatcher of kind 0 holding this
                                    // runnable, on the same shared executor.
                                    new ImageDownloadTask(new TaskDispatcher(0, this)).executeOnExecutor(ApiRequestTask.cachedExecutor, slideItem.photourl, mainClass.currentSlidePath);
                                }
                                if (mainClass.currentSlideIndex + 1 < mainClass.slideTimings.size()) {
                                    ++mainClass.currentSlideIndex;
                                    mainClass.currentSlideTime = ((SlideData) mainClass.slideTimings.get(mainClass.currentSlideIndex)).slidetime;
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
                    if(mainClass.playbackFlag)
                    {
                        mainClass.handler.postDelayed(this, 27);
                        return;
                    }
                    startTime = mainClass.videoView.getCurrentPosition();
                }
                // Exercise timing compares against nextSlideTime, which holds the pending
                // exercise's start time in this branch.
                if (startTime > mainClass.nextSlideTime) {
                    ArrayList<ExerData> exerciseList = mainClass.exerciseList;
                    if (exerciseList != null) {
                        if (mainClass.nextSlideIndex >= 0) {
                            // selectedItem holds the open exercise dialog; while it is non-null no
                            // new dialog is created.
                            if (mainClass.selectedItem == null && mainClass.nextSlideIndex < exerciseList.size()) {
                                if (mainClass.lessonType == 0) {
                                    mainClass.audioPlayer.pause();
                                } else {
                                    mainClass.savedPosition = mainClass.videoView.getCurrentPosition();
                                    mainClass.videoView.pause();
                                }
                                ExerData exerciseItem = (ExerData) mainClass.exerciseList.get(mainClass.nextSlideIndex);
                                GanhuoCallback callback = new GanhuoCallback(mainClass);
                                // The dialog is built on the owning activity in mode 0 and reports
                                // back through a GanhuoCallback bound to this screen.
                                mainClass.selectedItem = new ExerciseDialog(mainClass.activity, exerciseItem, callback, 0);
                                mainClass.selectedItem.show();
                            }
                        } else if ((mainClass.nextSlideIndex += 1) < exerciseList.size() && mainClass.nextSlideIndex >= 0) {
                            // A negative index is raised by one, e.g. from -1 to 0; if that lands
                            // in range, the entry's exercise time becomes the next trigger.
                            mainClass.nextSlideTime = ((ExerData) mainClass.exerciseList.get(mainClass.nextSlideIndex)).exertime;
                        }
                    }
                }
                // Refreshes the time labels from the total duration and current position before
                // the next 27 ms tick is scheduled.
                mainClass.updateTimeLabels(mainClass.totalDuration, startTime);
                mainClass.handler.postDelayed(this, 27);
            }
        }
    }
}
