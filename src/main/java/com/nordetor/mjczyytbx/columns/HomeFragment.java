/*
 * Builds the home screen for the selected book. It has three parts: a banner pager of downloaded
 * advert images, a toolbar of book tools, and a grid of study features. onViewCreated finds the
 * views, creates the item list and grid adapter, and requests the unit list when none is cached.
 * It then fills the banners and starts their timed switching, calls buildStudyItems, and sets up
 * the toolbar. Which banners, toolbar buttons and grid items appear is read from
 * MainApp.adController and MainApp.appConfig. A unit list delivered to handleResult is stored in
 * MainApp.adController and the grid is rebuilt; onDestroyView cancels the pending banner callback.
 */
package com.nordetor.mjczyytbx.columns;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordetor.mjczyytbx.MainActivity;
import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.utilitis.AutoRowHeightGridView;
import com.nordetor.mjczyytbx.utilitis.PagerIndicator;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.WordBookClickListener;
import unnamed.DictionaryClickListener;
import unnamed.BookSelectClickListener;
import unnamed.DelayedAction;
import unnamed.GamesClickListener;
import unnamed.BannerPageChangeListener;
import unnamed.FunctionGridAdapter;
import unnamed.ExerBookClickListener;
import unnamed.MainFragment;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import unnamed.BannerPagerAdapter;
import unnamed.OpenLinkClickListener;
import com.nordetor.mjczyytbx.userdata.UserInfo;
import unnamed.HomeItem;
import unnamed.ItemClickDispatcher;
import com.nordetor.mjczyytbx.userdata.BookInfo.UnitInfo;

public class HomeFragment extends MainFragment {
    public LayoutInflater layoutInflater;
    public RelativeLayout adsLayout;
    public ViewPager bannerPager;
    /**
     * Image views built from advert files in onViewCreated; its size sets the indicator's dot
     * count and the count given to DelayedAction.
     */
    public ArrayList bannerViews;
    public PagerIndicator bannerIndicator;
    /**
     * Created only when at least one banner exists, together with bannerRunnable; both stay null
     * otherwise, which is why onDestroyView checks the handler.
     */
    public Handler bannerHandler;
    public DelayedAction bannerRunnable;
    public static final int[] bannerImages={
            R.drawable.img_bg_item01,
            R.drawable.img_bg_item02,R.drawable.img_bg_item03,
            R.drawable.img_bg_item04, R.drawable.img_bg_item05,
            R.drawable.img_bg_item06, R.drawable.img_bg_item07,
            R.drawable.img_bg_item08, R.drawable.img_bg_item09,
            R.drawable.img_bg_item10, R.drawable.img_bg_item11,
    };

    public LinearLayout toolbarLayout;
    public LinearLayout exerBookLayout;
    public LinearLayout gamesLayout;
    public LinearLayout wordBookLayout;
    public LinearLayout dictionaryLayout;
    public FunctionGridAdapter functionAdapter;
    /**
     * Raw list of HomeItem entries, created in onViewCreated and refilled by buildStudyItems; it
     * must exist before buildStudyItems runs, since that method clears it first.
     */
    public ArrayList studyItems;

    @Override
    public void handleResult(int action, String message, JSONArray dataJson, String param){
        // Only action 100 with data is handled; 100 is also the value passed to getAllUnits in
        // onViewCreated. Any other action, or a null array, leaves the cached unit list and the
        // grid unchanged.
        if (action == 100 && dataJson != null){
            Gson gson = new Gson();
            // An anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds UnitInfo objects rather than generic maps.
            Type listType = new TypeToken<ArrayList<UnitInfo>>(){}.getType();
            MainApp.adController.m_unitlist = gson.fromJson(dataJson.toString(), listType);
            // Rebuilds the grid now that unit data is cached.
            buildStudyItems();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        layoutInflater = inflater;
        pageName = "HOME";
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the queued runnable stops banner switching once the views are gone; the handler
        // is null when no banner was shown.
        if (bannerHandler != null)
            bannerHandler.removeCallbacks(bannerRunnable);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles(MainApp.adController.m_BookName, MainApp.adController.m_GradeSem);

        // The lookups and grid setup run only with a root view; buildStudyItems later relies on
        // studyItems and functionAdapter created here.
        if (rootView!=null){
            toolbarLayout = (LinearLayout) rootView.findViewById(R.id.llToolbar);
            exerBookLayout = (LinearLayout) rootView.findViewById(R.id.llExerBook);
            gamesLayout = (LinearLayout) rootView.findViewById(R.id.llGames);
            wordBookLayout = (LinearLayout) rootView.findViewById(R.id.llWordBook);
            dictionaryLayout = (LinearLayout) rootView.findViewById(R.id.llDictionary);
            adsLayout = (RelativeLayout) rootView.findViewById(R.id.rladvs);

            AutoRowHeightGridView gridview=(AutoRowHeightGridView)rootView.findViewById(R.id.gvFunctions);
            studyItems = new ArrayList<>();
            functionAdapter = new FunctionGridAdapter(this, 0);
            gridview.setAdapter(functionAdapter);
            gridview.setOnItemClickListener(new ItemClickDispatcher(7, this));
        }

        BookInfo adC = MainApp.adController;
        // Units are requested only when none are cached; a result delivered to handleResult with
        // action 100 stores them and rebuilds the grid.
        if (adC.m_unitlist == null || adC.m_unitlist.size() <= 0) {
            ApiRequestTask reqTask = new ApiRequestTask(activity);
            reqTask.getAllUnits(String.valueOf(100));
        }

        bannerViews = new ArrayList<>();
        ArrayList<UserInfo.advInfo> adList = MainApp.appConfig.advList;
        if (adList != null) {
            for (UserInfo.advInfo adItem : adList) {
                // Only adverts with advtype above 100 whose image file exists under filesDir/advs
                // become banners. For example, adverts of types 101, 50 and 120, where the 120
                // image is missing from disk, give one banner.
                if (adItem.advtype > 100) {
                    String advFile = MainApp.filesDir + "/advs/" + adItem.advertimg;
                    File fI = new File(advFile);
                    if (fI.exists()) {
                        ImageView pagerImage = new ImageView(activity);
                        pagerImage.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                        // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
                        pagerImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        pagerImage.setImageURI(Uri.fromFile(fI));

                        pagerImage.setOnClickListener(new OpenLinkClickListener(this, adItem));

                        bannerViews.add(pagerImage);
                    }
                }
            }
        }

        int maxLen = bannerViews.size();
        // With no banner the whole advert area is hidden, and no handler or timer is created.
        if (maxLen > 0) {
            bannerPager = (ViewPager) rootView.findViewById(R.id.vpBanner);
            bannerPager.setAdapter(new BannerPagerAdapter(this));
            bannerPager.addOnPageChangeListener(new BannerPageChangeListener(1, this));
            bannerPager.setCurrentItem(0);

            bannerIndicator = (PagerIndicator) view.findViewById(R.id.piBanner);
            // One dot per banner; invalidate is called because the count and size are set directly
            // on fields.
            bannerIndicator.pageCount = maxLen;
            bannerIndicator.dotSize = 30;
            bannerIndicator.invalidate();

            // switch banner pages automatically
            bannerHandler = new Handler();
            bannerRunnable = new DelayedAction(maxLen, 3, this);
            // The first automatic switch is scheduled 5000 ms after the view is created.
            bannerHandler.postDelayed(bannerRunnable, 5000L);
        }else{
            adsLayout.setVisibility(View.GONE);
        }

        // Builds the grid from the book's feature flags with whatever unit data is cached now; it
        // runs again from handleResult when units arrive.
        buildStudyItems();

        adC = MainApp.adController;
        // The toolbar is shown only for a selected book (ID above 0). The exercise button gets a
        // listener when exercises exist and is hidden otherwise, without being set visible. Games
        // and word book both depend on m_Hasword, and the dictionary button is wired whenever the
        // toolbar shows.
        if (adC.m_BookID > 0){
            if (adC.m_Hasexercise > 0)
                exerBookLayout.setOnClickListener(new ExerBookClickListener(this));
            else
                exerBookLayout.setVisibility(View.GONE);
            if (MainApp.adController.m_Hasword > 0) {
                gamesLayout.setVisibility(View.VISIBLE);
                gamesLayout.setOnClickListener(new GamesClickListener(this));
            } else
                gamesLayout.setVisibility(View.GONE);

            if (MainApp.adController.m_Hasword > 0) {
                wordBookLayout.setVisibility(View.VISIBLE);
                wordBookLayout.setOnClickListener(new WordBookClickListener(this));
            } else
                wordBookLayout.setVisibility(View.GONE);

            dictionaryLayout.setOnClickListener(new DictionaryClickListener(this));

            toolbarLayout.setVisibility(View.VISIBLE);
        }else{
            toolbarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the grid's item list from the book's feature flags in a fixed order, and also shows
     * or hides the select-book button. Each item reads its progress text from the YSMJFiles
     * preferences, falling back to a default text when no value is stored.
     */
    public void buildStudyItems(){
        HomeItem hmIt;

        Button btGoBook=(Button)rootView.findViewById(R.id.btGoSelectBook);
        // The select-book button appears only when the user has no book yet but is logged in (a
        // user id above 0).
        if (MainApp.adController.m_BookID == 0 && MainApp.appConfig.m_UserID > 0) {
            btGoBook.setVisibility(View.VISIBLE);
            btGoBook.setOnClickListener(new BookSelectClickListener(this));
        }else
            btGoBook.setVisibility(View.GONE);

        // Clearing first lets this method run repeatedly, from onViewCreated and handleResult,
        // without duplicating items.
        studyItems.clear();
        studyItems.trimToSize();

        // Private preferences file used by every item's progress lookup below.
        SharedPreferences sP = activity.getApplicationContext().getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE);

        // the stored progress text is keyed by the item's position in the list
        if (MainApp.adController.m_Hasword > 0) {
            hmIt = new HomeItem();
            hmIt.title = "单词学习";
            hmIt.description = "读音释义例句，趣背单词";
            hmIt.progress = sP.getString("ItemStudied" + studyItems.size(), "您还没开始学习。");
            hmIt.viewId = R.id.id_wordunit;
            studyItems.add(hmIt);
        }

        // Because the key uses the current list size, a stored value follows the position, not the
        // feature. With m_Hasword at 0 and m_Hasdiandu2 above 0, this item comes first and reads
        // ItemStudied0, the same key the word item uses when words exist.
        if (MainApp.adController.m_Hasword > 0 || MainApp.adController.m_Hasdiandu2 > 0) {
            hmIt = new HomeItem();
            hmIt.title = "听写助手";
            hmIt.description = "自动诵读录音，纸质练习";
            hmIt.progress = sP.getString("ItemStudied" + studyItems.size(), "您还没开始学习。");
            hmIt.viewId = R.id.id_dictationunit;
            studyItems.add(hmIt);
        }

        if (MainApp.adController.m_Hasword > 0) {
            hmIt = new HomeItem();
            hmIt.title = "爱背单词";
            hmIt.description = "疯狂背单词，熟悉为止";
            hmIt.progress = sP.getString("ItemStudied" + studyItems.size(), "您还没开始学习。");
            hmIt.viewId = R.id.id_abdcunit;
            studyItems.add(hmIt);
        }

        if (MainApp.adController.m_Hastext > 0) {
            hmIt = new HomeItem();
            hmIt.title = "课文详解";
            hmIt.description = "课文读音跟读，口语测评";
            hmIt.progress = sP.getString("ItemStudied" + studyItems.size(), "您还没开始学习。");
            hmIt.viewId = R.id.id_textbookunit;
            studyItems.add(hmIt);
        }

        if (MainApp.adController.m_Hasexercise > 0){
            hmIt = new HomeItem();
            hmIt.title = "同步练习";
            hmIt.description = "单元同步习题，海量题库";
            hmIt.progress = sP.getString("ItemStudied" + studyItems.size(), "您还没开始学习。");
            hmIt.viewId = R.id.id_exerciseunit;
            studyItems.add(hmIt);
        }

        if (MainApp.adController.m_Haspicturebook > 0){
            hmIt = new HomeItem();
            hmIt.title = "绘本故事";
            hmIt.description = "精美图画故事，拓展阅读";
            hmIt.progress = sP.getString("ItemStudied" + studyItems.size(), "您还没开始学习。");
            hmIt.viewId = R.id.id_huibenhome;
            studyItems.add(hmIt);
        }

        if (MainApp.adController.m_Hasspell > 0){
            hmIt = new HomeItem();
            hmIt.title = "自然拼读";
            hmIt.description = "字母联系发音，看就能读";
            hmIt.progress = sP.getString("ItemStudied" + studyItems.size(), "您还没开始学习。");
            hmIt.viewId = R.id.id_pinduhome;
            studyItems.add(hmIt);
        }

        if (MainApp.adController.m_Hasphonetic > 0){
            hmIt = new HomeItem();
            hmIt.title = "国际音标";
            hmIt.description = "标准音标，掌握发音基础";
            hmIt.progress = sP.getString("ItemStudied" + studyItems.size(), "您还没开始学习。");
            hmIt.viewId = R.id.id_phonetichome;
            studyItems.add(hmIt);
        }

        // From here on the flags are tested with != 0, so any nonzero value, negative included,
        // adds the item, while the earlier flags need a value above 0.
        if (MainApp.adController.m_Hasspoken != 0){
            hmIt = new HomeItem();
            hmIt.title = "口语指导";
            hmIt.description = "精选口语课程，典型场景";
            hmIt.progress = sP.getString("ItemStudied" + studyItems.size(), "您还没开始学习。");
            hmIt.viewId = R.id.id_spokenunit;
            studyItems.add(hmIt);
        }

        if (MainApp.adController.m_Haslistenning != 0){
            hmIt = new HomeItem();
            hmIt.title = "听力练习";
            hmIt.description = "听力专项训练，考试真题";
            hmIt.progress = sP.getString("ItemStudied" + studyItems.size(), "您还没开始学习。");
            hmIt.viewId = R.id.id_listeningunit;
            studyItems.add(hmIt);
        }

        if (MainApp.adController.m_Hasnotes != 0){
            hmIt = new HomeItem();
            hmIt.title = "学霸笔记";
            hmIt.description = "详细重点难点，学霸记录";
            hmIt.progress = sP.getString("ItemStudied" + studyItems.size(), "您还没开始学习。");
            hmIt.viewId = R.id.id_notesunit;
            studyItems.add(hmIt);
        }

        if (MainApp.adController.m_Hasdrycargo != 0){
            hmIt = new HomeItem();
            hmIt.title = "干货课堂";
            hmIt.description = "提炼单元知识，稳固提高";
            hmIt.progress = sP.getString("ItemStudied" + studyItems.size(), "您还没开始学习。");
            hmIt.viewId = R.id.id_classunit;
            studyItems.add(hmIt);
        }

        if (MainApp.adController.m_Haspattern != 0){
            hmIt = new HomeItem();
            hmIt.title = "重点句型";
            hmIt.description = "常用经典句型，举一反三";
            hmIt.progress = sP.getString("ItemStudied" + studyItems.size(), "您还没开始学习。");
            hmIt.viewId = R.id.id_patternunit;
            studyItems.add(hmIt);
        }

        // The adapter is told to refresh only when at least one item was added.
        if (studyItems.size() > 0)
            functionAdapter.notifyDataSetChanged();
    }

}
