/*
 * Shows the score sheet for the current unit's exercise list once an exercise run ends.
 * onViewCreated goes back to another screen if the list is empty. Otherwise it draws one coloured
 * circle per question, five to a row, and totals the per-question 0–5 scores into a 0–100 mark and
 * a right rate. Along the way it submits each unsent answer and, when the unit is flagged as
 * updated, a unit summary, then marks the unit finished so later visits send nothing again.
 * navigateToExercise maps a question's qtype to the screen that shows that kind of question.
 */
package com.nordetor.mjczyytbx.columns.exercise;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.utilitis.GifView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import unnamed.ApiRequestTask;
import unnamed.StringUtils;
import com.nordetor.mjczyytbx.userdata.ExerData;
import unnamed.GifResources;
import unnamed.BackClickListener4;
import unnamed.PageNavClickListener;
import unnamed.MainFragment;
import unnamed.ExerFinishFragment;
import unnamed.ExerItemClickListener;

public class exerFinish extends MainFragment {
    /**
     * Captured once when the fragment is created from the shared controller's current unit, so
     * every method here reads the same unit object.
     */
    public final BookInfo.UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;
    public Button nextButton, prevButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "ExerFinish";
        return inflater.inflate(R.layout.fragment_exerfinish, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // An _id of -400 selects the first pair of titles and, below, the home screen as the
        // fallback when there is nothing to show.
        if(unitInfo._id == -400) {
            activity.setTitles("错题本", "测验结果");
        } else {
            activity.setTitles("同步练习", "测验结果");
        }

        // With no questions there is nothing to score, so the screen navigates away instead of
        // building the sheet.
        if(unitInfo.m_exerlist == null || unitInfo.m_exerlist.size() <= 0 ){
            if(unitInfo._id == -400)
                activity.navController.navigate(R.id.id_home);
            else
                activity.navController.navigate(R.id.id_exerciseunit);
        } else {
            TextView tvTitle = rootView.findViewById(R.id.tvTitle);
            TextView tvWorden = rootView.findViewById(R.id.tvWorden);
            prevButton = rootView.findViewById(R.id.btPre);
            nextButton = rootView.findViewById(R.id.btNxt);
            TextView tvScore = rootView.findViewById(R.id.tvScore);
            TextView tvRightrate = rootView.findViewById(R.id.tvRightrate);
            LinearLayout llResult = rootView.findViewById(R.id.llResult);

            tvTitle.setText(unitInfo.fullName);
            rootView.findViewById(R.id.ivBack).setOnClickListener(new BackClickListener4(this));
            rootView.findViewById(R.id.ivMenu).setOnClickListener(new ExerFinishFragment(this));
            tvWorden.setText("成绩单");

            // totalscore sums the non-negative score5 values and rightcount counts the questions
            // scoring 3 or more.
            int totalscore = 0, rightcount = 0;
            int qcount = unitInfo.m_exerlist.size();
            TextView tv = null;
            LinearLayout linearLayout = null;

            if(qcount > 0) {
                ExerItemClickListener listener = new ExerItemClickListener(this);
                for (int i = 0; i < qcount; i++){
                    // Every fifth question (indexes 0, 5, 10, …) starts a new horizontal row, with
                    // a divider and a range label, so each row holds at most five circles.
                    if ((i % 5) == 0){
                        linearLayout = new LinearLayout(activity);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER;
                        linearLayout.setLayoutParams(layoutParams);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout.setGravity(Gravity.CENTER);
                        int padding = getResources().getDimensionPixelSize(R.dimen.App_size_dp2);
                        linearLayout.setPadding(padding, padding, padding, padding);
                        linearLayout.setBackgroundColor(getResources().getColor(R.color.colorAccentBKLT));
                        llResult.addView(linearLayout);

                        View line = new View(activity);
                        LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.App_size_dp1));
                        lineParam.setMargins(getResources().getDimensionPixelSize(R.dimen.App_size_dp4), 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp4), 0);
                        line.setLayoutParams(lineParam);
                        line.setBackgroundColor(getResources().getColor(R.color.colorLTGray));
                        llResult.addView(line);

                        // Adding 100 and dropping the first digit gives two-digit labels; for i =
                        // 7, 101 + 5 = 106 gives "06" and 100 + 10 = 110 gives "10". The end label
                        // assumes a full row of five and is corrected after the loop.
                        String dexbegin = String.valueOf(101 + (i / 5 * 5)).substring(1);
                        String dexend = String.valueOf(100 + (i / 5 + 1) * 5).substring(1);
                        String strTitle = dexbegin + "到" + dexend + "题：";
                        tv = new TextView(activity);
                        LinearLayout.LayoutParams labelpapram = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        labelpapram.setMargins(getResources().getDimensionPixelSize(R.dimen.App_size_dp2), getResources().getDimensionPixelSize(R.dimen.App_size_dp2), getResources().getDimensionPixelSize(R.dimen.App_size_dp2), getResources().getDimensionPixelSize(R.dimen.App_size_dp2));
                        tv.setLayoutParams(labelpapram);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        tv.setText(strTitle);
                        tv.setTextColor(getResources().getColor(R.color.colorAndroidText));
                        linearLayout.addView(tv);
                    }

                    TextView tvItem = new TextView(activity);
                    LinearLayout.LayoutParams labelpapram = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.App_size_dp32), getResources().getDimensionPixelSize(R.dimen.App_size_dp32));
                    labelpapram.setMargins(getResources().getDimensionPixelSize(R.dimen.App_size_dp4), getResources().getDimensionPixelSize(R.dimen.App_size_dp4), getResources().getDimensionPixelSize(R.dimen.App_size_dp4), getResources().getDimensionPixelSize(R.dimen.App_size_dp4));
                    tvItem.setLayoutParams(labelpapram);
                    tvItem.setTextColor(getResources().getColor(R.color.colorAndroidText));

                    // A negative score5 draws a gray circle and adds nothing to the total. A score
                    // of 3–5 counts as right, and 0–2 is drawn as wrong.
                    ExerData exeritem = unitInfo.m_exerlist.get(i);
                    totalscore += Math.max(exeritem.score5, 0);
                    if (exeritem.score5 < 0)
                        tvItem.setBackgroundResource(R.drawable.shape_oval_gray);
                    else if (exeritem.score5 >= 3) {
                        rightcount++;
                        tvItem.setBackgroundResource(R.drawable.shape_oval_right);
                    } else
                        tvItem.setBackgroundResource(R.drawable.shape_oval_wrong);

                    // The question index is stored as the view's tag because a single listener
                    // instance is shared by every circle.
                    tvItem.setTag(i);
                    tvItem.setOnClickListener(listener);
                    linearLayout.addView(tvItem);

                    //提交练习
                    if (unitInfo._id > 0 && unitInfo.m_Exerstate != 1 && !exeritem.submited){
                        // A question is sent only for a unit with a positive id that is not yet
                        // finished (m_Exerstate != 1) and whose answer is unsent. Setting submited
                        // afterwards keeps a re-created view from sending it twice.
                        new ApiRequestTask(activity).submitExercise(String.valueOf(130),
                                String.valueOf(i), String.valueOf(exeritem._id),
                                String.valueOf(exeritem.score5), String.valueOf(exeritem.score100), exeritem.useranswer);
                        exeritem.submited = true;
                    }
                }

                // the last row may hold fewer than 5 questions
                int lastdexbegin = 101 + ((qcount - 1) / 5) * 5;
                // tv is the label of the last row, so its end label is rewritten to the real last
                // question. For example, with 7 questions lastdexbegin = 101 + 5 = 106, giving
                // "06", and 106 + 6 % 5 = 107, giving "07".
                String dexbegin = String.valueOf(lastdexbegin).substring(1);
                String dexend = String.valueOf(lastdexbegin + (qcount - 1) % 5).substring(1);
                tv.setText(dexbegin + "到" + dexend + "题：");
            }

            //显示分数、正确率
            totalscore = Math.min(totalscore, qcount * 5);
            // qcount is at least 1 in this branch, so the division is defined. The total is capped
            // at five points per question, and scaling by 20 maps it onto 0–100. For example,
            // scores 5, 3, -1, 2 give 10 points, so 20 × 10 / 4 = 50.0, and the right rate is 2 /
            // 4 = "50.0%".
            double dit = 20.0 * totalscore / qcount;
            // Locale.ROOT fixes the decimal point as '.', so the string can be parsed back by
            // Double.parseDouble below whatever the device locale.
            String strscore = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(dit);
            tvScore.setText(strscore);
            // This formatter uses the default locale, and the resulting string is both shown and
            // sent as rightrate.
            String strrightrage = new DecimalFormat("0.0%").format(rightcount * 1.0 / qcount);
            tvRightrate.setText(strrightrage);

            GifView gifView = rootView.findViewById(R.id.ivPass);
            // The comparison uses the rounded one-decimal string, so 80.04 becomes "80.0" and
            // counts as not above 80. Either branch picks one animation at random from the first
            // 14 win or 12 lose entries.
            if(Double.parseDouble(strscore) > 80){
                int index = new Random().nextInt(14);
                gifView.setMovieResource(GifResources.winMovies[index]);
            } else {
                int index = new Random().nextInt(12);
                gifView.setMovieResource(GifResources.loseMovies[index]);
            }

            //提交数据到服务器
            if(unitInfo._id > 0 && unitInfo.dataupdated) {
                // uptime is the whole number of seconds from the unit's recorded start time to
                // now.
                int uptime = (int)((new Date().getTime() - unitInfo.m_ExerStarttime.getTime()) / 1000);
                // The mark is sent in tenths as an integer, so 87.5 becomes 875.
                int score = (int)Math.round(dit * 10);

                ApiRequestTask task = new ApiRequestTask(activity);
                HashMap<String, String> params = StringUtils.mapOf("funcid", String.valueOf(131));
                // The unit id is read again from the controller's current unit rather than from
                // the captured unitInfo.
                params.put("unitid", String.valueOf(MainApp.adController.m_CurrentUnit._id));
                params.put("score", String.valueOf(score));
                params.put("rightrate", strrightrage);
                params.put("usetimes", String.valueOf(uptime));
                task.signAndSerialize(params);
                task.requestType = 1;
                task.url = "https://api.example/v3/exerdata/submitexerunit";
                // The request runs asynchronously on the shared executor, and the local fields
                // below are updated without waiting for its result.
                task.executeOnExecutor(ApiRequestTask.cachedExecutor, new String[0]);

                unitInfo.exerlastscore = score;
                unitInfo.exerrightrate = strrightrage;
                // Clearing dataupdated stops the summary from being sent again when this screen is
                // shown again for the same unit.
                unitInfo.dataupdated = false;
            }

            // Marking the unit finished also blocks the per-question submissions on later visits.
            unitInfo.m_Exerstate = 1;

            nextButton.setText("重来");
            prevButton.setText("返回");

            // A single listener handles both buttons, which are relabelled here as retry and back.
            PageNavClickListener clickListener = new PageNavClickListener(this);
            prevButton.setOnClickListener(clickListener);
            nextButton.setOnClickListener(clickListener);
        }
    }

    /**
     * The index must be valid for m_exerlist. Types 11 and 13 share one destination, and a qtype
     * without a case, such as 10 or 12, leaves the current screen unchanged.
     */
    public static void navigateToExercise(exerFinish fragment, int index) {
        switch (fragment.unitInfo.m_exerlist.get(index).qtype){
            case 1:
                fragment.activity.navController.navigate(R.id.id_exertype1);
                break;
            case 2:
                fragment.activity.navController.navigate(R.id.id_exertype2);
                break;
            case 3:
                fragment.activity.navController.navigate(R.id.id_exertype3);
                break;
            case 4:
                fragment.activity.navController.navigate(R.id.id_exertype4);
                break;
            case 5:
                fragment.activity.navController.navigate(R.id.id_exertype5);
                break;
            case 6:
                fragment.activity.navController.navigate(R.id.id_exertype6);
                break;
            case 7:
                fragment.activity.navController.navigate(R.id.id_exertype7);
                break;
            case 8:
                fragment.activity.navController.navigate(R.id.id_exertype8);
                break;
            case 9:
                fragment.activity.navController.navigate(R.id.id_exertype9);
                break;
            case 11:
            case 13:
                fragment.activity.navController.navigate(R.id.id_exertype11);
                break;
            case 14:
                fragment.activity.navController.navigate(R.id.id_exertype14);
                break;
            case 15:
                fragment.activity.navController.navigate(R.id.id_exertype15);
                break;
            case 16:
                fragment.activity.navController.navigate(R.id.id_exertype16);
                break;
        }
    }
}
