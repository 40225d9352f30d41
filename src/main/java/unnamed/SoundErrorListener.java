/*
 * Error listener that recovers a MediaPlayer according to kind. Kinds 0 to 4 reset the player,
 * then reload and prepare one fixed sound file from the app's files directory. Kinds 5 and 6 only
 * reset it, and any other kind leaves it untouched.
 */
package unnamed;

import android.media.MediaPlayer;

import com.nordetor.mjczyytbx.application.MainApp;

import java.io.IOException;

public final class SoundErrorListener implements MediaPlayer.OnErrorListener {
    public final int kind;

    public SoundErrorListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        switch (kind) {
            case 0:
                // After an error the player stays in its error state until reset, so reset must
                // come first; kind 0 reloads click.mp3, 1 wrong.mp3, 2 right.mp3, 3 sucess.mp3 and
                // 4 fail.mp3.
                mediaPlayer.reset();
                try {
                    mediaPlayer.setDataSource(MainApp.filesDir + "/click.mp3");
                    mediaPlayer.prepare();//准备播放
                } catch (IOException e) {
                    // A failed reload is only logged; the player is then not prepared.
                    e.printStackTrace();
                }
                break;
            case 1:
                mediaPlayer.reset();
                try {
                    mediaPlayer.setDataSource(MainApp.filesDir + "/wrong.mp3");
                    mediaPlayer.prepare();//准备播放
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                mediaPlayer.reset();
                try {
                    mediaPlayer.setDataSource(MainApp.filesDir + "/right.mp3");
                    mediaPlayer.prepare();//准备播放
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                mediaPlayer.reset();
                try {
                    mediaPlayer.setDataSource(MainApp.filesDir + "/sucess.mp3");
                    mediaPlayer.prepare();//准备播放
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                mediaPlayer.reset();
                try {
                    mediaPlayer.setDataSource(MainApp.filesDir + "/fail.mp3");
                    mediaPlayer.prepare();//准备播放
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                mediaPlayer.reset();
                break;
            case 6:
                mediaPlayer.reset();
                break;
        }
        // Returning false reports the error as unhandled, so the player's completion listener, if
        // any, is also called.
        return false;
    }
}
