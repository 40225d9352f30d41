package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.exercise.exerBook;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.ExerData;

import java.util.Date;

/**
 * The mistake book's start button: practises the kept exercises again from the first one, with
 * their earlier answers cleared.
 */
public final class ExerBookStartListener implements View.OnClickListener {
    public final exerBook book;

    public ExerBookStartListener(exerBook book) {
        this.book = book;
    }

    @Override
    public void onClick(View view) {
        exerBook book = this.book;
        // Nothing happens until the book has loaded, or when it is empty.
        if (book.dataLoaded) {
            BookInfo.UnitInfo info = book.unitInfo;
            int size = info.m_exerlist == null ? 0 : info.m_exerlist.size();
            if (size > 0) {
                book.activity.playClickSound();
                for (int i = 0; i < size; i++) {
                    ExerData item = info.m_exerlist.get(i);
                    item.score5 = -1;
                    item.useranswer = "";
                    item.score100 = -1;
                }
                info.StudyingIndex = 0;
                info.m_Exerstate = 0;
                info.m_ExerStarttime = new Date();
                // Types 11 and 13 share one screen; a type without a screen does not navigate.
                switch (info.m_exerlist.get(0).qtype) {
                    case 1:
                        book.activity.navController.navigate(R.id.id_exertype1);
                        break;
                    case 2:
                        book.activity.navController.navigate(R.id.id_exertype2);
                        break;
                    case 3:
                        book.activity.navController.navigate(R.id.id_exertype3);
                        break;
                    case 4:
                        book.activity.navController.navigate(R.id.id_exertype4);
                        break;
                    case 5:
                        book.activity.navController.navigate(R.id.id_exertype5);
                        break;
                    case 6:
                        book.activity.navController.navigate(R.id.id_exertype6);
                        break;
                    case 7:
                        book.activity.navController.navigate(R.id.id_exertype7);
                        break;
                    case 8:
                        book.activity.navController.navigate(R.id.id_exertype8);
                        break;
                    case 9:
                        book.activity.navController.navigate(R.id.id_exertype9);
                        break;
                    case 11:
                    case 13:
                        book.activity.navController.navigate(R.id.id_exertype11);
                        break;
                    case 14:
                        book.activity.navController.navigate(R.id.id_exertype14);
                        break;
                    case 15:
                        book.activity.navController.navigate(R.id.id_exertype15);
                        break;
                    case 16:
                        book.activity.navController.navigate(R.id.id_exertype16);
                        break;
                }
            }
        }
    }
}
