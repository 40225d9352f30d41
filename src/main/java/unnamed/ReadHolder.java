/*
 * Click handler that starts word reading by requesting the microphone permission once.
 */
package unnamed;

import android.view.View;

import com.nordetor.mjczyytbx.columns.huiben.hbWordRead;

public final class ReadHolder implements View.OnClickListener {
   public final hbWordRead read;

   public ReadHolder(hbWordRead hbWordRead) {
      this.read = hbWordRead;
   }

   @Override // android.view.View.OnClickListener
   public void onClick(View view) {
      hbWordRead hbWordRead = this.read;
      // elapsedSeconds acts as a guard: any non-zero value ignores the click. It is set to 1
      // before the permission request, so repeated taps start only one request.
      if (hbWordRead.elapsedSeconds != 0) {
         return;
      }
      hbWordRead.elapsedSeconds = 1;
      TaskDispatcher dispatcher = new TaskDispatcher(16, this);
      hbWordRead.activity.checkAndRequestPermissions(9, dispatcher, "android.permission.RECORD_AUDIO");
   }
}
