/*
 * Restarts audio for a tapped text view. It plays the data source held in the view's tag through
 * the shared player on the dictionary object, stops any clip already playing, and runs the view's
 * left compound drawable as a "playing" animation. Nothing happens when the dictionary has no
 * player.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.nordetor.mjczyytbx.columns.Dictionary;

import java.io.IOException;

public final class AudioClickListener4 implements View.OnClickListener {
   public final Dictionary dictionary;

   public AudioClickListener4(Dictionary dictionary) {
      super();
      this.dictionary = dictionary;
   }

   @Override
   public void onClick(View v) {
      String tag = (String)v.getTag();
      TextView view = (TextView)v;
      Dictionary dict = this.dictionary;
      MediaPlayer player = dict.mediaPlayer;

      // A clip that is still playing is stopped first. Its animation is rewound to frame 0 so the
      // previous view does not stay frozen mid-animation.
      if (player != null) {
         if (player.isPlaying()) {
            dict.mediaPlayer.stop();
            if (dict.audioAnimation != null) {
               dict.audioAnimation.selectDrawable(0);
               dict.audioAnimation.stop();
            }
         }

         // Slot 0 of getCompoundDrawables is the left drawable. A null slot just skips the
         // animation, but a drawable of another type fails this cast.
         dict.audioAnimation = (AnimationDrawable)view.getCompoundDrawables()[0];
         if (dict.audioAnimation != null) {
            dict.audioAnimation.start();
         }

         // reset returns the player to its idle state, which setDataSource requires even after a
         // stop.
         dict.mediaPlayer.reset();

         try {
            dict.mediaPlayer.setOnCompletionListener(
               new MediaCompletionHandler(3, this));

            dict.mediaPlayer.setOnErrorListener(
               new VideoErrorListener(2, this));

            dict.mediaPlayer.setDataSource(tag);
            // prepare blocks until the source is ready, so start follows immediately.
            dict.mediaPlayer.prepare();
            dict.mediaPlayer.start();
         } catch (IOException ignored) {
            if (dict.audioAnimation != null) {
               dict.audioAnimation.selectDrawable(0);
               dict.audioAnimation.stop();
            }

            dict.mediaPlayer.reset();
         }
      }
   }
}
