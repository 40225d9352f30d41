/*
 * Holds the in-memory description of the selected textbook: flags for which learning modules it
 * offers, its unit list, the unit being studied, and four built-in pseudo-units. UnitInfo carries
 * one unit's feature flags, progress numbers and content lists; clearData drops its video, word
 * and section lists. The constructor gives the built-in units ids -100 to -400 and userType values
 * 103 to 106. setBookID saves the chosen book id to the same preference file that UserInfo writes
 * to. findUnitByID looks a unit up by its id.
 */
package com.nordetor.mjczyytbx.userdata;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.nordetor.mjczyytbx.columns.Dictionary;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class BookInfo {
    /**
     * One unit of the book; the is_* fields are int flags per content type, and the lists without
     * initializers start as null.
     */
    public static class UnitInfo {
        public int _id=0;
        public String unitname="";
        public String unittitle="";
        public String namecn="";
        public String unittext="";
        public String photo="";
        public String photourl="";
        public int wordcount=0;
        public int videocount=0;
        public String firstclassname="";
        public int freecount=0;
        public int page_start=-1;
        public int page_end=-1;
        public int hassection=0;

        public int is_word=0;
        public int is_word2=0;
        public int is_text=0;
        public int is_exercise=0;
        public int is_diandu=0;
        public int is_diandu2=0;
        public int is_pz=0;
        public int is_notes=0;
        public int is_lesson=0;
        public int is_video=0;
        public int is_hb=0;
        public int is_song=0;
        public int is_pattern=0;
        public int donecount=0;
        public int readscore=0;
        public int writescore=0;
        public int usescore=0;
        public int level1word=0;
        public int level2word=0;
        public int level3word=0;
        public ArrayList<HashMap<String, Object>> m_noteslist;
        public ArrayList<HashMap<String, Object>> m_classlist;
        public ArrayList<HashMap<String, Object>> m_videolist;
        public ArrayList<HashMap<String, Object>> m_songlist;
        public ArrayList<DTWordData> m_dtwordlist;
        public ArrayList<DTTextData> m_dttextlist;
        public ArrayList<TextData> m_textlist;
        public ArrayList<ExerData> m_exerlist;
        public ArrayList<PatternData> m_patternlist;
        public int m_exerCount;
        public int m_wordtype;
        public SectionData m_cursection;

        public String fullName="";
        public int userType=0;

        public ArrayList<WordData> m_wordlist=null;
        public ArrayList<SectionData> m_sectionlist=null;

        public int StudyingPage=1;
        public int StudyingIndex=-1;
        public int m_questionCount=0;
        public String wordrightrate="0.0%";
        public int wordwrongcount=0;

        public int  exerlastscore=-1;
        public String exerrightrate="0.0%";

        public int m_Exerstate;
        public Date m_ExerStarttime;

        public boolean ischecked;
        public int _index;

        public boolean dataupdated=false;
        /**
         * Empties and then nulls only the video, word and section lists; the other lists, flags
         * and scores are kept, so a caller that needs them cleared must do it separately.
         */
        public void clearData()
        {
            if(m_videolist!=null) {
                m_videolist.clear();
                m_videolist.trimToSize();
            }
            m_videolist=null;

            if(m_wordlist!=null) {
                m_wordlist.clear();
                m_wordlist.trimToSize();
            }
            m_wordlist=null;

            if(m_sectionlist!=null) {
                m_sectionlist.clear();
                m_sectionlist.trimToSize();
            }
            m_sectionlist=null;
        }
    }

    public int m_BookID=0; //SharedPreferences
    /**
     * The defaults are prompt texts asking the user to pick a textbook; they stand until a book's
     * data is assigned.
     */
    public String m_BookName="请点击选择您的课本";
    public String m_GradeSem="您尚未选择课本";
    public int m_gametype;
    public int m_Booktype;
    public int m_Hasword=0;
    public int m_Hasdiandu=0;
    public int m_Hastext=0;
    public int m_Hasexercise=0;
    public int m_Hasdiandu2=0;
    public int m_Hasphonetic=0;
    public int m_Hasspell=0;

    public int m_Hasword2=0;
    public int m_Haspicturebook=0;
    public int m_Hasletter=0;
    public int m_Hasrhyme=0;
    public int m_Hasgrammar=0;
    public int m_Hasspoken=0;
    public int m_Haslistenning=0;
    public int m_Hasnotes=0;


    public int m_Hasdrycargo=0;
    public int m_Haskwjj=0;
    public int m_Haspattern=0;

    public int m_Hassongs=0;
    public int m_Hastextvideo=0;

    public int m_AddLetter=3;

    /**
     * Real units of the book; null until assigned, which findUnitByID and finalize both allow for.
     */
    public ArrayList<UnitInfo> m_unitlist;

    public int m_ContinueShowRate;
    public int m_ContinueStartSecond;
    public int m_ContinueDecRate;
    public int m_ContinueDecLetter;
    public int m_ContinueDecCross;
    public int m_ContinueStartCross;
    public String m_bookPhoto="";
    public String m_bookPhotourl="";
    public boolean m_actived=false;

    public ArrayList<UnitInfo> m_Studyingunitlist = null; //正在学习的课程集合
    public UnitInfo m_CurrentUnit = null;//当前学习的课程
    public int m_StudyingUnitIndex = -1;//当前选择的课程索引

    /**
     * Field initializers declared below the constructor still run before its body, so
     * m_wordBookUnit, m_favoriteSongUnit and m_findSongUnit already exist here; m_exerBookUnit has
     * no initializer and is created in the body.
     */
    public BookInfo()
    {
        m_wordBookUnit.userType=103; //单词本
        m_wordBookUnit._id=-100;
        m_wordBookUnit.unitname="WordBook";
        m_wordBookUnit.namecn="单词本";
        m_wordBookUnit.fullName="单词本";

        m_favoriteSongUnit.userType=104;
        m_favoriteSongUnit._id=-200;
        m_favoriteSongUnit.unitname="FavoriteSong";
        m_favoriteSongUnit.namecn="收藏夹";
        m_favoriteSongUnit.fullName="收藏夹";

        m_findSongUnit.userType=105;
        m_findSongUnit._id=-300;
        m_findSongUnit.unitname="FindSong";
        m_findSongUnit.namecn="查找歌曲";
        m_findSongUnit.fullName="查找歌曲";
        // Only the find-song unit gets freecount 1; the other built-in units keep 0.
        m_findSongUnit.freecount=1;
        m_exerBookUnit=new UnitInfo();
        m_exerBookUnit.userType=106;
        m_exerBookUnit._id=-400;
        m_exerBookUnit.unitname="ExercisesBook";
        m_exerBookUnit.namecn="错题本";
        m_exerBookUnit.fullName="错题本";
        m_hasGamePara = false;
    }
    public boolean m_wordbookrefresh =true;
    public boolean m_videobookrefresh =true;
    public boolean m_exerbookrefresh =true;
    public UnitInfo m_wordBookUnit=new UnitInfo();
    public UnitInfo m_favoriteSongUnit = new UnitInfo();
    public UnitInfo m_findSongUnit = new UnitInfo();
    public UnitInfo m_exerBookUnit;
    public Dictionary.WordEntry m_QueryWord=null;
    /**
     * Stores the id under key CurBook in the private file YSMJFiles, the same file UserInfo uses;
     * it does not change m_BookID on any instance.
     */
    @SuppressLint("ApplySharedPref")
    public static void setBookID(Context con, int bookID)
    {
        SharedPreferences sharedPreferences = con.getApplicationContext().getSharedPreferences("YSMJFiles", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("CurBook",bookID);
        // commit() writes synchronously and returns only after the value is stored; the
        // SuppressLint annotation silences lint's advice to use apply() here.
        editor.commit();
    }
    public boolean m_hasGamePara;

    /**
     * Runs only if the garbage collector finalizes this object; it releases each unit's lists and
     * those of the word-book, favorite-song and find-song units.
     */
    @Override
    public void finalize()
    {
        if(m_unitlist!=null) {
            for (int i = 0; i < m_unitlist.size(); i++) {
                UnitInfo g = m_unitlist.get(i);
                g.clearData();
            }
            m_unitlist.clear();
        }
        m_unitlist=null;
        m_wordBookUnit.clearData();
        m_favoriteSongUnit.clearData();
        m_findSongUnit.clearData();
    }

    /**
     * A linear scan of m_unitlist that returns the first unit with the given id, or null when the
     * list is null or holds no match; the built-in pseudo-units are found only if they were added
     * to that list.
     */
    public UnitInfo findUnitByID(int unitID)
    {
        if(m_unitlist==null) return null;
        for (UnitInfo unit: m_unitlist) {
            if(unit._id==unitID)
            {
                return unit;
            }
        }
        return null;
    }
}
