/*
 * Holds one word's study record as plain public fields with no behavior of their own. Text fields
 * start as empty strings, and the exercise scores, examplescore, similar_id, wordgroup_id and
 * curexer_index start at -1. Several fields (audio0url, audio1url, audio2, audio2url,
 * videobrushurl, homonym, examples, exercise) start as null, so readers must null-check them.
 */
package com.nordetor.mjczyytbx.userdata;

import java.util.ArrayList;

/**
 * 单词数据
 */
public class WordData {
    public int wordid = 0;
    public int readscore = 0; //跟读成绩
    /**
     * Each score has a raw field and a five-level field. Reading and spelling scores default to 0,
     * while the two exercise scores below default to -1.
     */
    public int readscore5 = 0; //跟读成绩5档
    public int writescore = 0; //拼写成绩
    public int writescore5 = 0; //拼写成绩5档
    public int ex1score5 = -1; //笔记,指定练习分值5档
    public int ex1score = -1; //笔记,指定练习分值
    public int ex2score5 = -1; //例句选词填空，分值5档
    public int ex2score = -1; //例句选词填空，分值
    public String worden = "";
    public String wordcn = "";
    public String phonetic = "";
    public String antonym = "";
    public String synonym = "";
    public String collocation = "";
    public String example = "";
    public String example_audio = "";
    public String textbook = "";
    public String textbook_audio = "";
    public String spelling = ""; //发音
    public String audio0 = ""; //发音
    public String audio0url; //发音
    public String audio1 = ""; //发音
    public String audio1url; //发音
    public String audio2; //发音
    public String audio2url; //发音
    public String video = "";
    public String videourl = "";
    public String photo = "";
    public String photourl = "";
    public String videobrush = "";
    public String videobrushurl;
    public String derived = "";
    public String forms = "";
    public String note = "";
    public String difference = "";
    public String wordgroup = "";
    /**
     * Both ids default to -1, unlike wordid, which defaults to 0.
     */
    public int similar_id = -1;
    public int wordgroup_id = -1;

    public String wordfun = "";
    public String wordroot = "";
    public String prefix = "";
    public String suffix = "";
    public String wordfrom = "";


    public int examplescore = -1; // 例句选择成绩，-1表示还没选择或还未完成做例句相关的题
    public String homonym; //例句选词填空中的单词
    public int index;//词库中的索引号

    /**
     * Left at the int default of 0 until it is assigned.
     */
    public int inwordbook; //是否在单词本中
    /**
     * No list is created here. Both lists stay null until assigned, so curexer_index is only
     * meaningful once exercise has been filled.
     */
    public ArrayList<ExampleData> examples; //例句
    public ArrayList<ExerData> exercise; //例句题目
    public int curexer_index = -1; //当前例句的题目索引号
}
