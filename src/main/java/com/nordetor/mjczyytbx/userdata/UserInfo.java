/*
 * Keeps process-wide user state in one lazily created instance: login id and type, playback
 * preferences, update details, adverts and a string parameter map. Each setter updates its field
 * first and then writes the value to the private preference file YSMJFiles with apply(), which
 * returns before the write reaches disk; BookInfo.setBookID writes the same file with commit().
 * Fields start at their declared defaults.
 */
package com.nordetor.mjczyytbx.userdata;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserInfo {
    private static UserInfo f_User=null;

    private UserInfo()
    {}

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static UserInfo getInstance()
    {
        if(f_User==null)
            f_User = new UserInfo();
        return f_User;
    }

    @Override
    public void finalize()
    {

    }

    public int m_UserID=0;

    public int m_loginType;

    public boolean m_openAudio=true;
    public boolean m_letterSound=false;
    public boolean m_autoNext=true;
    public int m_autoNextInterval=0;
    public int m_autoNextRepeat=1;

    public String m_updateFilename;
    public int m_updatetype;
    public String m_apkDetail;
    public int m_Studystate;
    public ArrayList<advInfo> advList;
    public int Logintimes=0;
    public boolean m_newuser;
    public String m_WXstate;
    public String m_CurTradeNo;
    public Map<String, String> paraList = new HashMap<String, String>();

    /**
     * Zero, or an id equal to the current one, returns early, so neither case changes the field or
     * writes to preferences; any other id is stored under key UserID.
     */
    public void setID(Context con, int userID)
    {
        if(userID==0) return;
        if(m_UserID==userID) return;
        m_UserID = userID;
        SharedPreferences sharedPreferences = con.getApplicationContext().getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("UserID",userID);
        editor.apply();
    }

    /**
     * Stored under OpenAudio; the other setters follow the same pattern with keys LetterSound,
     * AutoNext, AutoNextInterval and AutoNextRepeat.
     */
    public void setOpenAudio(Context context,boolean openaudio)
    {
        m_openAudio = openaudio;
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("OpenAudio",m_openAudio);
        editor.apply();
    }
    public void setletterSound(Context context,boolean letterSound)
    {
        m_letterSound = letterSound;
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("LetterSound",m_letterSound);
        editor.apply();
    }
    public void setAutoNext(Context context,boolean autoNext)
    {
        m_autoNext = autoNext;
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("AutoNext",m_autoNext);
        editor.apply();
    }
    /**
     * The interval is stored as given, with no range check.
     */
    public void setAutoNextInterval(Context context,int interval)
    {
        m_autoNextInterval = interval;
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("AutoNextInterval",interval);
        editor.apply();
    }
    public void setAutoNextRepeat(Context context,int repeat)
    {
        m_autoNextRepeat = repeat;
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("AutoNextRepeat",repeat);
        editor.apply();
    }
    /**
     * An advert entry with int open and advert types, an image name with its URL, and a link.
     */
    public static class advInfo {
        public int       opentype;
        public int       advtype;
        public String    advertimg;
        public String   advimgurl;
        public String   advertlink;
    }
}
