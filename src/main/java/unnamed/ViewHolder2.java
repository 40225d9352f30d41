/*
 * Plain holder of view references with no logic of its own. It groups pattern, content,
 * description, example and analysis views with three audio icons and three numbered sets of word,
 * phonetic and detail texts, each set with its own layout and explain layout. All fields start
 * null until they are assigned from outside.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ViewHolder2 {
    public LinearLayout patternLayout;
    public TextView contentText;
    public TextView descriptionText;
    public TextView patternText;
    public LinearLayout exampleLayout;
    public LinearLayout analysisLayout;
    public ImageView detailIcon;
    public ImageView audioIcon1;
    public TextView exampleText;
    public ImageView audioIcon2;
    public LinearLayout detailLayout;
    public LinearLayout wordLayout;
    public LinearLayout wordLayout2;
    public LinearLayout wordLayout3;
    public LinearLayout explainLayout1;
    public LinearLayout explainLayout2;
    public TextView analysisText;
    public TextView wordText1;
    public TextView phoneticText1;
    public TextView wordDetailText1;
    public TextView wordText2;
    public ImageView audioIcon3;
    public TextView phoneticText2;
    public LinearLayout explainLayout3;
    public TextView wordDetailText2;
    public TextView wordText3;
    public TextView phoneticText3;
    public TextView wordDetailText3;
}
