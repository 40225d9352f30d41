/*
 * Builds the row views for a list shared by many study screens, such as unit lists, dictation,
 * phonetics, picture books and class lists. Each constructor pairs one owning screen with its data
 * list and fixes viewType, and getView uses viewType to pick the bind method for that screen.
 * Every bind method inflates its layout and caches the child views in a holder on first use, and
 * reuses the tagged holder when a row view is recycled. It then casts the list element and the
 * owner to the screen's own types, so it can read per-screen state such as image directories, the
 * current item or flags. Cover images load from a local file when one exists and is non-empty.
 * Otherwise the image is cleared and an ImageDownloadTask fetches it on
 * ApiRequestTask.cachedExecutor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.abdc.AbdcUnit;
import com.nordetor.mjczyytbx.columns.exercise.exerUnit;
import com.nordetor.mjczyytbx.columns.ganhuo.classMain;
import com.nordetor.mjczyytbx.columns.ganhuo.classUnit;
import com.nordetor.mjczyytbx.columns.huiben.hbHome;
import com.nordetor.mjczyytbx.columns.listening.listeningUnit;
import com.nordetor.mjczyytbx.columns.notes.notesUnit;
import com.nordetor.mjczyytbx.columns.pattern.patternUnit;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticExercise;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticFollow;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticRead;
import com.nordetor.mjczyytbx.columns.pindu.PDMain;
import com.nordetor.mjczyytbx.columns.spoken.spokenList;
import com.nordetor.mjczyytbx.columns.spoken.spokenUnit;
import com.nordetor.mjczyytbx.columns.textbook.TextbookUnit;
import com.nordetor.mjczyytbx.columns.tingxie.DictationUnit;
import com.nordetor.mjczyytbx.columns.tingxie.DtTextOnline;
import com.nordetor.mjczyytbx.columns.tingxie.DtTextPaper;
import com.nordetor.mjczyytbx.columns.tingxie.DtWordOnline;
import com.nordetor.mjczyytbx.columns.tingxie.DtWordPaper;
import com.nordetor.mjczyytbx.columns.video.videoUnit;
import com.nordetor.mjczyytbx.columns.word.WordUnit;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.DTTextData;
import com.nordetor.mjczyytbx.userdata.DTWordData;
import com.nordetor.mjczyytbx.userdata.ExampleData;
import com.nordetor.mjczyytbx.userdata.ExerData;
import com.nordetor.mjczyytbx.userdata.HBBookData;
import com.nordetor.mjczyytbx.userdata.SimpleWord;
import com.nordetor.mjczyytbx.userdata.SmallUnitData;
import com.nordetor.mjczyytbx.userdata.WordVideoData;
import com.nordetor.mjczyytbx.utilitis.ColumnView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * An instance is bound to one screen kind when it is constructed, and viewType is final. Every row
 * it inflates therefore comes from one layout, and the holder cast in a bind method always matches
 * the holder type that the same method stored in the tag.
 */
final public class UnitListAdapter extends BaseAdapter {

    /**
     * Binds one letter row for the PDMain screen, and the items must be SimpleWord objects. A
     * recycled row keeps its old state, so the ad strip visibility and the background are both
     * written on every call rather than only when they change.
     */
    private View getViewLetters(int position, View view, ViewGroup viewGroup) {
        LettersViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_letters, viewGroup, false);
            holder = new LettersViewHolder();
            holder.text = (TextView) view.findViewById(R.id.tv);
            holder.container = (LinearLayout) view.findViewById(R.id.ll);
            view.setTag(holder);
        } else {
            holder = (LettersViewHolder) view.getTag();
        }
        SimpleWord letter = (SimpleWord) items.get(position);
        // The container is shown from the fourth row on (position 3 and up), and only while both
        // MainApp.adController.m_actived and MainApp.adPaused are false. Rows 0 to 2 never show
        // it, whatever the flags are.
        if (position >= 3 && !MainApp.adController.m_actived && !MainApp.adPaused)
        {
            holder.container.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.container.setVisibility(View.GONE);
        }
        holder.text.setText(letter.worden);
        // A letter with if_click set gets the screen's accent colour, read through the owner cast
        // to PDMain. Any other letter gets an explicit opaque white (0xffffffff), so a recycled
        // row does not carry over an earlier highlight.
        if (letter.if_click)
        {
            holder.text.setBackgroundColor(((PDMain) owner).getResources().getColor(R.color.colorAccent));
        }
        else
        {
            holder.text.setBackgroundColor(0xffffffff);
        }
        return view;
    }

    /**
     * Binds a dictation unit row for DictationUnit, with BookInfo.UnitInfo items. It reuses the
     * item_exerunit layout that the exercise list also uses, but it never shows that layout's done
     * area.
     */
    private View getViewDictationUnit(int position, View view, ViewGroup viewGroup) {
        DictationViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_exerunit, viewGroup, false);
            holder = new DictationViewHolder();
            holder.unitFrame = (FrameLayout) view.findViewById(R.id.flUnit);
            holder.nameText = (TextView) view.findViewById(R.id.tvUnitName);
            holder.indexText = (TextView) view.findViewById(R.id.tvUnitIndex);
            holder.titleText = (TextView) view.findViewById(R.id.tvUnitTitle);
            holder.cnText = (TextView) view.findViewById(R.id.tvUnitCn);
            holder.freeText = (TextView) view.findViewById(R.id.tvFree);
            holder.doneLayout = (LinearLayout) view.findViewById(R.id.llDone);
            holder.typeText = (TextView) view.findViewById(R.id.tvUnittype);
            view.setTag(holder);
        } else {
            holder = (DictationViewHolder) view.getTag();
        }
        // The done area belongs to the shared layout and is not used on this screen, so it is
        // hidden on every bind, including binds of recycled rows.
        holder.doneLayout.setVisibility(View.GONE);
        BookInfo.UnitInfo unit = (BookInfo.UnitInfo) items.get(position);
        // The unit name is split by BitmapUtils.splitUnitName. A one-part result gives only a
        // name. A two- or three-part result gives a name from part 0 and an index from part 1, and
        // any third part is ignored. Any other size, including an empty result, keeps the whole
        // unitname as the name with no index.
        ArrayList splitName = BitmapUtils.splitUnitName(unit.unitname);
        String name = "";
        String index = "";
        if (splitName.size() == 1) {
            name = (String) splitName.get(0);
        } else if (splitName.size() == 2 || splitName.size() == 3) {
            name = (String) splitName.get(0);
            index = (String) splitName.get(1);
        } else {
            name = unit.unitname;
        }
        // Dashes are stripped from the index, so a second part of "-3" is shown as "3". This runs
        // after the split, so an empty index stays empty.
        index = index.replace("-", "");
        // The title falls back to the raw unitname when unittitle is null or empty.
        // TextUtils.isEmpty treats both of these cases as empty.
        String title = TextUtils.isEmpty(unit.unittitle) ? unit.unitname : unit.unittitle;
        // The index view is removed from the layout (GONE) when there is no index, which includes
        // every single-part name.
        if ("".equals(index)) {
            holder.indexText.setVisibility(View.GONE);
        } else {
            holder.indexText.setVisibility(View.VISIBLE);
            holder.indexText.setText(index);
        }
        // A unit with is_word2 above zero gets the fixed type label. All other units clear the
        // label and hide it, so a recycled row loses the label it had before.
        if (unit.is_word2 > 0) {
            holder.typeText.setText("小学基础词");
            holder.typeText.setVisibility(View.VISIBLE);
        } else {
            holder.typeText.setText("");
            holder.typeText.setVisibility(View.GONE);
        }
        holder.nameText.setText(name);
        holder.titleText.setText(title);
        holder.cnText.setText(unit.namecn);
        // A userType of zero or below marks the unit as locked. The locked state is drawn as a
        // foreground overlay on the frame, and it is removed again with null for unlocked units.
        if(unit.userType <= 0) {
            holder.unitFrame.setForeground(((DictationUnit) owner).getResources().getDrawable(R.drawable.ic_locked3));
        } else {
            holder.unitFrame.setForeground(null);
        }

        // The free tag appears only for userType 1 to 99. Both locked units and those of 100 or
        // more use INVISIBLE rather than GONE, so the tag's space is kept and rows line up the
        // same way.
        if(unit.userType > 0 && unit.userType < 100) {
            holder.freeText.setVisibility(View.VISIBLE);
        } else {
            holder.freeText.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Binds a unit row for AbdcUnit with BookInfo.UnitInfo items. It adds a selection checkbox and
     * a four-band word-progress bar to the name, index and title handling that the dictation rows
     * use.
     */
    private View getViewAbdcUnit(int position, View view, ViewGroup viewGroup) {
        AbdcViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_abdcunit, viewGroup, false);
            holder = new AbdcViewHolder();
            holder.unitFrame = (FrameLayout) view.findViewById(R.id.flUnit);
            holder.nameText = (TextView) view.findViewById(R.id.tvUnitName);
            holder.indexText = (TextView) view.findViewById(R.id.tvUnitIndex);
            holder.titleText = (TextView) view.findViewById(R.id.tvUnitTitle);
            holder.cnText = (TextView) view.findViewById(R.id.tvUnitCn);
            holder.freeText = (TextView) view.findViewById(R.id.tvFree);
            holder.selectIcon = (ImageView) view.findViewById(R.id.ivSelectunit);
            holder.wordInfoView = (ColumnView) view.findViewById(R.id.cvWordinfo);
            holder.wordInfoText = (TextView) view.findViewById(R.id.tvWordinfo);
            holder.typeText = (TextView) view.findViewById(R.id.tvUnittype);
            view.setTag(holder);
        } else {
            holder = (AbdcViewHolder) view.getTag();
        }
        BookInfo.UnitInfo unit = (BookInfo.UnitInfo) items.get(position);
        // The name and index split works as in the dictation rows. A size of 1 gives the name
        // only, 2 or 3 give the name and index, and anything else keeps the whole unitname with an
        // empty index.
        ArrayList splitName = BitmapUtils.splitUnitName(unit.unitname);
        String name = "";
        String index = "";
        if (splitName.size() == 1) {
            name = (String) splitName.get(0);
        } else if (splitName.size() == 2 || splitName.size() == 3) {
            name = (String) splitName.get(0);
            index = (String) splitName.get(1);
        } else {
            name = unit.unitname;
        }
        index = index.replace("-", "");
        String title = TextUtils.isEmpty(unit.unittitle) ? unit.unitname : unit.unittitle;
        String cnName = unit.namecn;
        if ("".equals(index)) {
            holder.indexText.setVisibility(View.GONE);
        } else {
            holder.indexText.setVisibility(View.VISIBLE);
            holder.indexText.setText(index);
        }
        holder.nameText.setText(name);
        holder.titleText.setText(title);
        holder.cnText.setText(cnName);
        if (unit.is_word2 > 0) {
            holder.typeText.setText("小学基础词");
            holder.typeText.setVisibility(View.VISIBLE);
        } else {
            holder.typeText.setText("");
            holder.typeText.setVisibility(View.GONE);
        }

        // A locked unit (userType of zero or below) shows the lock overlay, and its checkbox is
        // made INVISIBLE. The row keeps its width, and a locked unit offers no way to be ticked.
        if(unit.userType <= 0) {
            holder.unitFrame.setForeground(((AbdcUnit) owner).getResources().getDrawable(R.drawable.ic_locked3));
            holder.selectIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.unitFrame.setForeground(null);
            // For an unlocked unit, the checkbox drawable follows unit.ischecked on every bind. A
            // recycled row therefore always reflects the current item and not the previous one.
            if(unit.ischecked) {
                holder.selectIcon.setImageResource(R.drawable.ic_check_box);
            } else {
                holder.selectIcon.setImageResource(R.drawable.ic_check_box_u);
            }
            holder.selectIcon.setVisibility(View.VISIBLE);
        }

        if(unit.userType > 0 && unit.userType < 100) {
            holder.freeText.setVisibility(View.VISIBLE);
        } else {
            holder.freeText.setVisibility(View.INVISIBLE);
        }

        // The counter text is level3word over wordcount, formatted with the default locale. For
        // example, 4 of 10 words at level 3 shows "4/10".
        String wordInfo = String.format(Locale.getDefault(), "%d/%d", unit.level3word, unit.wordcount);
        holder.wordInfoText.setText(wordInfo);
        float per1, per2, per3;

        // Each ratio is guarded against a zero wordcount, so an empty unit draws ratios of 0
        // instead of dividing by zero. Each ratio is a level count divided by the total word
        // count.
        if(unit.wordcount > 0) {
            per1 = unit.level1word*1.0f/unit.wordcount;
        } else {
            per1 = 0.0f;
        }
        if(unit.wordcount > 0) {
            per2 = unit.level2word*1.0f/unit.wordcount;
        } else {
            per2 = 0.0f;
        }
        if(unit.wordcount > 0) {
            per3 = unit.level3word*1.0f/unit.wordcount;
        } else {
            per3 = 0.0f;
        }
        ColumnView view1 = holder.wordInfoView;
        view1.firstRatio = per1;
        view1.secondRatio = per2;
        view1.thirdRatio = per3;
        // per4 is the share of words in none of the three levels. Across the bar the bands run in
        // the order per4, per1, per2, and then the rest. For example, with wordcount 10, level1 2,
        // level2 3 and level3 4, the shares are 0.1, 0.2, 0.3 and 0.4.
        float per4 = 1.0f - per1 - per2 - per3;
        // The rects are set directly on the ColumnView from its stored viewWidth and viewHeight.
        // Continuing the example with a viewWidth of 200, the bands span 0–20, 20–60, 60–120 and
        // 120–200. The last band ends at the full width, so it covers per3.
        view1.firstRect.set(0.0f, 0.0f, view1.viewWidth*per4, view1.viewHeight);
        view1.secondRect.set(view1.viewWidth*per4, 0.0f, view1.viewWidth*(per4+view1.firstRatio), view1.viewHeight);
        view1.thirdRect.set(view1.viewWidth*(per4+view1.firstRatio), 0.0f, view1.viewWidth*(per4+view1.firstRatio+view1.secondRatio), view1.viewHeight);
        view1.fourthRect.set(view1.viewWidth*(per4+view1.firstRatio+view1.secondRatio), 0.0f, view1.viewWidth, view1.viewHeight);
        // The ratios and rects were written straight into the view's fields, so invalidate is
        // needed for the new bands to be drawn.
        view1.invalidate();
        return view;
    }

    /**
     * Binds an exercise unit row for exerUnit with BookInfo.UnitInfo items. It shows the name,
     * index, title, lock and free state as the dictation rows do, and in addition shows the last
     * score in the done area.
     */
    private View getViewExercise(int position, View view, ViewGroup viewGroup) {
        ExerciseViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_exerunit, viewGroup, false);
            holder = new ExerciseViewHolder();
            holder.unitFrame = (FrameLayout) view.findViewById(R.id.flUnit);
            holder.nameText = (TextView) view.findViewById(R.id.tvUnitName);
            holder.indexText = (TextView) view.findViewById(R.id.tvUnitIndex);
            holder.titleText = (TextView) view.findViewById(R.id.tvUnitTitle);
            holder.cnText = (TextView) view.findViewById(R.id.tvUnitCn);
            holder.freeText = (TextView) view.findViewById(R.id.tvFree);
            LinearLayout doneLayout = (LinearLayout) view.findViewById(R.id.llDone);
            holder.doneIcon = (ImageView) view.findViewById(R.id.ivDone);
            holder.doneText = (TextView) view.findViewById(R.id.tvDone);
            holder.typeText = (TextView) view.findViewById(R.id.tvUnittype);
            view.setTag(holder);
        } else {
            holder = (ExerciseViewHolder) view.getTag();
        }
        BookInfo.UnitInfo unit = (BookInfo.UnitInfo) items.get(position);
        // When the active book id is 125, unitname is overwritten with an empty string. This
        // changes the UnitInfo object in items itself, so the empty name stays for all later binds
        // and for any other code reading that item. The split below and the title fallback then
        // work on the empty string.
        if(MainApp.adController.m_BookID == 125) {
            unit.unitname = "";
        }
        ArrayList splitName = BitmapUtils.splitUnitName(unit.unitname);
        String name = "";
        String index = "";
        if (splitName.size() == 1) {
            name = (String) splitName.get(0);
        } else if (splitName.size() == 2 || splitName.size() == 3) {
            name = (String) splitName.get(0);
            index = (String) splitName.get(1);
        } else {
            name = unit.unitname;
        }
        index = index.replace("-", "");

        String title = TextUtils.isEmpty(unit.unittitle) ? unit.unitname : unit.unittitle;
        String cnName = unit.namecn;
        if ("".equals(index)) {
            holder.indexText.setVisibility(View.GONE);
        } else {
            holder.indexText.setVisibility(View.VISIBLE);
            holder.indexText.setText(index);
        }
        holder.nameText.setText(name);
        holder.titleText.setText(title);
        holder.cnText.setText(cnName);
        if (unit.is_word2 > 0) {
            holder.typeText.setText("小学基础词");
            holder.typeText.setVisibility(View.VISIBLE);
        } else {
            holder.typeText.setText("");
            holder.typeText.setVisibility(View.GONE);
        }
        if(unit.userType <= 0) {
            holder.unitFrame.setForeground(((exerUnit) owner).getResources().getDrawable(R.drawable.ic_locked3));
        } else {
            holder.unitFrame.setForeground(null);
        }

        if(unit.userType > 0 && unit.userType < 100) {
            holder.freeText.setVisibility(View.VISIBLE);
        } else {
            holder.freeText.setVisibility(View.INVISIBLE);
        }

        // A negative exerlastscore means the unit has not been tested, and it gets the fixed
        // untested text. Any score from 0 to 9 is shown as 0.
        if(unit.exerlastscore < 0) {
            holder.doneText.setText("未测");
        } else {
            String score;
            if(unit.exerlastscore <= 9) {
                score = "得分：0";
            } else {
                String str = String.valueOf(unit.exerlastscore);
                String str2 = str.substring(0, str.length() - 1);
                String str3 = str.substring(str.length() - 1);
                score = "得分：" + str2 + "." + str3;
            }
            holder.doneText.setText(score);
        }
        // The done icon's level follows the same test as the text: level 1 for any score of zero
        // or above, and level 0 for an untested unit.
        if(unit.exerlastscore >= 0) {
            holder.doneIcon.setImageLevel(1);
        } else {
            holder.doneIcon.setImageLevel(0);
        }
        return view;
    }

    /**
     * Binds a video unit row. This is the default branch of getView, reached by the videoUnit
     * constructor's viewType of 21 and by any other value outside 0 to 20. The items are
     * BookInfo.UnitInfo objects, and the cover path is the owner's unitDir followed by the item's
     * photo.
     */
    private View getViewVideo(int position, View view, ViewGroup viewGroup) {
        ItemViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_unit, viewGroup, false);
            holder = new ItemViewHolder();
            holder.thumbnail = (ImageView) view.findViewById(R.id.imgUnitface);
            holder.title = (TextView) view.findViewById(R.id.tven);
            holder.subtitle = (TextView) view.findViewById(R.id.tvcn);
            holder.icon = (ImageView) view.findViewById(R.id.imgdone);
            holder.label = (TextView) view.findViewById(R.id.tvdone);
            holder.caption = (TextView) view.findViewById(R.id.tvFree);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }
        BookInfo.UnitInfo video = (BookInfo.UnitInfo) items.get(position);
        videoUnit unit = (videoUnit) owner;
        String coverPath = (unit.unitDir + video.photo);
        File coverFile = new File(coverPath);
        // The thumbnail is tagged with the item it now displays. A recycled view's tag therefore
        // always names its current row's item.
        holder.thumbnail.setTag(video);
        // A cover counts as present only if it is an existing regular file with at least one byte.
        // A zero-length file is treated as missing and is fetched again.
        if (coverFile.exists() && coverFile.isFile() && coverFile.length() > 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(coverPath);
            videoUnit.setUnitIcon(unit, bitmap, video.userType, holder.thumbnail, holder.caption);
        } else {
            // The old bitmap is cleared before the download starts, so a recycled row does not
            // show the previous row's cover while it waits.
            holder.thumbnail.setImageBitmap(null);
            // The download gets the remote photourl and the local coverPath. It runs on the shared
            // cached executor, so the UI thread is not blocked, and the result goes to a
            // BitmapLoadCallback built with this adapter, the item and the holder.
            new ImageDownloadTask(new BitmapLoadCallback(this, video, holder, 3)).executeOnExecutor(ApiRequestTask.cachedExecutor, video.photourl,coverPath);
        }
        holder.title.setText(video.fullName);
        holder.subtitle.setText(video.namecn);
        // The done icon and label in item_unit are not used for videos and are hidden on every
        // bind.
        holder.icon.setVisibility(View.GONE);
        holder.label.setVisibility(View.GONE);
        return view;
    }

    /**
     * Binds a sentence-pattern unit row for patternUnit with BookInfo.UnitInfo items. It uses the
     * small-picture layout and follows the same cover flow as the video rows: a local file under
     * unitDir, or a cleared image plus a download.
     */
    private View getViewPatternUnit(int position, View view, ViewGroup viewGroup) {
        ListeningViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_smallpicture_unit, viewGroup, false);
            holder = new ListeningViewHolder();
            holder.container = (LinearLayout) view.findViewById(R.id.llBase);
            holder.faceImage = (ImageView) view.findViewById(R.id.ivUnitface);
            holder.nameText = (TextView) view.findViewById(R.id.tven);
            holder.cnText = (TextView) view.findViewById(R.id.tvcn);
            TextView freeText = (TextView) view.findViewById(R.id.tvFree);
            view.setTag(holder);
        } else {
            holder = (ListeningViewHolder) view.getTag();
        }
        BookInfo.UnitInfo unit = (BookInfo.UnitInfo) items.get(position);
        patternUnit owner2 = (patternUnit)owner;
        String coverPath = (owner2.unitDir + unit.photo);
        File coverFile = new File(coverPath);
        holder.faceImage.setTag(unit);
        if (coverFile.exists() && coverFile.isFile() && coverFile.length() > 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(coverPath);
            // patternUnit.showUnitIcon is given the decoded bitmap, the userType, the image view
            // and the row container, so it can apply the unit's lock state along with the cover.
            patternUnit.showUnitIcon(owner2, bitmap, unit.userType, holder.faceImage, holder.container);
        } else {
            holder.faceImage.setImageBitmap(null);
            new ImageDownloadTask(new BitmapLoadCallback(this, unit, holder, 0)).executeOnExecutor(ApiRequestTask.cachedExecutor, unit.photourl,coverPath);
        }
        holder.nameText.setText(unit.fullName);
        holder.cnText.setText(unit.namecn);
        return view;
    }

    /**
     * Binds a textbook unit row for TextbookUnit with BookInfo.UnitInfo items. The cover comes
     * from the owner's unitDir, and the lock, the lock icon and the free label are applied through
     * TextbookUnit.updateLockState.
     */
    private View getViewTextbook(int position, View view, ViewGroup viewGroup) {
        TextbookViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_textbookunit, viewGroup, false);
            holder = new TextbookViewHolder();
            holder.container = (FrameLayout) view.findViewById(R.id.flBase);
            holder.faceImage = (ImageView) view.findViewById(R.id.ivUnitface);
            holder.lockIcon = (ImageView) view.findViewById(R.id.ivLock);
            holder.titleText = (TextView) view.findViewById(R.id.tvTitle);
            holder.nameText = (TextView) view.findViewById(R.id.tven);
            holder.cnText = (TextView) view.findViewById(R.id.tvcn);
            holder.freeText = (TextView) view.findViewById(R.id.tvFree);
            view.setTag(holder);
        } else {
            holder = (TextbookViewHolder) view.getTag();
        }
        BookInfo.UnitInfo unit = (BookInfo.UnitInfo) items.get(position);
        TextbookUnit owner2 = (TextbookUnit)owner;
        String coverPath = (owner2.unitDir + unit.photo);
        File coverFile = new File(coverPath);
        holder.faceImage.setTag(unit);
        if (coverFile.exists() && coverFile.isFile() && coverFile.length() > 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(coverPath);
            // updateLockState is called in both branches, with a null bitmap when the cover is
            // missing. The lock and free state are therefore applied at once, even before a
            // download finishes.
            TextbookUnit.updateLockState(owner2, holder.container, bitmap, unit.userType, holder.faceImage, holder.lockIcon, holder.freeText);
        } else {
            TextbookUnit.updateLockState(owner2, holder.container, null, unit.userType, holder.faceImage, holder.lockIcon, holder.freeText);
            // The missing cover is fetched in the background, with a DialogHelper as the callback,
            // given this adapter, the holder and the unit.
            new ImageDownloadTask(new DialogHelper(this, holder, unit, 10)).executeOnExecutor(ApiRequestTask.cachedExecutor, unit.photourl,coverPath);
        }
        holder.titleText.setText(unit.unitname);
        // unittitle and namecn are read with length(), so they must not be null. Each one falls
        // back to unitname when it is empty, so all three text views always show some text.
        if (unit.unittitle.length() > 0) {
            holder.nameText.setText(unit.unittitle);
        } else {
            holder.nameText.setText(unit.unitname);
        }
        if (unit.namecn.length() > 0) {
            holder.cnText.setText(unit.namecn);
        } else {
            holder.cnText.setText(unit.unitname);
        }
        return view;
    }

    /**
     * Binds a word unit row for WordUnit with BookInfo.UnitInfo items. The cover is read from the
     * owner's unitPath, not unitDir, and WordUnit.setCoverState applies the lock and free state.
     */
    private View getViewWordUnit(int position, View view, ViewGroup viewGroup) {
        ViewHolder3 holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_wordunit, viewGroup, false);
            holder = new ViewHolder3();
            holder.container = (FrameLayout) view.findViewById(R.id.flBase);
            holder.coverImage = (ImageView) view.findViewById(R.id.ivUnitface);
            holder.lockIcon = (ImageView) view.findViewById(R.id.ivLock);
            holder.subtitleText = (TextView) view.findViewById(R.id.tvTitle);
            holder.statusText = (TextView) view.findViewById(R.id.tven);
            holder.hintText = (TextView) view.findViewById(R.id.tvcn);
            holder.durationText = (TextView) view.findViewById(R.id.tvFree);
            holder.titleText = (TextView) view.findViewById(R.id.tvDonecount);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.pbDonecount);
            holder.countText = (TextView) view.findViewById(R.id.tvUnittype);
            view.setTag(holder);
        } else {
            holder = (ViewHolder3) view.getTag();
        }
        BookInfo.UnitInfo unit = (BookInfo.UnitInfo) items.get(position);
        WordUnit owner2 = (WordUnit)owner;
        String coverPath = (owner2.unitPath + unit.photo);
        File coverFile = new File(coverPath);
        holder.coverImage.setTag(unit);
        if (coverFile.exists() && coverFile.isFile() && coverFile.length() > 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(coverPath);
            // setCoverState runs with either the decoded bitmap or null, so the lock state is
            // shown whether or not the cover exists yet.
            WordUnit.setCoverState(owner2, holder.container, bitmap, unit.userType, holder.coverImage, holder.lockIcon, holder.durationText);
        } else {
            WordUnit.setCoverState(owner2, holder.container, null, unit.userType, holder.coverImage, holder.lockIcon, holder.durationText);
            new ImageDownloadTask(new DialogHelper(this, holder, unit, 15)).executeOnExecutor(ApiRequestTask.cachedExecutor, unit.photourl,coverPath);
        }
        holder.subtitleText.setText(unit.unitname);
        if (unit.unittitle.length() > 0) {
            holder.statusText.setText(unit.unittitle);
        } else {
            holder.statusText.setText(unit.unitname);
        }
        if (unit.namecn.length() > 0) {
            holder.hintText.setText(unit.namecn);
        } else {
            holder.hintText.setText(unit.unitname);
        }
        // The basic-words label is put in full-width brackets here. It is shown only for is_word2
        // above zero, and it is cleared and hidden otherwise.
        if (unit.is_word2 > 0) {
            holder.countText.setText("（小学基础词）");
            holder.countText.setVisibility(View.VISIBLE);
        } else {
            holder.countText.setText("");
            holder.countText.setVisibility(View.GONE);
        }
        // Progress is donecount over wordcount, both as text and on the bar. For example, 12 done
        // out of 30 shows "12/30", with the bar's max set to 30 and its progress to 12. The max is
        // set before the progress so the value is measured against the new total.
        String progress = String.format(Locale.getDefault(), "%d/%d", unit.donecount, unit.wordcount);
        holder.titleText.setText(progress);
        holder.progressBar.setMax(unit.wordcount);
        holder.progressBar.setProgress(unit.donecount);
        return view;
    }

    /**
     * Binds a line of the phonetic reading list for PhoneticRead, and the items must be
     * ExampleData. A line with a Chinese translation is drawn as a sentence with its translation,
     * and a line without one is drawn as a heading-style row.
     */
    private View getViewPhonetic(int position, View view, ViewGroup viewGroup) {
        PhoneticReadViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_phonetic_read, viewGroup, false);
            holder = new PhoneticReadViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.tv1);
            holder.translationText = (TextView) view.findViewById(R.id.tv2);
            holder.playIcon = (ImageView) view.findViewById(R.id.play_iv);
            view.setTag(holder);
        } else {
            holder = (PhoneticReadViewHolder) view.getTag();
        }
        ExampleData item = (ExampleData) items.get(position);
        PhoneticRead owner2 = (PhoneticRead) owner;
        // With a non-empty zh, the row gets a white background, and both en and zh are parsed as
        // HTML. Without zh, the row gets the primary light background, en is set as plain text,
        // and the translation view is made INVISIBLE so the row keeps its height.
        if (!TextUtils.isEmpty(item.zh)) {
            view.setBackgroundColor(owner2.getResources().getColor(R.color.colorWhite));
            holder.translationText.setVisibility(View.VISIBLE);
            holder.textView.setText(Html.fromHtml(item.en));
            holder.textView.setTextColor(Color.RED);
            holder.translationText.setText(Html.fromHtml(item.zh));
        } else {
            view.setBackgroundColor(owner2.getResources().getColor(R.color.colorPrimaryBKLT));
            holder.textView.setText(item.en);
            holder.textView.setTextColor(Color.RED);
            holder.translationText.setVisibility(View.INVISIBLE);
        }
        // The play icon is shown only when both the audio's file name and url are longer than 3
        // characters. Both fields must be non-null here.
        if (item.audio.length() > 3 && item.audiourl.length() > 3) {
            holder.playIcon.setVisibility(View.VISIBLE);
        } else {
            holder.playIcon.setVisibility(View.GONE);
        }
        // The play icon switches between the pause and play images according to item.isplaying.
        // The owning screen has to update that flag and refresh the list for the icon to change.
        if (item.isplaying) {
            holder.playIcon.setImageResource(R.drawable.ic_pausedd);
        } else {
            holder.playIcon.setImageResource(R.drawable.ic_playdd);
        }
        return view;
    }

    /**
     * Binds a line of the phonetic follow-reading list for PhoneticFollow, and the items must be
     * ExerData. It shows a star rating once the user's recording has been scored, and the
     * recording state while a recording is in progress.
     */
    private View getViewPhoneticFollow(int position, View view, ViewGroup viewGroup) {
        PhoneticFollowViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_phonetic_follow, viewGroup, false);
            holder = new PhoneticFollowViewHolder();
            holder.text = (TextView) view.findViewById(R.id.tv1);
            holder.recordingText = (TextView) view.findViewById(R.id.tvRecording);
            holder.star1 = (ImageView) view.findViewById(R.id.iv_s1);
            holder.star2 = (ImageView) view.findViewById(R.id.iv_s2);
            holder.star4 = (ImageView) view.findViewById(R.id.iv_s4);
            holder.star5 = (ImageView) view.findViewById(R.id.iv_s5);
            holder.star6 = (ImageView) view.findViewById(R.id.iv_s6);
            holder.hfIcon = (ImageView) view.findViewById(R.id.hf_iv);
            holder.ll2Layout = (LinearLayout) view.findViewById(R.id.ll2);
            holder.scoreLayout = (LinearLayout) view.findViewById(R.id.score_ll);
            holder.playsIcon = (ImageView) view.findViewById(R.id.plays_iv);
            holder.recordIcon = (ImageView) view.findViewById(R.id.fayin_iv);
            view.setTag(holder);
        } else {
            holder = (PhoneticFollowViewHolder) view.getTag();
        }
        ExerData item = (ExerData) items.get(position);
        holder.text.setText(Html.fromHtml(item.title));
        // A rating is shown only when there is a user recording (useraudio not null) and score100
        // is zero or more. All five stars are first hidden, so that the branch below turns on
        // exactly three of them.
        if (item.useraudio != null && item.score100 >= 0) {
            holder.star1.setVisibility(View.GONE);
            holder.star2.setVisibility(View.GONE);
            holder.star4.setVisibility(View.GONE);
            holder.star5.setVisibility(View.GONE);
            holder.star6.setVisibility(View.GONE);
            // The images shown depend on score100. From 80 up, star4, star5 and star6 are shown.
            // From 60 to 79, star4, star5 and star1 are shown. Below 60, star4, star1 and star2
            // are shown. For example, a score of 65 shows star4, star5 and star1.
            if (item.score100 >= 80) {
                holder.star4.setVisibility(View.VISIBLE);
                holder.star5.setVisibility(View.VISIBLE);
                holder.star6.setVisibility(View.VISIBLE);
            } else if (item.score100 >= 60) {
                holder.star4.setVisibility(View.VISIBLE);
                holder.star5.setVisibility(View.VISIBLE);
                holder.star1.setVisibility(View.VISIBLE);
            } else {
                holder.star4.setVisibility(View.VISIBLE);
                holder.star1.setVisibility(View.VISIBLE);
                holder.star2.setVisibility(View.VISIBLE);
            }
            holder.scoreLayout.setVisibility(View.VISIBLE);
            holder.hfIcon.setVisibility(View.VISIBLE);
            // The click listener is attached to the score area only in this branch. It is built
            // with the current item and holder, so it acts on the row's present data.
            holder.ll2Layout.setOnClickListener(new FollowItemClickListener(this, item, holder));
        } else {
            // Without a scored recording, the stars are made INVISIBLE, which keeps the row's
            // height. The score area and the hf_iv icon are removed with GONE.
            holder.star1.setVisibility(View.INVISIBLE);
            holder.star2.setVisibility(View.INVISIBLE);
            holder.star4.setVisibility(View.INVISIBLE);
            holder.star5.setVisibility(View.INVISIBLE);
            holder.star6.setVisibility(View.INVISIBLE);
            holder.scoreLayout.setVisibility(View.GONE);
            holder.hfIcon.setVisibility(View.GONE);
        }
        // While item.is_recording is set, the record button shows the pause image and the
        // recording text is visible. Otherwise the record image is shown and the text is hidden.
        if (item.is_recording) {
            holder.recordIcon.setImageResource(R.drawable.ic_pause_accent);
            holder.recordingText.setVisibility(View.VISIBLE);
        } else {
            holder.recordIcon.setImageResource(R.drawable.ic_record_accent);
            holder.recordingText.setVisibility(View.GONE);
        }
        // Both button listeners are rebuilt on every bind. The one on the record button carries
        // the position, so a recycled row never acts on the row it showed before.
        holder.playsIcon.setOnClickListener(new PhoneticClickListener2(this, item, holder));
        holder.recordIcon.setOnClickListener(new PermissionRequestClickListener(this, position, holder));
        return view;
    }

    /**
     * Binds one answer option for PhoneticExercise, and the items must be PhoneticItem objects.
     * Its marks depend on whether the owner's currentItem has been submitted.
     */
    private View getViewPhoneticExercise(int position, View view, ViewGroup viewGroup) {
        OptionViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_select_option, viewGroup, false);
            holder = new OptionViewHolder();
            holder.container = (LinearLayout) view.findViewById(R.id.iv_ll);
            holder.selectText = (TextView) view.findViewById(R.id.tvSelect);
            holder.selectText2 = (TextView) view.findViewById(R.id.tvSelect2);
            holder.selectIcon = (ImageView) view.findViewById(R.id.ivSelect);
            view.setTag(holder);
        } else {
            holder = (OptionViewHolder) view.getTag();
        }
        PhoneticItem item = (PhoneticItem) items.get(position);
        // The null or empty texts become "". Other texts are trimmed before HTML parsing, so stray
        // spaces around the markup are not shown.
        String text = !TextUtils.isEmpty(item.text) ? item.text.trim() : "";
        String text2 = !TextUtils.isEmpty(item.text2) ? item.text2.trim() : "";
        holder.selectText.setText(Html.fromHtml(text));
        holder.selectText2.setText(Html.fromHtml(text2));
        PhoneticExercise owner2 = (PhoneticExercise)owner;
        // Before submission, the second text and the mark are both hidden. After submission, a
        // selected option shows the correct or error mark according to item.correct. An unselected
        // but correct option also shows the correct mark, which reveals the right answer. Any
        // other option keeps its space with INVISIBLE.
        if (owner2.currentItem.submited) {
            holder.selectText2.setVisibility(View.VISIBLE);
            if (item.selected) {
                if (item.correct) {
                    holder.selectIcon.setImageResource(R.drawable.word_correct);
                } else {
                    holder.selectIcon.setImageResource(R.drawable.word_error);
                }
                holder.container.setVisibility(View.VISIBLE);
            } else if (item.correct) {
                holder.selectIcon.setImageResource(R.drawable.word_correct);
                holder.container.setVisibility(View.VISIBLE);
            } else {
                holder.container.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.selectText2.setVisibility(View.GONE);
            holder.container.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Binds one line of the paper-style text dictation for DtTextPaper, and the items must be
     * DTTextData. It uses the item_dttext layout, with the phonetic line hidden.
     */
    private View getViewDtPaperText(int position, View view, ViewGroup viewGroup) {
        DtPaperWordViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_dttext, viewGroup, false);
            holder = new DtPaperWordViewHolder();
            holder.playIcon = (ImageView) view.findViewById(R.id.ivclickplay);
            holder.enText = (TextView) view.findViewById(R.id.tvShowen);
            holder.phoneticText = (TextView) view.findViewById(R.id.tvPhonetic);
            holder.cnText = (TextView) view.findViewById(R.id.tvTxtcn);
            view.setTag(holder);
        } else {
            holder = (DtPaperWordViewHolder) view.getTag();
        }
        DTTextData item = (DTTextData) items.get(position);
        DtTextPaper owner2 = (DtTextPaper)owner;
        // The row whose index equals the owner's currentItem.index gets the pressed-style
        // background. When currentItem is null, no row is highlighted.
        if (owner2.currentItem != null && item.index == owner2.currentItem.index) {
            view.setBackgroundResource(R.drawable.shape_textview_p);
        } else {
            view.setBackgroundResource(R.drawable.shape_textview);
        }
        // txtcn goes into the view with id tvShowen, and showen goes into the view with id
        // tvTxtcn, so the item's translation text is the upper line on this screen.
        holder.enText.setText(item.txtcn);
        holder.phoneticText.setVisibility(View.GONE);
        holder.cnText.setText(item.showen);
        // The play marker is visible only while item.isplaying is set.
        if (item.isplaying) {
            holder.playIcon.setVisibility(View.VISIBLE);
        } else {
            holder.playIcon.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Binds one line of the online text dictation for DtTextOnline with DTTextData items. showen
     * is always shown, and txtcn only while the owner's isActive flag is set.
     */
    private View getViewDtOnlineText(int position, View view, ViewGroup viewGroup) {
        DtOnlineWordViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_dtonline, viewGroup, false);
            holder = new DtOnlineWordViewHolder();
            holder.playIcon = (ImageView) view.findViewById(R.id.ivclickplay);
            holder.enText = (TextView) view.findViewById(R.id.tvShowen);
            holder.cnText = (TextView) view.findViewById(R.id.tvTxtcn);
            view.setTag(holder);
        } else {
            holder = (DtOnlineWordViewHolder) view.getTag();
        }
        DTTextData item = (DTTextData) items.get(position);
        DtTextOnline owner2 = (DtTextOnline)owner;
        if (owner2.currentItem != null && item.index == owner2.currentItem.index) {
            view.setBackgroundResource(R.drawable.shape_textview_p);
        } else {
            view.setBackgroundResource(R.drawable.shape_textview);
        }
        holder.enText.setText(item.showen);
        // The txtcn text is updated only when it is about to be shown. While hidden, the view may
        // still hold an older row's text, but it is GONE.
        if (owner2.isActive) {
            holder.cnText.setText(item.txtcn);
            holder.cnText.setVisibility(View.VISIBLE);
        } else {
            holder.cnText.setVisibility(View.GONE);
        }
        if (item.isplaying) {
            holder.playIcon.setVisibility(View.VISIBLE);
        } else {
            holder.playIcon.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Binds one word of the paper-style word dictation for DtWordPaper with DTWordData items. It
     * reuses the text dictation layout and holder, and this time fills the phonetic line too.
     */
    private View getViewDtPaperWord(int position, View view, ViewGroup viewGroup) {
        DtPaperWordViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_dttext, viewGroup, false);
            holder = new DtPaperWordViewHolder();
            holder.playIcon = (ImageView) view.findViewById(R.id.ivclickplay);
            holder.enText = (TextView) view.findViewById(R.id.tvShowen);
            holder.phoneticText = (TextView) view.findViewById(R.id.tvPhonetic);
            holder.cnText = (TextView) view.findViewById(R.id.tvTxtcn);
            view.setTag(holder);
        } else {
            holder = (DtPaperWordViewHolder) view.getTag();
        }
        DTWordData item = (DTWordData) items.get(position);
        DtWordPaper owner2 = (DtWordPaper)owner;
        // The highlight follows the owner's currentWord rather than currentItem. A null
        // currentWord leaves every row with the normal background.
        if (owner2.currentWord != null && item.index == owner2.currentWord.index) {
            view.setBackgroundResource(R.drawable.shape_textview_p);
        } else {
            view.setBackgroundResource(R.drawable.shape_textview);
        }
        // wordcn fills the view with id tvShowen and worden fills the view with id tvTxtcn, with
        // the phonetic line between them.
        holder.enText.setText(item.wordcn);
        holder.phoneticText.setText(item.phonetic);
        holder.cnText.setText(item.worden);
        if (item.isplaying) {
            holder.playIcon.setVisibility(View.VISIBLE);
        } else {
            holder.playIcon.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Binds one word of the online word dictation for DtWordOnline with DTWordData items. worden
     * is always shown, and wordcn only while the owner's isPaused flag is set.
     */
    private View getViewDtOnlineWord(int position, View view, ViewGroup viewGroup) {
        DtOnlineWordViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_dtonline, viewGroup, false);
            holder = new DtOnlineWordViewHolder();
            holder.playIcon = (ImageView) view.findViewById(R.id.ivclickplay);
            holder.enText = (TextView) view.findViewById(R.id.tvShowen);
            holder.cnText = (TextView) view.findViewById(R.id.tvTxtcn);
            view.setTag(holder);
        } else {
            holder = (DtOnlineWordViewHolder) view.getTag();
        }
        DTWordData item = (DTWordData) items.get(position);
        DtWordOnline owner2 = (DtWordOnline)owner;
        if (owner2.currentWord != null && item.index == owner2.currentWord.index) {
            view.setBackgroundResource(R.drawable.shape_textview_p);
        } else {
            view.setBackgroundResource(R.drawable.shape_textview);
        }
        holder.enText.setText(item.worden);
        if (owner2.isPaused) {
            holder.cnText.setText(item.wordcn);
            holder.cnText.setVisibility(View.VISIBLE);
        } else {
            holder.cnText.setVisibility(View.GONE);
        }
        if (item.isplaying) {
            holder.playIcon.setVisibility(View.VISIBLE);
        } else {
            holder.playIcon.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Binds a lesson row for classMain. The items here are HashMaps, not data objects, and getItem
     * returns null for this type.
     */
    private View getViewClassMain(int position, View view, ViewGroup viewGroup) {
        ClassViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_videosection, viewGroup, false);
            holder = new ClassViewHolder();
            holder.container = (RelativeLayout) view.findViewById(R.id.rlSection);
            holder.sectionName = (TextView) view.findViewById(R.id.tvSectionName);
            holder.subName = (TextView) view.findViewById(R.id.tvSubName);
            holder.freeText = (TextView) view.findViewById(R.id.tvFree);
            holder.lockIcon = (ImageView) view.findViewById(R.id.ivLock);
            view.setTag(holder);
        } else {
            holder = (ClassViewHolder) view.getTag();
        }

        // Each map must hold a String under "LessonName" and one under "SubName", plus an Integer
        // under "UserType". Unboxing a missing or null "UserType" throws a NullPointerException.
        HashMap item = (HashMap) items.get(position);
        String sectionName = (String) item.get("LessonName");
        String subName = (String) item.get("SubName");
        int userType = (Integer) item.get("UserType");
        holder.sectionName.setText(sectionName);
        holder.subName.setText(subName);
        classMain owner2 = (classMain) owner;
        // Only a userType of exactly 0 counts as locked here, and it gets the dark background and
        // the lock icon. Every other value, negative ones included, gets the normal background,
        // and the free label shows for any value below 100.
        if(userType == 0) {
            holder.container.setBackgroundColor(owner2.getResources().getColor(R.color.colorPrimaryDark));
            holder.lockIcon.setVisibility(View.VISIBLE);
            holder.freeText.setVisibility(View.GONE);
        } else {
            holder.container.setBackgroundColor(owner2.getResources().getColor(R.color.colorPrimary));
            holder.lockIcon.setVisibility(View.GONE);
            if(userType < 100) {
                holder.freeText.setVisibility(View.VISIBLE);
            } else {
                holder.freeText.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Binds a class unit row for classUnit with BookInfo.UnitInfo items. It uses the textbook
     * layout and holder, with the covers under the owner's imageDir and the lock state applied
     * through classUnit.updateCellState.
     */
    private View getViewClassUnit(int position, View view, ViewGroup viewGroup) {
        // rootView starts as the recycled view, if there is one, and is replaced by a freshly
        // inflated row only when none was passed in.
        View rootView = view;
        TextbookViewHolder holder;
        if (view == null) {
            rootView = inflater.inflate(R.layout.item_textbookunit, viewGroup, false);
            holder = new TextbookViewHolder();
            holder.container = (FrameLayout) rootView.findViewById(R.id.flBase);
            holder.faceImage = (ImageView) rootView.findViewById(R.id.ivUnitface);
            holder.lockIcon = (ImageView) rootView.findViewById(R.id.ivLock);
            holder.titleText = (TextView) rootView.findViewById(R.id.tvTitle);
            holder.nameText = (TextView) rootView.findViewById(R.id.tven);
            holder.cnText = (TextView) rootView.findViewById(R.id.tvcn);
            holder.freeText = (TextView) rootView.findViewById(R.id.tvFree);
            rootView.setTag(holder);
        } else {
            holder = (TextbookViewHolder) rootView.getTag();
        }

        BookInfo.UnitInfo unit = (BookInfo.UnitInfo) items.get(position);
        classUnit owner2 = (classUnit) owner;
        String coverPath = (owner2.imageDir + unit.photo);
        File coverFile = new File(coverPath);
        holder.faceImage.setTag(unit);
        if (coverFile.exists() && coverFile.isFile() && coverFile.length() > 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(coverPath);
            classUnit.updateCellState(owner2, holder.container, bitmap, unit.userType, holder.faceImage, holder.lockIcon, holder.freeText);
        } else {
            classUnit.updateCellState(owner2, holder.container, null, unit.userType, holder.faceImage, holder.lockIcon, holder.freeText);
            // As in the textbook rows, the lock state was already applied with a null bitmap, and
            // the cover is fetched in the background with a DialogHelper callback.
            new ImageDownloadTask(new DialogHelper(this, holder, unit, 18)).executeOnExecutor(ApiRequestTask.cachedExecutor, unit.photourl,coverPath);
        }
        holder.titleText.setText(unit.unitname);
        if (unit.unittitle.length() > 0) {
            holder.nameText.setText(unit.unittitle);
        } else {
            holder.nameText.setText(unit.unitname);
        }
        if (unit.namecn.length() > 0) {
            holder.cnText.setText(unit.namecn);
        } else {
            holder.cnText.setText(unit.unitname);
        }
        return rootView;
    }

    /**
     * Binds a picture-book cover cell for hbHome, and the items must be HBBookData. Each cell is
     * forced to the owner's itemHeight.
     */
    private View getViewHbBook(int position, View view, ViewGroup viewGroup) {
        ImageHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_hbbook, viewGroup, false);
            holder = new ImageHolder();
            holder.container = (LinearLayout) view.findViewById(R.id.lock_ll);
            holder.icon = (ImageView) view.findViewById(R.id.iv_hbbook);
            view.setTag(holder);
        } else {
            holder = (ImageHolder) view.getTag();
        }
        // New layout params are set on every bind, so the owner's current itemHeight always
        // applies, even to recycled cells. The width matches the parent.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ((hbHome)owner).itemHeight);
        view.setLayoutParams(params);
        HBBookData bookItem = (HBBookData) items.get(position);
        hbHome owner2 = (hbHome)owner;
        String coverPath = (owner2.imageDir + bookItem.photo);
        File coverFile = new File(coverPath);
        // The icon's tag is cleared first and is set to the TaskDispatcher only when a download
        // starts. A non-null tag therefore means that this cell has a pending fetch.
        holder.icon.setTag(null);
        if (coverFile.exists() && coverFile.isFile() && coverFile.length() > 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(coverPath);
            holder.icon.setImageBitmap(bitmap);
        } else {
            holder.icon.setImageBitmap(null);
            TaskDispatcher loader = new TaskDispatcher(10, holder);
            holder.icon.setTag(loader);
            new ImageDownloadTask(loader).executeOnExecutor(ApiRequestTask.cachedExecutor, bookItem.photourl,coverPath);
        }
        // The lock strip shows on every cell except the first (position 0), and only while both
        // adController.m_actived and MainApp.adPaused are false.
        if (position > 0 && !MainApp.adController.m_actived && !MainApp.adPaused) {
            holder.container.setVisibility(View.VISIBLE);
        } else {
            holder.container.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Binds a listening unit row for listeningUnit, and the items must be SmallUnitData. It uses
     * the item_dianduunit layout and shows nameen and namecn.
     */
    private View getViewListening(int position, View view, ViewGroup viewGroup) {
        ListeningViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_dianduunit, viewGroup, false);
            holder = new ListeningViewHolder();
            holder.container = (LinearLayout) view.findViewById(R.id.llBase);
            holder.faceImage = (ImageView) view.findViewById(R.id.ivUnitface);
            holder.nameText = (TextView) view.findViewById(R.id.tven);
            holder.cnText = (TextView) view.findViewById(R.id.tvcn);
            TextView freeText = (TextView) view.findViewById(R.id.tvFree);
            view.setTag(holder);
        } else {
            holder = (ListeningViewHolder) view.getTag();
        }
        SmallUnitData item = (SmallUnitData) items.get(position);
        listeningUnit owner2 = (listeningUnit)owner;
        String coverPath = (owner2.unitDir + item.photo);
        File coverFile = new File(coverPath);
        holder.faceImage.setTag(item);
        if (coverFile.exists() && coverFile.isFile() && coverFile.length() > 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(coverPath);
            // listeningUnit.applyLockIcon receives the bitmap, the userType, the image view and
            // the container. It sets the cover and the unit's lock state together, but only in the
            // branch where the file exists.
            listeningUnit.applyLockIcon(owner2, bitmap, item.userType, holder.faceImage, holder.container);
        } else {
            holder.faceImage.setImageBitmap(null);
            new ImageDownloadTask(new DialogHelper(this, item, holder, 26)).executeOnExecutor(ApiRequestTask.cachedExecutor, item.photourl,coverPath);
        }
        holder.nameText.setText(item.nameen);
        holder.cnText.setText(item.namecn);
        return view;
    }

    /**
     * Binds a spoken unit row for spokenUnit with SmallUnitData items. It follows the same layout
     * and cover flow as the listening rows, with spokenUnit.updateCoverImage applying the cover
     * and lock state.
     */
    private View getViewSpokenUnit(int position, View view, ViewGroup viewGroup) {
        ListeningViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_dianduunit, viewGroup, false);
            holder = new ListeningViewHolder();
            holder.container = (LinearLayout) view.findViewById(R.id.llBase);
            holder.faceImage = (ImageView) view.findViewById(R.id.ivUnitface);
            holder.nameText = (TextView) view.findViewById(R.id.tven);
            holder.cnText = (TextView) view.findViewById(R.id.tvcn);
            TextView freeText = (TextView) view.findViewById(R.id.tvFree);
            view.setTag(holder);
        } else {
            holder = (ListeningViewHolder) view.getTag();
        }
        SmallUnitData item = (SmallUnitData) items.get(position);
        spokenUnit owner2 = (spokenUnit)owner;
        String coverPath = (owner2.unitDir + item.photo);
        File coverFile = new File(coverPath);
        holder.faceImage.setTag(item);
        if (coverFile.exists() && coverFile.isFile() && coverFile.length() > 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(coverPath);
            spokenUnit.updateCoverImage(owner2, bitmap, item.userType, holder.faceImage, holder.container);
        } else {
            holder.faceImage.setImageBitmap(null);
            new ImageDownloadTask(new BitmapLoadCallback(this, item, holder, 2)).executeOnExecutor(ApiRequestTask.cachedExecutor, item.photourl,coverPath);
        }
        holder.nameText.setText(item.nameen);
        holder.cnText.setText(item.namecn);
        return view;
    }

    /**
     * Binds a spoken-word row for spokenList, and the items must be WordVideoData. The covers come
     * from the owner's spokenDir, and the rows show worden and wordcn.
     */
    private View getViewSpokenList(int position, View view, ViewGroup viewGroup) {
        ListeningViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_dianduunit, viewGroup, false);
            holder = new ListeningViewHolder();
            holder.container = (LinearLayout) view.findViewById(R.id.llBase);
            holder.faceImage = (ImageView) view.findViewById(R.id.ivUnitface);
            holder.nameText = (TextView) view.findViewById(R.id.tven);
            holder.cnText = (TextView) view.findViewById(R.id.tvcn);
            TextView freeText = (TextView) view.findViewById(R.id.tvFree);
            view.setTag(holder);
        } else {
            holder = (ListeningViewHolder) view.getTag();
        }
        WordVideoData item = (WordVideoData) items.get(position);
        spokenList owner2 = (spokenList)owner;
        String coverPath = (owner2.spokenDir + item.photo);
        File coverFile = new File(coverPath);
        holder.faceImage.setTag(item);
        if (coverFile.exists() && coverFile.isFile() && coverFile.length() > 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(coverPath);
            // Here the lock state passed on is the item's needbuystate rather than a userType.
            spokenList.setLockState(owner2, bitmap, item.needbuystate, holder.faceImage, holder.container);
        } else {
            holder.faceImage.setImageBitmap(null);
            new ImageDownloadTask(new BitmapLoadCallback(this, item, holder, 1)).executeOnExecutor(ApiRequestTask.cachedExecutor, item.photourl,coverPath);
        }
        holder.nameText.setText(item.worden);
        holder.cnText.setText(item.wordcn);
        return view;
    }

    /**
     * Binds a notes unit row for notesUnit with BookInfo.UnitInfo items. The tvFree view is passed
     * to notesUnit.applyUnitState as the detail text, together with the cover and the userType.
     */
    private View getViewNotes(int position, View view, ViewGroup viewGroup) {
        ItemViewHolder2 holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_dianduunit, viewGroup, false);
            holder = new ItemViewHolder2();
            holder.icon = (ImageView) view.findViewById(R.id.ivUnitface);
            holder.title = (TextView) view.findViewById(R.id.tven);
            holder.subtitle = (TextView) view.findViewById(R.id.tvcn);
            holder.detail = (TextView) view.findViewById(R.id.tvFree);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder2) view.getTag();
        }
        BookInfo.UnitInfo unitInfo = (BookInfo.UnitInfo) items.get(position);
        notesUnit owner2 = (notesUnit)owner;
        String coverPath = (owner2.unitDir + unitInfo.photo);
        File coverFile = new File(coverPath);
        holder.icon.setTag(unitInfo);
        if (coverFile.exists() && coverFile.isFile() && coverFile.length() > 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(coverPath);
            notesUnit.applyUnitState(owner2, bitmap, unitInfo.userType, holder.icon, holder.detail);
        } else {
            holder.icon.setImageBitmap(null);
            new ImageDownloadTask(new DialogHelper(this, unitInfo, holder, 27)).executeOnExecutor(ApiRequestTask.cachedExecutor, unitInfo.photourl,coverPath);
        }
        holder.title.setText(unitInfo.fullName);
        holder.subtitle.setText(unitInfo.namecn);
        return view;
    }

    @Override
    public int getCount() {
        // The count is read straight from the shared list, so it changes as soon as the owner
        // edits the list. items must not be null.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // the class list and the video list (and any unknown type) expose no items
        if (viewType == 12 || viewType < 0 || viewType > 20) {
            return null;
        }
        // For any other type the element itself is returned, so position must lie in 0 to
        // getCount()-1, or ArrayList throws an IndexOutOfBoundsException.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list is reordered or
        // changed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Values 0 to 20 map one-to-one to the bind methods. Anything else falls through to the
        // video binding, which is how the videoUnit constructor's 21 is handled.
        switch (this.viewType) {
            case 0:
                return getViewAbdcUnit(position, view, viewGroup);
            case 1:
                return getViewDictationUnit(position, view, viewGroup);
            case 2:
                return getViewDtOnlineText(position, view, viewGroup);
            case 3:
                return getViewDtPaperText(position, view, viewGroup);
            case 4:
                return getViewDtOnlineWord(position, view, viewGroup);
            case 5:
                return getViewDtPaperWord(position, view, viewGroup);
            case 6:
                return getViewLetters(position, view, viewGroup);
            case 7:
                return getViewPhoneticExercise(position, view, viewGroup);
            case 8:
                return getViewPhoneticFollow(position, view, viewGroup);
            case 9:
                return getViewPhonetic(position, view, viewGroup);
            case 10:
                return getViewTextbook(position, view, viewGroup);
            case 11:
                return getViewWordUnit(position, view, viewGroup);
            case 12:
                return getViewClassMain(position, view, viewGroup);
            case 13:
                return getViewClassUnit(position, view, viewGroup);
            case 14:
                return getViewExercise(position, view, viewGroup);
            case 15:
                return getViewHbBook(position, view, viewGroup);
            case 16:
                return getViewListening(position, view, viewGroup);
            case 17:
                return getViewNotes(position, view, viewGroup);
            case 18:
                return getViewPatternUnit(position, view, viewGroup);
            case 19:
                return getViewSpokenList(position, view, viewGroup);
            case 20:
                return getViewSpokenUnit(position, view, viewGroup);
            default:
                return getViewVideo(position, view, viewGroup);
        }
    }

    /**
     * Every constructor does the same four steps. It fixes viewType to the case getView maps to
     * that screen, keeps the owner and the caller's list object itself, and builds an inflater
     * from the given context. The list elements must match the bind method's cast, here
     * BookInfo.UnitInfo.
     */
    public UnitListAdapter(AbdcUnit abdcUnit, FragmentActivity activity, ArrayList arrayList) {
        viewType = 0;
        owner = abdcUnit;
        items = arrayList;
        inflater = LayoutInflater.from(activity);
    }

    public UnitListAdapter(exerUnit exerUnit, FragmentActivity activity, ArrayList arrayList) {
        viewType = 14;
        owner = exerUnit;
        items = arrayList;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * The value 21 has no case in getView and reaches the video binding through default. getItem
     * returns null for it.
     */
    public UnitListAdapter(videoUnit videoUnit, FragmentActivity activity, ArrayList arrayList) {
        viewType = 21;
        owner = videoUnit;
        items = arrayList;
        inflater = LayoutInflater.from(activity);
    }

    public UnitListAdapter(patternUnit patternUnit, FragmentActivity activity, ArrayList arrayList) {
        viewType = 18;
        owner = patternUnit;
        items = arrayList;
        inflater = LayoutInflater.from(activity);
    }

    public UnitListAdapter(DictationUnit dictationUnit, FragmentActivity activity, ArrayList arrayList) {
        viewType = 1;
        owner = dictationUnit;
        items = arrayList;
        inflater = LayoutInflater.from(activity);
    }

    public UnitListAdapter(spokenList spokenList, FragmentActivity activity, ArrayList arrayList) {
        viewType = 19;
        owner = spokenList;
        items = arrayList;
        inflater = LayoutInflater.from(activity);
    }

    public UnitListAdapter(listeningUnit listeningUnit, FragmentActivity activity, ArrayList arrayList) {
        viewType = 16;
        owner = listeningUnit;
        items = arrayList;
        inflater = LayoutInflater.from(activity);
    }

    public UnitListAdapter(spokenUnit spokenUnit, FragmentActivity activity, ArrayList arrayList) {
        viewType = 20;
        owner = spokenUnit;
        items = arrayList;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * This constructor and the other three that take a plain Context (PhoneticFollow,
     * PhoneticExercise and classMain) only use the context to create the inflater. The other
     * constructors take a FragmentActivity for the same purpose.
     */
    public UnitListAdapter(PDMain pdMain, Context context, ArrayList arrayList) {
        viewType = 6;
        owner = pdMain;
        items = arrayList;
        inflater = LayoutInflater.from(context);
    }

    public UnitListAdapter(PhoneticRead phoneticRead, FragmentActivity activity, ArrayList arrayList) {
        viewType = 9;
        owner = phoneticRead;
        items = arrayList;
        inflater = LayoutInflater.from(activity);
    }

    public UnitListAdapter(PhoneticFollow phoneticFollow, Context context, ArrayList arrayList) {
        viewType = 8;
        owner = phoneticFollow;
        items = arrayList;
        inflater = LayoutInflater.from(context);
    }

    public UnitListAdapter(PhoneticExercise phoneticExercise, Context context, ArrayList arrayList) {
        viewType = 7;
        owner = phoneticExercise;
        items = arrayList;
        inflater = LayoutInflater.from(context);
    }

    public UnitListAdapter(DtTextPaper dtTextPaper, FragmentActivity activity, ArrayList arrayList) {
        viewType = 3;
        owner = dtTextPaper;
        items = arrayList;
        inflater = LayoutInflater.from(activity);
    }

    public UnitListAdapter(DtWordPaper dtWordPaper, FragmentActivity activity, ArrayList arrayList) {
        viewType = 5;
        owner = dtWordPaper;
        items = arrayList;
        inflater = LayoutInflater.from(activity);
    }

    public UnitListAdapter(DtTextOnline dtTextOnline, FragmentActivity activity, ArrayList arrayList) {
        viewType = 2;
        owner = dtTextOnline;
        items = arrayList;
        inflater = LayoutInflater.from(activity);
    }

    public UnitListAdapter(DtWordOnline dtWordOnline, FragmentActivity activity, ArrayList arrayList) {
        viewType = 4;
        owner = dtWordOnline;
        items = arrayList;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * The list for this screen holds HashMaps, which getViewClassMain reads by key, not
     * BookInfo.UnitInfo objects.
     */
    public UnitListAdapter(classMain classMain, Context context, ArrayList arrayList) {
        viewType = 12;
        owner = classMain;
        items = arrayList;
        inflater = LayoutInflater.from(context);
    }

    public UnitListAdapter(classUnit classUnit, FragmentActivity activity, ArrayList arrayList) {
        viewType = 13;
        owner = classUnit;
        items = arrayList;
        inflater = LayoutInflater.from(activity);
    }

    public UnitListAdapter(hbHome hbHome, FragmentActivity activity, ArrayList arrayList) {
        viewType = 15;
        owner = hbHome;
        items = arrayList;
        inflater = LayoutInflater.from(activity);
    }

    public UnitListAdapter(notesUnit notesUnit, FragmentActivity activity, ArrayList arrayList) {
        viewType = 17;
        owner = notesUnit;
        items = arrayList;
        inflater = LayoutInflater.from(activity);
    }

    public UnitListAdapter(TextbookUnit textbookUnit, FragmentActivity activity, ArrayList arrayList) {
        viewType = 10;
        owner = textbookUnit;
        items = arrayList;
        inflater = LayoutInflater.from(activity);
    }

    public UnitListAdapter(WordUnit wordUnit, FragmentActivity activity, ArrayList arrayList) {
        viewType = 11;
        owner = wordUnit;
        items = arrayList;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Created once from the constructor's context, and used by every bind method to inflate new
     * rows.
     */
    public final LayoutInflater inflater;

    /**
     * The caller's list object, not a copy. The owner's edits are what getCount and getView read,
     * and any element type other than the one the current bind method casts to throws a
     * ClassCastException.
     */
    public final ArrayList items;

    /**
     * Each bind method casts this to its own screen class to read directories, flags and
     * resources. viewType and owner are set together only in the constructors, which keeps those
     * casts valid.
     */
    public final MainFragment owner;

    // chosen by the constructor; selects the owning screen and the row layout built in getView
    public final int viewType;
}
