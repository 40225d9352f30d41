/*
 * Handles dialog dismissal for several dialog kinds: action chooses the branch and payload is cast
 * to that dialog's owner. Several branches release media or cancel pending work held by the owner.
 * Others forward a result to a callback, re-dispatch dismissal to a DialogFragment, navigate to a
 * dictation screen, or continue or exit app launch. Any action outside 0 to 7 falls to the privacy
 * branch, so the payload type must match the action or the cast throws ClassCastException.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.SplashActivity;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.tingxie.DictationUnit;
import com.nordetor.mjczyytbx.userdata.BookInfo;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int action;
    public final Object payload;

    public DismissListener(int action, Object payload) {
        this.action = action;
        this.payload = payload;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int a = action;
        Object p = payload;
        switch (a) {
            case 0 -> {
                ConfirmDialog confirmDialog = (ConfirmDialog) p;

                confirmDialog.finished = true;

                // The player is stopped only while it is playing, then released and nulled, so a
                // repeated dismissal skips the player already freed.
                if (confirmDialog.player != null) {
                    if (confirmDialog.player.isPlaying()) {
                        confirmDialog.player.stop();
                    }
                    confirmDialog.player.release();
                    confirmDialog.player = null;
                }
                if (confirmDialog.recorder != null) {
                    confirmDialog.recorder.release();
                    confirmDialog.recorder = null;
                }
                if (confirmDialog.wordItem != null) {
                    confirmDialog.wordItem.cancel();
                    confirmDialog.wordItem = null;
                }
            }
            case 1 -> {
                PeekHintHolder peekHintHolder = (PeekHintHolder) p;

                if (peekHintHolder.player != null) {
                    if (peekHintHolder.player.isPlaying()) {
                        peekHintHolder.player.stop();
                    }
                    peekHintHolder.player.release();
                    peekHintHolder.player = null;
                }

                // The reset listener is cancelled but the field is left set.
                if (peekHintHolder.resetListener != null) {
                    peekHintHolder.resetListener.cancel();
                }
            }
            case 2 -> {
                WeChatLoginDialog weChatLoginDialog = (WeChatLoginDialog) p;

                // Auth listeners are removed, and auth is stopped and detached, before the
                // callback receives the stored last error code and uuid.
                weChatLoginDialog.oauth.removeAllListeners();
                weChatLoginDialog.oauth.stopAuth();
                weChatLoginDialog.oauth.detach();
                if (weChatLoginDialog.callback != null) {
                    weChatLoginDialog.callback.onAuthResult(weChatLoginDialog.lastErrCode, weChatLoginDialog.uuid);
                }
            }
            case 3 -> {
                Object extra = ((DialogHelper) p).extra;
                Dialog dialog = (Dialog) dialogInterface;
            }
            case 4 -> {
                DialogFragment dialogFragment = (DialogFragment) p;
                Dialog dialog = dialogFragment.getDialog();
                // getDialog may return null, in which case onDismiss is not forwarded.
                if (dialog != null) {
                    dialogFragment.onDismiss(dialog);
                }
            }
            case 5 -> {
                UnitDialogHolder dialogHolder = (UnitDialogHolder) p;
                Dialog dialogToRecycle = dialogHolder.dialog;
                // The holder's dialog is cleared before navigating, so a second dismissal finds
                // null and does nothing.
                if (dialogToRecycle != null && dialogToRecycle.getWindow() != null) {
                    dialogHolder.dialog = null;
                    UnitClickListener clickListener = dialogHolder.listener;
                    int currentType = dialogHolder.mode;
                    int choice = dialogHolder.wordType;
                    // For nonzero modes, the current unit and section index are stored on the ad
                    // controller first. Modes 1 to 4 go to id_dttextpaper, id_dttextonline,
                    // id_dtwordpaper and id_dtwordonline; only 3 and 4 copy wordType into the
                    // unit, and any other nonzero mode stores the unit but navigates nowhere.
                    if (currentType != 0) {
                        BookInfo.UnitInfo unitInfo = (BookInfo.UnitInfo) clickListener.unitInfo;
                        MainApp.adController.m_CurrentUnit = unitInfo;
                        MainApp.adController.m_StudyingUnitIndex = clickListener.sectionIndex;
                        DictationUnit dictationUnit = ((DictationUnit) ((ItemClickDispatcher) clickListener.dispatcher).target);

                        if (currentType == 1) {
                            dictationUnit.activity.navController.navigate(R.id.id_dttextpaper);
                        } else if (currentType == 2) {
                            dictationUnit.activity.navController.navigate(R.id.id_dttextonline);
                        } else if (currentType == 3) {
                            unitInfo.m_wordtype = choice;
                            dictationUnit.activity.navController.navigate(R.id.id_dtwordpaper);
                        } else if (currentType == 4) {
                            unitInfo.m_wordtype = choice;
                            dictationUnit.activity.navController.navigate(R.id.id_dtwordonline);
                        }
                    }
                }
            }
            // The textbook's word dialog: its audio player goes with it.
            case 6 -> {
                WordDialog wordDialog = (WordDialog) p;
                if (wordDialog.mediaPlayer != null) {
                    if (wordDialog.mediaPlayer.isPlaying()) {
                        wordDialog.mediaPlayer.stop();
                    }
                    wordDialog.mediaPlayer.release();
                    wordDialog.mediaPlayer = null;
                }
            }
            case 7 -> {
                ExerciseDialog observer = (ExerciseDialog) p;
                // The handler is cancelled before listener.onComplete runs.
                if (observer.mHandler != null) {
                    observer.mHandler.cancel();
                }
                if (observer.listener != null) {
                    observer.listener.onComplete();
                }
            }
            default -> {
                PrivacyDialog dialog = (PrivacyDialog) p;
                SplashCallbacks callbacks = dialog.callback;
                // A choice of 1 continues launch through the splash callbacks; any other choice
                // exits the app.
                if (dialog.choice == 1) {
                    int agreeChoice = SplashActivity.AGREE_CHOICE;
                    callbacks.activity.continueLaunch();
                } else {
                    MainApp.exitApp();
                }
            }
        }
    }
}
