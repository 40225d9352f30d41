/*
 * Shows one reading-comprehension exercise from the current unit's list and marks it.
 * onViewCreated splits the exercise's "^"-separated fields per question and adds, in order, a stem
 * TextView, a LinearLayout of lettered options tagged with an OptionHolder, an optional hint and a
 * divider to questionContainer. OptionTouchListener kind 1 is set on every option and kind 0 on
 * the confirm button. refreshResults walks that same container, compares each holder's key
 * (startIndex) with its pick (endIndex), and then marks, scores and stores the answers.
 * handleResult reports the mistake-book reply, and navigateByType maps an exercise's qtype to its
 * screen.
 */
package com.nordetor.mjczyytbx.columns.exercise;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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

import androidx.core.content.ContextCompat;

import com.nordetor.mjczyytbx.MainActivity;
import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.ExerData;

import java.io.File;
import java.util.Locale;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.BackClickListener8;
import unnamed.BitmapUtils;
import unnamed.ExerReportClickListener;
import unnamed.GoBackClickListener4;
import unnamed.LayoutListener;
import unnamed.MainFragment;
import unnamed.MenuClickListener3;
import unnamed.OptionHolder;
import unnamed.OptionTouchListener;
import unnamed.PrevNextClickListener2;
import unnamed.StringUtils;

/**
 * 同步测验（阅读理解）: a passage, an optional picture, and several questions, each with its own
 * stem and lettered options. Marked like the cloze test (type 16): out of 5 by the share of right
 * picks, 3 or more is a pass.
 */
public class exerType15 extends MainFragment {
    /**
     * Read once, when the fragment object is built, so MainApp.adController must already hold a
     * book by then. Id -400 is the mistake book, and positive ids are real units.
     */
    public final BookInfo.UnitInfo unitInfo = MainApp.adController.m_CurrentUnit;
    /**
     * Set in onViewCreated from StudyingIndex. refreshResults later writes useranswer, score5,
     * score100 and submited back into it.
     */
    public ExerData currentExercise;
    public Button prevButton, nextButton;
    /**
     * Compared with the tag of each request-132 reply, so a reply meant for another screen is
     * ignored.
     */
    public String requestTag;
    /**
     * Holds stems, option groups, hints and dividers as siblings in display order. refreshResults
     * relies on the option groups being the only LinearLayout children.
     */
    public LinearLayout questionContainer;
    /**
     * Image levels: 0 failed, 1 passed, 2 not yet answered.
     */
    public ImageView resultIcon;

    @Override
    public void handleResult(int requestCode, String strTag, JSONArray dataList, String result) {
        // Only the mistake-book request (132) whose tag matches this fragment's requestTag is
        // reported.
        if (requestCode == 132 && strTag.equals(requestTag)) {
            // Id -400 marks the mistake book, where the same request removes the item.
            String strDo = (unitInfo._id == -400) ? "移出" : "添加";
            String info;
            // Only the exact text "OK" counts as success; anything else gives the failure toast.
            if (result.equals("OK")) {
                info = strDo + "错题本成功。";
            } else {
                info = StringUtils.concat("未能正确", strDo, "错题本，请稍后再试。");
            }
            Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before inflating, so the page name is in place for whatever the base fragment does
        // with it.
        pageName = "ExerType15";
        return inflater.inflate(R.layout.fragment_exertype15, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The mistake book and the practice unit share this screen and differ only in the title.
        if (unitInfo._id == -400) {
            activity.setTitles("错题本", "阅读理解题");
        } else {
            activity.setTitles("同步练习", "阅读理解题");
        }

        // An index past the list, or a null entry, sends the user back to the book or start screen.
        if (unitInfo.StudyingIndex >= unitInfo.m_exerlist.size()
                || (currentExercise = unitInfo.m_exerlist.get(unitInfo.StudyingIndex)) == null) {
            // The || short-circuits, so get is called only with an index inside the list. On this
            // path currentExercise may stay null, and nothing below is built.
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

        rootView.findViewById(R.id.ivBack).setOnClickListener(new BackClickListener8(this));
        rootView.findViewById(R.id.ivMenu).setOnClickListener(new MenuClickListener3<>(this, unitInfo, 6));

        // The counter is 1-based. For example, StudyingIndex 2 in a list of 5 shows "3/5".
        int size = unitInfo.m_exerlist.size();
        textView.setText(String.format(Locale.CHINESE, "同步测验（阅读理解） %d/%d", unitInfo.StudyingIndex + 1, size));

        prevButton.setText("上一题");
        // INVISIBLE rather than GONE keeps the button's space, so the next button does not shift
        // on the first exercise.
        if (unitInfo.StudyingIndex == 0) {
            prevButton.setVisibility(View.INVISIBLE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
        }
        // With a single exercise, both apply: previous is hidden and next reads "结束".
        if (unitInfo.StudyingIndex == size - 1) {
            nextButton.setText("结束");
        } else {
            nextButton.setText("继续");
        }

        Space spGoback = rootView.findViewById(R.id.spGoback);
        // State 0 hides both the go-back button and its spacer, so the row closes up.
        if (unitInfo.m_Exerstate == 0) {
            btGoback.setVisibility(View.GONE);
            spGoback.setVisibility(View.GONE);
        } else {
            btGoback.setVisibility(View.VISIBLE);
            spGoback.setVisibility(View.VISIBLE);
            btGoback.setOnClickListener(new GoBackClickListener4(this));
        }

        TextView tvExerciseInfo = rootView.findViewById(R.id.tvExerciseInfo);
        tvExerciseInfo.setText("    请阅读短文，为每个问题选择最恰当的选项。");

        // One listener instance serves both buttons.
        PrevNextClickListener2 navClickListener = new PrevNextClickListener2(this);
        prevButton.setOnClickListener(navClickListener);
        nextButton.setOnClickListener(navClickListener);

        Button btOK = rootView.findViewById(R.id.btOK);
        btOK.setText("确认");
        // The confirm button uses the same listener class as the options, but with kind 0 instead
        // of 1.
        btOK.setOnTouchListener(new OptionTouchListener(this, 0));

        Button btAddexercise = rootView.findViewById(R.id.btAddexercise);
        Drawable drawable;
        // In the mistake book the same button removes the item, matching the wording handleResult
        // uses for its reply.
        if (unitInfo._id == -400) {
            btAddexercise.setText("移出错题本");
            drawable = getResources().getDrawable(R.drawable.ic_remove_word);
        } else {
            btAddexercise.setText("加入错题本");
            drawable = getResources().getDrawable(R.drawable.ic_add_word);
        }
        // setCompoundDrawables draws a drawable only within the bounds it has been given, so the
        // icon is sized to 24dp square and placed above the text.
        drawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp24),
                getResources().getDimensionPixelSize(R.dimen.App_size_dp24));
        btAddexercise.setCompoundDrawables(null, drawable, null, null);
        btAddexercise.setOnClickListener(new ExerReportClickListener(this, currentExercise._id));

        // The picture, when the exercise has one, was downloaded into the book's image folder
        // under the media name. Names of two characters or fewer mean no picture.
        ImageView imageView = rootView.findViewById(R.id.ivExercise);
        String imageName = currentExercise.media;
        if (imageName != null && imageName.length() > 2) {
            // The picture spans the screen less 152dp, rounded to pixels, at a 4:3 ratio. For
            // example, 1080px wide at density 3 gives 1080 − 456 = 624 by 468.
            int imageWidth = MainApp.screenWidth - (int) (152 * MainApp.screenScale + 0.5f);
            int imageHeight = (int) (imageWidth * 0.75);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.height = imageHeight;
            imageView.setLayoutParams(params);
            // The path built is filesDir + "/book" + book id + "/img/" + media name.
            File imageFile = new File(StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book"), MainApp.adController.m_BookID, "/img/", imageName));
            if (imageFile.exists()) {
                imageView.setImageURI(Uri.fromFile(imageFile));
            } else {
                // A missing file shows the failure picture, scaled to the same box, so the layout
                // keeps its size.
                Bitmap bitmap = BitmapUtils.loadScaledBitmap(activity, R.drawable.img_load_failure, imageWidth, imageHeight, false);
                imageView.setImageBitmap(bitmap);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }

        TextView tvPrompt = rootView.findViewById(R.id.tvPrompt);
        String prompt = currentExercise.prompt;
        // An empty or null prompt leaves tvPrompt as the layout defines it. LayoutListener kind 1
        // is attached only when a prompt is set.
        if (!TextUtils.isEmpty(prompt)) {
            tvPrompt.setText(Html.fromHtml(prompt));
            tvPrompt.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(tvPrompt, 1));
        }

        // Stems, option lists, keys and hints are parallel lists split on "^". Each question's
        // options are separated by CRLF and its key is the zero-based index of the right option.
        String stems = currentExercise.question;
        String questions = currentExercise.items;
        String keys = currentExercise.answer;
        String hints = currentExercise.note;
        // Options, keys and hints are all required, but stems are optional. When this fails no
        // question is built, and refreshResults later returns early because it finds no option
        // group.
        if (!TextUtils.isEmpty(questions) && !TextUtils.isEmpty(keys) && hints != null) {
            // score5 is the stored mark out of 5.
            int correctCount = currentExercise.score5;
            boolean istouchable = true;
            String[] myanswers = null;
            // A negative score means never answered (icon level 2). An answered exercise with
            // stored answers is shown read-only with its marks.
            if (correctCount >= 0) {
                // Same pass line as refreshResults: 3 or more out of 5.
                resultIcon.setImageLevel(correctCount >= 3 ? 1 : 0);
                String answers = currentExercise.useranswer;
                // A scored exercise without stored answers stays touchable, and only the icon
                // shows its earlier result.
                if (answers != null) {
                    istouchable = false;
                    myanswers = answers.split("\\^");
                }
            } else {
                resultIcon.setImageLevel(2);
            }

            // The 4dp step is used for every margin and padding of the built views.
            int pad2 = getResources().getDimensionPixelSize(R.dimen.App_size_dp4);
            // One listener is shared by every option view; each view's tag tells it which option
            // was touched.
            OptionTouchListener optionTouchListener = new OptionTouchListener(this, 1);
            // Java's split drops trailing empty pieces, so "0^^" gives one key, not three; the j <
            // length checks below cover the shorter arrays.
            String[] strStems = stems == null ? new String[0] : stems.split("\\^");
            String[] strQuestions = questions.split("\\^");
            String[] strKeys = keys.split("\\^");
            String[] strHints = hints.split("\\^");

            for (int j = 0; j < strQuestions.length; j++) {
                // One holder per question; it becomes the tag of the option group, where
                // refreshResults finds it.
                OptionHolder holder = new OptionHolder();
                // The question's number and stem.
                TextView tvN = new TextView(activity);
                tvN.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                llp2.setMargins(pad2, 0, pad2, 0);
                tvN.setLayoutParams(llp2);
                tvN.setTextColor(getResources().getColor(R.color.colorAndroidText));
                // A missing stem still gets its number, for example "(2). " with no text.
                String stem = j < strStems.length ? strStems[j].trim() : "";
                tvN.setText(Html.fromHtml("(" + (j + 1) + "). " + stem));
                questionContainer.addView(tvN);

                LinearLayout llItem = new LinearLayout(activity);
                llItem.setOrientation(LinearLayout.VERTICAL);
                llItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                llItem.setTag(holder);
                // The 72dp right padding keeps the option rows clear of the right edge.
                llItem.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp72), 0);
                questionContainer.addView(llItem);

                // A question without a key, or with empty options, keeps an empty option group,
                // so it counts but can never be right.
                if (j < strKeys.length && !TextUtils.isEmpty(strQuestions[j])) {
                    try {
                        // An unparseable key becomes -1, which matches no option tag, so the
                        // question can never be right.
                        holder.startIndex = Integer.parseInt(strKeys[j].trim());
                    } catch (NumberFormatException e) {
                        holder.startIndex = -1;
                    }
                    int myanswer = -1;
                    // myanswers is non-null whenever istouchable is false, so it is only read here
                    // when the stored answers exist. A missing or bad entry stays -1, meaning
                    // unpicked.
                    if (!istouchable && j < myanswers.length) {
                        try {
                            myanswer = Integer.parseInt(myanswers[j].trim());
                        } catch (NumberFormatException e) {
                            myanswer = -1;
                        }
                    }
                    // The kept pick counts as the pick, so marking the question again (the next button
                    // always marks) gives the same result.
                    holder.endIndex = myanswer;
                    // A blank 20×32dp spacer, shared by every option of the question: it fills the
                    // right side of each option, and the left side when there is no mark.
                    Drawable optionIc = ContextCompat.getDrawable(activity, R.drawable.shape_none);
                    if (optionIc != null) {
                        optionIc.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp20),
                                getResources().getDimensionPixelSize(R.dimen.App_size_dp32));
                    }
                    // Only an exact CRLF separates options; a bare "\n" keeps the text in one
                    // option.
                    String[] strOptions = strQuestions[j].split("\r\n");
                    for (int i = 0; i < strOptions.length; i++) {
                        Drawable mark = optionIc;
                        TextView tvi = new TextView(activity);
                        LinearLayout.LayoutParams llp6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        llp6.setMargins(0, pad2, 0, pad2);
                        tvi.setLayoutParams(llp6);
                        tvi.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                        // Letters come from 65 + i, so option 0 is "A. " and option 1 is "B. ".
                        tvi.setText((char) (65 + i) + ". " + strOptions[i]);
                        tvi.setTextColor(Color.BLACK);
                        tvi.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                        tvi.setPadding(0, pad2, pad2, pad2);
                        // The tag is the option's index, compared with the pick and the key.
                        tvi.setTag(i);
                        tvi.setOnTouchListener(optionTouchListener);
                        holder.items.add(tvi);
                        llItem.addView(tvi);
                        if (!istouchable) {
                            // The stored pick gets the light background, with a tick when it
                            // equals the key and a cross otherwise.
                            if (myanswer == i) {
                                tvi.setTextColor(getResources().getColor(R.color.colorBlack));
                                tvi.setBackgroundResource(R.drawable.gradual_lblue);
                                mark = ContextCompat.getDrawable(activity, myanswer == holder.startIndex ? R.drawable.ic_right : R.drawable.ic_wrong);
                                if (mark != null) {
                                    mark.setBounds(pad2, 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp16) + pad2,
                                            getResources().getDimensionPixelSize(R.dimen.App_size_dp16));
                                }
                                tvi.setCompoundDrawablePadding(pad2);
                            } else {
                                tvi.setTextColor(getResources().getColor(R.color.colorWhite));
                                tvi.setBackgroundResource(R.drawable.gradual_blue);
                                // The key gets the key mark only when it was not picked, as in
                                // refreshResults.
                                if (i == holder.startIndex) {
                                    mark = ContextCompat.getDrawable(activity, R.drawable.ic_key_answer);
                                    if (mark != null) {
                                        mark.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.App_size_dp20),
                                                getResources().getDimensionPixelSize(R.dimen.App_size_dp20));
                                    }
                                }
                                tvi.setCompoundDrawablePadding(0);
                            }
                        } else {
                            tvi.setTextColor(getResources().getColor(R.color.colorWhite));
                            tvi.setBackgroundResource(R.drawable.gradual_blue);
                            tvi.setCompoundDrawablePadding(0);
                        }
                        // The left slot takes the mark and the right slot always takes the spacer,
                        // so every option row keeps the same width.
                        tvi.setCompoundDrawables(mark, null, optionIc, null);
                    }
                    // Hints of three characters or fewer count as none. A hint stays hidden until
                    // the question is marked.
                    if (j < strHints.length && strHints[j].length() > 3) {
                        TextView tvH = new TextView(activity);
                        // On a read-only exercise the hint is shown at once.
                        tvH.setVisibility(istouchable ? View.GONE : View.VISIBLE);
                        LinearLayout.LayoutParams llp5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        llp5.setMargins(0, pad2, 0, pad2);
                        tvH.setLayoutParams(llp5);
                        tvH.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                        tvH.setText(Html.fromHtml(strHints[j]));
                        tvH.setPadding(0, pad2, pad2, pad2);
                        // Set only when a hint exists, which is why refreshResults checks it for
                        // null.
                        holder.titleView = tvH;
                        questionContainer.addView(tvH);
                    }
                }
                // Dividers go between questions only.
                if (j != strQuestions.length - 1) {
                    // A 1dp line with 8dp above and 12dp below.
                    View divider = new View(activity);
                    LinearLayout.LayoutParams llpDivider = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            getResources().getDimensionPixelSize(R.dimen.App_size_dp1));
                    llpDivider.setMargins(pad2, getResources().getDimensionPixelSize(R.dimen.App_size_dp8),
                            pad2, getResources().getDimensionPixelSize(R.dimen.App_size_dp12));
                    divider.setLayoutParams(llpDivider);
                    divider.setBackgroundColor(getResources().getColor(R.color.colorLightText));
                    questionContainer.addView(divider);
                }
            }
        }
    }

    /**
     * Marks every question: the pick gets a tick or a cross, an unpicked key gets the key mark,
     * hints show. The score is out of 5 (3 or more passes) and the right rate in tenths of a
     * percent; both are kept on the exercise and, for a real unit, sent as request 130.
     */
    public static void refreshResults(exerType15 fragment, boolean isfromtouch) {
        // Collects each question's pick followed by "^", in container order.
        StringBuilder stringBuilder = new StringBuilder();
        int cc = 0;
        int total = 0;
        for (int c = 0; c < fragment.questionContainer.getChildCount(); c++) {
            View childView = fragment.questionContainer.getChildAt(c);
            // Only the option groups are LinearLayouts; stems, hints and dividers are not.
            if (childView instanceof LinearLayout) {
                total++;
                // The tag is always the OptionHolder set in onViewCreated, since only option
                // groups are LinearLayouts.
                OptionHolder holder = (OptionHolder) childView.getTag();
                // A fresh spacer is made for each group and is used on the right side of all its
                // options.
                Drawable blankDrawable = ContextCompat.getDrawable(fragment.activity, R.drawable.shape_none);
                if (blankDrawable != null) {
                    blankDrawable.setBounds(0, 0, fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp20),
                            fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp32));
                }
                for (int j = 0; j < holder.items.size(); j++) {
                    Drawable drawable;
                    TextView option = holder.items.get(j);
                    // The picked option gets a tick when it equals the key, and only then is it
                    // counted as right.
                    if (holder.endIndex == j) {
                        if (holder.endIndex == holder.startIndex) {
                            drawable = ContextCompat.getDrawable(fragment.activity, R.drawable.ic_right);
                            cc++;
                        } else {
                            drawable = ContextCompat.getDrawable(fragment.activity, R.drawable.ic_wrong);
                        }
                        if (drawable != null) {
                            int pad = fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp4);
                            drawable.setBounds(pad, 0, fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp16) + pad,
                                    fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp16));
                        }
                        option.setCompoundDrawablePadding(fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp4));
                    } else {
                        // An unpicked key gets the key mark; any other option gets the blank
                        // spacer.
                        if (holder.startIndex == j) {
                            drawable = ContextCompat.getDrawable(fragment.activity, R.drawable.ic_key_answer);
                            if (drawable != null) {
                                drawable.setBounds(0, 0, fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp20),
                                        fragment.getResources().getDimensionPixelSize(R.dimen.App_size_dp20));
                            }
                        } else {
                            drawable = blankDrawable;
                        }
                        option.setCompoundDrawablePadding(0);
                    }
                    option.setCompoundDrawables(drawable, null, blankDrawable, null);
                }
                if (holder.titleView != null) holder.titleView.setVisibility(View.VISIBLE);
                // An unpicked question still adds its -1, so positions stay aligned.
                stringBuilder.append(holder.endIndex).append("^");
            }
        }
        // Without questions there is nothing to mark.
        if (total == 0) {
            return;
        }
        // Rounding is half-up. For example, 3 right of 4 gives 3.75, so 4 (a pass) and a rate of
        // 750; 2 of 4 gives 2.5, so 3, which still passes; 1 of 3 gives 2 (a fail) and a rate of
        // 333.
        int correctcount = (int) Math.round((5.0 * cc) / total);
        int scoreRate = (int) Math.round((1000.0 * cc) / total);
        if (correctcount >= 3) {
            fragment.resultIcon.setImageLevel(1);
            // The sounds play only when marking comes from a touch, not on other calls.
            if (isfromtouch) fragment.activity.playSuccessSound();
        } else {
            fragment.resultIcon.setImageLevel(0);
            if (isfromtouch) fragment.activity.playFailSound();
        }

        // total > 0 ensures at least one "^" to drop. For example, picks 0, none and 2 give
        // "0^-1^2", the format onViewCreated reads back.
        String answers = stringBuilder.substring(0, stringBuilder.length() - 1);
        fragment.currentExercise.useranswer = answers;
        fragment.currentExercise.score5 = correctcount;
        fragment.currentExercise.score100 = scoreRate;
        // Only real units (positive ids) are sent; the mistake book (-400) keeps it locally.
        if (fragment.unitInfo._id > 0) {
            fragment.unitInfo.dataupdated = true;
            // Request 130 carries the exercise's position and id, the mark out of 5, the rate in
            // tenths of a percent and the answer string.
            new ApiRequestTask(fragment.activity).submitExercise(String.valueOf(130),
                    String.valueOf(fragment.currentExercise.index), String.valueOf(fragment.currentExercise._id),
                    String.valueOf(correctcount), String.valueOf(scoreRate), answers);
        }
        // Set whether or not the result was sent.
        fragment.currentExercise.submited = true;
    }

    /** Opens the screen for the type of the exercise at position. */
    public static void navigateToExercise(exerType15 fragment, int position) {
        // position must lie inside m_exerlist, or get throws.
        navigateByType(fragment.activity, fragment.unitInfo.m_exerlist.get(position).qtype);
    }

    /**
     * Opens the exercise screen of qtype (also the mistake book's start). Types 11 and 13 share one
     * screen; types without a screen (10, 12) do nothing.
     */
    public static void navigateByType(MainActivity activity, int qtype) {
        // There is no default case: any qtype not listed, for example 0 or 17, also leaves the
        // screen as it is.
        switch (qtype) {
            case 1:
                activity.navController.navigate(R.id.id_exertype1);
                break;
            case 2:
                activity.navController.navigate(R.id.id_exertype2);
                break;
            case 3:
                activity.navController.navigate(R.id.id_exertype3);
                break;
            case 4:
                activity.navController.navigate(R.id.id_exertype4);
                break;
            case 5:
                activity.navController.navigate(R.id.id_exertype5);
                break;
            case 6:
                activity.navController.navigate(R.id.id_exertype6);
                break;
            case 7:
                activity.navController.navigate(R.id.id_exertype7);
                break;
            case 8:
                activity.navController.navigate(R.id.id_exertype8);
                break;
            case 9:
                activity.navController.navigate(R.id.id_exertype9);
                break;
            case 11:
            case 13:
                activity.navController.navigate(R.id.id_exertype11);
                break;
            case 14:
                activity.navController.navigate(R.id.id_exertype14);
                break;
            case 15:
                activity.navController.navigate(R.id.id_exertype15);
                break;
            case 16:
                activity.navController.navigate(R.id.id_exertype16);
                break;
        }
    }
}
