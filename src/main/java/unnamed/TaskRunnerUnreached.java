// Parts of TaskRunner that nothing in the program reaches (library internals that don't compile against the real library); kept out of the build, see README.
package unnamed;

final class TaskRunnerUnreached {
import androidx.appcompat.widget.DropDownListView;
import com.alipay.sdk.app.PayResultActivity;
    /**
     * Performs one deferred action chosen by opcode, casting the target field to the type that
     * opcode expects; opcodes without a case, such as 2, 3 or 6, do nothing.
     */
    void run(int opcode) {
        switch (opcode) {
            // Opcode 1 runs one frame: it moves the list by a delta taken from the time since the
            // last frame, and re-posts itself until the fade-out period has passed or the flinger
            // is inactive.
            case 1:
                ViewFlinger viewFlinger = (ViewFlinger) target;
                if (viewFlinger.isRunning) {
                    // The first frame after a start stamps startTime and timestamp with the
                    // current time and sets fadeOutStart to -1, so the stop test below cannot fire
                    // on the fade-out clause yet.
                    if (viewFlinger.pendingStart) {
                        viewFlinger.pendingStart = false;
                        viewFlinger.state.startTime = AnimationUtils.currentAnimationTimeMillis();
                        InterpolationState state = viewFlinger.state;
                        state.fadeOutStart = -1;
                        long start = state.startTime;
                        state.timestamp = start;
                        state.fadeOutTarget = 0.5f;
                    }
                    // fadeOutStart is positive only once a fade-out has been set; the run stops
                    // when that start plus fadeOutDuration lies in the past.
                    if ((viewFlinger.state.fadeOutStart > 0 && AnimationUtils.currentAnimationTimeMillis() > viewFlinger.state.fadeOutStart + viewFlinger.state.fadeOutDuration) || !viewFlinger.isActive()) {

                        viewFlinger.isRunning = false;
                    } else {
                        // needsCancelTouch is cleared before the ACTION_CANCEL is sent, so the
                        // view receives it only once per start.
                        if (viewFlinger.needsCancelTouch) {
                            viewFlinger.needsCancelTouch = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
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
                            // The factor -4p² + 4p peaks at 1 when p is 0.5, so 16 ms since the
                            // last frame with pivotY 0.5 gives a delta of 8; timestamp was already
                            // advanced, so each frame measures only its own interval.
                            int deltaY = (int)(elapsedTime * (-4 * interpolatedValue * interpolatedValue + 4 * interpolatedValue) * viewFlinger.state.pivotY);
                            ListViewUtils.scrollListBy(viewFlinger.listView, deltaY);
                            // Posting this runnable again for the next animation frame is what
                            // keeps the frames coming.
                            ViewCompatHelper2.postOnAnimation(viewFlinger.view, this);
                        }
                    }
                }
                return;
            case 4:
                ComponentActivity.餣榶錅綴騦驻湮灯钡莁((ComponentActivity)target);
                return;
            case 5:
                androidx.fragment.app.aupg7e undumpedDialogRunnable = (androidx.fragment.app.aupg7e)target;
                undumpedDialogRunnable.鏅芎哄頛荸揜懻.onDismiss(undumpedDialogRunnable.lLI丨1);
                return;
            case 7:
                SpinnerDrawable spinnerDrawable = (SpinnerDrawable)target;
                // Marks the drawable running, then asks for a redraw.
                spinnerDrawable.setRunning(true);
                spinnerDrawable.invalidateSelf();
                return;
            case 8:
                // Opcode 8 moves an idle drawer so that edgeSize pixels show: a left drawer 300
                // wide with edgeSize 20 targets left -280, and a right drawer in a 1080-wide
                // layout targets 1060.
                DrawerEdgeDragCallback leftDragCallback = (DrawerEdgeDragCallback)target;
                ViewDragHelper dragHelper = leftDragCallback.dragHelper;
                int edgeSize = dragHelper.edgeSize;
                int drawerGravity = leftDragCallback.gravity;
                boolean isLeft = drawerGravity == Gravity.LEFT;
                DrawerLayout drawerLayout = leftDragCallback.drawerLayout;
                View drawerView;
                int peekOffset;
                if (isLeft) {
                    drawerView = drawerLayout.l5456umcw(Gravity.LEFT);
                    int drawerWidth = drawerView != null ? -drawerView.getWidth() : 0;
                    peekOffset = drawerWidth + edgeSize;
                } else {
                    drawerView = drawerLayout.l5456umcw(Gravity.RIGHT);
                    peekOffset = drawerLayout.getWidth() - edgeSize;
                }

                if (drawerView != null) {
                    // Acts only when less of the drawer shows than that target would give, and
                    // only while the drawer's state is idle.
                    if ((isLeft && drawerView.getLeft() < peekOffset) || (!isLeft && drawerView.getLeft() > peekOffset)) {
                        int drawerState = drawerLayout.O0oo0O0(drawerView);
                        if (drawerState == DrawerLayout.STATE_IDLE) {
                            FlexLayoutParams layoutParams = (FlexLayoutParams) drawerView.getLayoutParams();
                            dragHelper.settleTo(drawerView, peekOffset, drawerView.getTop());
                            layoutParams.settled = true;
                            drawerLayout.invalidate();
                            View otherPeekedDrawer = drawerLayout.l5456umcw(drawerGravity == Gravity.LEFT ? Gravity.RIGHT : Gravity.LEFT);
                            if (otherPeekedDrawer != null) {
                                drawerLayout.O0oO0O〇(otherPeekedDrawer);
                            }
                            // The cancel goes to every child and lL1 is then set, so later runs
                            // skip it while lL1 stays true.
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
            case 12:
                FragmentAnimationEndListener listener = (FragmentAnimationEndListener)target;
                // The animating-away check makes a second run a no-op, so the removal is finished
                // once.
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
            case 16:
                androidx.appcompat.widget.O0oo0O0 popup = (androidx.appcompat.widget.O0oo0O0) target;
                DropDownListView dropDownListView = popup.l5456umcw;
                // Requires the list to be attached, to hold more items than it has child views,
                // and to have no more than O〇888O children.
                if (dropDownListView != null && ViewCompatHelper3.isAttachedCompat(dropDownListView) && popup.l5456umcw.getCount() > popup.l5456umcw.getChildCount() && popup.l5456umcw.getChildCount() <= popup.O〇888O) {
                    popup.〇o〇8〇00.setInputMethodMode(2);
                    popup.O0oo0O0();
                }
                return;
            case 18:
                ((PayResultActivity)target).finish();
                return;
            case 20:
                ((StaggeredGridLayoutManager)target).朢詞炋崞塩悿騁倇();
                return;
            case 25:
                MenuHolder menuHolder1 = (MenuHolder)target;
                Menu menu = menuHolder1.getMenu();
                MenuBuilder menuBuilder1 = menu instanceof MenuBuilder ? (MenuBuilder) menu : null;
                // When the menu is a MenuBuilder, beginUpdate and endUpdate wrap the rebuild;
                // endUpdate sits in finally, so it still runs when a callback throws.
                if (menuBuilder1 != null) {
                    menuBuilder1.beginUpdate();
                }
                try {
                    menu.clear();
                    // If either callback returns false, the menu is cleared again, so a partly
                    // built menu is not kept.
                    if ( !menuHolder1.windowHolder.callback.onCreatePanelMenu(0, menu) ||  !menuHolder1.windowHolder.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                } finally {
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
                // 0 is ViewPager's idle scroll state.
                viewPager.setScrollState(0);
                viewPager.ta8ug();
                return;
            case 28:
                // Any exception from process is logged through CalendarUtils.logError and not
                // rethrown.
                try {
                    AudioDownloadCallback.process((AudioDownloadCallback)target);
                    return;
                } catch (Exception e) {
                    CalendarUtils.logError(e);
                    return;
                }
            // Opcode 10 fades the indicator out: state 1 first cancels the running animator, state
            // 2 starts at once, and other states do nothing; both move to state 3 and animate from
            // the current value to 0 over 500 ms.
            case 10:
                AnimatedIndicator animatedIndicator = (AnimatedIndicator)target;
                int animationState = animatedIndicator.animationState;
                ValueAnimator animator = animatedIndicator.fadeAnimator;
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
        }
    }
}
