package unnamed;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.listening.listeningMain;
import com.nordetor.mjczyytbx.userdata.DataSave;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A blank of a listening question: selects it and fills the key pad with the characters of its
 * key plus extra ones (digits 0-9 for a number key; for a word the letters of the key and
 * adController.m_AddLetter more random letters), shuffled. Nothing is offered once the answers
 * can no longer change.
 */
public final class BlankClickListener2 implements View.OnClickListener {
    public final listeningMain listening;

    public BlankClickListener2(listeningMain listening) {
        this.listening = listening;
    }

    @Override
    public void onClick(View view) {
        listeningMain main = this.listening;
        TextItem item = (TextItem) view.getTag();
        // A view without a TextItem tag ignores the click.
        if (item == null) {
            return;
        }
        // The previous blank loses its editing background before the new one is marked.
        if (main.selectedItem != null && main.selectedItem.view != null) {
            main.selectedItem.view.setBackgroundResource(R.drawable.layer_edit);
        }
        main.selectedItem = item;
        view.setBackgroundResource(R.drawable.layer_editing);
        // The pad is cleared before the state check, so a locked question shows its blank selected
        // with no keys.
        main.lettersLayout.removeAllViews();
        // Reviewed tests (state 10 and above) and confirmed exam answers take no input.
        if (DataSave.listening_exercise_state >= 10 || (DataSave.listening_exercise_state == 0 && main.answered)) {
            return;
        }
        String key = item.key.trim();
        if (key.length() == 0) {
            return;
        }
        ArrayList<String> keys = new ArrayList<>();
        // An all-digit key always offers the full 0 to 9 pad.
        if (key.matches("[0-9]+")) {
            for (int i = 0; i < 10; i++) {
                keys.add(String.valueOf(i));
            }
        } else {
            for (int i = 0; i < key.length(); i++) {
                String letter = key.substring(i, i + 1);
                // Spaces and repeated letters are dropped, so "apple" offers a, p, l, e; the key's
                // case is kept.
                if (!letter.equals(" ") && !keys.contains(letter)) {
                    keys.add(letter);
                }
            }
            int total = keys.size() + MainApp.adController.m_AddLetter;
            // Random distinct letters are added while there is room below 26.
            while (keys.size() < total && keys.size() < 26) {
                // The value 97 is 'a', so only lowercase letters are added.
                String letter = String.valueOf((char) (97 + (int) (Math.random() * 26)));
                if (!keys.contains(letter)) {
                    keys.add(letter);
                }
            }
        }
        Collections.shuffle(keys);

        // 44dp keys with a 1dp margin, spread evenly over rows of the screen width less 12dp a side.
        int keySize = main.getResources().getDimensionPixelSize(R.dimen.App_size_dp44);
        int margin = main.getResources().getDimensionPixelSize(R.dimen.App_size_dp1);
        int width = MainApp.screenWidth - main.getResources().getDimensionPixelSize(R.dimen.App_size_dp12) * 2;
        // At least one key goes on a line, even on a very narrow screen.
        int perLine = Math.max(1, width / (keySize + margin * 2));
        int lines = (int) Math.ceil((double) keys.size() / perLine);
        // Keys are spread evenly over the lines. For example, 10 keys at 7 per line need 2 lines
        // of 5 instead of 7 and 3.
        int realPerLine = (int) Math.ceil((double) keys.size() / lines);
        // One listener in mode 1 is shared by every key.
        KeypadTouchListener keyListener = new KeypadTouchListener(main, 1);
        LinearLayout line = null;
        for (int i = 0; i < keys.size(); i++) {
            if (i % realPerLine == 0) {
                line = new LinearLayout(main.activity);
                LinearLayout.LayoutParams lp = StringUtils.createLayoutParams(line, 0, Gravity.CENTER, -1, -2);
                lp.gravity = Gravity.CENTER;
                line.setLayoutParams(lp);
                main.lettersLayout.addView(line);
            }
            TextView keyView = new TextView(main.activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(keySize, keySize);
            lp.gravity = Gravity.CENTER;
            lp.setMargins(margin, margin, margin, margin);
            keyView.setLayoutParams(lp);
            keyView.setGravity(Gravity.CENTER);
            keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
            keyView.setTypeface(Typeface.MONOSPACE);
            keyView.setText(keys.get(i));
            keyView.setTextColor(main.getResources().getColor(R.color.colorWhite));
            keyView.setBackgroundResource(R.drawable.gradual_blue);
            keyView.setOnTouchListener(keyListener);
            line.addView(keyView);
        }
    }
}
