/*
 * Builds a spelling dialog for one word: it inflates a layout, shows one blank per character, and
 * fills a shuffled grid of letter keys holding each distinct character of the word plus padding
 * letters. It also shows the meaning, with "|" turned into line breaks, and the phonetic, and
 * enables each of two audio icons only when its file exists under the current book's audio folder.
 * The constructor does all the setup and wires the clear, delete and OK keys, the letter keys, the
 * spy view and the player callbacks to helper listener objects. Each of those helpers receives
 * this holder and can reach its public fields. The back button dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nordetor.mjczyytbx.MainActivity;
import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.DTWordData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public final class PeekHintHolder implements View.OnClickListener {

    public final DTWordData wordItem;

    public final MainActivity activity;

    public final View dialogView;

    public final Dialog dialog;

    public final TextView wordView;

    public final TextView spyView;

    public MediaPlayer player;

    public String blanks;

    public int mode;

    public final ActionTimer resetListener;

    public PeekHintHolder(Context context, DTWordData wordItem) {
        // The context must be a MainActivity; any other Context fails this cast with a
        // ClassCastException.
        activity = (MainActivity) context;
        this.wordItem = wordItem;

        dialogView = View.inflate(context, R.layout.dialog_abdcspell, null);
        dialog = new Dialog(context, R.style.DialogTools);
        dialog.setOnDismissListener(new DismissListener(1, this));

        //返回
        Button btBack = dialogView.findViewById(R.id.btBack);
        ScrollView scrollView = dialogView.findViewById(R.id.svContent);
        btBack.setOnClickListener(this);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(scrollView, 1));
        // One MediaPlayer per dialog; its prepared and completion callbacks go to helper objects
        // that receive this holder.
        player = new MediaPlayer();
        player.setOnPreparedListener(new PreparedDispatcher(1, this));
        player.setOnCompletionListener(new MediaCompletionHandler(1, this));
        wordView = dialogView.findViewById(R.id.tvWorden);
        TextView wordcn = dialogView.findViewById(R.id.tvWordcn);
        TextView tvPhonetic = dialogView.findViewById(R.id.tvPhonetic);
        ImageView imageAudio0 = dialogView.findViewById(R.id.ivAudio0);
        ImageView imageAudio1 = dialogView.findViewById(R.id.ivAudio1);
        LinearLayout llLetters = dialogView.findViewById(R.id.llLetters);
        // Both audio icons share this listener; each enabled icon carries its own file path as its
        // view tag.
        View.OnClickListener playAudioClickListener = new MediaPlayClickListener(this);
        //初始化字母选择列表============================================
        blanks = "";
        // With an empty word no keys are built and blanks stays "", so the word view shows
        // nothing.
        int iLength = wordItem.worden.length();
        if (iLength > 0) {//获取阴影文字列表
            StringBuilder sbBlanks = new StringBuilder();
            ArrayList<String> alLetters = new ArrayList<>();
            for (int i = 0; i < iLength; i++) {
                // One "_ " pair per character: a 5-letter word shows "_ _ _ _ _ ".
                sbBlanks.append("_ ");
                // Takes a single UTF-16 char, so each char of the word gets its own blank and pool
                // entry.
                String letter = this.wordItem.worden.substring(i, i + 1);
                // Each distinct character of the word appears once in the pool, so a
                // repeated letter gets a single key.
                if (!alLetters.contains(letter)) alLetters.add(letter);
            }
            blanks = sbBlanks.toString();
            //补全字母乱序列表===============================
            int extraSlots = MainApp.adController.m_AddLetter;
            int targetCount = alLetters.size() + extraSlots;
            // Example: "apple" has 4 distinct letters, so with m_AddLetter 3 the target is 7,
            // which is below 23, and random letters are drawn until there are 7 keys. Keeping the
            // target under 26 minus the padding leaves unused letters for the random draw to find.
            if (targetCount < 26 - extraSlots) {
                while (alLetters.size() < targetCount) {
                    // Math.random() * 26 + 97 truncates to a code from 97 to 122, which is 'a'
                    // through 'z'.
                    String s = String.valueOf((char) (Math.random() * 26.0 + 97.0));
                    if (!alLetters.contains(s)) alLetters.add(s);
                }
            } else {
                // Otherwise every missing a-z letter is merged in, so the key count ignores the
                // requested padding.
                for (int i = 0; i < 26; i++) {
                    String s = String.valueOf((char) (i + 97));
                    if (!alLetters.contains(s)) alLetters.add(s);
                }
            }
            // Shuffled so the word's letters do not appear in spelling order.
            Collections.shuffle(alLetters);
            //添加字母表选择控件
            int dp44 = context.getResources().getDimensionPixelSize(R.dimen.App_size_dp44);
            int dp1 = context.getResources().getDimensionPixelSize(R.dimen.App_size_dp1);
            // Footprint of one key: a 44dp cell plus a 1dp margin on each side.
            int dp44m2dp1 = dp44 + dp1 + dp1;
            // Row capacity is MainApp.screenWidth less 12dp padding on each side, divided by a
            // 44dp cell plus 1dp margin per side. If that quotient is 0, the next line divides by
            // zero.
            int iMaxLettersPerRow = (MainApp.screenWidth - context.getResources().getDimensionPixelSize(R.dimen.App_size_dp12) * 2) / (dp44m2dp1);
            // Example: 10 keys with room for 7 per row gives 2 rows.
            int totalRows = (int) Math.ceil((double) alLetters.size() / iMaxLettersPerRow);
            // Spreads keys evenly over those rows: 10 keys over 2 rows gives 5 per row, rather
            // than 7 and 3.
            int lettersPerRow = (int) Math.ceil((double) alLetters.size() / totalRows);
            LinearLayout llRowBt = null;
            // Letter keys share one touch listener built with 1; the action keys further down use
            // 0.
            View.OnTouchListener letterClick = new KeyTouchListener3(this, 1);
            for (int i = 0; i < alLetters.size(); i++) {
                // Index 0 always starts a row, so llRowBt is non-null by the time the key is added
                // below.
                if (i % lettersPerRow == 0) {
                    llRowBt = new LinearLayout(context);
                    llRowBt.setOrientation(LinearLayout.HORIZONTAL);
                    llRowBt.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams lpRow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lpRow.gravity = Gravity.CENTER;
                    llRowBt.setLayoutParams(lpRow);
                    llLetters.addView(llRowBt);
                }
                TextView bt = new TextView(context);
                bt.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams lpBt = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.App_size_dp44), context.getResources().getDimensionPixelSize(R.dimen.App_size_dp44));
                lpBt.gravity = Gravity.CENTER;
                lpBt.setMargins(context.getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                        context.getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                        context.getResources().getDimensionPixelSize(R.dimen.App_size_dp1),
                        context.getResources().getDimensionPixelSize(R.dimen.App_size_dp1));
                bt.setLayoutParams(lpBt);
                bt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                bt.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                bt.setText(alLetters.get(i));
                bt.setTextColor(context.getResources().getColor(R.color.colorLightBlack));
                bt.setBackgroundResource(R.drawable.gradual_blue);
                bt.setOnTouchListener(letterClick);
                llRowBt.addView(bt);
            }
        }
        wordView.setText(blanks);
        wordcn.setText(Html.fromHtml(this.wordItem.wordcn.replace("|", "<br>")));
        tvPhonetic.setText(this.wordItem.phonetic);
        //获取音频文件
        String filenameAudio = MainApp.filesDir + "/book" + MainApp.adController.m_BookID + "/audio/" + this.wordItem.audio0;
        File file = new File(filenameAudio);
        // Only an existing, non-empty regular file enables the icon; otherwise it shows level 0,
        // gets no listener and stays disabled.
        if (file.exists() && file.isFile() && file.length() > 0) {
            imageAudio0.setTag(filenameAudio);
            imageAudio0.setImageLevel(1);
            imageAudio0.setOnClickListener(playAudioClickListener);
            imageAudio0.setEnabled(true);
        } else {
            imageAudio0.setImageLevel(0);
            imageAudio0.setEnabled(false);
        }
        String filenameAudio1 = MainApp.filesDir + "/book" + MainApp.adController.m_BookID + "/audio/" + this.wordItem.audio1;
        File file1 = new File(filenameAudio1);
        if (file1.exists() && file1.isFile() && file1.length() > 0) {
            imageAudio1.setTag(filenameAudio1);
            imageAudio1.setImageLevel(1);
            imageAudio1.setOnClickListener(playAudioClickListener);
            imageAudio1.setEnabled(true);
        } else {
            imageAudio1.setImageLevel(0);
            imageAudio1.setEnabled(false);
        }
        //按键事件
        View.OnTouchListener actionClick = new KeyTouchListener3(this, 0);
        Button btResat = dialogView.findViewById(R.id.btClear);
        Button btSubtract1 = dialogView.findViewById(R.id.btDel);
        Button btOK = dialogView.findViewById(R.id.btOK);
        // The labels are Chinese for clear, OK and delete.
        btResat.setText("清空");
        btOK.setText("确定");
        btSubtract1.setText("删除");
        btResat.setOnTouchListener(actionClick);
        btSubtract1.setOnTouchListener(actionClick);
        btOK.setOnTouchListener(actionClick);
        spyView = dialogView.findViewById(R.id.tvSpy);
        spyView.setOnClickListener(new CountdownClickListener(this));
        resetListener = new ActionTimer(0, this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the back button is handled here; any other click is ignored.
        if (id == R.id.btBack) {
            dialog.dismiss();
        }
    }
}
