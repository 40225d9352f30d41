/*
 * Handles the submit tap on a unit-picking screen. It gathers the checked units from the unit
 * adapter into the shared study list on MainApp.adController and into a comma-joined id string. If
 * the chosen units still hold words at the checked levels, it stores parenthesised lists of unit
 * ids and level codes in DataSave and navigates to id_abdcmain. Otherwise it shows a toast saying
 * why there is nothing to study.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.abdc.AbdcUnit;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.DataSave;

import java.util.ArrayList;

public final class AbdcUnitSubmitListener implements View.OnClickListener{
    public final AbdcUnit unit;

    public AbdcUnitSubmitListener(AbdcUnit unit) {
        this.unit = unit;
    }

    @Override
    public void onClick(View view) {
        // The study list is replaced on every tap, so units from an earlier tap never carry over,
        // even when the checks below stop the navigation.
        MainApp.adController.m_Studyingunitlist = new ArrayList();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < this.unit.unitAdapter.items.size(); i++) {
            BookInfo.UnitInfo unitInfo = (BookInfo.UnitInfo)this.unit.unitAdapter.items.get(i);
            if (unitInfo.ischecked) {
                stringBuilder.append(unitInfo._id);
                stringBuilder.append(",");
                MainApp.adController.m_Studyingunitlist.add(unitInfo);
            }
        }

        // An empty builder means no unit was checked, which leads to the final "no unit selected"
        // toast.
        if (!stringBuilder.toString().equals("")) {
            if (AbdcUnit.countSelectedWords(this.unit) > 0) {
                // The four level checkboxes map to codes 0, 1, 3 and 5, each followed by a comma;
                // for example, levels 1 and 3 give "(0," and then "(0,3,".
                String str = !this.unit.level1CheckBox.isChecked() ? "(" : "(0,";
                if (this.unit.level2CheckBox.isChecked())
                    str = StringUtils.concat(str, "1,");
                if (this.unit.level3CheckBox.isChecked())
                    str = StringUtils.concat(str, "3,");
                if (this.unit.level4CheckBox.isChecked())
                    str = StringUtils.concat(str, "5,");
                // The trailing comma is dropped and the list closed, so "(0,3," becomes "(0,3)".
                DataSave.Abdc_select_levels = str.substring(0, str.length() - 1) + ")";
                // The trailing comma is dropped, so ids 4 and 7 give "4,7," and then "(4,7)".
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                DataSave.Abdc_select_unitid = "(" + stringBuilder.toString() + ")";
                this.unit.activity.navController.navigate(R.id.id_abdcmain);
                return;
            } else {
                if (!this.unit.level1CheckBox.isChecked() && !this.unit.level2CheckBox.isChecked() && !this.unit.level3CheckBox.isChecked() && !this.unit.level4CheckBox.isChecked()) {
                    Toast.makeText(this.unit.activity, "您没有勾选要背的单词类别。", Toast.LENGTH_LONG).show();
                    return;
                } else if (this.unit.level1CheckBox.isChecked() && this.unit.level2CheckBox.isChecked() && this.unit.level3CheckBox.isChecked() && !this.unit.level4CheckBox.isChecked()) {
                    Toast.makeText(this.unit.activity, "所有单词您都已经很熟悉，不需要再背了！", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // The message lists each checked level followed by "/", for example "有印象/很熟悉/"
                    // for levels 2 and 4.
                    String str = "";
                    if (this.unit.level1CheckBox.isChecked())
                        str = "您所选的单元里已经没有没背过/";
                    else
                        str = "您所选的单元里已经没有";
                    if (this.unit.level2CheckBox.isChecked())
                        str = StringUtils.concat(str, "有印象/");
                    if (this.unit.level3CheckBox.isChecked())
                        str = StringUtils.concat(str, "会读写/");
                    if (this.unit.level4CheckBox.isChecked())
                        str = StringUtils.concat(str, "很熟悉/");

                    // The last "/" is removed before the closing phrase is added.
                    str = str.substring(0, str.length() - 1);
                    str = StringUtils.concat(str, "的单词了！");
                    Toast.makeText(this.unit.activity, str, Toast.LENGTH_LONG).show();
                    return;
                }
            }
        } else {
            Toast.makeText(this.unit.activity, "没有选择单元。", Toast.LENGTH_LONG).show();
        }
    }
}
