/*
 * Static fields that carry selections and lists from one screen to another, grouped by module
 * prefix; they last for the life of the process, and nothing here resets them.
 */
package com.nordetor.mjczyytbx.userdata;

import java.util.ArrayList;
import java.util.HashMap;

public class DataSave {
    public static String hb_select_bookname="";
    public static int hb_select_bookid=0;
    /**
     * Positions and indexes in this class default to -1, except Game_select_unitindex, which
     * defaults to -100.
     */
    public static int hb_select_pageposition=-1;
    public static int hb_select_wordposition=-1;

    /**
     * The letter, Abdc and game modules keep their unit ids as strings with default "0", while the
     * other modules use int ids.
     */
    public static String Letter_select_unitid="0";
    public static String Letter_select_unitname="";
    public static int Letter_word_index=0;
    public static ArrayList<WordData> Letter_wordlist=null;

    public static String Abdc_select_unitid="0";
    public static String Abdc_select_levels="";


    public static ArrayList<HBWord> hb_wordlist=null;
    public static String Game_select_unitid="0";
    public static int Game_select_unitindex = -100;

    public static ArrayList<GameUnit> Game_unitlist = null;
    public static int Game_continue_index = 0;
    public static int Game_continue_correctcount = 0;
    public static int Game_continue_answercount = 0;

    public static String phonetic_yulan_url="";
    public static ArrayList<WordData> phonetic_words=null;

    public static int rhyme_unit_id=0;
    public static String rhyme_unit_name="";
    public static int rhyme_selected_index=-1;
    public static String rhyme_song_name="";
    public static ArrayList<HashMap<String, Object>> rhyme_videolist=null;

    public static int pd_unit_id=0;
    public static String pd_unit_name="";

    public static ArrayList<WordVideoData> spoken_spokenlist = null;
    public static int spoken_unit_id = 0;
    public static int spoken_spokenindex = -1;

    public static int listening_unit_id = 0;
    /**
     * listening_unit_name has no initializer, so it starts as null, unlike the other name fields,
     * which start empty.
     */
    public static String listening_unit_name;
    public static int listening_current_index=-1;
    public static ArrayList<ListeningData> listening_exercise_list = null;
    public static int listening_exercise_state = 0;
}
