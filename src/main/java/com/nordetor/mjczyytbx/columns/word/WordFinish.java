/*
 * Shows the end-of-unit summary for word study. onCreateView inflates the layout. onViewCreated
 * fills in the unit title, right rate and wrong count, picks a pass or fail animation, wires the
 * back, menu and two navigation buttons, and starts an ActionTimer bound to this fragment. Each
 * static updateStarsNN method takes the fragment and lights one position (star 1 to 5) in each of
 * the read, write, use and total rows, using the scores in unitInfo. The unit and its word list
 * are read from MainApp.adController once, when the fragment object is built, and onDestroyView
 * cancels the timer.
 */
package com.nordetor.mjczyytbx.columns.word;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo.UnitInfo;
import com.nordetor.mjczyytbx.utilitis.GifView;

import java.util.ArrayList;

import unnamed.ActionTimer;
import unnamed.WordFinishClickListener2;
import unnamed.MainFragment;
import unnamed.WordFinishClickListener;
import unnamed.WordMainFragment;

/**
 * Screen shown when the word study of a unit is finished: shows the scores,
 * the star ratings and lets the user go on to another unit.
 */
public class WordFinish extends MainFragment {

    /**
     * Created and started at the end of onViewCreated. It stays null if the view is destroyed
     * before that point.
     */
    public ActionTimer timer;
    /**
     * Set to 0 just before the timer starts.
     */
    public int wordIndex;
    public Button btPrev;
    public Button btNext;
    /**
     * The star fields are assigned in onViewCreated and only read by the static updateStarsNN
     * methods, so those methods need onViewCreated to have run first.
     */
    public ImageView readStar1;
    public ImageView readStar2;
    public ImageView readStar3;
    public ImageView readStar4;
    public ImageView readStar5;
    public ImageView writeStar1;
    public ImageView writeStar2;
    public ImageView writeStar3;
    public ImageView writeStar4;
    public ImageView writeStar5;
    public ImageView useStar1;
    public ImageView useStar2;
    public ImageView useStar3;
    public ImageView useStar4;
    public ImageView useStar5;
    public ImageView totalStar1;
    public ImageView totalStar2;
    public ImageView totalStar3;
    public ImageView totalStar4;
    public ImageView totalStar5;
    /**
     * Captured when the fragment instance is constructed, not when its view is created, so the
     * screen shows whichever unit was current at construction.
     */
    public final UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;
    /**
     * Same list object as unitInfo.m_wordlist. Its size bounds StudyingIndex in onViewCreated.
     */
    public final ArrayList wordList = unitInfo.m_wordlist;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // pageName is a MainFragment field and is set before the layout is inflated.
        pageName = "WordFinish";
        View view = inflater.inflate(R.layout.fragment_wordfinish, container, false);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view destroyed before onViewCreated created the timer.
        // Cancelling stops further timer work after the star views are gone.
        if (timer!=null)
            timer.cancel();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles(unitInfo.unitname, "单词学习结束");

        // Wraps the study position back to the start once it reaches the end. With 20 words, an
        // index of 20 becomes 0. With an empty list, any index is at or past 0, so it always
        // becomes 0.
        if (unitInfo.StudyingIndex >= wordList.size()) unitInfo.StudyingIndex = 0;

        // Views are looked up through rootView, a MainFragment field, not through the view
        // parameter.
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        TextView tvWorden = (TextView) rootView.findViewById(R.id.tvWorden);
        btPrev = (Button) rootView.findViewById(R.id.btPre);
        btNext = (Button) rootView.findViewById(R.id.btNxt);

        TextView tvRightrate = (TextView) rootView.findViewById(R.id.tvRightrate);
        TextView tvWrongCount = (TextView) rootView.findViewById(R.id.tvWrongCount);

        readStar1 = (ImageView) rootView.findViewById(R.id.ivRead1);
        readStar2 = (ImageView) rootView.findViewById(R.id.ivRead2);
        readStar3 = (ImageView) rootView.findViewById(R.id.ivRead3);
        readStar4 = (ImageView) rootView.findViewById(R.id.ivRead4);
        readStar5 = (ImageView) rootView.findViewById(R.id.ivRead5);
        writeStar1 = (ImageView)rootView.findViewById(R.id.ivWrite1);
        writeStar2 = (ImageView)rootView.findViewById(R.id.ivWrite2);
        writeStar3 = (ImageView)rootView.findViewById(R.id.ivWrite3);
        writeStar4 = (ImageView)rootView.findViewById(R.id.ivWrite4);
        writeStar5 = (ImageView)rootView.findViewById(R.id.ivWrite5);
        useStar1 = (ImageView)rootView.findViewById(R.id.ivUse1);
        useStar2 = (ImageView)rootView.findViewById(R.id.ivUse2);
        useStar3 = (ImageView)rootView.findViewById(R.id.ivUse3);
        useStar4 = (ImageView)rootView.findViewById(R.id.ivUse4);
        useStar5 = (ImageView)rootView.findViewById(R.id.ivUse5);
        totalStar1 = (ImageView)rootView.findViewById(R.id.ivTotal1);
        totalStar2 = (ImageView)rootView.findViewById(R.id.ivTotal2);
        totalStar3 = (ImageView)rootView.findViewById(R.id.ivTotal3);
        totalStar4 = (ImageView)rootView.findViewById(R.id.ivTotal4);
        totalStar5 = (ImageView)rootView.findViewById(R.id.ivTotal5);

        GifView ivPass = (GifView) rootView.findViewById(R.id.ivPass);

        // Strictly greater than 180, the same sum threshold as the third total star in
        // updateStars60. Scores of 70, 60 and 50 sum to exactly 180, so they show the fail
        // animation.
        if ((unitInfo.readscore+unitInfo.writescore+unitInfo.usescore) > 180) {
            ivPass.setMovieResource(R.drawable.animate_pass);
        } else {
            ivPass.setMovieResource(R.drawable.animate_fail);
        }


        View ivBack = rootView.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new WordFinishClickListener2(this));
        View ivMenu = rootView.findViewById(R.id.ivMenu);
        ivMenu.setOnClickListener(new WordMainFragment(this));

        tvTitle.setText(unitInfo.fullName);
        tvWorden.setText("恭喜完成本单元！");
        tvRightrate.setText(unitInfo.wordrightrate);
        tvWrongCount.setText(String.valueOf(unitInfo.wordwrongcount));

        // A next unit exists only when the current index is below the last position. With 5 units,
        // index 3 shows "下一单元" and index 4 falls to the else branch. A null list also goes to the
        // else branch.
        if (MainApp.adController.m_Studyingunitlist != null &&
                MainApp.adController.m_StudyingUnitIndex < (MainApp.adController.m_Studyingunitlist.size() - 1))
        {
            btNext.setVisibility(View.VISIBLE);
            btNext.setText("下一单元");
        }
        else
        {
            // This branch only changes the label. Visibility is left as the layout sets it.
            btNext.setText("返回首页");
        }

        btPrev.setVisibility(View.VISIBLE);
        btPrev.setText("选择单元");

        // A single listener instance is shared by both navigation buttons.
        View.OnClickListener ckListener = new WordFinishClickListener(this);
        btPrev.setOnClickListener(ckListener);
        btNext.setOnClickListener(ckListener);

        // The index is reset before the timer is created with this fragment, so the timer starts
        // with wordIndex at 0.
        wordIndex = 0;
        timer = new ActionTimer(this);
        timer.start();
    }

    // Each updateStarsNN lights the stars whose score is above NN; when asked, plays a sound if any score passed.
    public static void updateStars90(WordFinish frag, boolean b) {
        if (frag.unitInfo.readscore > 90) {
            frag.readStar5.setImageLevel(1);
        }
        if (frag.unitInfo.writescore > 90) {
            frag.writeStar5.setImageLevel(1);
        }
        if (frag.unitInfo.usescore > 90) {
            frag.useStar5.setImageLevel(1);
        }
        if ((frag.unitInfo.readscore + frag.unitInfo.writescore + frag.unitInfo.usescore) > 270) {
            frag.totalStar5.setImageLevel(1);
        }
        // The sound depends on any single skill score passing. The total is not checked, and each
        // call can play the sound at most once when b is true.
        if (b && (frag.unitInfo.readscore > 90 || frag.unitInfo.writescore > 90 || frag.unitInfo.usescore > 90)) {
            frag.activity.playSuccessSound();
        }
    }

    /**
     * Example: read 85, write 70 and use 75 light only readStar4. The total of 230 is not above
     * 240, so totalStar4 stays unlit. The sound still plays when b is true, because read is above
     * 80.
     */
    public static void updateStars80(WordFinish frag, boolean b) {
        if (frag.unitInfo.readscore > 80) {
            frag.readStar4.setImageLevel(1);
        }
        if (frag.unitInfo.writescore > 80) {
            frag.writeStar4.setImageLevel(1);
        }
        if (frag.unitInfo.usescore > 80) {
            frag.useStar4.setImageLevel(1);
        }
        if ((frag.unitInfo.readscore + frag.unitInfo.writescore + frag.unitInfo.usescore) > 240) {
            frag.totalStar4.setImageLevel(1);
        }
        if (b && (frag.unitInfo.readscore > 80 || frag.unitInfo.writescore > 80 || frag.unitInfo.usescore > 80)) {
            frag.activity.playSuccessSound();
        }
    }

    /**
     * The total threshold of 180 matches the pass animation test in onViewCreated, so a pass
     * result coincides with totalStar3 lit once this runs.
     */
    public static void updateStars60(WordFinish frag, boolean b) {
        if (frag.unitInfo.readscore > 60) {
            frag.readStar3.setImageLevel(1);
        }
        if (frag.unitInfo.writescore > 60) {
            frag.writeStar3.setImageLevel(1);
        }
        if (frag.unitInfo.usescore > 60) {
            frag.useStar3.setImageLevel(1);
        }
        if ((frag.unitInfo.readscore + frag.unitInfo.writescore + frag.unitInfo.usescore) > 180) {
            frag.totalStar3.setImageLevel(1);
        }
        if (b && (frag.unitInfo.readscore > 60 || frag.unitInfo.writescore > 60 || frag.unitInfo.usescore > 60)) {
            frag.activity.playSuccessSound();
        }
    }

    /**
     * Example: read, write and use all at exactly 50 light nothing, since each comparison is
     * strict. The total of 150 also fails the strict comparison with 150.
     */
    public static void updateStars50(WordFinish frag, boolean b) {
        if (frag.unitInfo.readscore > 50) {
            frag.readStar2.setImageLevel(1);
        }
        if (frag.unitInfo.writescore > 50) {
            frag.writeStar2.setImageLevel(1);
        }
        if (frag.unitInfo.usescore > 50) {
            frag.useStar2.setImageLevel(1);
        }
        if ((frag.unitInfo.readscore + frag.unitInfo.writescore + frag.unitInfo.usescore) > 150) {
            frag.totalStar2.setImageLevel(1);
        }
        if (b && (frag.unitInfo.readscore > 50 || frag.unitInfo.writescore > 50 || frag.unitInfo.usescore > 50)) {
            frag.activity.playSuccessSound();
        }
    }

    /**
     * Lowest position. A total above 90 lights totalStar1 even if every single skill score is 30
     * or below, for example 30, 30 and 31.
     */
    public static void updateStars30(WordFinish frag, boolean b) {
        if (frag.unitInfo.readscore > 30) {
            frag.readStar1.setImageLevel(1);
        }
        if (frag.unitInfo.writescore > 30) {
            frag.writeStar1.setImageLevel(1);
        }
        if (frag.unitInfo.usescore > 30) {
            frag.useStar1.setImageLevel(1);
        }
        if ((frag.unitInfo.readscore + frag.unitInfo.writescore + frag.unitInfo.usescore) > 90) {
            frag.totalStar1.setImageLevel(1);
        }
        if (b && (frag.unitInfo.readscore > 30 || frag.unitInfo.writescore > 30 || frag.unitInfo.usescore > 30)) {
            frag.activity.playSuccessSound();
        }
    }
}
