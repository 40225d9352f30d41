/*
 * CoordinatorLayout behavior that lays out a child normally, then tracks its vertical offset
 * through an OffsetHelper created on the first layout. A non-zero pendingOffset is applied on the
 * next layout and then cleared.
 */
package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewOffsetBehavior extends CoordinatorBehavior {
   public int pendingOffset = 0;
   public OffsetHelper offsetHelper;

   /**
    * Subclasses can override this to change the base layout; onLayoutChild calls it before
    * positions are read.
    */
   public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
      parent.crgyv2sg(child, layoutDirection);
   }

   @Override // unnamed.CoordinatorBehavior
   public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
      layoutChild(parent, child, layoutDirection);
      if (this.offsetHelper == null) {
         this.offsetHelper = new OffsetHelper(child);
      }
      OffsetHelper helper = this.offsetHelper;
      View view = helper.view;
      // Captures the child's position right after layout, before onViewLayout runs.
      helper.top = view.getTop();
      helper.left = view.getLeft();
      this.offsetHelper.onViewLayout();
      int i = this.pendingOffset;
      // pendingOffset is consumed once, and both paths return true.
      if (i != 0) {
         this.offsetHelper.setTopAndBottomOffset(i);
         this.pendingOffset = 0;
         return true;
      }
      return true;
   }

   /**
    * Returns 0 before the first layout, when no helper exists yet.
    */
   public final int getOffsetTop() {
      OffsetHelper offsetHelper = this.offsetHelper;
      if (offsetHelper != null) {
         return offsetHelper.offset;
      }
      return 0;
   }

   public ViewOffsetBehavior() {
   }

   /**
    * The int argument is ignored.
    */
   public ViewOffsetBehavior(int i) {
   }
}
