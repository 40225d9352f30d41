// Parts of ActionTouchListener that nothing in the program reaches (library internals that don't compile against the real library); kept out of the build, see README.
package unnamed;

final class ActionTouchListenerUnreached {
                // Action 0 is ACTION_DOWN. A press inside the showing popup posts the resize
                // runnable after 250 ms, and the UP below removes it before it can run.
                if (action == 0 && lst.mPopup != null && lst.mPopup.isShowing()
                        && x >= 0 && x < lst.mPopup.getWidth()
                        && y >= 0 && y < lst.mPopup.getHeight()) {
                    lst.mHandler.postDelayed(lst.mResizePopupRunnable, 250L);
                }
                /**
                 * A press held 250 ms or more lets the resize run before this removal; a shorter
                 * tap never triggers it.
                 */
                if (action == MotionEvent.ACTION_UP) {
                    lst.mHandler.removeCallbacks(lst.mResizePopupRunnable);
                }
}
