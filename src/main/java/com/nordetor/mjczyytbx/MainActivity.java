/*
 * Sets up the app's main screen, made of a toolbar, a navigation drawer and a navigation host, and
 * routes user and server events through it. onCreate builds the views once, fills the drawer
 * header and menu from MainApp flags, then fires a network request through getHwKey. Replies come
 * back through onServerData, which either opens a dialog or hands the reply to pageState. The page
 * named by pageState drives touch blocking, the back-item title and the fixed parent chosen by
 * onSupportNavigateUp. titleView, subTitleView and backMenuItem stay null until onCreate and
 * onCreateOptionsMenu have found them.
 */
package com.nordetor.mjczyytbx;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.utilitis.BaseActivity;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.DispatchRunnable;
import unnamed.DrawerListener;
import unnamed.InputDialog;
import unnamed.ListOwner;
import unnamed.LoginPrompt;
import unnamed.NavItemListener;
import unnamed.PayRecordDialog;
import unnamed.TitleClickListener;
import unnamed.ToolbarNavListener;
import unnamed.WeChatLoginDialog;

/**
 * Every view field is public and is filled in onCreate or onCreateOptionsMenu, so code reading one
 * before those run sees null.
 */
public class MainActivity extends BaseActivity {
    /**
     * Stays null until onCreateOptionsMenu inflates the toolbar menu, which is why
     * updateBackItemTitle checks it first.
     */
    public MenuItem backMenuItem;
    /**
     * Custom title views replace the action bar's own title, which onCreate turns off; setTitles
     * skips them while they are null.
     */
    public TextView titleView;
    public TextView subTitleView;
    public TextView userIdText;
    public AppBarConfiguration appBarConfiguration;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public int selectedIndex;
    public int appBarHeight;

    /**
     * While the current page's popup is showing, returning false without calling super keeps the
     * touch from reaching any view in this activity's window.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 检查当前 Fragment 是否有 PopupWindow 显示
        if (pageState != null && pageState.popupWindow != null && pageState.popupWindow.isShowing()) {
            // 如果有 PopupWindow 显示，拦截触摸事件
            return false;
        }
        return super.dispatchTouchEvent(event);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the initialized flag is false, onCreate stops right after super.onCreate, so no
        // layout is set and every view field stays null.
        if(!initialized)
            return;

        setContentView(R.layout.activity_main);


////////// 补充设置 start
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar, so the theme must have no window action bar.
        setSupportActionBar(toolbar);
////////// 补充设置 end
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = new AppBarConfiguration.Builder(R.id.id_home,R.id.nav_host_fragment)
                .setOpenableLayout(drawerLayout)
                .build();
        // The nav host lives in activity_main, so the controller can only be found after
        // setContentView.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);

        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);
        // This listener replaces the one that setupWithNavController just installed, so drawer
        // taps go to NavItemListener and not to NavigationUI's default navigation.
        navigationView.setNavigationItemSelectedListener(new NavItemListener(this));

        drawerLayout.addDrawerListener(new DrawerListener(this));
        // 增加toolbar menu
        toolbar.setOnMenuItemClickListener(new NavItemListener(this));
        // 处理返回按钮
        toolbar.getChildAt(0).setOnClickListener(new ToolbarNavListener(this));
        int logoSize = getResources().getDimensionPixelSize(R.dimen.App_size_dp48);
        Bitmap logoSource = BitmapFactory.decodeResource(getResources(), R.drawable.logo_bar);
        // Scales the logo to a square logoSize pixels on a side with filtering off; at a density
        // of 3, 48dp gives a 144 by 144 bitmap.
        Bitmap logoScaled = Bitmap.createScaledBitmap(logoSource, logoSize, logoSize, false);
        BitmapDrawable logoDrawable = new BitmapDrawable(getResources(), logoScaled);
        toolbar.setLogo(logoDrawable);

        userIdText = (TextView) navigationView.getHeaderView(0).findViewById(R.id.tvUserID);
        userIdText.setTextColor(Color.WHITE);
        userIdText.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        // 修改页头 用户区
        if (MainApp.adPaused && !MainApp.adController.m_actived)
        {
            SharedPreferences pref = getApplicationContext().getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE);
            String nickName = pref.getString("USER_NICK","");
            // An empty or missing USER_NICK value shows a placeholder, and a set value gets the
            // "昵称：" prefix.
            if(TextUtils.isEmpty(nickName))
                nickName = "您尚未设置昵称。";
            else
                nickName = "昵称：" + nickName;
            userIdText.setText (nickName);
        }
        else
        {
            // A user id of 1234 and a book id of 56 give "ID：E1234-B56".
            String strSerial = String.format(Locale.CHINESE,"ID：E%d-B%d",MainApp.appConfig.m_UserID, MainApp.adController.m_BookID);
            userIdText.setText (strSerial);
        }

        // 提取导航菜单和设置其标题的代码 设置抽屉菜单
        Menu navMenu = navigationView.getMenu();
        MenuItem groupSettings = navMenu.getItem(0);
        groupSettings.setTitle("使用设置");
        MenuItem itemActive = groupSettings.getSubMenu().getItem(0);
        itemActive.setTitle("激活使用");
        if(MainApp.adPaused && !MainApp.adController.m_actived)
        {
            itemActive.setVisible(false);
        }
        MenuItem itemSelBook = groupSettings.getSubMenu().getItem(1);
        itemSelBook.setTitle("选择课本");
        // Only a book id of exactly 137 hides the book-selection item.
        if(MainApp.adController.m_BookID == 137){
            itemSelBook.setVisible(false);
        }
        MenuItem itemsys = groupSettings.getSubMenu().getItem(2);
        itemsys.setTitle("系统设置");

        MenuItem groupAbout = navMenu.getItem(1);
        groupAbout.setTitle("应用信息");

        MenuItem about = groupAbout.getSubMenu().getItem(0);
        about.setTitle("联系我们");
        MenuItem asse = groupAbout.getSubMenu().getItem(1);
        asse.setTitle("产品信息");
        MenuItem etpr = groupAbout.getSubMenu().getItem(2);
        etpr.setTitle("应用市场");
        String lwCount = (String) MainApp.appConfig.paraList.get ("LogTimes");
        // && binds tighter than ||, so the item hides when LogTimes is set and Logintimes is below
        // it, or when the ad condition holds. With LogTimes "3" and Logintimes 1 it hides; a
        // non-numeric value makes parseInt throw NumberFormatException.
        if(lwCount != null && 	MainApp.appConfig.Logintimes < Integer.parseInt( lwCount )
                || MainApp.adPaused && !MainApp.adController.m_actived)
        {
            etpr.setVisible(false);
        }

    // modify for title sync
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null)
        {
	        	actionBar.setDisplayShowTitleEnabled(false);
            // The title views are found before setTitles runs, so the book name and grade text
            // take effect here.
            titleView =  findViewById(R.id.tvBarTitle);
            subTitleView =  findViewById(R.id.tvSubBarTitle);
            setTitles(MainApp.adController.m_BookName, MainApp.adController.m_GradeSem);

            ((LinearLayout)findViewById(R.id.llTitleBar)).setOnClickListener( new TitleClickListener(this));
        }
        else
        {
            Toast.makeText(this, "获取ActionBar失败",  Toast.LENGTH_SHORT).show();

        }
        // The login prompt opens whenever the controller is not activated or no book has been
        // chosen (book id 0).
        if(!MainApp.adController.m_actived || MainApp.adController.m_BookID == 0)
        {
            new LoginPrompt(this).show();
        }

        AppBarLayout appbarmain = findViewById(R.id.appbarmain);
        // post defers the runnable to a later turn of the UI thread, after onCreate returns.
        appbarmain.post(new DispatchRunnable(this, appbarmain,9)); // 延时启动

        // Runs last, so the request starts only after all views are set up.
        getHwKey();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        backMenuItem = menu.findItem(R.id.action_menu_back);
        // Any call to updateBackItemTitle made before this point does nothing, so the title is set
        // again as soon as the item exists.
        updateBackItemTitle();

        return true;
    }

    /**
     * Sets the back item's title from app state. It shows "购买" when ads are running and the
     * controller is not activated. Otherwise it shows "退出" on the HOME page and "首页" on any other
     * page.
     */
    public void updateBackItemTitle()
    {
        if( backMenuItem != null){
            if( !MainApp.adPaused && !MainApp.adController.m_actived )
                backMenuItem.setTitle("购买");
            else
            {
                // pageState and its pageName must be non-null here; there is no null check.
                if(pageState.pageName.equals("HOME"))
                {
                    backMenuItem.setTitle("退出");
                }
                else
                {
                    backMenuItem.setTitle("首页");
                }
            }
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        // While a popup is showing, up-navigation is taken as handled and nothing else happens,
        // matching the touch blocking in dispatchTouchEvent.
        if (pageState.popupWindow != null && pageState.popupWindow.isShowing())
        {
            // 如果有 PopupWindow 显示，拦截触摸事件
            return true;
        }

        // 在此处 处理back导航
        playClickSound();
        String curPage = pageState.pageName;
        // Each known page goes to a fixed parent destination by id, whatever route led to it, and
        // only SelectBook pops the back stack instead.
        switch (curPage)
        {
            case "LetterInduction":
                navController.navigate(R.id.id_home);
                break;
            case "LetterUnit":
                navController.navigate(R.id.id_home);
                break;


            case "RhymeHome":
                navController.navigate(R.id.id_home);
                break;

            case "TextbookMain":
                navController.navigate(R.id.id_textbookunit);
                break;

            case "TextbookUnit":
                navController.navigate(R.id.id_home);
                break;

            case "ClassList":
                navController.navigate(R.id.id_classunit);
                break;
            case "ClassMain":
                navController.navigate(R.id.id_classlist);
                break;
            case "ClassUnit":
                navController.navigate(R.id.id_home);
                break;

            case "AbdcUnit":
                navController.navigate(R.id.id_home);
                break;
            case "AbdcMain":
                navController.navigate(R.id.id_abdcunit);
                break;

            case "WordUnit":
                navController.navigate(R.id.id_home);
                break;
            case "WordWrite":
            case "WordMain":
            case "WordRead":
            case "WordExercise1":
            case "WordExercise2":
                // The current unit's id picks the return target: -100 goes to the word book, and
                // any other id goes to the word list.
                if(MainApp.adController.m_CurrentUnit._id == -100 ){ // Look from book word
                    navController.navigate(R.id.id_wordbook);
                }
                else
                    navController.navigate(R.id.id_wordlist);
                break;
            case "WordFinish":
                navController.navigate(R.id.id_wordlist);
                break;
            case "WordList":
                navController.navigate(R.id.id_wordunit);
                break;
            case "WordvideoUnit":
                navController.navigate(R.id.id_home);
                break;

            case "VideoList":
                navController.navigate(R.id.id_videounit);
                break;
            case "VideoUnit":
                navController.navigate(R.id.id_home);
                break;
            case "VideoMain":
                {
                    // The unit id chooses among three parents: -300 goes to find-video, -200 to
                    // the favorites list, and anything else to the video list.
                    int unitId = MainApp.adController.m_CurrentUnit._id;
                    if (unitId == -300)
                        navController.navigate(R.id.id_findvideo);
                    else if (unitId == -200)
                        navController.navigate(R.id.id_favoritelist);
                    else
                        navController.navigate(R.id.id_videolist);
                }
            break;

            case "PhoneticSayfast":
                navController.navigate(R.id.id_phoneticexercise);
                break;
            case "PhoneticYulan":
                navController.navigate(R.id.id_phonetichome);
                break;
            case "PhoneticMain":
                navController.navigate(R.id.id_phonetichome);
                break;
            case "PhoneticFollow":
                navController.navigate(R.id.id_phoneticread);
                break;
            case "PhoneticRead":
                navController.navigate(R.id.id_phoneticmain);
                break;
            case "PhoneticExercise":
                navController.navigate(R.id.id_phoneticfollow);
                break;
            case "PhoneticHome":
                navController.navigate(R.id.id_home);
                break;


            case "ListeningMain":
                navController.navigate(R.id.id_listeningstart);
                break;
            case "ListeningFinish":
                navController.navigate(R.id.id_listeningstart);
                break;
            case "ListeningStart":
                navController.navigate(R.id.id_listeningunit);
                break;
            case "ListeningUnit":
                navController.navigate(R.id.id_home);
                break;

            case "NotesList":
                navController.navigate(R.id.id_notesunit);
                break;
            case "NotesMain":
                {

                    BookInfo.UnitInfo unit = MainApp.adController.m_CurrentUnit;
                    // A null unit or a null notes list falls through to the notes list, just like
                    // a list of several notes.
                    if( unit != null && unit.m_noteslist != null && unit.m_noteslist.size() == 1) // 只有一条笔记时跳过笔记列表
                    {
                        navController.navigate(R.id.id_notesunit);
                    }
                    else
                    {
                        navController.navigate(R.id.id_noteslist);
                    }
                }
                break;
            case "NotesUnit":
                navController.navigate(R.id.id_home);
                break;


            case "ExerBook":
                navController.navigate(R.id.id_home);
                break;
            case "ExerUnit":
                navController.navigate(R.id.id_home);
                break;

            case "ExerStart":
                navController.navigate(R.id.id_exerciseunit);
                break;
            case "ExerType1":
            case "ExerType2":
            case "ExerType3":
            case "ExerType4":
            case "ExerType5":
            case "ExerType6":
            case "ExerType7":
            case "ExerType8":
            case "ExerType9":
            case "ExerType11":
            case "ExerType14":
            case "ExerType15":
            case "ExerType16":
                case "ExerFinish":
                // ExerFinish shares this branch with the exercise types: unit id -400 returns to
                // the exercise book, and any other id returns to the exercise start page.
                if( MainApp.adController.m_CurrentUnit._id == -400)
                    navController.navigate(R.id.id_exerbook);
                else
                    navController.navigate(R.id.id_exerstart);
                break;

            case "DTTextPaper":
            case "DTWordPaper":
            case "DTTextOnline":
            case "DTWordOnline":
                navController.navigate(R.id.id_dictationunit);
                break;
            case "DictationUnit":
                navController.navigate(R.id.id_home);
                break;

            case "SpokenMain":
                navController.navigate(R.id.id_spokenlist);
                break;
            case "SpokenList":
                navController.navigate(R.id.id_spokenunit);
                break;

            case "SpokenUnit": // Back to mainlist
                navController.navigate(R.id.id_home);
                break;

            case "GameHome":
                navController.navigate(R.id.id_home);
                break;
            case "GameUnit":
                navController.navigate(R.id.id_gamehome);
                break;
            case "GameLink":
            case "GameCross":
                navController.navigate(R.id.id_gameunit);
                break;

            case "PatternMain":
                navController.navigate(R.id.id_patternlist);
                break;
            case "WordBook":
            case "PatternUnit":
                navController.navigate(R.id.id_home);
                break;
            case "PatternList":
                navController.navigate(R.id.id_patternunit);
                break;

            case "PatternFollow":
                navController.navigate(R.id.id_patternmain);
                break;


            case "PDMain":
                navController.navigate(R.id.id_pinduhome);
                break;
            case "PDHome":
                navController.navigate(R.id.id_home);
                break;

            case "FavoriteList":
                navController.navigate(R.id.id_home);
                break;
            case "FindVideo":
                navController.navigate(R.id.id_home);
                break;

            case "SongUnit":
            case "DianduUnit":
                navController.navigate(R.id.id_home);
                break;

            case "SelectBook":
                // Pops back to whichever destination opened the book picker; the boolean from
                // popBackStack is ignored and the method still returns true.
                navController.popBackStack();
                break;


            /////////////////// Huiben
            case "HBHome":
                navController.navigate(R.id.id_home);
                break;
            case "HBMain":
                navController.navigate(R.id.id_huibenhome);
                break;
            case "HBGameLink":
                navController.navigate(R.id.id_huibenwordlist);
                break;

            case "HBWordlist":
                navController.navigate(R.id.id_huibenmain);
                break;
            case "HBWordRead":
                navController.navigate(R.id.id_huibenwordmain);
                break;
            case "HBWordWrite":
                navController.navigate(R.id.id_huibenwordread);
                break;
            case "HBWordMain":
                navController.navigate(R.id.id_huibenwordlist);
                break;

            default:
                // Pages without a case fall back to NavigationUI.navigateUp with the drawer
                // configuration, and then to the base class if that returns false.
                return NavigationUI.navigateUp(navController, appBarConfiguration)
                        || super.onSupportNavigateUp();
        }
        // Every named case reports up-navigation as handled.
        return true;
    }

    /**
     * Builds the message from the app name, so an app_name of "X" gives "您将退出X。", and passes it to
     * InputDialog along with the confirm text.
     */
    public void showExitDialog(){
        String message = "您将退出" + getString(R.string.app_name) + "。";
        InputDialog dialg = new InputDialog(this,message,"确定要退出吗？",9,
                new ListOwner(5));
        dialg.show();
    }
    /**
     * A null argument or a view not yet found leaves that line unchanged, so callers can update
     * just one of the two lines.
     */
    public void setTitles(String title,String subTitle)
    {
        if(titleView != null && title != null) titleView.setText(title);
        if(subTitleView != null && subTitle != null) subTitleView.setText(subTitle);
    }

    @Override
    public void onServerData(int requestType, String jsonString, JSONArray jsonArray, String postData) {
        if (requestType == 52)
        {
            if (jsonArray != null) {
                String key1 = "", key2 = "", key3 = "", key4 ="";
                key1 = jsonArray.optString(1,"");
                key2 = jsonArray.optString(2,"");
                key3 = jsonArray.optString(3,"");
                key4 = jsonArray.optString(4,"");
            }
        }
        else if(requestType == 95 && jsonArray != null) // 一般是分享事件
        {
            // Type 95 holds title, image and link at indices 0 to 2.
            String shareTitle = jsonArray.optString(0);
            String imgShare = jsonArray.optString(1);
            String imgLink = jsonArray.optString(2);
            // A missing index gives optString's default of an empty string, so the dialog still
            // opens with blank fields.
            new WeChatLoginDialog(this,shareTitle,imgShare,imgLink,new NavItemListener(this)).show();
        }
        else if(requestType == 96) // 成绩记录
        {
            // The array goes to the dialog as received, with no null check on this branch.
            new PayRecordDialog(this,jsonArray).show();
        }
        else
        {   if(pageState != null)
              pageState.handleResult(requestType,jsonString,jsonArray,postData); // Sync with other view
        }
    }

    /**
     * Builds a signed request whose funcid is "52" and sends it off the UI thread through
     * ApiRequestTask's shared cached executor. The reply comes back through onServerData.
     */
    private void getHwKey()
    {
        String funcId = String.valueOf(52);
        ApiRequestTask task = new ApiRequestTask(this );
        HashMap map = new HashMap<>();
        map.put("funcid", funcId);
        // The parameter map is signed before requestType and url are assigned.
        task.signAndSerialize( map );
        // This is tagged requestType 1, not 52, so the reply does not reach the type-52 branch
        // unless ApiRequestTask remaps it.
        task.requestType = 1;
        task.url = "https://api.example/v3/Serve/gethwkey";
        String[] arr = new String[0];
        // An empty argument array is passed, since the URL and the signed parameters are already
        // stored on the task.
        task.executeOnExecutor(ApiRequestTask.cachedExecutor, arr);
    }
}
