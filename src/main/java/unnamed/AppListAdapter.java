/*
 * Feeds an AdapterView with rows of one of three kinds, chosen once by viewType: app-market cards
 * built from AppInfo (0), and two word-list layouts built from WordData (1, and 2 for any other
 * value). getView casts host to the matching page class and reads its inflater, directories and
 * listeners, so host, items and viewType must agree. Each kind uses the view-holder pattern: the
 * first inflation stores a holder in the row's tag, and recycled rows reuse it. Every bind resets
 * images, tags and listeners so nothing carries over between positions. Images load from local
 * files when present and non-empty; otherwise a download is queued on a shared executor.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.AppMarket;
import com.nordetor.mjczyytbx.columns.danci.WordBook;
import com.nordetor.mjczyytbx.columns.word.WordList;
import com.nordetor.mjczyytbx.utilitis.PagerIndicator;
import com.nordetor.mjczyytbx.userdata.WordData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 列表适配器，按类型绑定应用市场、单词本或单词列表的条目
 */
public final class AppListAdapter extends BaseAdapter {

    /**
     * Fixed at construction and used to pick the layout, holder and host cast in getCount, getItem
     * and getView: 0 is the app-market card, 1 the word book list, and 2 or any other value the
     * word list with stars.
     */
    public final int viewType;

    private static final int BANNER_PAGER = 0;
    private static final int WORD_LIST = 1;
    private static final int SEEK_WORD_LIST = 2;

    /**
     * Read in getView for its inflater, file directories and shared click listeners, so it has to
     * stay usable while rows are bound.
     */
    public final MainFragment host;
    /**
     * Raw list holding AppInfo for viewType 0 and WordData otherwise, indexed directly by
     * position.
     */
    public final ArrayList items;

    /**
     * host must be the AppMarket, WordBook or WordList that matches viewType, and items must hold
     * AppInfo or WordData, because getView casts both without checks.
     */
    public AppListAdapter(MainFragment host, ArrayList items, int viewType) {
        this.viewType = viewType;
        this.host = host;
        this.items = items;
    }

    @Override
    public final int getCount() {
        // Only the word-list types guard against a null list and report zero rows; the market type
        // needs a non-null list.
        switch (this.viewType) {
            case BANNER_PAGER:
                return this.items.size();
            case WORD_LIST:
            case SEEK_WORD_LIST:
            default:
                return this.items != null ? this.items.size() : 0;
        }
    }

    @Override
    public final Object getItem(int position) {
        // Only the star word list returns its row object; the market and word book types return
        // null for every position.
        switch (this.viewType) {
            case BANNER_PAGER:
                return null;
            case WORD_LIST:
                return null;
            case SEEK_WORD_LIST:
            default:
                return this.items.get(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        // Every type uses the position as the id, so an id follows the slot rather than the item
        // if the list changes.
        switch (this.viewType) {
            case BANNER_PAGER:
                return position;
            case WORD_LIST:
            case SEEK_WORD_LIST:
            default:
                return position;
        }
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        switch (this.viewType) {
            case BANNER_PAGER: {
                AppMarket app = (AppMarket) host;
                PageViews views;
                // A fresh row is inflated and its child views are looked up once and cached in the
                // tag; a recycled row reads them back instead of searching again.
                if (convertView == null) {
                    convertView = app.inflater.inflate(R.layout.item_marketapp, parent, false);

                    views = new PageViews();
                    views.hintView = (TextView) convertView.findViewById(R.id.tvAppTitle);
                    views.viewPager = (ViewPager) convertView.findViewById(R.id.vpAppImg);
                    views.indicator = (PagerIndicator) convertView.findViewById(R.id.piAppImg);
                    views.submitButton = (Button) convertView.findViewById(R.id.btBrowser);
                    views.replayButton = (Button) convertView.findViewById(R.id.btLocal);
                    views.nextButton = (Button) convertView.findViewById(R.id.btMarket);
                    views.titleText = (TextView) convertView.findViewById(R.id.tvQcode);
                    convertView.setTag(views);
                } else {
                    views = (PageViews) convertView.getTag();
                }

                AppInfo info = (AppInfo) this.items.get(position);

                // Builds one full-size, stretched ImageView per name in info.fileNames, decoded
                // from app.appDir plus the name; three names give three pages and an indicator
                // pageCount of 3.
                ArrayList<View> pageViews = new ArrayList<>();
                for (String imageName : info.fileNames) {
                    ImageView imageView = new ImageView(app.activity);
                    ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Bitmap bitmap = BitmapFactory.decodeFile(app.appDir + imageName);
                    imageView.setImageBitmap(bitmap);
                    pageViews.add(imageView);
                }

                // A new pager adapter and page listener are attached on every bind and the pager
                // is reset to page 0, so a recycled card starts on its first image.
                views.viewPager.setAdapter(new BannerPagerAdapter(pageViews));
                views.viewPager.addOnPageChangeListener(new BannerPageChangeListener(0, views.indicator));
                views.viewPager.setCurrentItem(0);
                PagerIndicator indicator = views.indicator;
                indicator.pageCount = info.fileNames.length;
                indicator.dotSize = 30;
                // invalidate makes the indicator redraw with the new page count and dot size.
                indicator.invalidate();
                views.hintView.setText(info.name);

                // The local and browser buttons share one TagClickListener and differ only by tag
                // (subtitle on one, link on the other); the market button carries appId and its
                // own listener.
                TagClickListener clickListener = new TagClickListener(this);
                views.replayButton.setTag(info.subtitle);
                views.replayButton.setOnClickListener(clickListener);
                views.nextButton.setTag(info.appId);
                views.nextButton.setOnClickListener(new AppMarketClickListener(this));
                views.submitButton.setTag(info.link);
                views.submitButton.setOnClickListener(clickListener);
                views.titleText.setText("\u626B\u7801\u4E0B\u8F7D\uFF08\u70B9\u51FB\u653E\u5927\uFF09");

                // Query parameters for the download link: a 6-character random nonce, the user id,
                // the app id as the file name, the app version, and the current time in whole
                // seconds since the epoch, cast to int.
                String str = BitmapUtils.randomString(6);
                HashMap params = StringUtils.mapOf("appid", "YOUR_APP_ID");
                params.put("userid", String.valueOf(MainApp.appConfig.m_UserID));
                params.put("filename", info.appId);
                params.put("nonce", str);
                params.put("appversion", MainApp.appVersion);
                params.put("api", "3");
                params.put("time", String.valueOf((int) (System.currentTimeMillis() / 1000)));
                params.put("funcid", String.valueOf(97));

                // If signing throws, the signature stays empty and the link is built from the base
                // URL alone.
                String signature = "";
                try {
                    signature = BitmapUtils.signParams(params, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Bitmap logo = BitmapFactory.decodeResource(app.getResources(), R.drawable.ic_app_boy);
                // The link is rendered as a 400 by 400 QR code in colorPrimaryDark on a
                // transparent background, with the ic_app_boy bitmap passed as the logo.
                Bitmap qrBitmap = BitmapUtils.createQrCode(
                        MainApp.serverUrl(StringUtils.concat("https://downloads.example/v3/Ufiles/download", signature)),
                        400, 400, "1",
                        app.getResources().getColor(R.color.colorPrimaryDark),
                        app.getResources().getColor(android.R.color.transparent),
                        logo);
                // Drawn as a square of App_size_dp72 pixels below the caption; tapping the caption
                // hands the same drawable to BigImagePopupListener.
                BitmapDrawable qrDrawable = new BitmapDrawable(app.getResources(), qrBitmap);
                qrDrawable.setBounds(0, 0,
                        app.getResources().getDimensionPixelSize(R.dimen.App_size_dp72),
                        app.getResources().getDimensionPixelSize(R.dimen.App_size_dp72));
                views.titleText.setCompoundDrawables(null, null, null, qrDrawable);
                views.titleText.setOnClickListener(new BigImagePopupListener(this, qrDrawable));
                break;
            }

            case WORD_LIST: {
                WordBook page = (WordBook) host;
                WordStarViewHolder holder;
                if (convertView == null) {
                    convertView = page.inflater.inflate(R.layout.item_wordlist, parent, false);
                    holder = new WordStarViewHolder();
                    holder.playIcon = convertView.findViewById(R.id.ivclickplay);
                    holder.wordText = convertView.findViewById(R.id.tvWord);
                    holder.meaningText = convertView.findViewById(R.id.tvWordcn);
                    holder.container = convertView.findViewById(R.id.llStar);
                    holder.wordImage = convertView.findViewById(R.id.ivWord);
                    convertView.setTag(holder);
                } else {
                    holder = (WordStarViewHolder) convertView.getTag();
                }

                WordData item = (WordData) this.items.get(position);
                holder.wordText.setText(item.worden);
                // Turns '|' and '<br>' into spaces and prepends the phonetic with no separator,
                // then parses the result as HTML; phonetic "/kæt/" with wordcn "n. cat|pet" shows
                // "/kæt/n. cat pet".
                String meaning = item.wordcn.replace("|", " ");
                meaning = meaning.replace("<br>", " ");
                meaning = item.phonetic + meaning;
                holder.meaningText.setText(Html.fromHtml(meaning));

                // The tag records which item the image view now shows, and the placeholder is set
                // before any load so a recycled row does not keep the previous word's picture.
                holder.wordImage.setTag(item);
                holder.wordImage.setImageResource(R.drawable.img_load_failure);
                // An image is loaded only when both the file name and the URL are set. A present,
                // non-empty file under page.imageDir is decoded directly; otherwise the URL is
                // downloaded to that path on the shared cached executor, with a callback holding
                // this image view.
                if (!TextUtils.isEmpty(item.photo) && !TextUtils.isEmpty(item.photourl)) {
                    String imagePath = page.imageDir + item.photo;
                    File imageFile = new File(imagePath);
                    if (imageFile.exists() && imageFile.isFile() && imageFile.length() > 0) {
                        holder.wordImage.setImageBitmap(BitmapFactory.decodeFile(page.imageDir + item.photo));
                    } else {
                        ImageView imageView = holder.wordImage;
                        new ImageDownloadTask(new ImageLoadCallback(imageView, 1))
                                .executeOnExecutor(ApiRequestTask.cachedExecutor, item.photourl, imagePath);
                    }
                }

                // When the current unit's _id is -100, the llStar container is hidden; this code
                // never sets it back to visible, so a recycled row keeps that state.
                if (MainApp.adController.m_CurrentUnit._id == -100) {
                    holder.container.setVisibility(View.GONE);
                }

                // The play icon uses the page's shared listener, and its tag holds the audio path,
                // page.audioDir plus audio0; updateImageLevel then refreshes the icon's image
                // level.
                holder.playIcon.setOnClickListener(page.fileLoader);
                holder.playIcon.setTag(page.audioDir + item.audio0);
                MainFragment.updateImageLevel(holder.playIcon);
                break;
            }

            case SEEK_WORD_LIST:
            default: {
                // Same binding as the word book case, but it uses WordList's layoutInflater,
                // imagePath and audioPath and also sets three star icons.
                WordList page = (WordList) host;
                WordStarViewHolder holder;
                if (convertView == null) {
                    convertView = page.layoutInflater.inflate(R.layout.item_wordlist, parent, false);
                    holder = new WordStarViewHolder();
                    holder.playIcon = convertView.findViewById(R.id.ivclickplay);
                    holder.wordText = convertView.findViewById(R.id.tvWord);
                    holder.meaningText = convertView.findViewById(R.id.tvWordcn);
                    holder.star1 = convertView.findViewById(R.id.ivStar1);
                    holder.star2 = convertView.findViewById(R.id.ivStar2);
                    holder.star3 = convertView.findViewById(R.id.ivStar3);
                    holder.wordImage = convertView.findViewById(R.id.ivWord);
                    convertView.setTag(holder);
                } else {
                    holder = (WordStarViewHolder) convertView.getTag();
                }

                WordData item = (WordData) this.items.get(position);
                holder.wordText.setText(item.worden);

                String meaning = item.wordcn.replace("|", " ");
                meaning = meaning.replace("<br>", " ");
                meaning = item.phonetic + meaning;
                holder.meaningText.setText(Html.fromHtml(meaning));

                holder.wordImage.setTag(item);
                holder.wordImage.setImageResource(R.drawable.img_load_failure);
                if (!TextUtils.isEmpty(item.photo) && !TextUtils.isEmpty(item.photourl)) {
                    String imagePath = page.imagePath + item.photo;
                    File imageFile = new File(imagePath);
                    if (imageFile.exists() && imageFile.isFile() && imageFile.length() > 0) {
                        holder.wordImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                    } else {
                        ImageView imageView = holder.wordImage;
                        new ImageDownloadTask(new ImageLoadCallback(imageView, 2))
                                .executeOnExecutor(ApiRequestTask.cachedExecutor, item.photourl, imagePath);
                    }
                }

                // Stars 1 and 2 light up when the read or the write score is at least 3.
                if (item.readscore5 >= 3) {
                    holder.star1.setImageResource(R.drawable.ic_star_on);
                } else {
                    holder.star1.setImageResource(R.drawable.ic_star_off);
                }

                if (item.writescore5 >= 3) {
                    holder.star2.setImageResource(R.drawable.ic_star_on);
                } else {
                    holder.star2.setImageResource(R.drawable.ic_star_off);
                }

                // Star 3: if both extra scores are -1, it lights only when read and write are both
                // at least 3. Otherwise each extra score must be negative or at least 3, and read
                // and write no longer count. With ex1 at -1 and ex2 at 4 it lights; with ex1 at 2
                // it stays off.
                if (item.ex1score5 == -1 && item.ex2score5 == -1) {
                    if (item.readscore5 >= 3 && item.writescore5 >= 3) {
                        holder.star3.setImageResource(R.drawable.ic_star_on);
                    } else {
                        holder.star3.setImageResource(R.drawable.ic_star_off);
                    }
                } else if (item.ex1score5 < 0 || item.ex1score5 >= 3) {
                    if (item.ex2score5 < 0 || item.ex2score5 >= 3) {
                        holder.star3.setImageResource(R.drawable.ic_star_on);
                    } else {
                        holder.star3.setImageResource(R.drawable.ic_star_off);
                    }
                } else {
                    holder.star3.setImageResource(R.drawable.ic_star_off);
                }

                // The play icon gets the page's playbackHelper, and its tag holds audioPath plus
                // audio0.
                holder.playIcon.setOnClickListener(page.playbackHelper);
                holder.playIcon.setTag(page.audioPath + item.audio0);
                MainFragment.updateImageLevel(holder.playIcon);
                break;
            }
        }
        return convertView;
    }
}
