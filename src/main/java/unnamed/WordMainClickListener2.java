/*
 * Click handler that ignores the clicked view and calls hbWordMain.flipWordImage on the stored
 * instance.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.huiben.hbWordMain;

public final class WordMainClickListener2 implements View.OnClickListener {
   public final hbWordMain main;

   public WordMainClickListener2(hbWordMain main) {
      super();
      this.main = main;
   }

   @Override
   public void onClick(View v) {
      hbWordMain.flipWordImage(this.main);
   }
}
