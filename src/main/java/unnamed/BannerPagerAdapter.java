/*
 * Pager adapter whose pages are plain views, taken from one of two sources picked by the
 * constructor: a fixed list, or the bannerViews list of a home fragment. For the fragment, that
 * list is read on every call, so the page count follows it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.nordetor.mjczyytbx.columns.HomeFragment;

import java.util.ArrayList;

public final class BannerPagerAdapter extends PagerAdapter {
   /**
    * 0 means data is the view list; any other value means data is the fragment.
    */
   public final int kind;
   public final Object data;

   public BannerPagerAdapter(ArrayList views) {
      super();
      this.kind = 0;
      this.data = views;
   }

   public BannerPagerAdapter(HomeFragment fragment) {
      super();

      this.kind = 1;
      this.data = fragment;
   }

   @Override
   public final int getCount() {
      switch (this.kind) {
         case 0:
            ArrayList views = (ArrayList)this.data;
            return views.size();

         default:
            HomeFragment fragment = (HomeFragment)this.data;
            return fragment.bannerViews.size();
      }
   }

   @Override
   public final void destroyItem(ViewGroup pager, int position, Object object) {
      switch(this.kind) {
         case 0:
            pager.removeView((View)((ArrayList)this.data).get(position));
            break;
         default:
            pager.removeView((View)((HomeFragment)this.data).bannerViews.get(position));
      }
   }

   @Override
   public final Object instantiateItem(ViewGroup pager, int position) {
      Object source = this.data;
      ArrayList views;
      Object item;
      switch (this.kind) {
         case 0:
            views = (ArrayList)source;
            pager.addView((View)views.get(position));
            item = views.get(position);
            break;
         default:
            HomeFragment fragment = (HomeFragment)source;
            pager.addView((View)fragment.bannerViews.get(position));
            item = fragment.bannerViews.get(position);
      }

      return item;
   }

   @Override
   public final boolean isViewFromObject(View view, Object object) {
      return view == object;
   }
}
