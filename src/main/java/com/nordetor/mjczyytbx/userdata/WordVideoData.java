/*
 * A slimmer per-word record for video listings: id, text, video and photo paths, and a purchase
 * flag, with index defaulting to -1.
 */
package com.nordetor.mjczyytbx.userdata;

/**
 * 单词数据
 */
public class WordVideoData {
    public int wordid = 0;

    public int index = -1;//词库中的索引号
    public int needbuystate;//是否需要购买

    public String worden = "";
    public String wordcn = "";
    public String phonetic = "";
    public String video = "";
    public String videourl = "";
    public String photo = "";
    public String photourl = "";
}
