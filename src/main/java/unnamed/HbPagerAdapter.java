/*
 * Feeds a ViewPager from a list of ready-made page views. instantiateItem attaches and fills a
 * view, destroyItem detaches it, and the view itself is the page key, which isViewFromObject
 * checks by identity. Filling a page shows the word-list button only on the last page of
 * host.pageViews. It loads the picture from host.imageDir or downloads it there, then binds a
 * fresh AudioHolder over the page's sentences.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.huiben.hbMain;
import com.nordetor.mjczyytbx.userdata.HBContent;

import java.io.File;
import java.util.ArrayList;

/**
 * Pager over pre-built page views; each page's tag must be the page's HBContent (picture name and
 * url, sentences).
 */
public final class HbPagerAdapter extends PagerAdapter {
    public final hbMain host;
    public final ArrayList pages;

    public HbPagerAdapter(hbMain host, ArrayList pages) {
        super();
        this.host = host;
        this.pages = pages;
    }

    @Override
    public final int getCount() {
        return this.pages.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // The page is added on every instantiation and removed in destroyItem; a view still
        // attached to a parent can't be added again, so these two calls must stay paired.
        container.addView((View) this.pages.get(position));

        final View pageView = (View) this.pages.get(position);
        final HBContent itemHolder = (HBContent) pageView.getTag();
        ImageView imageView = (ImageView) pageView.findViewById(R.id.ivhbPage);
        RelativeLayout rlWordlist = (RelativeLayout) pageView.findViewById(R.id.rlWordlist);
        // The last-page check uses the size of host.pageViews: with 5 pages, only position 4 shows
        // rlWordlist and wires btWordlist.
        if (position == (this.host.pageViews.size() - 1)) {
            rlWordlist.setVisibility(View.VISIBLE);
            Button btnWordlist = (Button) pageView.findViewById(R.id.btWordlist);
            btnWordlist.setOnClickListener(new WordListClickListener2(this.host));
        } else {
            rlWordlist.setVisibility(View.GONE);
        }
        // 图片加载
        String localPath = this.host.imageDir + itemHolder.photo;
        File file = new File(localPath);
        // A missing, non-regular or empty file leads to a download of photourl to localPath on the
        // shared cachedExecutor, with an ImageLoadCallback bound to imageView.
        if (file.exists() && file.isFile() && file.length() > 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(localPath);
            imageView.setImageBitmap(bitmap);
        } else {
            ImageDownloadTask loadTask = new ImageDownloadTask(new ImageLoadCallback(imageView, 3));
            loadTask.executeOnExecutor(ApiRequestTask.cachedExecutor, itemHolder.photourl, localPath);
        }
        // 文本列表
        ListView listView = (ListView) pageView.findViewById(R.id.lvTextlist);
        // A new adapter is built on each instantiation and stored on the HBContent, replacing any
        // earlier one.
        itemHolder.textadapter = new AudioHolder(this.host, this.host.activity, itemHolder.example, itemHolder);
        listView.setAdapter(itemHolder.textadapter);
        return pageView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) this.pages.get(position));
    }
}
