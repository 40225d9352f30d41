/*
 * Holds the app's session and display settings as public mutable fields, plus a static instance
 * slot. Only the user id is persisted here: setUserId writes it to the private "YSMJFiles"
 * preferences.
 */
package unnamed;

import com.nordetor.mjczyytbx.utilitis.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class AppSettings {
    public int             pageIndex;
    public int             unitId;
    public boolean         isLogin;
    public int             fontSize;
    public String          userName;
    public String          nickName;
    public int             userId;
    public String          token;
    public ArrayList       recentList;
    public HashMap         cache;
    public static AppSettings           instance;
    public String                       language;
    public boolean                      darkMode;
    public boolean                      autoPlay;
    public boolean                      soundEnabled;
    public int                          bookId;
    public int                          lessonId;

    @Override
    public final void finalize() { }

    // set userId then save to local
    public final void setUserId(BaseActivity host, int userID) {
        // Zero and an unchanged id both return early, so preferences are written only when a new
        // non-zero id arrives. The field is updated before the write.
        if (userID == 0 || userId == userID) return;
        userId = userID;

        android.content.Context context = host.getApplicationContext();
        android.content.SharedPreferences preferences = context.getSharedPreferences("YSMJFiles", android.content.Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("UserID", userID);
        // apply() writes to disk in the background and returns no result, so a failed write is not
        // reported to this caller.
        editor.apply();
    }

}
