/*
 * Reacts to a checkbox toggle on an AbdcUnit screen in one of two modes fixed at construction.
 * Mode 0 applies the new state to each unit in the adapter and totals the words of the checked
 * units according to the four level checkboxes. It then refreshes the list and writes the total
 * into selectWordText. Any other mode hands the work to AbdcUnit.countSelectedWords.
 */
package unnamed;

import android.widget.CompoundButton;

import com.nordetor.mjczyytbx.columns.abdc.AbdcUnit;
import com.nordetor.mjczyytbx.userdata.BookInfo;

import java.util.Locale;

public final class UnitCheckListener implements  CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final AbdcUnit unit;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AbdcUnit owner = this.unit;
        switch (this.mode) {
            case 0:
                // With a null unitAdapter the toggle has no effect, not even on the text.
                if (owner.unitAdapter != null) {
                    int wordcount = 0;
                    int i = 0;
                    while (i < owner.unitAdapter.items.size()) {
                        BookInfo.UnitInfo unitInfo = (BookInfo.UnitInfo) owner.unitAdapter.items.get(i);
                        if (unitInfo != null) {
                            // A unit becomes checked only when the box is checked and its userType
                            // is above 0. Null items are skipped and add nothing.
                            unitInfo.ischecked = ((isChecked == true) && unitInfo.userType > 0);
                            if (unitInfo.ischecked) {
                                // Each level box adds one share of the unit's words: box 1 adds
                                // the words in none of the three level counts, and boxes 2–4 add
                                // level1word, level2word and level3word. Example: wordcount 50
                                // with levels 10, 5 and 3 gives 32 with only box 1 checked, and 50
                                // with all four.
                                if (owner.level1CheckBox.isChecked()) {
                                    wordcount = wordcount+(((unitInfo.wordcount - unitInfo.level1word) - unitInfo.level2word) - unitInfo.level3word);
                                }
                                if (owner.level2CheckBox.isChecked()) {
                                    wordcount = wordcount+unitInfo.level1word;
                                }
                                if (owner.level3CheckBox.isChecked()) {
                                    wordcount = wordcount+unitInfo.level2word;
                                }
                                if (owner.level4CheckBox.isChecked()) {
                                    wordcount = wordcount+unitInfo.level3word;
                                }
                            }
                        }
                        i = i+1;
                    }
                    owner.unitAdapter.notifyDataSetChanged();
                    String format = String.format(Locale.getDefault(), "您已经选择了%d个单词。", wordcount);
                    owner.selectWordText.setText(format);
                }
                return;
            default:
                AbdcUnit.countSelectedWords(owner);
                return;
        }
    }

    public UnitCheckListener(AbdcUnit abdcUnit, int i) {
        super();
        this.mode = i;
        this.unit = abdcUnit;
    }
}
