/*
 * One MediaPlayer error listener shared by many screens: kind picks the case, and the Object from
 * the constructor is cast to that case's type, so a mismatched pair throws ClassCastException. Per
 * screen it deletes the video file at the view's path and resets the player, resets the player and
 * restores a play icon, or clears the playing flag of the current list item. onError always
 * returns false, so the player treats the error as unhandled and goes on to call its completion
 * listener.
 */
package unnamed;

import android.graphics.drawable.DrawableContainer;
import android.media.MediaPlayer;
import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.columns.Dictionary;
import com.nordetor.mjczyytbx.columns.ganhuo.FullScreenClass;
import com.nordetor.mjczyytbx.columns.ganhuo.classMain;
import com.nordetor.mjczyytbx.columns.listening.listeningMain;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticFollow;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticSayfast;
import com.nordetor.mjczyytbx.columns.tingxie.DtTextOnline;
import com.nordetor.mjczyytbx.columns.tingxie.DtTextPaper;
import com.nordetor.mjczyytbx.columns.tingxie.DtWordOnline;
import com.nordetor.mjczyytbx.columns.tingxie.DtWordPaper;
import com.nordetor.mjczyytbx.columns.word.WordMain;
import com.nordetor.mjczyytbx.utilitis.CustomVideoView;
import com.nordetor.mjczyytbx.userdata.DTTextData;
import com.nordetor.mjczyytbx.userdata.DTWordData;

import java.io.File;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    /**
     * Values 0 to 11 each have a case; any other value stops playback on a listeningMain target.
     */
    public final int kind;
    public final Object target;

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        switch (this.kind) {
            case 0:
                CustomVideoView customVideoView = (CustomVideoView) this.target;
                // Clears both flags, so after an error the view counts as neither playing nor
                // completed.
                customVideoView.completed = false;
                customVideoView.playing = false;
                break;
            case 1:
                Dictionary dictionary = (Dictionary) this.target;
                // Once stopped nothing is touched, because the screen's views and player may
                // already be gone.
                if (!dictionary.stopped) {
                    // The file at the video view's path is deleted only when it is a regular file,
                    // then the player is reset to idle.
                    File file = new File(dictionary.videoView.path);
                    if (file.isFile() && file.exists()) {
                        file.delete();
                    }
                    mediaPlayer.reset();
                    break;
                }
                break;
            case 2:
                // The target here is an AudioClickListener4, and the work is done on its
                // dictionary.
                Dictionary dictionary2 = ((AudioClickListener4) this.target).dictionary;
                if (!dictionary2.stopped) {
                    DrawableContainer drawableContainer = dictionary2.audioAnimation;
                    if (drawableContainer != null) {
                        // Frame 0 is selected before stopping, so the animation rests on its first
                        // frame.
                        drawableContainer.selectDrawable(0);
                        dictionary2.audioAnimation.stop();
                    }
                    // Resets the dictionary's own player field, not the mediaPlayer argument.
                    dictionary2.mediaPlayer.reset();
                    break;
                }
                break;
            case 3:
                DtTextOnline dtTextOnline = (DtTextOnline) this.target;
                // Only the item marked as playing is cleared; with none set, nothing changes.
                DTTextData audioItem = dtTextOnline.currentItem;
                if (audioItem != null) {
                    audioItem.isplaying = false;
                    dtTextOnline.currentItem = null;
                    // The adapter redraws the list so the cleared isplaying flag shows.
                    dtTextOnline.adapter.notifyDataSetChanged();
                    break;
                }
                break;
            case 4:
                // Cases 4 to 6 repeat case 3 on the other dictation screens; the word screens hold
                // the item in currentWord and redraw through wordAdapter.
                DtTextPaper dtTextPaper = (DtTextPaper) this.target;
                DTTextData audioItem2 = dtTextPaper.currentItem;
                if (audioItem2 != null) {
                    audioItem2.isplaying = false;
                    dtTextPaper.currentItem = null;
                    dtTextPaper.adapter.notifyDataSetChanged();
                    break;
                }
                break;
            case 5:
                DtWordOnline dtWordOnline = (DtWordOnline) this.target;
                DTWordData playItem = dtWordOnline.currentWord;
                if (playItem != null) {
                    playItem.isplaying = false;
                    dtWordOnline.currentWord = null;
                    dtWordOnline.wordAdapter.notifyDataSetChanged();
                    break;
                }
                break;
            case 6:
                DtWordPaper dtWordPaper = (DtWordPaper) this.target;
                DTWordData playItem2 = dtWordPaper.currentWord;
                if (playItem2 != null) {
                    playItem2.isplaying = false;
                    dtWordPaper.currentWord = null;
                    dtWordPaper.wordAdapter.notifyDataSetChanged();
                    break;
                }
                break;
            case 7:
                FullScreenClass fullScreenClass = (FullScreenClass) this.target;
                // Cases 7, 10 and 11 act like case 1 but check no stopped flag, so the file is
                // deleted and the player reset whenever an error arrives.
                File file2 = new File(fullScreenClass.videoView.path);
                if (file2.isFile() && file2.exists()) {
                    file2.delete();
                }
                mediaPlayer.reset();
                break;
            case 8:
                PhoneticFollow phoneticFollow = (PhoneticFollow) this.target;
                if (!phoneticFollow.stopped) {
                    // After the reset, the current play icon gets ic_playdd when its id is hf_iv
                    // and ic_play_accent otherwise, and the reference is dropped; nothing runs
                    // once stopped is set.
                    mediaPlayer.reset();
                    View view = phoneticFollow.currentPlayIcon;
                    if (view != null) {
                        if (view.getId() == R.id.hf_iv) {
                            phoneticFollow.currentPlayIcon.setImageResource(R.drawable.ic_playdd);
                        } else {
                            phoneticFollow.currentPlayIcon.setImageResource(R.drawable.ic_play_accent);
                        }
                        phoneticFollow.currentPlayIcon = null;
                        break;
                    }
                }
                break;
            case 9:
                // Same as case 8, with the icon held in imageView.
                PhoneticSayfast phoneticSayfast = (PhoneticSayfast) this.target;
                if (!phoneticSayfast.stopped) {
                    mediaPlayer.reset();
                    View view2 = phoneticSayfast.imageView;
                    if (view2 != null) {
                        if (view2.getId() == R.id.hf_iv) {
                            phoneticSayfast.imageView.setImageResource(R.drawable.ic_playdd);
                        } else {
                            phoneticSayfast.imageView.setImageResource(R.drawable.ic_play_accent);
                        }
                        phoneticSayfast.imageView = null;
                        break;
                    }
                }
                break;
            case 10:
                WordMain wordMain = (WordMain) this.target;
                File file3 = new File(wordMain.videoView.path);
                if (file3.isFile() && file3.exists()) {
                    file3.delete();
                }
                mediaPlayer.reset();
                break;
            case 11:
                classMain classMain = (classMain) this.target;
                File file4 = new File(classMain.videoView.path);
                if (file4.isFile() && file4.exists()) {
                    file4.delete();
                }
                mediaPlayer.reset();
                break;
            default:
                listeningMain.stopPlayback((listeningMain) this.target);
                break;
        }
        return false;
    }

    public VideoErrorListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
