/*
 * Routes a list-item click to one of many screen-specific handlers, chosen by the integer kind
 * passed at construction, and casts target to the screen type that kind expects. Most unit-list
 * kinds follow one shape. They read the clicked item, show a LoginPrompt when its user type is
 * zero or below, and otherwise play the click sound, store the choice in static state on
 * MainApp.adController or DataSave, and navigate with the activity's navController. Other kinds
 * start audio through a MediaPlayer owned by the screen, preferring a cached file over a proxy
 * URL, or they update selection flags and refresh an adapter. Any kind outside 0 to 28 falls to
 * the default branch, which treats target as an hbWordList, so kind and target must always be
 * created as a matching pair.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.nordetor.mjczyytbx.MainActivity;
import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.HomeFragment;
import com.nordetor.mjczyytbx.columns.abdc.AbdcUnit;
import com.nordetor.mjczyytbx.columns.danci.WordBook;
import com.nordetor.mjczyytbx.columns.exercise.exerUnit;
import com.nordetor.mjczyytbx.columns.games.gameUnit;
import com.nordetor.mjczyytbx.columns.ganhuo.classList;
import com.nordetor.mjczyytbx.columns.ganhuo.classMain;
import com.nordetor.mjczyytbx.columns.ganhuo.classUnit;
import com.nordetor.mjczyytbx.columns.goBuy;
import com.nordetor.mjczyytbx.columns.huiben.hbHome;
import com.nordetor.mjczyytbx.columns.huiben.hbWordList;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticExercise;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticRead;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticSayfast;
import com.nordetor.mjczyytbx.columns.pindu.PDHome;
import com.nordetor.mjczyytbx.columns.pindu.PDMain;
import com.nordetor.mjczyytbx.columns.textbook.TextbookMain;
import com.nordetor.mjczyytbx.columns.textbook.TextbookUnit;
import com.nordetor.mjczyytbx.columns.tingxie.DictationUnit;
import com.nordetor.mjczyytbx.columns.tingxie.DtTextOnline;
import com.nordetor.mjczyytbx.columns.tingxie.DtTextPaper;
import com.nordetor.mjczyytbx.columns.tingxie.DtWordOnline;
import com.nordetor.mjczyytbx.columns.tingxie.DtWordPaper;
import com.nordetor.mjczyytbx.columns.video.favoriteList;
import com.nordetor.mjczyytbx.columns.video.findVideo;
import com.nordetor.mjczyytbx.columns.word.WordList;
import com.nordetor.mjczyytbx.columns.word.WordUnit;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.TextData;
import com.nordetor.mjczyytbx.userdata.DataSave;
import com.nordetor.mjczyytbx.userdata.ExampleData;
import com.nordetor.mjczyytbx.userdata.ExerData;
import com.nordetor.mjczyytbx.userdata.GameUnit;
import com.nordetor.mjczyytbx.userdata.HBBookData;
import com.nordetor.mjczyytbx.userdata.SmallUnitData;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Shared item-click listener for the list screens; {@code kind} selects which screen's handler runs
 * and {@code target} is that screen's object.
 */
public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
    /**
     * Fixed at construction, so one dispatcher instance always runs the same branch for every
     * click it receives.
     */
    public final int kind;
    /**
     * The required runtime type depends on kind. For example, kind 15 needs a TextbookMain and
     * kind 1 a ListPopupWindow. Each branch casts without checking, so a mismatched pair throws
     * ClassCastException on the first click.
     */
    public final Object target;

    public ItemClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View itemView,
                                  int position, long id) {
        // Every branch ends in break or return with nothing after the switch, so each click runs
        // exactly one handler.
        switch (kind) {
            case 0:
                // The item comes from the list's adapter. A null item makes the click do nothing.
                BookInfo.UnitInfo unitInfo = (BookInfo.UnitInfo) adapterView.getItemAtPosition(position);
                if (unitInfo != null) {
                    // A userType of 0 or less counts as locked for this user: the login prompt
                    // appears, and the check state and word count stay unchanged.
                    if (unitInfo.userType <= 0) {
                        new LoginPrompt(((AbdcUnit) target).activity).show();
                        break;
                    } else {
                        ((AbdcUnit) target).activity.playClickSound();
                        // The check icon is set directly on the clicked row's view, right after
                        // the flag is flipped, so the row shows the new state at once.
                        ImageView ivSelectunit = itemView.findViewById(R.id.ivSelectunit);
                        // Flipping rather than setting means a second click on the same row
                        // restores the previous state.
                        unitInfo.ischecked = !unitInfo.ischecked;
                        if (unitInfo.ischecked) {
                            ivSelectunit.setImageResource(R.drawable.ic_check_box);
                        } else {
                            ivSelectunit.setImageResource(R.drawable.ic_check_box_u);
                        }
                        ((AbdcUnit) target).allUnitCheckBox.setChecked(false);
                        AbdcUnit.countSelectedWords((AbdcUnit) target);
                        break;
                    }
                }
                break;
            case 1:
                // ListPopupWindow.performItemClick only forwards the click while the popup is
                // showing. It therefore has to run before dismiss; in the other order the click
                // would be lost.
                androidx.appcompat.widget.ListPopupWindow listPopupWindow = (androidx.appcompat.widget.ListPopupWindow) target;

                listPopupWindow.performItemClick(position);
                listPopupWindow.dismiss();
                break;
            case 2:
                // Same login gate as kind 0. Here it returns instead of breaking, which behaves
                // the same because nothing follows the switch.
                BookInfo.UnitInfo unitInfo2 = (BookInfo.UnitInfo) adapterView.getItemAtPosition(position);
                if (unitInfo2 != null) {
                    if (unitInfo2.userType <= 0) {
                        new LoginPrompt(((DictationUnit) target).activity).show();
                        return;
                    } else {
                        ((DictationUnit) target).activity.playClickSound();
                        // The ChoiceDialog receives a UnitClickListener that carries this
                        // dispatcher, the clicked unit and its position, so the later choice knows
                        // which row it belongs to.
                        ChoiceDialog choiceDialog2 = new ChoiceDialog(((DictationUnit) target).activity,
                                new UnitClickListener(this, unitInfo2, position));
                        Dialog dialog = choiceDialog2.dialog;
                        // The dialog is laid out and shown only when it and its window exist.
                        // Otherwise the click plays the sound and shows nothing.
                        if (dialog != null && dialog.getWindow() != null) {
                            choiceDialog2.dialog.getWindow().setContentView(choiceDialog2.contentView);
                            Dialog dialog2 = choiceDialog2.dialog;
                            // The dialog width is 88% of MainApp.screenWidth, for example 1000
                            // gives 880. The value -2 is WRAP_CONTENT, so the height follows the
                            // content.
                            dialog2.getWindow().setLayout((int) (MainApp.screenWidth * 0.88d), -2);
                            choiceDialog2.dialog.show();
                        }
                    }
                }
                break;
            // Kinds 3 to 6 share one shape. They zero a counter on the screen, then start the
            // clicked position through that screen's static play helper, so a click always
            // restarts from the counter's start instead of continuing from a value left by the
            // previous item.
            case 3:
                ((DtTextOnline) target).currentIndex = 0;
                DtTextOnline.playItem((DtTextOnline) target, position, true);
                break;
            case 4:
                ((DtTextPaper) target).playIndex = 0;
                DtTextPaper.playItem((DtTextPaper) target, position);
                break;
            case 5:
                ((DtWordOnline) target).audioSourceIndex = 0;
                DtWordOnline.playWord((DtWordOnline) target, position, true);
                break;
            case 6:
                ((DtWordPaper) target).playStep = 0;
                DtWordPaper.playWord((DtWordPaper) target, position);
                break;
            case 7:
                // The item is read from the fragment's studyItems by position, not from
                // adapterView, so that list must stay in the same order as the rows on screen.
                HomeItem homeItem = (HomeItem) ((HomeFragment) target).studyItems.get(position);
                // On success the position is stored as activity.selectedIndex before navigating to
                // homeItem.viewId. Kind 28 later builds its ItemStudied preference key from that
                // same index.
                if (homeItem != null) {
                    // This screen checks the global user id instead of a per-item type. Only
                    // exactly 0 prompts for login, so negative values pass.
                    if (MainApp.appConfig.m_UserID == 0) {
                        new LoginPrompt(((HomeFragment) target).activity).show();
                    } else {
                        ((HomeFragment) target).activity.selectedIndex = position;
                        ((HomeFragment) target).activity.playClickSound();
                        ((HomeFragment) target).activity.navController.navigate(homeItem.viewId);
                    }
                }
                break;
            case 8:
                // The unit name and id travel to the next screen through DataSave's static fields.
                // They are assigned before navigate and stay until another click overwrites them.
                SmallUnitData pdItem = (SmallUnitData) adapterView.getItemAtPosition(position);
                if (pdItem != null) {
                    if (pdItem.userType <= 0) {
                        new LoginPrompt(((PDHome) target).activity).show();
                    } else {
                        ((PDHome) target).activity.playClickSound();
                        DataSave.pd_unit_name = pdItem.unitname;
                        DataSave.pd_unit_id = pdItem._id;
                        ((PDHome) target).activity.navController.navigate(R.id.id_pindumain);
                    }
                }
                break;
            case 9:
                // The item is only checked for null. playItem receives the position, not the item.
                Object listEntry = adapterView.getItemAtPosition(position);
                if (listEntry != null) {
                    ((PDMain) target).playItem(position);
                }
                break;
            case 10:
                // The option is marked selected and the current question marked submitted before
                // the sound plays. The option's correct flag picks the right or wrong sound, and
                // notifyDataSetChanged then redraws the list using both flags.
                PhoneticItem phoneticItem = (PhoneticItem) adapterView.getItemAtPosition(position);
                phoneticItem.selected = true;
                ((PhoneticExercise) target).currentItem.submited = true;
                if (phoneticItem.correct) {
                    ((PhoneticExercise) target).activity.playRightSound();
                } else {
                    ((PhoneticExercise) target).activity.playWrongSound();
                }
                ((PhoneticExercise) target).adapter.notifyDataSetChanged();
                break;
            case 11:
                ExampleData readItem = (ExampleData) adapterView.getItemAtPosition(position);
                // Both the file name and the URL must be longer than 3 characters. For example,
                // "a.mp" with length 4 passes and "x.m" with length 3 fails; a failing item
                // ignores the click.
                if (readItem != null && readItem.audio.length() > 3 && readItem.audiourl.length() > 3) {
                    final ImageView imageView = itemView.findViewById(R.id.play_iv);
                    // pendingAdapter holds the item that was last playing. Clearing its isplaying
                    // before marking the new one means at most one row is flagged as playing when
                    // the adapter redraws.
                    if (((PhoneticRead) target).pendingAdapter != null) {
                        ((PhoneticRead) target).pendingAdapter.isplaying = false;
                    }
                    readItem.isplaying = true;
                    ((PhoneticRead) target).pendingAdapter = readItem;
                    ((PhoneticRead) target).phoneticAdapter.notifyDataSetChanged();
                    // cached file first, otherwise stream through the proxy
                    String readSource = MainApp.videoCacheDir + MainApp.adController.m_BookID + "_" + readItem.audio;
                    final File file = new File(readSource);
                    // A missing file or one of length 0 counts as not cached. The proxy URL is
                    // audiourl with "&filename=" and the audio name appended.
                    if (!file.exists() || file.length() <= 0) {
                        readSource = MainApp.getProxyServer().getProxyUrl(readItem.audiourl + "&filename=" + readItem.audio);
                    }
                    // Each screen reuses one MediaPlayer. reset returns an existing player to the
                    // idle state, which setDataSource requires before it can take a new source.
                    if (((PhoneticRead) target).mediaPlayer == null) {
                        ((PhoneticRead) target).mediaPlayer = new MediaPlayer();
                    } else {
                        ((PhoneticRead) target).mediaPlayer.reset();
                    }
                    // If setDataSource throws IOException, the trace is printed and the click ends
                    // with the player reset but holding no source; the row has already been marked
                    // as playing.
                    try {
                        ((PhoneticRead) target).mediaPlayer.setDataSource(readSource);
                        ((PhoneticRead) target).mediaPlayer.prepareAsync();
                        ((PhoneticRead) target).mediaPlayer.setOnPreparedListener(new PlayPreparedListener(imageView, 2));
                        ((PhoneticRead) target).mediaPlayer.setOnCompletionListener(new PhoneticCompletionListener(
                                ((PhoneticRead) target), imageView, readItem));
                        ((PhoneticRead) target).mediaPlayer.setOnErrorListener(new PlayErrorListener(
                                ((PhoneticRead) target), readItem, 1));
                        break;
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                break;
            case 12:
                final ExerData exerciseItem = (ExerData) adapterView.getItemAtPosition(position);
                // Uses the same cache-or-proxy rule as kind 11, with media and mediaurl, but
                // without the length checks.
                String audioSource = MainApp.videoCacheDir + MainApp.adController.m_BookID + "_" + exerciseItem.media;
                final File file2 = new File(audioSource);
                if (!file2.exists() || file2.length() <= 0) {
                    audioSource = MainApp.getProxyServer().getProxyUrl(exerciseItem.mediaurl + "&filename=" + exerciseItem.media);
                }
                final ImageView imageView2 = itemView.findViewById(R.id.play_iv);
                // The screen's imageView is the icon of the previous playback. It gets its play
                // icon back, ic_playdd for hf_iv and ic_play_accent for any other view, and is
                // then cleared so it is restored only once.
                if (((PhoneticSayfast) target).imageView != null) {
                    if (((PhoneticSayfast) target).imageView.getId() == R.id.hf_iv) {
                        ((PhoneticSayfast) target).imageView.setImageResource(R.drawable.ic_playdd);
                    } else {
                        ((PhoneticSayfast) target).imageView.setImageResource(R.drawable.ic_play_accent);
                    }
                    ((PhoneticSayfast) target).imageView = null;
                }
                // Same reuse rule as kind 11: create the player on first use, otherwise reset it
                // to idle before the new source.
                if (((PhoneticSayfast) target).mediaPlayer == null) {
                    ((PhoneticSayfast) target).mediaPlayer = new MediaPlayer();
                } else {
                    ((PhoneticSayfast) target).mediaPlayer.reset();
                }
                // The new row's icon goes to the prepared and completion listeners, and the error
                // listener gets only the screen. On IOException the trace is printed and nothing
                // plays.
                try {
                    ((PhoneticSayfast) target).mediaPlayer.setDataSource(audioSource);
                    ((PhoneticSayfast) target).mediaPlayer.prepareAsync();
                    ((PhoneticSayfast) target).mediaPlayer.setOnPreparedListener(
                            new SayfastPreparedListener(((PhoneticSayfast) target), imageView2, 2));
                    ((PhoneticSayfast) target).mediaPlayer.setOnCompletionListener(
                            new CompletionListener(((PhoneticSayfast) target), imageView2, 4));
                    ((PhoneticSayfast) target).mediaPlayer.setOnErrorListener(
                            new VideoErrorListener(9, ((PhoneticSayfast) target)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 13:
                // Left out: SearchView's suggestion click (onItemClicked) is private; nothing
                // builds this kind.
                break;
            // Positions map to records with an offset of one. For example, position 4 with 3
            // records gives index 3, which the range check rejects, and the header at position 0
            // gives -1, which is also rejected.
            case 14:
                // the list has a header row, so records start at position 1
                final int recordIndex = position - 1;
                if (recordIndex < ((PayRecordDialog) target).records.size() && recordIndex >= 0) {
                    ((PayRecordDialog) target).adapter.selectedPosition = recordIndex;
                    final AccountItem accountItem = (AccountItem) ((PayRecordDialog) target).records.get(recordIndex);
                    // A record can be selected when its level is below 2 or when it was bought on
                    // this device. Otherwise a toast explains the device limit, and the selection
                    // and selectedRecord stay as they were.
                    if (accountItem.level < 2 || MainApp.currentDeviceId().equals(accountItem.deviceId)) {
                        boolean expired = false;
                        String expireDate = accountItem.expireDate;
                        // Today is formatted and parsed again with the same pattern, which drops
                        // the time of day. Because before is strict, a record that expires today
                        // does not count as expired.
                        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        try {
                            expired = simpleDateFormat.parse(expireDate).before(
                                    simpleDateFormat.parse(simpleDateFormat.format(new Date())));
                        } catch (ParseException e) {
                            // An expiry date that cannot be parsed leaves expired false, so the
                            // record is selected without a warning.
                            e.printStackTrace();
                        }
                        // Expiry only raises a warning toast; the record is still selected below.
                        if (expired) {
                            MainActivity mainActivity = ((PayRecordDialog) target).activity;
                            Toast.makeText(mainActivity, "记录已超过有效期，您登录后可能需要重新购买。", Toast.LENGTH_LONG).show();
                        }
                        // Every record's flag is cleared first, so after the click exactly one
                        // record is selected and it matches selectedRecord.
                        int index = 0;
                        while (index < ((PayRecordDialog) target).records.size()) {
                            ((AccountItem) ((PayRecordDialog) target).records.get(index)).selected = false;
                            index++;
                        }
                        accountItem.selected = true;
                        ((PayRecordDialog) target).selectedRecord = accountItem;
                        ((PayRecordDialog) target).adapter.notifyDataSetChanged();
                    } else {
                        MainActivity mainActivity2 = ((PayRecordDialog) target).activity;
                        Toast.makeText(mainActivity2, "本应用按设备授权，您已经在太多设备上重新登录此账号，请使用您购买本应用的设备登录。", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case 15:
                // Clicks are ignored while stateValue is non-zero. Current playback is stopped
                // before the position is range-checked.
                if (((TextbookMain) target).stateValue == 0) {
                    ((TextbookMain) target).stopPlayback();
                    // The range check runs against currentSentences, so a position beyond the
                    // loaded sentences only stops playback.
                    if (position < ((TextbookMain) target).currentSentences.size() && position >= 0) {
                        TextData sentence = ((TextbookMain) target).currentSentences.get(position);
                        if (sentence != null) {
                            // Playback starts first, then notifyDataSetInvalidated redraws the
                            // list. The pronunciation result is shown only when pronunButton's tag
                            // is Boolean true.
                            TextbookMain.playSentence((TextbookMain) target, position);
                            ((TextbookMain) target).sentenceAdapter.notifyDataSetInvalidated();
                            if ((Boolean) ((TextbookMain) target).pronunButton.getTag()) {
                                TextbookMain.showPronunResult((TextbookMain) target, sentence);
                            }
                        }
                    }
                }
                break;
            case 16:
                // Same login gate as kind 0, with the textbook unit screen as the destination.
                BookInfo.UnitInfo unitInfo3 = (BookInfo.UnitInfo) adapterView.getItemAtPosition(position);
                if (unitInfo3 != null) {
                    if (unitInfo3.userType <= 0) {
                        new LoginPrompt(((TextbookUnit) target).activity).show();
                    } else {
                        ((TextbookUnit) target).activity.playClickSound();
                        // m_CurrentUnit and m_StudyingUnitIndex are global. Kinds 19, 22 and 23
                        // write the same pair before their own navigation, so the last click
                        // decides what the next screen finds there.
                        MainApp.adController.m_CurrentUnit = unitInfo3;
                        MainApp.adController.m_StudyingUnitIndex = position;
                        ((TextbookUnit) target).activity.navController.navigate(R.id.id_textbookmain);
                    }
                }
                break;
            case 17:
                // Opening is skipped while the loading popup is up, so a tap cannot open a word
                // before its page has arrived.
                if (((WordBook) target).popupWindow == null) {
                    ((WordBook) target).openWord(((WordBook) target), position);
                }
                break;
            case 18:
                // Same guard as kind 17. While WordList's popupWindow is non-null the click is
                // ignored.
                if (((WordList) target).popupWindow == null) {
                    ((WordList) target).openWordPage(((WordList) target), position);
                }
                break;
            case 19:
                BookInfo.UnitInfo unitInfo5 = (BookInfo.UnitInfo) adapterView.getItemAtPosition(position);
                if (unitInfo5 != null) {
                    if (unitInfo5.userType <= 0) {
                        new LoginPrompt(((WordUnit) target).activity).show();
                    } else {
                        ((WordUnit) target).activity.playClickSound();
                        MainApp.adController.m_CurrentUnit = unitInfo5;
                        MainApp.adController.m_StudyingUnitIndex = position;
                        ((WordUnit) target).activity.navController.navigate(R.id.id_wordlist);
                    }
                }
                break;
            case 20:
                // Rows here are HashMaps whose "UserType" value is cast to Integer and unboxed.
                // Unlike kinds 24 and 25, the value is not parsed.
                int classUserType = (Integer) ((HashMap) adapterView.getItemAtPosition(position)).get("UserType");
                if (classUserType <= 0) {
                    new LoginPrompt(((classList) target).activity).show();
                } else {
                    ((classList) target).activity.playClickSound();
                    ((classList) target).selUnitInfo.StudyingIndex = position;
                    ((classList) target).activity.navController.navigate(R.id.id_classmain);
                }
                break;
            case 21:
                // The entry is read from unitInfo.m_classlist rather than the adapter. A
                // successful click loads the lesson inside the same screen instead of navigating.
                if (((Integer) ((classMain) target).unitInfo.m_classlist.get(position).get("UserType")).intValue() <= 0) {
                    new LoginPrompt(((classMain) target).activity).show();
                } else {
                    ((classMain) target).activity.playClickSound();
                    ((classMain) target).unitInfo.StudyingIndex = position;
                    ((classMain) target).loadLesson();
                }
                break;
            case 22:
                BookInfo.UnitInfo unitInfo6 = (BookInfo.UnitInfo) adapterView.getItemAtPosition(position);
                if (unitInfo6 != null) {
                    if (unitInfo6.userType <= 0) {
                        new LoginPrompt(((classUnit) target).activity).show();
                    } else {
                        ((classUnit) target).activity.playClickSound();
                        MainApp.adController.m_CurrentUnit = unitInfo6;
                        MainApp.adController.m_StudyingUnitIndex = position;
                        ((classUnit) target).activity.navController.navigate(R.id.id_classlist);
                    }
                }
                break;
            case 23:
                BookInfo.UnitInfo unitInfo7 = (BookInfo.UnitInfo) adapterView.getItemAtPosition(position);
                if (unitInfo7 != null) {
                    if (unitInfo7.userType <= 0) {
                        new LoginPrompt(((exerUnit) target).activity).show();
                    } else {
                        ((exerUnit) target).activity.playClickSound();
                        MainApp.adController.m_CurrentUnit = unitInfo7;
                        MainApp.adController.m_StudyingUnitIndex = position;
                        ((exerUnit) target).activity.navController.navigate(R.id.id_exerstart);
                    }
                }
                break;
            case 24:
                HashMap videoItem = (HashMap) adapterView.getItemAtPosition(position);
                if (videoItem != null) {
                    // The value goes through String.valueOf and then parseInt, so both Integer and
                    // String values work. For example, "3" passes, while "abc" or a missing key
                    // (which becomes "null") fails to parse and leaves 0, which shows the login
                    // prompt.
                    int favoriteUserType = 0;
                    try {
                        favoriteUserType = Integer.parseInt(String.valueOf(videoItem.get("UserType")));
                    } catch (NumberFormatException ignored) {
                    }
                    if (favoriteUserType <= 0) {
                        new LoginPrompt(((favoriteList) target).activity).show();
                    } else {
                        ((favoriteList) target).activity.playClickSound();
                        ((favoriteList) target).unitInfo.StudyingIndex = position;
                        ((favoriteList) target).activity.navController.navigate(R.id.id_videomain);
                    }
                }
                break;
            case 25:
                // Same parsing and gate as kind 24, for the video search screen.
                HashMap videoItem2 = (HashMap) adapterView.getItemAtPosition(position);
                if (videoItem2 != null) {
                    int videoUserType = 0;
                    try {
                        videoUserType = Integer.parseInt(String.valueOf(videoItem2.get("UserType")));
                    } catch (NumberFormatException ignored) {
                    }
                    if (videoUserType <= 0) {
                        new LoginPrompt(((findVideo) target).activity).show();
                    } else {
                        ((findVideo) target).activity.playClickSound();
                        ((findVideo) target).unitInfo.StudyingIndex = position;
                        ((findVideo) target).activity.navController.navigate(R.id.id_videomain);
                    }
                }
                break;
            case 26:
                // The game unit is taken from the screen's items list by position, and the whole
                // list is handed on through DataSave.Game_unitlist.
                GameUnit gameItem = (GameUnit) ((gameUnit) target).items.get(position);
                if (gameItem != null) {
                    if (gameItem.usertype <= 0) {
                        new LoginPrompt(((gameUnit) target).activity).show();
                    } else {
                        ((gameUnit) target).activity.playClickSound();
                        DataSave.Game_unitlist = ((gameUnit) target).items;
                        DataSave.Game_select_unitid = String.valueOf(gameItem.unitid);
                        DataSave.Game_select_unitindex = gameItem.index;
                        // Reset to -1 on every new unit click, so a value left over from an
                        // earlier game is never carried into this one.
                        DataSave.Game_continue_index = -1;
                        // An m_gametype of 0 opens the link game; any other value opens the cross
                        // game.
                        if (MainApp.adController.m_gametype == 0) {
                            ((gameUnit) target).activity.navController.navigate(R.id.id_gamelink);
                        } else {
                            ((gameUnit) target).activity.navController.navigate(R.id.id_gamecross);
                        }
                    }
                }
                break;
            case 27:
                // Only entries with a positive bookNo open the confirm dialog, so a book number of
                // 0 or less, or a null entry, ignores the click.
                if (adapterView != null) {
                    BookItem bookItem = (BookItem) adapterView.getItemAtPosition(position);
                    // Only orders naming a book (book number above 0) offer the switch
                    // dialog; other entries ignore the click.
                    if (bookItem != null && bookItem.bookNo > 0) {
                        // The message puts the book's name inside the question text.
                        // TaskDispatcher is built with kind 27, the same number as this branch,
                        // and with the chosen book.
                        InputDialog inputDialog = new InputDialog(
                                ((goBuy) target).getContext(),
                                StringUtils.concat(new StringBuilder("确定切换到课本“"), bookItem.name, "”吗？"),
                                "切换课本", 8,
                                new TaskDispatcher(27, bookItem));
                        inputDialog.show();
                    }
                }
                break;
            case 28:
                HBBookData storyItem = (HBBookData) adapterView.getItemAtPosition(position);
                if (storyItem != null) {
                    // only the first picture book is free unless unlocked
                    if (position <= 0 || MainApp.adController.m_actived || MainApp.adPaused) {
                        ((hbHome) target).activity.playClickSound();
                        DataSave.hb_select_bookname = storyItem.name;
                        DataSave.hb_select_bookid = storyItem._id;
                        // Writes to the private "YSMJFiles" preferences. The key is "ItemStudied"
                        // plus the activity's selectedIndex, so each home item keeps one entry
                        // that is overwritten on every pick. apply saves asynchronously.
                        SharedPreferences.Editor prefs = StringUtils.getPrefsEditor
                                (((hbHome) target).activity,
                                        "YSMJFiles", Context.MODE_PRIVATE);
                        prefs.putString(
                                "ItemStudied" + ((hbHome) target).activity.selectedIndex,
                                "您学习了绘本 " + storyItem._id
                        );
                        prefs.apply();
                        ((hbHome) target).activity.navController.navigate(R.id.id_huibenmain);
                    } else {
                        new LoginPrompt(((hbHome) target).activity).show();
                    }
                }
                break;
            // Reached for kind 29 and for any other unmatched value. The clicked word position and
            // the screen's whole word list are stored in DataSave before navigating to the word
            // screen.
            default:
                ((hbWordList) target).activity.playClickSound();
                DataSave.hb_select_wordposition = position;
                DataSave.hb_wordlist = ((hbWordList) target).words;
                ((hbWordList) target).activity.navController.navigate(R.id.id_huibenwordmain);
                break;
        }
    }
}
