/*
 * Shows one cloze exercise from the current unit. It builds a numbered list of questions with
 * lettered options from caret-separated exercise fields, then either waits for picks or replays an
 * answer already stored. submitAnswers walks the same option groups, marks each pick right or
 * wrong, reveals the hints and scores the result. It writes the score back onto the exercise and,
 * for units with a positive id, sends it to the server. onViewCreated must build the
 * OptionHolder-tagged groups before submitAnswers can read them; navigateToExerType routes to the
 * fragment for a question type.
 */
package com.nordetor.mjczyytbx.columns.exercise;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;

import java.util.Locale;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.ExerciseNavigateListener;
import androidx.core.content.ContextCompat;
import unnamed.ExerciseFinishClickListener;
import com.nordetor.mjczyytbx.userdata.ExerData;
import unnamed.MainFragment;
import unnamed.MenuClickListener;
import unnamed.ExerType16NavListener;
import unnamed.OptionHolder;
import unnamed.OptionTouchListener2;
import unnamed.LayoutListener;
import unnamed.WrongBookClickListener2;

/**
 * Fragment for one exercise; all of its state comes from the unit captured at construction and the
 * exercise picked in onViewCreated.
 */
public class exerType16 extends MainFragment {
    /**
     * Field initializers run when the fragment is constructed, so this instance keeps the unit
     * that was current then, even if the app's current unit changes later.
     */
    public final BookInfo.UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;
    public ExerData currentExercise;
    public Button prevButton,nextButton;
    public String requestTag;
    public LinearLayout questionContainer;
    /**
     * Its image level encodes the result: 1 for a score5 of at least 3, 0 below that, and 2 when
     * onViewCreated finds a negative score5.
     */
    public ImageView resultIcon;

    @Override
    public void handleResult(int requestCode, String strTag, JSONArray dataList, String result) {
        if (requestCode == 132) {
            if (strTag.equals(requestTag)) {
                // The unit id -400 picks the first verb and any other id picks the second,
                // matching the button text chosen in onViewCreated.
                String strDo = (unitInfo._id== -400)?"移出":"添加";
                String info;
                // Only the exact result string "OK" counts as success; any other value, including
                // an empty one, gives the failure message.
                if (result.equals("OK")) {
                    info = strDo + "错题本成功。";
                } else {
                    info = "未能正确" + strDo + "错题本，请稍后再试。";
                }
                Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // pageName is set before inflating, so it is already in place by the time onViewCreated
        // runs.
        this.pageName = "ExerType16";
        return inflater.inflate(R.layout.fragment_exertype16, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The super call stays first because rootView is read right after it.
        super.onViewCreated(view, savedInstanceState);
        if (unitInfo._id == -400) {
            activity.setTitles("错题本", "完形填空题");
        } else {
            activity.setTitles("同步练习","完形填空题");
        }

        // The assignment inside the condition both picks currentExercise and guards it. If
        // StudyingIndex is past the end of the list or points at a null entry, the fragment
        // navigates away and returns before any view or field below is set up, so resultIcon and
        // questionContainer stay unset.
        if(unitInfo.StudyingIndex>=unitInfo.m_exerlist.size()
                || (currentExercise = unitInfo.m_exerlist.get(unitInfo.StudyingIndex))==null) {
            if (unitInfo._id == -400) {
                activity.navController.navigate(R.id.id_exerbook);
            } else {
                activity.navController.navigate(R.id.id_exerstart);
            }
            return;
        }

        TextView textView = rootView.findViewById(R.id.tvTitle);
        prevButton = rootView.findViewById(R.id.btPre);
        nextButton = rootView.findViewById(R.id.btNxt);
        Button btGoback = rootView.findViewById(R.id.btGoback);
        resultIcon = rootView.findViewById(R.id.ivIfdo);
        questionContainer = rootView.findViewById(R.id.llQuestions);

        View ivBack = rootView.findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new ExerciseNavigateListener(this));
        View ivMenu = rootView.findViewById(R.id.ivMenu);
        ivMenu.setOnClickListener(new MenuClickListener(this));

        int size = unitInfo.m_exerlist.size();
        // StudyingIndex is zero-based, so it is shown plus one: index 0 in a list of 10 renders as
        // 1/10.
        textView.setText(String.format(Locale.CHINESE, "同步测验（完形填空） %d/%d", unitInfo.StudyingIndex+1, size));

        prevButton.setText("上一题");

        // INVISIBLE, unlike GONE, keeps the previous button's space, so the other buttons do not
        // shift on the first exercise.
        if(unitInfo.StudyingIndex==0) {
            prevButton.setVisibility(View.INVISIBLE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
        }

        // On the last exercise, for example index 9 of 10, the next button gets the finishing
        // label instead of the continue label; the same listener handles both.
        if(unitInfo.StudyingIndex==size-1) {
            nextButton.setText("结束");
        } else {
            nextButton.setText("继续");
        }

        Space spGoback = rootView.findViewById(R.id.spGoback);
        // A state of 0 removes both the go-back button and its spacer from layout; any other state
        // shows them and attaches the finish listener.
        if(unitInfo.m_Exerstate==0) {
            btGoback.setVisibility(View.GONE);
            spGoback.setVisibility(View.GONE);
        } else {
            btGoback.setVisibility(View.VISIBLE);
            spGoback.setVisibility(View.VISIBLE);
            btGoback.setOnClickListener(new ExerciseFinishClickListener(this));
        }

        TextView tvExerciseInfo = rootView.findViewById(R.id.tvExerciseInfo);
        tvExerciseInfo.setText("    请为空格处选择最恰当的选项完成文章。");

        ExerType16NavListener navClickListener = new ExerType16NavListener(this);
        prevButton.setOnClickListener(navClickListener);
        nextButton.setOnClickListener(navClickListener);

        // The confirm button and the option views use separate OptionTouchListener2 instances that
        // differ only in their second argument.
        OptionTouchListener2 TouchListener = new OptionTouchListener2(this, 0);
        Button btOK = rootView.findViewById(R.id.btOK);
        btOK.setText("确认");
        btOK.setOnTouchListener(TouchListener);

        // The exercise id is read once here and handed to the list-toggle listener, so that
        // listener keeps pointing at this exercise.
        final int itemIndex = currentExercise._id;
        Button btAddexercise = rootView.findViewById(R.id.btAddexercise);
        Drawable drawable;
        if(unitInfo._id == -400) {
            btAddexercise.setText("移出错题本");
            drawable = getResources().getDrawable(R.drawable.ic_remove_word);
        } else {
            btAddexercise.setText("加入错题本");
            drawable = getResources().getDrawable(R.drawable.ic_add_word);
        }
        // setCompoundDrawables uses the drawable's own bounds, so without explicit bounds the icon
        // would not be drawn at the intended size.
        drawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp24),
                getResources().getDimensionPixelSize(R.dimen.App_size_dp24)); //needed
        btAddexercise.setCompoundDrawables(null, drawable, null, null);
        btAddexercise.setOnClickListener(new WrongBookClickListener2(this,itemIndex));

        TextView tvPrompt = rootView.findViewById(R.id.tvPrompt);
        String prompt = currentExercise.prompt;
        if(!TextUtils.isEmpty(prompt)) {
            // Each run of five underscores in the prompt is wrapped in a span with a background
            // colour, so the blanks stand out in the HTML rendering.
            String strPrompt = prompt.replace("_____",
                    "<span style=\"background-color: #BDFD60;\">_____</span>");
            tvPrompt.setText(Html.fromHtml(strPrompt));
            tvPrompt.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(tvPrompt,1));
        }

        String questions = currentExercise.items;
        String keys = currentExercise.answer;
        String hints = currentExercise.note;

        // Questions and keys must be non-empty, while hints only need to be non-null; if the check
        // fails, no questions are built and the result icon keeps its layout default.
        if(!TextUtils.isEmpty(questions) && !TextUtils.isEmpty(keys) && hints!=null) {
            int correctCount = currentExercise.score5;
            int drawId;
            boolean istouchable = true;
            String[] myanswues = null;
            // A non-negative score5 means the exercise was scored before. A stored useranswer then
            // also makes the view read-only and supplies the earlier picks, split on the caret.
            if(correctCount>=0) {
                if(correctCount >= 3) drawId = 1;
                else drawId = 0;
                String answers = currentExercise.useranswer;
                if(answers!=null) {
                    // istouchable only controls how options and hints are rendered here; the touch
                    // listener is still attached to every option.
                    istouchable = false;
                    myanswues = answers.split("\\^");
                }
            } else {
                drawId = 2;
            }

            resultIcon.setImageLevel(drawId);

            int pad2 = getResources().getDimensionPixelSize(R.dimen.App_size_dp4);
            OptionTouchListener2 QuestionTouchListener = new OptionTouchListener2(this,1);
            // The three fields are split on the caret in parallel, so index j in each refers to
            // question j. Shorter keys or hints arrays leave later questions without a key or
            // hint.
            String[] strQuestions = questions.split("\\^");
            String[] strKeys = keys.split("\\^");
            String[] strHints = hints.split("\\^");

            // Each question adds, in order, a number label, a LinearLayout option group, an
            // optional hint view and, except after the last, a divider. Only the group is a
            // LinearLayout, which lets submitAnswers find the groups in question order.
            for(int j= 0;j<strQuestions.length;j++) {
                OptionHolder optionTag = new OptionHolder();
                TextView tvN = new TextView(activity);
                tvN.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                        , LinearLayout.LayoutParams.WRAP_CONTENT);
                llp2.setMargins(getResources().getDimensionPixelSize(R.dimen.App_size_dp4), 0
                        , getResources().getDimensionPixelSize(R.dimen.App_size_dp4), 0);
                tvN.setLayoutParams(llp2);
                tvN.setTextColor(getResources().getColor(R.color.colorAndroidText));
                tvN.setText("(" + (j + 1) + ").");
                questionContainer.addView(tvN);

                LinearLayout llItem = new LinearLayout(activity);
                llItem.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                        , LinearLayout.LayoutParams.WRAP_CONTENT);
                llItem.setLayoutParams(llp);
                // The OptionHolder tag is set even when the question has no key or text, so
                // submitAnswers can cast the tag of every group it finds.
                llItem.setTag(optionTag);

                llItem.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp72), 0);
                questionContainer.addView(llItem);

                // When j has no matching key or the question text is empty, the group stays empty
                // and no hint is added.
                if(j<strKeys.length) {
                    String strQuestion = strQuestions[j];
                    if(!TextUtils.isEmpty(strQuestion)) {
                        String strKey = strKeys[j];
                        int questionCorrect;
                        try {
                            // A key that is not a number becomes -1, which matches no option
                            // index, so no option is marked as the key.
                            questionCorrect= Integer.parseInt(strKey);
                        } catch (NumberFormatException e) {
                            questionCorrect = -1;
                        }
                        optionTag.startIndex = questionCorrect;

                        int smyanswer;
                        // A stored answer list shorter than the question list leaves the later
                        // questions with no pick (-1), so none of their options is highlighted.
                        if(!istouchable && j<myanswues.length) {
                            String myanswer = myanswues[j];
                            try {
                                smyanswer = Integer.parseInt(myanswer);
                            } catch (NumberFormatException e) {
                                smyanswer = -1;
                            }
                        } else {
                            smyanswer = -1;
                        }
                        // One blank drawable instance is shared by every option of this question:
                        // it fills the right slot of each option and the left slot of those
                        // without an icon, which keeps the option text aligned.
                        Drawable option_ic = ContextCompat.getDrawable(activity, R.drawable.shape_none);
                        if(option_ic!=null) {
                            option_ic.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp20),
                                    getResources().getDimensionPixelSize(R.dimen.App_size_dp32)); //needed
                        }

                        // Options are separated by CRLF inside a question. The letter is 65 plus
                        // the index as a char, so the first three options read A., B. and C.
                        String[] strOptions = strQuestion.split("\r\n");
                        for (int i = 0; i < strOptions.length; i++) {
                            Drawable drawable12 = option_ic;
                            String strOption = (char)(65+i) + ". " + strOptions[i];
                            TextView tvi = new TextView(activity);
                            LinearLayout.LayoutParams llp6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                                    , LinearLayout.LayoutParams.WRAP_CONTENT);
                            llp6.setMargins(0, pad2, 0, pad2);
                            tvi.setLayoutParams(llp6);
                            tvi.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                            tvi.setText(strOption);
                            tvi.setTextColor(Color.BLACK);
                            tvi.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                            tvi.setPadding(0, pad2, pad2, pad2);
                            tvi.setOnTouchListener(QuestionTouchListener);
                            // The tag holds the option's zero-based index, which is compared
                            // against OptionHolder.endIndex (the pick) and startIndex (the key).
                            tvi.setTag(i);
                            optionTag.items.add(tvi);
                            llItem.addView(tvi);

                            // In read-only mode, the stored pick is highlighted with a right or
                            // wrong icon. The other options keep the normal style, and the key
                            // gets the key icon only when it was not the pick.
                            if (!istouchable) {
                                if (smyanswer == i) {
                                    tvi.setTextColor(getResources().getColor(R.color.colorBlack));
                                    tvi.setBackgroundResource(R.drawable.gradual_lblue);

                                    // The pick is compared with the parsed key: a pick of 2
                                    // against key 2 gets the right icon, and a pick of 1 against
                                    // key 2 gets the wrong icon.
                                    if (smyanswer == optionTag.startIndex) {
                                        drawable12 = ContextCompat.getDrawable(activity, R.drawable.ic_right);
                                    } else {
                                        drawable12 = ContextCompat.getDrawable(activity, R.drawable.ic_wrong);
                                    }
                                    if (drawable12 != null) {
                                        // The left offset of pad2 shifts the result icon inward,
                                        // and the 4dp drawable padding spaces it from the text.
                                        drawable12.setBounds(pad2, 0
                                                , getResources().getDimensionPixelSize(R.dimen.App_size_dp16) + pad2
                                                , getResources().getDimensionPixelSize(R.dimen.App_size_dp16)); //needed
                                    }
                                    tvi.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.App_size_dp4));
                                } else {
                                    tvi.setTextColor(getResources().getColor(R.color.colorWhite));
                                    tvi.setBackgroundResource(R.drawable.gradual_blue);
                                    if (i == optionTag.startIndex) {
                                        drawable12 = ContextCompat.getDrawable(activity, R.drawable.ic_key_answer);
                                        if (drawable12 != null) {
                                            drawable12.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp20)
                                                    , getResources().getDimensionPixelSize(R.dimen.App_size_dp20)); //needed
                                        }
                                    }
                                    tvi.setCompoundDrawablePadding(0);
                                }
                            } else {
                                tvi.setTextColor(getResources().getColor(R.color.colorWhite));
                                tvi.setBackgroundResource(R.drawable.gradual_blue);
                                tvi.setCompoundDrawablePadding(0);
                            }
                            // The left slot holds the result, key or blank icon, and the right
                            // slot always holds the shared blank spacer.
                            tvi.setCompoundDrawables(drawable12, null, option_ic, null);
                        }
                        if(j<strHints.length) {
                            String hint = strHints[j];
                            // A hint of three characters or fewer gets no view, so submitAnswers
                            // has nothing to reveal for that question.
                            if(hint.length()>3) {
                                TextView tvH = new TextView(activity);
                                // Hints start hidden while the exercise is still open; they show
                                // at once when a stored answer is replayed, and submitAnswers
                                // reveals them on submit.
                                if(!istouchable) {
                                    tvH.setVisibility(View.VISIBLE);
                                } else {
                                    tvH.setVisibility(View.GONE);
                                }
                                LinearLayout.LayoutParams llp5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                                        , LinearLayout.LayoutParams.WRAP_CONTENT);
                                llp5.setMargins(0, pad2, 0, pad2);
                                tvH.setLayoutParams(llp5);
                                tvH.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                                tvH.setText(Html.fromHtml(hint));
                                tvH.setPadding(0, pad2, pad2, pad2);
                                // The hint view goes into questionContainer after the group, not
                                // inside it, and is kept on the holder so submitAnswers can reach
                                // it.
                                optionTag.titleView =tvH;
                                questionContainer.addView(tvH);
                            }
                        }
                    }
                }
                // Dividers go only between questions, so the last question is not followed by a
                // line.
                if(j!=strQuestions.length-1) { //添加分隔线
                    View divider = new View(activity);
                    LinearLayout.LayoutParams llpDivider = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                            , getResources().getDimensionPixelSize(R.dimen.App_size_dp1));
                    llpDivider.setMargins(getResources().getDimensionPixelSize(R.dimen.App_size_dp4)
                            , getResources().getDimensionPixelSize(R.dimen.App_size_dp8)
                            , getResources().getDimensionPixelSize(R.dimen.App_size_dp4)
                            , getResources().getDimensionPixelSize(R.dimen.App_size_dp12));
                    divider.setLayoutParams(llpDivider);
                    divider.setBackgroundColor(getResources().getColor(R.color.colorLightText));
                    questionContainer.addView(divider);
                }
            }
        }
    }

    /**
     * Grades the current picks. It relies on onViewCreated having filled questionContainer;
     * isfromtouch only controls whether a success or fail sound plays.
     */
    public static void submitAnswers(final exerType16 fragment, boolean isfromtouch) {
        StringBuilder stringBuilder = new StringBuilder();
        int cc = 0;
        int total = 0;
        // Only LinearLayout children are treated as option groups; number labels, hint views and
        // dividers are skipped, so total equals the number of questions built.
        for(int c=0;c<fragment.questionContainer.getChildCount();c++) {
            View childView = fragment.questionContainer.getChildAt(c);
            if(childView instanceof LinearLayout) {
                total++;
                // Each option group's tag is set to an OptionHolder in onViewCreated. A question with
                // no key or empty text still gets a group with an empty options list, so it counts
                // toward total and can never be correct.
                OptionHolder optionTag = (OptionHolder)childView.getTag();
                // A new blank spacer is made for each group and shared by that group's options,
                // the same way onViewCreated does it.
                Drawable blankDrawable = ContextCompat.getDrawable(fragment.activity, R.drawable.shape_none);
                if(blankDrawable!=null) {
                    blankDrawable.setBounds(0, 0, fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp20),
                            fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp32)); //needed
                }
                for(int j=0;j<optionTag.items.size();j++) {
                    Drawable drawable;
                    TextView option = optionTag.items.get(j);
                    // A picked option gets the right or wrong icon, and a right pick adds one to
                    // cc. An unpicked key gets the key icon, so a wrong answer also shows the
                    // correct option.
                    if(optionTag.endIndex ==j) {
                        if(optionTag.endIndex == optionTag.startIndex) {
                            drawable = ContextCompat.getDrawable(fragment.activity, R.drawable.ic_right);
                            cc++;
                        } else {
                            drawable = ContextCompat.getDrawable(fragment.activity, R.drawable.ic_wrong);
                        }
                        if(drawable!=null) {
                            drawable.setBounds(fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp4), 0
                                    , fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp16)
                                            + fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp4)
                                    , fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp16)); //needed
                        }
                        option.setCompoundDrawablePadding(fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp4));
                    } else {
                        if(optionTag.startIndex==j) {
                            drawable = ContextCompat.getDrawable(fragment.activity, R.drawable.ic_key_answer);
                            if(drawable!=null) {
                                drawable.setBounds(0, 0, fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp20)
                                        , fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp20)); //needed
                            }
                        } else {
                            drawable = blankDrawable;
                        }
                        option.setCompoundDrawablePadding(0);
                    }
                    option.setCompoundDrawables(drawable, null, blankDrawable, null);
                }
                if(optionTag.titleView!=null) optionTag.titleView.setVisibility(View.VISIBLE);
                // The pick is appended even when nothing was picked, so the stored answer has one
                // entry per group in question order. onViewCreated relies on this when it splits
                // useranswer by index.
                stringBuilder.append(optionTag.endIndex).append("^");
            }
        }
        int correctcount;
        int scoreRate;

        // score5 is correct picks scaled to 0..5 and rounded half up: 2 right out of 4 gives
        // round(2.5) = 3, and 1 right out of 3 gives round(1.67) = 2.
        if(total>0) correctcount = (int)Math.round((5.0*cc)/total);
        else correctcount = 0;

        // score100 is scaled to 0..1000 despite its name: 2 out of 4 gives 500, and 1 out of 3
        // gives round(333.3) = 333.
        if(total>0) scoreRate = (int)Math.round((1000.0*cc)/total);
        else scoreRate = 0;

        if(correctcount>=0) {
            // Three or more out of five passes. Using the 2-of-4 case, a score of 3 sets level 1
            // and plays the success sound when isfromtouch is true.
            if(correctcount >= 3) {
                fragment.resultIcon.setImageLevel(1);
                if(isfromtouch) fragment.activity.playSuccessSound();
            } else {
                fragment.resultIcon.setImageLevel(0);
                if(isfromtouch) fragment.activity.playFailSound();
            }
        } else {
            fragment.resultIcon.setImageLevel(2);
        }

        // This drops the trailing "^". If questionContainer held no LinearLayout children, the
        // builder is empty, and answers is an empty string.
        String answers = stringBuilder.length() > 0 ? stringBuilder.substring(0, stringBuilder.length() - 1) : "";
        // The result is written onto the exercise object, so reopening this exercise replays it
        // read-only through the useranswer branch in onViewCreated.
        fragment.currentExercise.useranswer = answers;
        fragment.currentExercise.score5 = correctcount;
        fragment.currentExercise.score100 = scoreRate;
        // Only units with a positive id are marked as updated and sent to the server; for other
        // ids, including -400, the result stays local.
        if(fragment.unitInfo._id >0) {
            fragment.unitInfo.dataupdated = true;
            final String exerciseId = String.valueOf(fragment.currentExercise.index);
            final String itemIndex = String.valueOf(fragment.currentExercise._id);
            final String resultCode = String.valueOf(correctcount);
            final String scorerate = String.valueOf(scoreRate);
            // The request passes the code 130, the exercise's index and _id, the 0..5 score, the
            // 0..1000 score and the caret-joined picks, in that order.
            new ApiRequestTask(fragment.activity).submitExercise(String.valueOf(130)
                    , exerciseId, itemIndex, resultCode, scorerate, answers);
        }
        // submited is set whether or not a request was sent.
        fragment.currentExercise.submited = true;
    }
    /**
     * Opens the fragment for the question type at position. position must be a valid index in
     * m_exerlist, or get throws.
     */
    public static void navigateToExerType(exerType16 fragment, int position) {
        switch(fragment.unitInfo.m_exerlist.get(position).qtype) {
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
            // Types 11 and 13 share one destination.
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
            // Type 16 navigates to this fragment's own destination. Any type without a case, such
            // as 10 or 12, leaves the screen unchanged.
            case 16:
                fragment.activity.navController.navigate(R.id.id_exertype16);
                break;
        }
    }
}
