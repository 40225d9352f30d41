/*
 * Turns each TextData sentence record into one list row: the sentence with highlighted words and a
 * sentence audio icon, its translation, and a collapsible detail area holding a pattern, an
 * example, an analysis and up to three word cards. getView either inflates item_textbook and
 * caches its child views in a ViewHolder2 tag, or reuses a recycled row, so every bind must reset
 * each view it may have changed for an earlier item. The owning TextbookMain supplies the sentence
 * audio path, the word audio base directory, resources and the click handlers. The handlers get
 * their input from view tags: an audio file path on each word audio icon, a word ID on each word
 * detail text, and the row position on the detail icon. selectedPosition picks the one row drawn
 * with the highlight background.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.textbook.TextbookMain;
import com.nordetor.mjczyytbx.userdata.TextData;

import java.io.File;
import java.util.ArrayList;

/**
 * Adapter for the textbook word list. Each row shows a sentence, its description and an expandable
 * detail area with a pattern, an example, an analysis and up to three word entries. Rows are built
 * from TextData items.
 */
public final class TextbookWordAdapter extends BaseAdapter {

    /**
     * Owning activity; getView reads audio paths, audioBaseDir, resources, a Context (its activity
     * field) and the listeners progressListener, seekListener and playbackHelper from it.
     */
    public final TextbookMain activity;
    /**
     * Raw list whose elements getView casts to TextData; getCount reports its size, so the
     * adapter's row count follows the list directly.
     */
    public final ArrayList items;
    /**
     * Built once from the constructor's Context and used to inflate item_textbook only when no
     * recycled row is offered.
     */
    public final LayoutInflater inflater;
    /**
     * Position of the row drawn with the shape_wordquestion background; -1 matches no position
     * because list positions start at 0.
     */
    public int selectedPosition;

    /**
     * Starts with no row selected; the list is kept by reference, not copied, so later changes to
     * it show up on the next getCount and getView.
     */
    public TextbookWordAdapter(TextbookMain textbookMain, Context context, ArrayList arrayList) {
        super();
        this.selectedPosition = -1;
        this.activity = textbookMain;
        this.items = arrayList;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The row id is the position itself, so ids are only stable while the list order does not
     * change.
     */
    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    /**
     * Row count equals the item list size; an empty list gives zero rows and getView is then not
     * asked for any.
     */
    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    /**
     * Binds item i into a row in a fixed order: view reuse, selection background, sentence with
     * highlights and audio icon, translation visibility, pattern, example, analysis, then the
     * nested word cards, and last the detail toggle. z4 collects whether any detail content exists
     * so the toggle is shown only when expanding would reveal something.
     */
    @Override
    public final View getView(int i, View view2, ViewGroup viewGroup) {
        View view3;
        ViewHolder2 viewHolder2;
        int i2 = i;
        // No recycled row: inflate without attaching (false) since the ListView attaches rows
        // itself, then look up each child once and keep the ids in the holder.
        if (view2 == null) {
            view3 = this.inflater.inflate(R.layout.item_textbook, viewGroup, false);
            ViewHolder2 viewHolder22 = new ViewHolder2();
            viewHolder22.contentText = view3.findViewById(R.id.tven);
            viewHolder22.descriptionText = view3.findViewById(R.id.tvcn);
            viewHolder22.patternLayout = view3.findViewById(R.id.llPattern);
            viewHolder22.patternText = view3.findViewById(R.id.tvPattern);
            viewHolder22.exampleLayout = view3.findViewById(R.id.llSentanceExample);
            viewHolder22.exampleText = view3.findViewById(R.id.tvSentanceExample);
            viewHolder22.analysisLayout = view3.findViewById(R.id.llAnalysis);
            viewHolder22.analysisText = view3.findViewById(R.id.tvAnalysis);
            viewHolder22.detailLayout = view3.findViewById(R.id.llDetail);
            viewHolder22.wordLayout = view3.findViewById(R.id.llWord);
            viewHolder22.wordLayout2 = view3.findViewById(R.id.llWord2);
            viewHolder22.wordLayout3 = view3.findViewById(R.id.llWord3);
            viewHolder22.detailIcon = view3.findViewById(R.id.ivDetail);
            viewHolder22.wordText1 = view3.findViewById(R.id.tvWorden1);
            viewHolder22.phoneticText1 = view3.findViewById(R.id.tvPhonetic1);
            viewHolder22.audioIcon1 = view3.findViewById(R.id.ivAudio1);
            viewHolder22.explainLayout1 = view3.findViewById(R.id.llExplain1);
            viewHolder22.wordDetailText1 = view3.findViewById(R.id.tvWordDetail1);
            viewHolder22.wordText2 = view3.findViewById(R.id.tvWorden2);
            viewHolder22.phoneticText2 = view3.findViewById(R.id.tvPhonetic2);
            viewHolder22.audioIcon2 = view3.findViewById(R.id.ivAudio2);
            viewHolder22.explainLayout2 = view3.findViewById(R.id.llExplain2);
            viewHolder22.wordDetailText2 = view3.findViewById(R.id.tvWordDetail2);
            viewHolder22.wordText3 = view3.findViewById(R.id.tvWorden3);
            viewHolder22.phoneticText3 = view3.findViewById(R.id.tvPhonetic3);
            viewHolder22.audioIcon3 = view3.findViewById(R.id.ivAudio3);
            viewHolder22.explainLayout3 = view3.findViewById(R.id.llExplain3);
            viewHolder22.wordDetailText3 = view3.findViewById(R.id.tvWordDetail3);
            // The holder goes on the row's tag so a later reuse of this row skips all findViewById
            // calls.
            view3.setTag(viewHolder22);
            viewHolder2 = viewHolder22;
        } else {
            // Recycled row: the holder set by the inflate branch is read back, and the row still
            // shows the previous item's state until every part below resets it.
            viewHolder2 = (ViewHolder2) view2.getTag();
            view3 = view2;
        }
        // Only the row whose position equals selectedPosition gets the highlight shape; with -1 no
        // row matches.
        if (this.selectedPosition == i2) {
            view3.setBackgroundResource(R.drawable.shape_wordquestion);
        } else {
            // Resource 0 clears the background; without it a recycled row that was selected would
            // keep its highlight.
            view3.setBackgroundResource(0);
        }
        // Cast to TextData; items must hold only TextData or this throws ClassCastException.
        TextData sectionItem = (TextData) this.items.get(i2);
        // Underline and colour the highlighted words inside the sentence
        String htmlStr = sectionItem.textEn;
        if (sectionItem.matchWord1.trim().length() > 0) {
            htmlStr = htmlStr.replace(sectionItem.matchWord1, "<u><font color=\"#FF6702\">" + sectionItem.matchWord1 + "</font></u>");
            if (sectionItem.matchWord2.trim().length() > 0) {
                htmlStr = htmlStr.replace(sectionItem.matchWord2, "<u><font color=\"#FF6702\">" + sectionItem.matchWord2 + "</font></u>");
                if (sectionItem.matchWord3.trim().length() > 0) {
                    htmlStr = htmlStr.replace(sectionItem.matchWord3, "<u><font color=\"#FF6702\">" + sectionItem.matchWord3 + "</font></u>");
                }
            }
        }
        // The marked-up string is parsed as HTML, so the inserted underline and font tags show as
        // styled text.
        viewHolder2.contentText.setText(Html.fromHtml(htmlStr));
        TextbookMain textbookMain = this.activity;
        // The sentence audio path comes from the activity; the same file is checked below both to
        // pick the icon and to decide whether the path is stored on the text view.
        String audioPath = textbookMain.getAudioPath(sectionItem);
        File file = new File(audioPath);
        // Three cases: no file, not a regular file, or a zero-length file gives shape_none;
        // otherwise isPlaying picks ic_icon_indicator_d, and a present but idle file gives
        // ic_icon_indicator.
        Drawable drawable = (!file.exists() || !file.isFile() || file.length() <= 0) ? ContextCompat.getDrawable(textbookMain.activity, R.drawable.shape_none) : sectionItem.isPlaying ? ContextCompat.getDrawable(textbookMain.activity, R.drawable.ic_icon_indicator_d) : ContextCompat.getDrawable(textbookMain.activity, R.drawable.ic_icon_indicator);
        // The path is put on contentText's tag only when the file is playable, using the same
        // three checks as the icon choice.
        if (file.exists() && file.isFile() && file.length() > 0) {
            viewHolder2.contentText.setTag(audioPath);
        }
        // ContextCompat.getDrawable may return null, and then the compound drawable and padding
        // are left as they were.
        if (drawable != null) {
            // setCompoundDrawables does not size the drawable itself, so bounds are set to a
            // square of the App_size_dp24 dimension in pixels; without bounds the icon would not
            // show at its intended size.
            drawable.setBounds(0, 0, textbookMain.getResources().getDimensionPixelSize(R.dimen.App_size_dp24), textbookMain.getResources().getDimensionPixelSize(R.dimen.App_size_dp24));
            viewHolder2.contentText.setCompoundDrawables(drawable, null, null, null);
            viewHolder2.contentText.setCompoundDrawablePadding(textbookMain.getResources().getDimensionPixelSize(R.dimen.App_size_dp2));
        }
        // The translation text is always parsed as HTML, unlike pattern, example and analysis,
        // which are parsed only when they contain "<".
        viewHolder2.descriptionText.setText(Html.fromHtml(sectionItem.textCn));
        // iShowTranslate picks what shows: 1 shows only the sentence, 2 only the translation, and
        // any other value (e.g. 0) both.
        int i3 = sectionItem.iShowTranslate;
        if (i3 == 1) {
            viewHolder2.contentText.setVisibility(View.VISIBLE);
            viewHolder2.descriptionText.setVisibility(View.GONE);
        } else if (i3 == 2) {
            viewHolder2.contentText.setVisibility(View.GONE);
            viewHolder2.descriptionText.setVisibility(View.VISIBLE);
        } else {
            viewHolder2.contentText.setVisibility(View.VISIBLE);
            viewHolder2.descriptionText.setVisibility(View.VISIBLE);
        }
        // z4 starts as whether the pattern is non-blank and is set true by example, analysis or
        // word 1 below; it only ever turns from false to true.
        boolean z4 = (sectionItem.partern.trim().length() > 0);
        if (z4) {
            viewHolder2.patternLayout.setVisibility(View.VISIBLE);
            // Text containing "<" is treated as HTML; other text is set as plain so characters
            // such as line breaks and "&" are shown as written instead of being reinterpreted by
            // Html.fromHtml.
            if (sectionItem.partern.contains("<")) {
                viewHolder2.patternText.setText(Html.fromHtml(sectionItem.partern));
            } else {
                viewHolder2.patternText.setText(sectionItem.partern);
            }
        } else {
            viewHolder2.patternLayout.setVisibility(View.GONE);
        }
        // Same visible/gone and HTML-or-plain rule as the pattern, and a non-blank example alone
        // is enough to show the detail toggle.
        if (sectionItem.example.trim().length() > 0) {
            z4 = true;
            viewHolder2.exampleLayout.setVisibility(View.VISIBLE);
            if (sectionItem.example.contains("<")) {
                viewHolder2.exampleText.setText(Html.fromHtml(sectionItem.example));
            } else {
                viewHolder2.exampleText.setText(sectionItem.example);
            }
        } else {
            viewHolder2.exampleLayout.setVisibility(View.GONE);
        }
        // Analysis follows the same rule; each section hides its own layout when blank, so a
        // recycled row cannot keep an earlier item's section.
        if (sectionItem.analysis.trim().length() > 0) {
            z4 = true;
            viewHolder2.analysisLayout.setVisibility(View.VISIBLE);
            if (sectionItem.analysis.contains("<")) {
                viewHolder2.analysisText.setText(Html.fromHtml(sectionItem.analysis));
            } else {
                viewHolder2.analysisText.setText(sectionItem.analysis);
            }
        } else {
            viewHolder2.analysisLayout.setVisibility(View.GONE);
        }
        // The word cards are nested: card 2 is considered only when word 1 is non-blank, and card
        // 3 only when word 2 is too.
        if (sectionItem.wordEn1.trim().length() > 0) {
            z4 = true;
            viewHolder2.wordLayout.setVisibility(View.VISIBLE);
            viewHolder2.wordText1.setText(sectionItem.wordEn1);
            viewHolder2.phoneticText1.setText(sectionItem.wordPhonetic1);
            // The phonetic colour is set on every bind so a reused row always shows
            // colorAndroidText.
            viewHolder2.phoneticText1.setTextColor(this.activity.getResources().getColor(R.color.colorAndroidText));
            // Word audio paths are the activity's audioBaseDir joined directly with the file name,
            // with no separator added, so audioBaseDir must already end with one.
            String audioPath2 = textbookMain.audioBaseDir + sectionItem.wordAudio1;
            File file2 = new File(audioPath2);
            // Missing, non-regular or empty audio sets image level 0 and disables the icon; a
            // playable file sets level 1, stores the path on the tag for progressListener to read,
            // and enables it.
            if (!file2.exists() || !file2.isFile() || file2.length() <= 0) {
                viewHolder2.audioIcon1.setImageLevel(0);
                viewHolder2.audioIcon1.setEnabled(false);
            } else {
                viewHolder2.audioIcon1.setTag(audioPath2);
                viewHolder2.audioIcon1.setImageLevel(1);
                viewHolder2.audioIcon1.setOnClickListener(textbookMain.progressListener);
                viewHolder2.audioIcon1.setEnabled(true);
            }

            // Full-width parameters with a dp2 top margin, shared by each heading label in word
            // card 1 (the heading before the meanings, the note and the word forms).
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, textbookMain.getResources().getDimensionPixelSize(R.dimen.App_size_dp2), 0, 0);

            // The explanation area is built from new views on every bind; clearing it first keeps
            // a recycled row from stacking the previous item's entries under the new ones.
            viewHolder2.explainLayout1.removeAllViews();
            // Without a non-blank meaning string the meanings heading and list are skipped; the
            // note and word forms below are still checked on their own.
            if (sectionItem.wordCn1.trim().length() > 0) {
                TextView tv = new TextView(textbookMain.activity);
                tv.setLayoutParams(params);
                tv.setTextColor(textbookMain.getResources().getColor(R.color.colorLightBlack));
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the heading is 14sp and scales with the
                // user's font setting.
                tv.setTextSize(2, 14.0f);
                tv.setText("【释义】");
                viewHolder2.explainLayout1.addView(tv);
                // Meanings are separated by "|", escaped because split takes a regex; Java's split
                // drops trailing empty parts, so "a|b|" gives two meanings.
                String[] split = sectionItem.wordCn1.split("\\|");
                // Examples line up with meanings by index: wordCn1 "n. cat|v. catch" with
                // wordExample1 "ex1\r\nex2|\" gives meaning 0 the lines ex1 and ex2 and meaning 1
                // no example, since its part is a lone backslash.
                String[] split2 = sectionItem.wordExample1.split("\\|");
                // For each meaning the row gets the meaning text, then up to three example lines,
                // then a separator unless it is the last meaning.
                for (int i5 = 0; i5 < split.length; i5++) {
                    String s = split[i5];
                    // An empty meaning, e.g. from "a||b", adds no text and no examples, but the
                    // separator after it is still added because that check sits outside this
                    // block.
                    if (s.length() > 0) {
                        TextView tv2 = new TextView(textbookMain.activity);
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params2.setMarginStart(textbookMain.getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                        tv2.setLayoutParams(params2);
                        tv2.setText(Html.fromHtml(s));
                        tv2.setTextColor(textbookMain.getResources().getColor(R.color.colorLightBlack));
                        viewHolder2.explainLayout1.addView(tv2);
                        // The example list may be shorter than the meaning list; this guard leaves
                        // meanings without a matching index example-free instead of throwing
                        // ArrayIndexOutOfBoundsException.
                        if (i5 < split2.length) {
                            String trim = split2[i5].trim();
                            // After trimming, a blank part or a lone backslash means this meaning
                            // has no example.
                            if (trim.length() > 0 && !trim.equals("\\")) {
                                // Example lines are separated by CRLF only; a bare "\n" does not
                                // split and stays inside one line.
                                String[] split3 = trim.split("\r\n");
                                for (int i6 = 0; i6 < split3.length; i6++) {
                                    // Shows at most three example lines: indexes 0, 1 and 2 pass
                                    // and the loop stops at index 3, so "a\r\nb\r\nc\r\nd" shows
                                    // a, b and c.
                                    if (i6 > 2) {
                                        break;
                                    }
                                    String str = split3[i6];
                                    if (str.length() > 0) {
                                        // Text after "##" is shown as a smaller second line
                                        int indexOf = str.indexOf("##");
                                        String str2 = "";
                                        // The split happens only when "##" is after position 0:
                                        // "He runs.##note" gives main "He runs." and sub "note",
                                        // while "##note" stays whole as main text including the
                                        // "##".
                                        if (indexOf > 0) {
                                            String substring = str.substring(0, indexOf);
                                            str2 = str.substring(indexOf + 2);
                                            str = substring;
                                        }
                                        // Underlined words in the example get the same highlight
                                        // colour as the sentence: "<u>run</u>" becomes "<u><font
                                        // color=...>run</font></u>".
                                        String replace = str.replace("<u>", "<u><font color=\"#FF6702\">").replace("</u>", "</font></u>");
                                        ViewGroup.MarginLayoutParams params3;
                                        if (replace.length() > 0) {
                                            TextView tv3 = new TextView(textbookMain.activity);
                                            params3 = new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            params3.setMarginStart(this.activity.getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                                            tv3.setLayoutParams(params3);
                                            tv3.setText(Html.fromHtml(replace));
                                            tv3.setTextColor(this.activity.getResources().getColor(R.color.colorLightBlack));
                                            viewHolder2.explainLayout1.addView(tv3);
                                        }
                                        // Text after "##" is a second line at 10sp in
                                        // colorAndroidText, indented dp8 like the main line.
                                        if (str2.length() > 0) {
                                            TextView tv4 = new TextView(textbookMain.activity);
                                            params3 = new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                            params3.setMarginStart(this.activity.getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                                            tv4.setLayoutParams(params3);
                                            tv4.setTextSize(2, 10.0f);
                                            tv4.setText(Html.fromHtml(str2));
                                            tv4.setTextColor(this.activity.getResources().getColor(R.color.colorAndroidText));
                                            viewHolder2.explainLayout1.addView(tv4);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Separators go between meanings only: three meanings give two 1dp
                    // colorSplitGray lines, inset dp8 on both sides.
                    if (i5 < split.length - 1) {
                        View v = new View(textbookMain.activity);
                        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, textbookMain.getResources().getDimensionPixelSize(R.dimen.App_size_dp1));
                        params4.setMargins(textbookMain.getResources().getDimensionPixelSize(R.dimen.App_size_dp8), 0, textbookMain.getResources().getDimensionPixelSize(R.dimen.App_size_dp8), 0);
                        v.setLayoutParams(params4);
                        v.setBackgroundColor(textbookMain.getResources().getColor(R.color.colorSplitGray));
                        viewHolder2.explainLayout1.addView(v);
                    }
                }
            }

            // TextUtils.isEmpty treats null and "" as empty, so unlike the trim-based checks a
            // whitespace-only note still adds its heading and text.
            if (!TextUtils.isEmpty(sectionItem.wordNote1)) {
                TextView tv5 = new TextView(textbookMain.activity);
                tv5.setLayoutParams(params);
                tv5.setTextColor(textbookMain.getResources().getColor(R.color.colorLightBlack));
                tv5.setTextSize(2, 14.0f);
                tv5.setText("【助记】");
                viewHolder2.explainLayout1.addView(tv5);
                TextView tv6 = new TextView(textbookMain.activity);
                LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params5.setMarginStart(this.activity.getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                tv6.setLayoutParams(params5);
                tv6.setTextColor(this.activity.getResources().getColor(R.color.colorLightBlack));
                tv6.setTextSize(2, 14.0f);
                tv6.setText(Html.fromHtml(sectionItem.wordNote1));
                viewHolder2.explainLayout1.addView(tv6);
            }

            // The word forms section is built like the note: a 14sp heading with the shared
            // params, then the HTML text indented dp8.
            if (!TextUtils.isEmpty(sectionItem.wordForms1)) {
                TextView tv7 = new TextView(textbookMain.activity);
                tv7.setLayoutParams(params);
                tv7.setTextColor(textbookMain.getResources().getColor(R.color.colorLightBlack));
                tv7.setTextSize(2, 14.0f);
                tv7.setText("【词形】");
                viewHolder2.explainLayout1.addView(tv7);
                TextView tv8 = new TextView(textbookMain.activity);
                LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params6.setMarginStart(this.activity.getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                tv8.setLayoutParams(params6);
                tv8.setTextColor(this.activity.getResources().getColor(R.color.colorLightBlack));
                tv8.setTextSize(2, 14.0f);
                tv8.setText(Html.fromHtml(sectionItem.wordForms1));
                viewHolder2.explainLayout1.addView(tv8);
            }

            // The word ID goes on the detail text's tag so seekListener can tell which word was
            // tapped; it is set on every bind so a reused row never points at an old word.
            viewHolder2.wordDetailText1.setTag(sectionItem.wordID1);
            viewHolder2.wordDetailText1.setOnClickListener(textbookMain.seekListener);

            // Card 2 repeats card 1's rules with the word 2 fields, audio icon 2 and
            // explainLayout2, and card 3 is nested inside it.
            if (sectionItem.wordEn2.trim().length() > 0) {
                viewHolder2.wordLayout2.setVisibility(View.VISIBLE);
                viewHolder2.wordText2.setText(sectionItem.wordEn2);
                viewHolder2.phoneticText2.setText(sectionItem.wordPhonetic2);
                viewHolder2.phoneticText2.setTextColor(textbookMain.getResources().getColor(R.color.colorAndroidText));
                // Same join with audioBaseDir as word 1; the same three file checks then pick
                // level 0 and disabled, or level 1, tag, listener and enabled.
                String audioPath3 = textbookMain.audioBaseDir + sectionItem.wordAudio2;
                File file3 = new File(audioPath3);
                if (!file3.exists() || !file3.isFile() || file3.length() <= 0) {
                    viewHolder2.audioIcon2.setImageLevel(0);
                    viewHolder2.audioIcon2.setEnabled(false);
                } else {
                    viewHolder2.audioIcon2.setTag(audioPath3);
                    viewHolder2.audioIcon2.setImageLevel(1);
                    viewHolder2.audioIcon2.setOnClickListener(textbookMain.progressListener);
                    viewHolder2.audioIcon2.setEnabled(true);
                }

                // Cleared for the same reason as explainLayout1: its children are rebuilt on every
                // bind.
                viewHolder2.explainLayout2.removeAllViews();
                if (sectionItem.wordCn2.trim().length() > 0) {
                    TextView tv9 = new TextView(textbookMain.activity);
                    tv9.setLayoutParams(params);
                    tv9.setTextColor(textbookMain.getResources().getColor(R.color.colorLightBlack));
                    tv9.setTextSize(2, 14.0f);
                    tv9.setText("【释义】");
                    viewHolder2.explainLayout2.addView(tv9);
                    // Same "|" meaning split and index pairing with wordExample2 as for word 1.
                    String[] split4 = sectionItem.wordCn2.split("\\|");
                    String[] split5 = sectionItem.wordExample2.split("\\|");
                    for (int i7 = 0; i7 < split4.length; i7++) {
                        String s2 = split4[i7];
                        if (s2.length() > 0) {
                            TextView tv10 = new TextView(textbookMain.activity);
                            LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params7.setMarginStart(textbookMain.getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                            tv10.setLayoutParams(params7);
                            tv10.setText(Html.fromHtml(s2));
                            tv10.setTextColor(textbookMain.getResources().getColor(R.color.colorLightBlack));
                            viewHolder2.explainLayout2.addView(tv10);
                            // Index guard, backslash marker, CRLF split, three-line cap and "##"
                            // split all match word 1's handling.
                            if (i7 < split5.length) {
                                String trim2 = split5[i7].trim();
                                if (trim2.length() > 0 && !trim2.equals("\\")) {
                                    String[] split6 = trim2.split("\r\n");
                                    for (int i8 = 0; i8 < split6.length; i8++) {
                                        if (i8 > 2) {
                                            break;
                                        }
                                        String str3 = split6[i8];
                                        if (str3.length() > 0) {
                                            int indexOf2 = str3.indexOf("##");
                                            String str4 = "";
                                            // Only a "##" after position 0 splits the line into
                                            // main and 10sp sub text.
                                            if (indexOf2 > 0) {
                                                String substring2 = str3.substring(0, indexOf2);
                                                str4 = str3.substring(indexOf2 + 2);
                                                str3 = substring2;
                                            }
                                            String replace2 = str3.replace("<u>", "<u><font color=\"#FF6702\">").replace("</u>", "</font></u>");
                                            ViewGroup.MarginLayoutParams params8;
                                            if (replace2.length() > 0) {
                                                TextView tv11 = new TextView(textbookMain.activity);
                                                params8 = new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                params8.setMarginStart(textbookMain.getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                                                tv11.setLayoutParams(params8);
                                                tv11.setText(Html.fromHtml(replace2));
                                                tv11.setTextColor(textbookMain.getResources().getColor(R.color.colorLightBlack));
                                                viewHolder2.explainLayout2.addView(tv11);
                                            }
                                            if (str4.length() > 0) {
                                                TextView tv12 = new TextView(textbookMain.activity);
                                                params8 = new LinearLayout.LayoutParams(
                                                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                params8.setMarginStart(textbookMain.getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                                                tv12.setLayoutParams(params8);
                                                tv12.setTextSize(2, 10.0f);
                                                tv12.setText(Html.fromHtml(str4));
                                                tv12.setTextColor(textbookMain.getResources().getColor(R.color.colorAndroidText));
                                                viewHolder2.explainLayout2.addView(tv12);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // As with word 1, a separator follows each meaning except the last.
                        if (i7 < split4.length - 1) {
                            View v2 = new View(textbookMain.activity);
                            LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, textbookMain.getResources().getDimensionPixelSize(R.dimen.App_size_dp1));
                            params9.setMargins(textbookMain.getResources().getDimensionPixelSize(R.dimen.App_size_dp8), 0, textbookMain.getResources().getDimensionPixelSize(R.dimen.App_size_dp8), 0);
                            v2.setLayoutParams(params9);
                            v2.setBackgroundColor(textbookMain.getResources().getColor(R.color.colorSplitGray));
                            viewHolder2.explainLayout2.addView(v2);
                        }
                    }
                }

                if (!TextUtils.isEmpty(sectionItem.wordNote2)) {
                    TextView tv13 = new TextView(textbookMain.activity);
                    tv13.setLayoutParams(params);
                    tv13.setTextColor(textbookMain.getResources().getColor(R.color.colorLightBlack));
                    tv13.setTextSize(2, 14.0f);
                    tv13.setText("【助记】");
                    viewHolder2.explainLayout2.addView(tv13);
                    TextView tv14 = new TextView(textbookMain.activity);
                    LinearLayout.LayoutParams params10 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params10.setMarginStart(textbookMain.getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                    tv14.setLayoutParams(params10);
                    tv14.setTextColor(textbookMain.getResources().getColor(R.color.colorLightBlack));
                    tv14.setTextSize(2, 14.0f);
                    tv14.setText(Html.fromHtml(sectionItem.wordNote2));
                    viewHolder2.explainLayout2.addView(tv14);
                }

                if (!TextUtils.isEmpty(sectionItem.wordForms2)) {
                    TextView tv15 = new TextView(textbookMain.activity);
                    tv15.setLayoutParams(params);
                    tv15.setTextColor(textbookMain.getResources().getColor(R.color.colorLightBlack));
                    tv15.setTextSize(2, 14.0f);
                    tv15.setText("【词形】");
                    viewHolder2.explainLayout2.addView(tv15);
                    TextView tv16 = new TextView(textbookMain.activity);
                    LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params11.setMarginStart(textbookMain.getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                    tv16.setLayoutParams(params11);
                    tv16.setTextColor(textbookMain.getResources().getColor(R.color.colorLightBlack));
                    tv16.setTextSize(2, 14.0f);
                    tv16.setText(Html.fromHtml(sectionItem.wordForms2));
                    viewHolder2.explainLayout2.addView(tv16);
                }

                // Word 2's ID is on its own detail text tag, so seekListener gets the ID of
                // whichever card's text was tapped.
                viewHolder2.wordDetailText2.setTag(sectionItem.wordID2);
                viewHolder2.wordDetailText2.setOnClickListener(textbookMain.seekListener);
                // Card 3 is considered only when card 2 is shown, and follows the same build rules
                // with the word 3 fields.
                if (sectionItem.wordEn3.trim().length() > 0) {
                    viewHolder2.wordLayout3.setVisibility(View.VISIBLE);
                    viewHolder2.wordText3.setText(sectionItem.wordEn3);
                    viewHolder2.phoneticText3.setText(sectionItem.wordPhonetic3);
                    viewHolder2.phoneticText3.setTextColor(textbookMain.getResources().getColor(R.color.colorAndroidText));
                    String audioPath4 = textbookMain.audioBaseDir + sectionItem.wordAudio3;
                    File file4 = new File(audioPath4);
                    if (!file4.exists() || !file4.isFile() || file4.length() <= 0) {
                        viewHolder2.audioIcon3.setImageLevel(0);
                        viewHolder2.audioIcon3.setEnabled(false);
                    } else {
                        viewHolder2.audioIcon3.setTag(audioPath4);
                        viewHolder2.audioIcon3.setImageLevel(1);
                        viewHolder2.audioIcon3.setOnClickListener(textbookMain.progressListener);
                        viewHolder2.audioIcon3.setEnabled(true);
                    }

                    // explainLayout3 is rebuilt from scratch on each bind like the other two
                    // cards.
                    viewHolder2.explainLayout3.removeAllViews();
                    if (sectionItem.wordCn3.trim().length() > 0) {
                        TextView tv17 = new TextView(textbookMain.activity);
                        tv17.setLayoutParams(params);
                        tv17.setTextColor(textbookMain.getResources().getColor(R.color.colorLightBlack));
                        tv17.setTextSize(2, 14.0f);
                        tv17.setText("【释义】");
                        viewHolder2.explainLayout3.addView(tv17);
                        // Meanings and examples for word 3 are split and paired by index exactly
                        // as for words 1 and 2.
                        String[] split7 = sectionItem.wordCn3.split("\\|");
                        String[] split8 = sectionItem.wordExample3.split("\\|");
                        for (int i9 = 0; i9 < split7.length; i9++) {
                            String s3 = split7[i9];
                            if (s3.length() > 0) {
                                TextView tv18 = new TextView(textbookMain.activity);
                                LinearLayout.LayoutParams params12 = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                params12.setMarginStart(textbookMain.getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                                tv18.setLayoutParams(params12);
                                tv18.setText(Html.fromHtml(s3));
                                tv18.setTextColor(textbookMain.getResources().getColor(R.color.colorLightBlack));
                                viewHolder2.explainLayout3.addView(tv18);
                                // Guards word 3's shorter example lists the same way.
                                if (i9 < split8.length) {
                                    String trim3 = split8[i9].trim();
                                    if (trim3.length() > 0 && !trim3.equals("\\")) {
                                        String[] split9 = trim3.split("\r\n");
                                        for (int i10 = 0; i10 < split9.length; i10++) {
                                            if (i10 > 2) {
                                                break;
                                            }
                                            String str5 = split9[i10];
                                            if (str5.length() > 0) {
                                                int indexOf3 = str5.indexOf("##");
                                                String str6 = "";
                                                if (indexOf3 > 0) {
                                                    String substring3 = str5.substring(0, indexOf3);
                                                    str6 = str5.substring(indexOf3 + 2);
                                                    str5 = substring3;
                                                }
                                                String replace3 = str5.replace("<u>", "<u><font color=\"#FF6702\">").replace("</u>", "</font></u>");
                                                ViewGroup.MarginLayoutParams params13;
                                                if (replace3.length() > 0) {
                                                    TextView tv19 = new TextView(textbookMain.activity);
                                                    params13 = new LinearLayout.LayoutParams(
                                                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                    params13.setMarginStart(textbookMain.getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                                                    tv19.setLayoutParams(params13);
                                                    tv19.setText(Html.fromHtml(replace3));
                                                    tv19.setTextColor(textbookMain.getResources().getColor(R.color.colorLightBlack));
                                                    viewHolder2.explainLayout3.addView(tv19);
                                                }
                                                if (str6.length() > 0) {
                                                    TextView tv20 = new TextView(textbookMain.activity);
                                                    params13 = new LinearLayout.LayoutParams(
                                                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                                    params13.setMarginStart(textbookMain.getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                                                    tv20.setLayoutParams(params13);
                                                    tv20.setTextSize(2, 10.0f);
                                                    tv20.setText(Html.fromHtml(str6));
                                                    tv20.setTextColor(textbookMain.getResources().getColor(R.color.colorAndroidText));
                                                    viewHolder2.explainLayout3.addView(tv20);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Separator only between word 3 meanings, not after the last.
                            if (i9 < split7.length - 1) {
                                View v3 = new View(textbookMain.activity);
                                LinearLayout.LayoutParams params14 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, textbookMain.getResources().getDimensionPixelSize(R.dimen.App_size_dp1));
                                params14.setMargins(textbookMain.getResources().getDimensionPixelSize(R.dimen.App_size_dp8), 0, textbookMain.getResources().getDimensionPixelSize(R.dimen.App_size_dp8), 0);
                                v3.setLayoutParams(params14);
                                v3.setBackgroundColor(textbookMain.getResources().getColor(R.color.colorSplitGray));
                                viewHolder2.explainLayout3.addView(v3);
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(sectionItem.wordNote3)) {
                        TextView tv21 = new TextView(textbookMain.activity);
                        tv21.setLayoutParams(params);
                        tv21.setTextColor(textbookMain.getResources().getColor(R.color.colorLightBlack));
                        tv21.setTextSize(2, 14.0f);
                        tv21.setText("【助记】");
                        viewHolder2.explainLayout3.addView(tv21);
                        TextView tv22 = new TextView(textbookMain.activity);
                        LinearLayout.LayoutParams params15 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params15.setMarginStart(textbookMain.getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                        tv22.setLayoutParams(params15);
                        tv22.setTextColor(textbookMain.getResources().getColor(R.color.colorLightBlack));
                        tv22.setTextSize(2, 14.0f);
                        tv22.setText(Html.fromHtml(sectionItem.wordNote3));
                        viewHolder2.explainLayout3.addView(tv22);
                    }

                    if (!TextUtils.isEmpty(sectionItem.wordForms3)) {
                        TextView tv23 = new TextView(textbookMain.activity);
                        tv23.setLayoutParams(params);
                        tv23.setTextColor(textbookMain.getResources().getColor(R.color.colorLightBlack));
                        tv23.setTextSize(2, 14.0f);
                        tv23.setText("【词形】");
                        viewHolder2.explainLayout3.addView(tv23);
                        TextView tv24 = new TextView(textbookMain.activity);
                        LinearLayout.LayoutParams params16 = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params16.setMarginStart(textbookMain.getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                        tv24.setLayoutParams(params16);
                        tv24.setTextColor(textbookMain.getResources().getColor(R.color.colorLightBlack));
                        tv24.setTextSize(2, 14.0f);
                        tv24.setText(Html.fromHtml(sectionItem.wordForms3));
                        viewHolder2.explainLayout3.addView(tv24);
                    }

                    // Word 3's ID is stored for seekListener like the other cards.
                    viewHolder2.wordDetailText3.setTag(sectionItem.wordID3);
                    viewHolder2.wordDetailText3.setOnClickListener(textbookMain.seekListener);
                } else {
                    // Hidden when word 3 is blank so a recycled row cannot show an earlier item's
                    // third card.
                    viewHolder2.wordLayout3.setVisibility(View.GONE);
                }
            } else {
                // With no word 2, both later cards are hidden, since card 3 depends on card 2 and
                // a reused row might have shown either.
                viewHolder2.wordLayout2.setVisibility(View.GONE);
                viewHolder2.wordLayout3.setVisibility(View.GONE);
            }
        } else {
            // Word 1 blank: its card is hidden and z4 keeps whatever pattern, example and analysis
            // gave it.
            viewHolder2.wordLayout.setVisibility(View.GONE);
        }
        // The toggle appears only when some detail content exists; bShowDetail then chooses an up
        // arrow with the area shown or a down arrow with it hidden.
        if (z4) {
            if (sectionItem.bShowDetail) {
                viewHolder2.detailIcon.setImageResource(R.drawable.ic_arrow_up);
                viewHolder2.detailLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder2.detailIcon.setImageResource(R.drawable.ic_arrow_down);
                viewHolder2.detailLayout.setVisibility(View.GONE);
            }
            viewHolder2.detailIcon.setVisibility(View.VISIBLE);
            // The row position is stored as an Integer tag so playbackHelper can find which item's
            // detail state to switch.
            viewHolder2.detailIcon.setTag(i);
            viewHolder2.detailIcon.setOnClickListener(textbookMain.playbackHelper);
        } else {
            // No detail content: both the toggle and the detail area are hidden, whatever
            // bShowDetail says.
            viewHolder2.detailIcon.setVisibility(View.GONE);
            viewHolder2.detailLayout.setVisibility(View.GONE);
        }
        // The same row view is returned whether it was just inflated or recycled.
        return view3;
    }
}
