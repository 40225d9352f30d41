package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.huiben.hbMain;

import java.io.File;
import java.util.ArrayList;

/**
 * Pager over pre-built page views; each page's tag must be an ItemHolder with file, url and audio
 * names.
 */
public final class HbPagerAdapter extends BasePagerAdapter {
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
    public final Object instantiateItem(ViewPager container, int position) {
        // Pages are added as the same view objects, so isViewFromObject compares by identity.
        container.addView((View) this.pages.get(position));

        final View pageView = (View) this.pages.get(position);
        final ItemHolder itemHolder = (ItemHolder) pageView.getTag();
        ImageView imageView = (ImageView) pageView.findViewById(R.id.ivhbPage);
        RelativeLayout rlWordlist = (RelativeLayout) pageView.findViewById(R.id.rlWordlist);
        // Only the last page, counted from the host's own page list, shows the word list button;
        // that list must match pages in size.
        if (position == (this.host.pageViews.size() - 1)) {
            rlWordlist.setVisibility(View.VISIBLE);
            Button btnWordlist = (Button) pageView.findViewById(R.id.btWordlist);
            btnWordlist.setOnClickListener(new WordListOpenListener());
        } else {
            rlWordlist.setVisibility(View.GONE);
        }
        // 图片加载
        String localPath = this.host.imageDir + itemHolder.fileName;
        File file = new File(localPath);
        // A non-empty local file is decoded directly; otherwise the image is downloaded to
        // localPath on the cached executor.
        if (file.exists() && file.isFile() && file.length() > 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(localPath);
            imageView.setImageBitmap(bitmap);
        } else {
            ImageLoadTask loadTask = new ImageLoadTask(new ImageBitmapCallback(imageView, 3));
            loadTask.executeOnExecutor(NetworkTask.cachedExecutor, itemHolder.url, localPath);
        }
        // 文本列表
        ListView listView = (ListView) pageView.findViewById(R.id.lvTextlist);
        // A fresh adapter is built each time the page is instantiated, replacing the one held in
        // the tag.
        itemHolder.adapter = new AudioHolder(this.host, this.host.audioDir, itemHolder.audioName, itemHolder);
        listView.setAdapter(itemHolder.adapter);
        return pageView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void destroyItem(ViewPager container, int position) {
        container.removeView((View) this.pages.get(position));
    }
}
