/*
 * Click handler that runs a search from the video screen's input box. It sends the trimmed query
 * to a remote search endpoint on a background executor, hides the soft keyboard and shows the
 * result controls.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.video.findVideo;

import java.util.ArrayList;
import java.util.HashMap;

public final class FindVideoClickListener implements View.OnClickListener {
   public final findVideo video;

   public FindVideoClickListener(findVideo obj) {
      this.video = obj;
   }

   @Override // android.view.View.OnClickListener
   public void onClick(View view) {
      findVideo findVideo = this.video;
      // The trimmed text is stored even when empty. An empty query stops here and leaves the
      // previous results untouched.
      findVideo.searchText = findVideo.searchInput.getText().toString().trim();
      if (findVideo.searchText.length() > 0) {
         // Old results are cleared and a new empty video list is put in place before the request
         // starts.
         findVideo.unitInfo.clearData();
         findVideo.unitInfo.m_videolist = new ArrayList<>();
         ApiRequestTask task = new ApiRequestTask(findVideo.activity);
         // Request fields are function id 107, the query, the current book id, videoonly 0 and
         // mediatype -1, all as strings.
         HashMap map = StringUtils.mapOf("funcid", String.valueOf(107), "querystring", findVideo.searchText);
         map.put("bookid", String.valueOf(MainApp.adController.m_BookID));
         map.put("videoonly", "0");
         map.put("mediatype", "-1");
         // The map is complete before signAndSerialize is called.
         task.signAndSerialize(map);
         task.requestType = 1;
         task.url = "https://api.service.example/v3/Lesson/findsong";
         // Runs on ApiRequestTask's shared cachedExecutor with no arguments.
         task.executeOnExecutor(ApiRequestTask.cachedExecutor, new String[0]);
         // The keyboard is hidden only on API 23 and newer, and only while some view has focus.
         // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
         if (Build.VERSION.SDK_INT >= 23) {
            InputMethodManager inputMethodManager = (InputMethodManager) findVideo.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null && findVideo.activity.getCurrentFocus() != null) {
               inputMethodManager.hideSoftInputFromWindow(findVideo.activity.getCurrentFocus().getWindowToken(), 2);
            }
         }
         findVideo.clearButton.setVisibility(View.VISIBLE);
         findVideo.splitView.setVisibility(View.VISIBLE);
         // Offers an ad with code 3 after each non-empty search.
         MainApp.instance.showAdIfNeeded(findVideo.activity, 3);
      }
   }
}
