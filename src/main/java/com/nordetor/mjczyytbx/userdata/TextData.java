/*
 * One sentence of a text with English and Chinese versions, audio track times, a reading score and
 * comment, and up to three matched words, each with forms, note, text, phonetic, audio, example
 * and id.
 */
package com.nordetor.mjczyytbx.userdata;

public class TextData {
    public boolean bShowDetail=true;
    public int iShowTranslate=0;
    public boolean isPlaying=false;
    /**
     * iscore starts at -1 and szscore empty, alongside the display flags bShowDetail and
     * iShowTranslate.
     */
    public int iscore=-1;
    public String szscore="";
    public String comment="";
    public int sentanceID=0;
    public int sectionIndex = 0;
    public String sectionName = "";
    public String mp3Name="";
    public String textEn="";
    public String textCn="";
    public String readtxt="";
    /**
     * Two pairs of track times are kept, trackStart/trackEnd and realtrackStart/realtrackEnd, all
     * starting at 0.
     */
    public double trackStart=0;
    public double trackEnd=0;
    public double realtrackStart=0;
    public double realtrackEnd=0;

    public String partern="";
    public String example="";
    public String analysis="";
    public int ifRead=0;
    /**
     * Unlike the fields below, the forms and note fields have no initializer and start as null.
     */
    public String wordForms1; //匹配的三个单词的变式单词。
    public String wordForms2; //匹配的三个单词的变式单词。
    public String wordForms3; //匹配的三个单词的变式单词。
    public String wordNote1; //匹配的三个单词的注释
    public String wordNote2; //匹配的三个单词的注释
    public String wordNote3; //匹配的三个单词的注释
    public String matchWord1="";  //匹配的第一个单词
    public String matchWord2="";  //匹配的第二个单词
    public String matchWord3="";  //匹配的第三个单词
    public String wordEn1="";
    public String wordCn1 ="";
    public String wordPhonetic1="";
    public String wordAudio1="";
    public String wordExample1="";
    public int    wordID1 =0;
    public String wordEn2="";
    public String wordCn2 ="";
    public String wordPhonetic2="";
    public String wordAudio2="";
    public String wordExample2="";
    public int   wordID2 =0;
    public String wordEn3 ="";
    public String wordCn3="";
    public String wordPhonetic3="";
    public String wordAudio3="";
    public String wordExample3="";
    public int    wordID3=0;

    public int index;
}
