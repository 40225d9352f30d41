/*
 * Walks a position cursor for laying out item views. obtainView either takes the scrap view whose
 * holder sits at currentPosition, or, when no scrap list is set, asks the recycler for the view at
 * currentPosition. After each view is taken, the cursor advances: by spanCount in the recycler
 * case, or to the nearest scrap position at or after it otherwise.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class ViewLayoutCursor {
   public boolean hasMore;
   public int currentPosition;
   public int flags;
   public int lastPosition;
   public int itemOffset;
   public int offsetCount;
   public int columnOffset;
   public int rowCount;
   public int spanIndex;
   public List scrapViews;
   public boolean isRecycling;
   public int spanCount;

   public final View obtainView(androidx.recyclerview.widget.O0oo0O0 recycler) {
      // A non-null scrap list means only scrap views are used, and null is returned when no
      // non-removed holder matches currentPosition.
      if (this.scrapViews != null) {
         int count = this.scrapViews.size();

         for(int i = 0; i < count; ++i) {
            View itemView = ((ScrapHolder)this.scrapViews.get(i)).itemView;
            BaseLayoutParams layoutParams = (BaseLayoutParams)itemView.getLayoutParams();
            if (!layoutParams.viewHolder.isRemoved() && this.currentPosition == layoutParams.viewHolder.getPosition()) {
               this.seekNearestPosition(itemView);
               return itemView;
            }
         }

         return null;
      } else {
         // Passes Long.MAX_VALUE as the first argument to q74, then steps the cursor by spanCount.
         View itemView = recycler.q74(Long.MAX_VALUE, this.currentPosition).itemView;
         this.currentPosition += this.spanCount;
         return itemView;
      }
   }

   /**
    * Moves currentPosition to the closest non-removed scrap position at or after it, skipping
    * consultView, and sets it to -1 when none remains.
    */
   public final void seekNearestPosition(View consultView) {
      View nearestView = null;
      int nearestPositionGap = Integer.MAX_VALUE;
      int scrapViewCount = this.scrapViews.size();
      int i = 0;

      while(i < scrapViewCount) {
         View view = ((ScrapHolder)this.scrapViews.get(i)).itemView;
         BaseLayoutParams layoutParams = (BaseLayoutParams)view.getLayoutParams();
         if (view != consultView && !layoutParams.viewHolder.isRemoved()) {
            // A negative gap lies behind the cursor and is ignored, and a gap of 0 ends the scan.
            // With cursor 4, spanCount 1 and positions 7 and 5, the gaps are 3 and 1, so 5 wins.
            int gap = (layoutParams.viewHolder.getPosition() - this.currentPosition) * this.spanCount;
            if (gap >= 0 && gap < nearestPositionGap) {
               nearestView = view;
               if (gap == 0) {
                  break;
               }

               nearestPositionGap = gap;
            }
         }

         ++i;
      }

      if (nearestView == null) {
         this.currentPosition = -1;
      } else {
         this.currentPosition = ((BaseLayoutParams)nearestView.getLayoutParams()).viewHolder.getPosition();
      }

   }
}
