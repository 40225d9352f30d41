/*
 * Routes callbacks from several listener interfaces to page and listener objects: the int kind
 * fixed at construction picks the branch, and the untyped payload is cast to the type that branch
 * expects. Because every callback trusts this pairing, a holder built with a kind must carry the
 * matching payload type, or the cast throws ClassCastException. Static and synchronized helpers
 * read device state (time zone, locale, volumes, network, storage, airplane mode, boot time,
 * operator) and return it as strings, mostly falling back to an empty or zero string when a lookup
 * throws. Kind 24 holds an insertion-ordered map that round-trips through a JSON array of
 * two-element arrays.
 */
package unnamed;

import com.nordetor.mjczyytbx.userdata.ExerData;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.SplashActivity;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.danci.WordBook;
import com.nordetor.mjczyytbx.columns.ganhuo.classMain;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticFollow;
import com.nordetor.mjczyytbx.columns.textbook.TextbookMain;
import com.nordetor.mjczyytbx.userdata.TextData;
import com.nordetor.mjczyytbx.columns.word.WordList;
import com.nordetor.mjczyytbx.columns.word.WordMain;
import com.nordetor.mjczyytbx.columns.word.WordRead;
import com.nordetor.mjczyytbx.wxapi.WXPayEntryActivity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DispatchHolder
        implements Dismissable, DownloadListener, BitmapCallback, CountListener, ConfirmCallback {
   public static DispatchHolder sharedInstance;
   public static DispatchHolder fallbackInstance;
   /**
    * Built through the boolean constructor, which ignores its argument, so this instance's payload
    * stays null.
    */
   public static final DispatchHolder placeholder = new DispatchHolder(26, false);
   /**
    * Untyped target of every callback; its runtime type must match what the branch for kind casts
    * it to.
    */
   public Object payload;
   /**
    * Selects the branch in each switch; final, so a holder never changes role after construction.
    */
   public final int kind;

   public DispatchHolder(int kind, Object payload) {
      this.kind = kind;
      this.payload = payload;
   }

   public static String getTimeZoneName() {
      try {
         // The false argument asks for the standard-time name, so the result does not change when
         // daylight saving starts or ends; null or any exception gives "".
         String name = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
         return name != null ? name : "";
      } catch (Throwable ignore) {

      }

      return "";
   }

   public static boolean hasPermissionDenied(Context context, String permission) {
      PackageManager pm = context.getPackageManager();

      // Returns true when the permission is NOT granted, so callers treat true as "skip this
      // lookup"; the check is made against this app's own package.
      return pm.checkPermission(permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED;
   }

   public static String getVolumeJson(Context context) {
      JSONObject jsonObject = new JSONObject();

      try {
         AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
         // Only silent mode maps to 1; vibrate and normal both map to 0.
         int ringerMode = audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT ? 1 : 0;
         // Stream indices 0 to 4 are Android's voice call, system, ring, music and alarm streams,
         // matching the keys written below.
         int call = audioManager.getStreamVolume(0);
         int system = audioManager.getStreamVolume(1);
         int ring = audioManager.getStreamVolume(2);
         int music = audioManager.getStreamVolume(3);
         int alarm = audioManager.getStreamVolume(4);

         // Values go in as strings; if a later step throws, keys already put stay, so the output
         // can be a partial object, and a missing AudioManager gives "{}".
         jsonObject.put("ringermode", ringerMode + "");
         jsonObject.put("call", call + "");
         jsonObject.put("system", system + "");
         jsonObject.put("ring", ring + "");
         jsonObject.put("music", music + "");
         jsonObject.put("alarm", alarm + "");
      } catch (Throwable ignore) {

      }

      return jsonObject.toString();
   }

   public static String getCpuModel() {
      FileReader fr = null;
      BufferedReader br = null;

      try {
         fr = new FileReader("/proc/cpuinfo");
         br = new BufferedReader(fr);
         // Only the first line of /proc/cpuinfo is read; an empty file makes readLine return null,
         // and the resulting exception is swallowed so "" is returned.
         String text = br.readLine();
         // The limit of 2 splits at the first colon-plus-whitespace only, so a line such as
         // "Processor\t: ARMv7 rev 1 (v7l)" yields "ARMv7 rev 1 (v7l)" with any later colons kept.
         String[] array = text.split(":\\s+", 2);

         if (((array != null) && (array.length > 1))) {
            return array[1];
         }
      } catch (Throwable ignore) {

      } finally {
         if (fr != null) {
            try {
               fr.close();
            } catch (Throwable ignore) {

            }
         }

         if (br != null) {
            try {
               br.close();
            } catch (Throwable ignore) {

            }
         }
      }

      return "";
   }

   public static String getNetworkType(Context context) {
      // Without ACCESS_NETWORK_STATE the result is "", while no active network, a type that is
      // neither Wi-Fi nor mobile, or an exception gives null.
      if (hasPermissionDenied(context, Manifest.permission.ACCESS_NETWORK_STATE)) return "";
      try {
         ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
         NetworkInfo info = manager.getActiveNetworkInfo();
         if (info == null) return null;

         if (info.getType() == ConnectivityManager.TYPE_WIFI) return "WIFI";

         if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Mobile subtypes are bucketed by generation; EVDO, eHRPD and HSPA+ count as 3G, LTE
            // as 4G, and any subtype not listed, such as NR, falls to "UNKNOW".
            switch (info.getSubtype()) {
               case TelephonyManager.NETWORK_TYPE_EVDO_0:
               case TelephonyManager.NETWORK_TYPE_EVDO_A:
               case TelephonyManager.NETWORK_TYPE_EVDO_B:
               case TelephonyManager.NETWORK_TYPE_EHRPD:
               case TelephonyManager.NETWORK_TYPE_HSPAP:
                  return "3G";
               case TelephonyManager.NETWORK_TYPE_GPRS:
               case TelephonyManager.NETWORK_TYPE_EDGE:
               case TelephonyManager.NETWORK_TYPE_CDMA:
               case TelephonyManager.NETWORK_TYPE_1xRTT:
               case TelephonyManager.NETWORK_TYPE_IDEN:
                  return "2G";
               case TelephonyManager.NETWORK_TYPE_UMTS:
               case TelephonyManager.NETWORK_TYPE_HSDPA:
               case TelephonyManager.NETWORK_TYPE_HSUPA:
               case TelephonyManager.NETWORK_TYPE_HSPA:
                  return "3G";
               case TelephonyManager.NETWORK_TYPE_LTE:
                  return "4G";
               default:
                  return "UNKNOW";
            }
         }
      } catch (Throwable ignore) {
      }

      return null;
   }

   public static String getLocaleString() {
      try {
         // Gives language and country joined by an underscore, for example "zh_CN".
         return Locale.getDefault().toString();
      } catch (Throwable ignore) {
      }
      return "";
   }

   private void reportProgress(Integer... args) {

   }

   private void reportStatus(Integer... args) {

   }

   public static String getAirplaneMode(Context context) {
      int state = 0;
      try {
         // A missing setting reads as 0, and any value other than 1 is reported as "0".
         state = Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
      } catch (Throwable ignore) {
      }

      // 1 是开，0是关
      return state == 1 ? "1" : "0";
   }

   public static String getUptime() {
      try {
         // Wall-clock time minus time since boot gives the boot moment in epoch milliseconds, not
         // a duration; e.g. now 1,700,000,123,456 minus elapsed 3,456,789 is 1,699,996,666,667,
         // trimmed below to 1,699,996,666,000.
         long bootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
         // Dropping the millisecond remainder keeps the value stable when the two clock reads
         // drift by a few milliseconds between calls.
         bootTime -= bootTime % 1000L;
         return "" + bootTime;
      } catch (Throwable ignore) {
      }

      return "";
   }

   public static String getAvailableStorage() {
      long size = 0;
      try {
         StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
         // The block count is widened to long before multiplying, so e.g. 1,000,000 blocks of 4096
         // bytes gives 4,096,000,000 without int overflow; any exception leaves "0".
         long blocks = stat.getAvailableBlocks();
         long blockSize = stat.getBlockSize();

         size = blocks * blockSize;
      } catch (Throwable ignore) {
      }

      return "" + size;
   }

   public static String getSdcardAvailable() {
      long size = 0;
      try {
         // Same computation as the data partition, but for the fixed /sdcard path.
         StatFs stat = new StatFs("/sdcard");
         long blocks = stat.getAvailableBlocks();
         long blockSize = stat.getBlockSize();

         size = blocks * blockSize;
      } catch (Throwable ignore) {

      }
      return "" + size;
   }

   @Override
   public void onResult(int shieldLevel, String elapsedTime, int score, String message) {
      // Kind 7 is the phonetic follow-reading result; every other kind is treated as a
      // word-reading page result.
      switch (this.kind) {

         default:
         {
            WordRead pageRef = (WordRead) payload;
            // Results arriving after the activity is finishing or the page stopped are ignored.
            if (!pageRef.activity.isFinishing() && !pageRef.stopped) {
               if (shieldLevel == 0) {
                  // The score string is scaled by 10 and kept as an int, e.g. "8.7" becomes 87; it
                  // replaces readscore only when higher, so the stored value is a personal best.
                  double bestValue = Double.parseDouble(elapsedTime) * 10.0D;
                  if (bestValue > (double) pageRef.currentWord.readscore) {
                     pageRef.currentWord.readscore =
                             (int) (Double.parseDouble(elapsedTime) * 10.0D);
                     pageRef.currentWord.readscore5 = score;
                     // Only units with a non-negative id are submitted to the server.
                     if (pageRef.unitInfo._id >= 0) {
                        String questionCount = String.valueOf(pageRef.unitInfo.m_questionCount);
                        String wordId = String.valueOf(pageRef.currentWord.wordid);
                        String itemCount = String.valueOf(pageRef.currentWord.exercise.size() + 2);
                        String bestScore = String.valueOf(pageRef.currentWord.readscore);
                        String duration = String.valueOf(pageRef.currentWord.writescore);
                        String attempts = String.valueOf(pageRef.currentWord.ex1score);
                        new ApiRequestTask(pageRef.activity)
                                .submitWord(String.valueOf(111), questionCount, wordId, itemCount, bestScore, duration, attempts,
                                        String.valueOf(pageRef.currentWord.ex2score));
                     }

                     // The page's score display is refreshed only when a new best was recorded.
                     pageRef.updateScores();
                  }

                  DecimalFormat scoreFormat = new DecimalFormat("0.0");
                  // The stored best is scaled back for display with one decimal, e.g. 87 shows as
                  // "8.7".
                  float best = (float) pageRef.currentWord.readscore / 10.0F;
                  String bestText = scoreFormat.format(best);
                  String historyText = StringUtils.concat("本人最高得分：", bestText);
                  pageRef.historyScoreText.setText(historyText);
                  pageRef.historyScoreLayout.setVisibility(View.VISIBLE);
                  // score is the number of filled shields: score 3 lights shields 1 to 3 and
                  // leaves 4 and 5 unlit; values above 5 light all five.
                  if (score >= 1) {
                     pageRef.shieldImage1.setImageResource(R.drawable.ic_shield_full_d);
                  } else {
                     pageRef.shieldImage1.setImageResource(R.drawable.ic_shield_full_u);
                  }

                  if (score >= 2) {
                     pageRef.shieldImage2.setImageResource(R.drawable.ic_shield_full_d);
                  } else {
                     pageRef.shieldImage2.setImageResource(R.drawable.ic_shield_full_u);
                  }

                  if (score >= 3) {
                     pageRef.shieldImage3.setImageResource(R.drawable.ic_shield_full_d);
                  } else {
                     pageRef.shieldImage3.setImageResource(R.drawable.ic_shield_full_u);
                  }

                  if (score >= 4) {
                     pageRef.shieldImage4.setImageResource(R.drawable.ic_shield_full_d);
                  } else {
                     pageRef.shieldImage4.setImageResource(R.drawable.ic_shield_full_u);
                  }

                  if (score >= 5) {
                     pageRef.shieldImage5.setImageResource(R.drawable.ic_shield_full_d);
                  } else {
                     pageRef.shieldImage5.setImageResource(R.drawable.ic_shield_full_u);
                  }

                  pageRef.shieldLayout.setVisibility(View.VISIBLE);
               } else {
                  // INVISIBLE rather than GONE keeps the shield row's space so the layout does not
                  // shift when shields are not shown.
                  pageRef.shieldLayout.setVisibility(View.INVISIBLE);
               }

               // The score and comment are shown whatever shieldLevel was.
               pageRef.scoreLayout.setVisibility(View.VISIBLE);
               Locale locale = Locale.CHINESE;
               String scoreText = "得分：".concat(elapsedTime);
               pageRef.scoreText.setText(scoreText);
               pageRef.commentText.setText(message);
               pageRef.isRecording = true;
               // When the page's session is finished, the record button is reset to its start
               // state, with the countdown length in the hint text.
               if (pageRef.isFinished) {
                  String recordHint = String.format(locale, "点击录音，%d秒后自动结束", pageRef.countdownSeconds);
                  pageRef.recordText.setText(recordHint);
                  pageRef.recordImage.setImageResource(R.drawable.ic_record);
                  MainFragment.updateImageLevel(pageRef.playRecordImage);
               }
            }
            break;
         }

         case 7:
         {
            LoginDialog pageRef1 = (LoginDialog) this.payload;
            PhoneticFollow pageRef2 = (PhoneticFollow) ((UnitListAdapter)(pageRef1.extra)).owner;

            // A result that arrives after the page has stopped is dropped.
            if (pageRef2.stopped) {
               return;
            }

            String scoreValue = elapsedTime;
            // An empty score is read as "0.0" so the float parse does not throw.
            if (TextUtils.isEmpty(elapsedTime)) {
               scoreValue = "0.0";
            }

            ((ExerData)pageRef1.content).score100 = (int)Math.floor(Float.parseFloat(scoreValue));
            ((UnitListAdapter)(pageRef1.extra)).notifyDataSetChanged();
         }
      }
   }

   /**
    * Writes each map entry as a [key, value] array in insertion order, e.g. {a=1, b=2} becomes
    * [["a","1"],["b","2"]]; if payload is not a LinkedHashMap the error is logged and "[]"
    * returned. The String constructor reads this format back.
    */
   public String toJsonString() {
      try {
         JSONArray result = new JSONArray();
         Iterator iterator = ((LinkedHashMap) this.payload).entrySet().iterator();

         while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            JSONArray pair = new JSONArray();
            pair.put(entry.getKey()).put(entry.getValue());
            result.put(pair);
         }

         return result.toString();
      } catch (Throwable e) {
         BitmapUtils.logError(e);
         return (new JSONArray()).toString();
      }
   }

   @Override
   public void onPermissionResult(int[] grantResults, int requestCode) {
      SplashCallbacks holder = null;
      int code = 0;
      // Each branch acts only on its own request code (9 for kind 13 and the default, 2 for kind
      // 11) and ignores any other; only the first grant result is checked, so an empty array, as
      // after a cancelled request, counts as a denial.
      switch (this.kind) {
         case 13: {
            if (requestCode != 9) {
               break;
            }
            code = grantResults.length;

            RecordLayoutClickListener listener = (RecordLayoutClickListener) this.payload;
            TextbookMain pageRef = listener.host;

            if (code > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               // With no sentence selected the user gets a hint; with a section shorter than one
               // second nothing happens.
               if (pageRef.currentSentenceId < 0) {
                  Toast.makeText(pageRef.activity, "请点击选择跟读的句子。", Toast.LENGTH_SHORT).show();
               } else if (pageRef.sectionDuration >= 1) {
                  pageRef.stateValue = 1;
                  // The recording file is named by user id and sentence id, e.g. user 42 and
                  // sentence 7 give "42_7", and placed under the page's audio directory.
                  String fileName = MainApp.appConfig.m_UserID + "_" +
                          pageRef.currentSentenceId;
                  String filePath = StringUtils.concat(new StringBuilder(), pageRef.audioBaseDir, fileName);

                  // The page takes the shared recorder lazily on first use.
                  if (pageRef.audioHelper == null) {
                     pageRef.audioHelper = AudioRecorder.instance;
                  }

                  pageRef.audioHelper
                          .prepare(filePath, new DialogHelper(listener, filePath, fileName, 9));
                  pageRef.stopPlayback();
                  pageRef.playRecordStatus.setImageLevel(0);
                  pageRef.recordIcon.setImageLevel(0);
                  pageRef.progressText.setText("0:00.000");
                  pageRef.startTimeText.setText("0:00.000");
                  pageRef.audioSeekBar.setProgress(0);
                  // Section length is shown as m:ss.mmm with zero milliseconds, e.g. 75 seconds
                  // becomes "1:15.000".
                  int seconds = pageRef.sectionDuration;
                  int minutes = seconds / 60;
                  Locale locale = Locale.CHINESE;
                  String totalTime = String.format(locale, "%d:%02d.%03d", minutes, seconds - minutes * 60,
                          0);
                  pageRef.endTimeText.setText(totalTime);
                  // The seek bar counts milliseconds so it matches the timer length set below.
                  pageRef.audioSeekBar.setMax(pageRef.sectionDuration * 1000);
                  pageRef.audioSeekBar.setProgress(0);
                  pageRef.playAudioButton.setImageResource(R.drawable.ic_pause);
                  // Existing playback and recording timers are cancelled and cleared first so two
                  // timers never drive the same page at once.
                  CountDownTimer playTimer = pageRef.countdown;
                  if (playTimer != null) {
                     playTimer.cancel();
                     pageRef.countdown = null;
                  }

                  CountDownTimer recordTimer = pageRef.timerHelper;
                  if (recordTimer != null) {
                     recordTimer.cancel();
                     pageRef.timerHelper = null;
                  }

                  pageRef.timerHelper = new MultiTargetCountDownTimer(pageRef,
                          pageRef.sectionDuration * 1000);
                  // The countdown starts before the recorder so the timer is already running when
                  // audio capture begins.
                  pageRef.timerHelper.start();
                  pageRef.audioHelper.start();
               }
            } else {
               Toast.makeText(pageRef.activity, "没有录音权限，无法录音。", Toast.LENGTH_SHORT)
                       .show();
            }
         }
         break;

         case 11: {

            if (requestCode != 2) {
               break;
            }
            code = grantResults.length;

            holder = (SplashCallbacks) this.payload;
            if (code > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               // With the permission granted, the APK at the activity's download path is
               // installed.
               holder.activity.installApk(holder.activity.downloadPath);
            } else {
               SplashActivity active = holder.activity;
               AlertDialog.Builder builder = new AlertDialog.Builder(active);
               builder.setTitle(R.string.app_name);
               builder.setMessage("为了正常升级APP，请点击设置按钮，允许安装未知来源应用，本功能仅限用于本APP版本更新。");
               builder.setPositiveButton((CharSequence) "设置",
                       new PermissionDialogListener(0, active));
               builder.setNegativeButton((CharSequence) "取消",
                       new PermissionDialogListener(1, active));
               // The dialog is kept on the activity as well as shown; its two buttons use listener
               // codes 0 and 1.
               active.permissionDialog = builder.create();
               AlertDialog dialog = active.permissionDialog;
               dialog.show();
            }
         }
         break;

         default: {
            if (requestCode != 9) {
               break;
            }
            code = grantResults.length;

            WordReadListener listener = (WordReadListener) this.payload;
            WordRead pageRef = listener.host;
            if (code > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               pageRef.playRecordImage.setImageLevel(0);
               pageRef.recordImage.setImageResource(R.drawable.ic_record_u);
               String fileName = MainApp.appConfig.m_UserID + "_"
                       + pageRef.currentWord.wordid;
               // The path joins the files directory, "/book", the current book id, "/audio/" and a
               // user-id-and-word-id file name.
               String filePath =
                       StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book")
                               , MainApp.adController.m_BookID, "/audio/", fileName);

               if (pageRef.recorder == null) {
                  pageRef.recorder = AudioRecorder.instance;
               }

               pageRef.recorder
                       .prepare(filePath, new DialogHelper(listener, filePath, fileName, 14));
               // The auto-play stage is set to 1 before the word countdown and the recorder start.
               pageRef.autoPlayStage = 1;
               pageRef.countDownTimer = new MultiTargetCountDownTimer(pageRef,
                       pageRef.countdownSeconds * 1000);
               pageRef.countDownTimer.start();
               pageRef.recorder.start();
            } else {
               Toast.makeText(pageRef.activity, "没有录音权限，无法录音。", Toast.LENGTH_SHORT)
                       .show();
            }
         }
      }
   }

   /**
    * Takes and at once releases the payload's monitor, so it returns only once no other thread
    * holds that lock; a null payload throws NullPointerException.
    */
   public void syncOnTarget() {
      synchronized (this.payload) {
         return;
      }
   }

   /**
    * AndroidViewModel subclasses are built through their public constructor taking an Application,
    * fed the payload; any other class needs a public no-argument constructor. Every reflection
    * failure, including an exception thrown inside the constructor, is rethrown as a
    * RuntimeException naming the class.
    */
   public ViewModel create(Class modelClass) {
      if (AndroidViewModel.class.isAssignableFrom(modelClass)) {
         try {
            return (ViewModel) modelClass
                    .getConstructor(Application.class)
                    .newInstance((Application) this.payload);
         } catch (NoSuchMethodException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
         } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
         } catch (InstantiationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
         } catch (InvocationTargetException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
         }

      }

      try {
         return (ViewModel) modelClass.newInstance();
      } catch (InstantiationException e) {
         throw new RuntimeException("Cannot create an instance of " + modelClass, e);
      } catch (IllegalAccessException e) {
         throw new RuntimeException("Cannot create an instance of " + modelClass, e);
      }
   }

   /**
    * The lookup is cached in TimedCache under "ANDROIDID"; a null result is stored as "", so later
    * calls return the cached value without asking the system again while the cache holds it.
    * synchronized locks this instance only, so two holders do not exclude each other.
    */
   public synchronized String getAndroidId2(Context context) {
      String androidId;
      androidId = TimedCache.get("ANDROIDID");
      if (androidId != null) {
         return androidId;
      } else {
         try {
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
         } catch (Throwable ignore) {

         }

         if (androidId == null) {
            androidId = "";
         }

         TimedCache.put("ANDROIDID", androidId);
         return androidId;
      }
   }

   @Override
   public void onBitmapLoaded(Bitmap bitmap) {
      // Each kind routes the loaded bitmap to the image view of a different page; the default
      // expects a seek-bar listener whose target is a classMain page.
      switch (this.kind) {
         case 21:
            ((WordMain)this.payload).wordImage.setImageBitmap(bitmap);
            break;

         case 27:
            ((PreviousWordClickListener) this.payload).host.slideImage.setImageBitmap(bitmap);
            break;

         case 28:
            ((PlayPauseClickListener) this.payload).owner.slideImage.setImageBitmap(bitmap);
            break;

         default:
            ((classMain) ((MediaSeekBarListener)this.payload).target).slideImage.setImageBitmap(bitmap);
      }
   }

   public void applyPlaybackSettings(int status, int speed, int readTimes, int speakType, int pronunType, boolean autoPlay, boolean bilingual, boolean autoAdvance) {
      SettingsClickListener2 listener = (SettingsClickListener2)this.payload;
      TextbookMain pageRef = listener.host;
      // The settings button icon is reset whether or not the settings are applied; status 0 leaves
      // every other setting untouched.
      Drawable settingsIcon = pageRef.getResources().getDrawable(R.drawable.ic_settings_gray);
      listener.settingsButton.setCompoundDrawablesWithIntrinsicBounds((Drawable)null, settingsIcon, (Drawable)null, (Drawable)null);
      if (status != 0) {
         pageRef.originalSound = autoPlay;
         // A speed change is applied only when a player exists; below API 23 speed is forced to 10
         // with a toast, since playback speed control needs Android 6.0.
         if (speed != pageRef.textSpeed && pageRef.mediaPlayer != null) {
            if (Build.VERSION.SDK_INT >= 23) {
               pageRef.textSpeed = speed;
            } else {
               pageRef.textSpeed = 10;
               Toast.makeText(pageRef.activity, "您的安卓版本过低，无法设置语速。", Toast.LENGTH_SHORT).show();
            }
         }

         if (readTimes != pageRef.readTime) {
            pageRef.readTime = readTimes;
         }

         // Turning on the bilingual detail view closes the follow-reading panel if it is open; the
         // button tag must hold a Boolean, since it is unboxed here.
         if (bilingual != pageRef.showDetail) {
            pageRef.showDetail = bilingual;
            if (bilingual && (Boolean)pageRef.pronunButton.getTag()) {
               pageRef.pronunButton.setTag(false);
               pageRef.pronunLayout.setVisibility(View.GONE);
               Drawable recordIcon = pageRef.getResources().getDrawable(R.drawable.ic_bottom_record);
               pageRef.pronunButton.setCompoundDrawablesWithIntrinsicBounds((Drawable)null, recordIcon, (Drawable)null, (Drawable)null);
               pageRef.pronunButton.setText("跟读");
            }

            // Every sentence on the page takes the new flag before a single adapter refresh.
            for(int index = 0; index < pageRef.currentSentences.size(); ++index) {
               TextData item = pageRef.currentSentences.get(index);
               item.bShowDetail = pageRef.showDetail;
            }

            pageRef.sentenceAdapter.notifyDataSetChanged();
         }

         if (speakType != pageRef.showTextMode) {
            pageRef.showTextMode = speakType;

            for(int index = 0; index < pageRef.currentSentences.size(); ++index) {
               TextData item = pageRef.currentSentences.get(index);
               item.iShowTranslate = pageRef.showTextMode;
            }

            pageRef.sentenceAdapter.notifyDataSetChanged();
         }

         if (pronunType != pageRef.loopMode) {
            pageRef.loopMode = pronunType;
         }

         // Turning on continuous reading also closes the follow-reading panel, so the two modes
         // are not left active together.
         if (autoAdvance != pageRef.continueReading) {
            pageRef.continueReading = autoAdvance;
            if (autoAdvance && (Boolean)pageRef.pronunButton.getTag()) {
               pageRef.pronunButton.setTag(false);
               pageRef.pronunLayout.setVisibility(View.GONE);
               Drawable recordIcon2 = pageRef.getResources().getDrawable(R.drawable.ic_bottom_record);
               pageRef.pronunButton.setCompoundDrawablesWithIntrinsicBounds((Drawable)null, recordIcon2, (Drawable)null, (Drawable)null);
               pageRef.pronunButton.setText("跟读");
            }
         }
      }

   }

   @Override
   public void onProgress(Integer... args) {
      switch(this.kind) {
      }
   }

   @Override
   public void onComplete() {
      // After a completed payment flow the activity returns after a one-second delay.
      WXPayEntryActivity activity = (WXPayEntryActivity) this.payload;
      activity.scheduleReturn(1000);
   }

   @Override
   public void onResult(String result) {
      // The result text is ignored; each call counts one finished request, kind 19 on a word book
      // and every other kind on a word list.
      switch(this.kind) {
         case 19:
            WordBook wordBook = (WordBook)this.payload;
            ++wordBook.loadedCount;
            wordBook.progressBar.setProgress(wordBook.loadedCount);
            // Once the count reaches the total, the popup is dismissed and cleared; the null check
            // makes this happen once even if more results arrive.
            if (wordBook.loadedCount >= wordBook.pendingRequests && wordBook.popupWindow != null) {
               wordBook.popupWindow.dismiss();
               wordBook.popupWindow = null;
               wordBook.wordAdapter.notifyDataSetChanged();
            }
            break;

         default:
            WordList wordList = (WordList) this.payload;

            ++wordList.finishedTasks;
            wordList.loadingBar.setProgress(wordList.finishedTasks);
            if (wordList.finishedTasks >= wordList.totalTasks && wordList.popupWindow != null) {
               wordList.popupWindow.dismiss();
               wordList.popupWindow = null;
               wordList.wordAdapter.notifyDataSetChanged();
            }
      }

   }

   public synchronized String getOperatorName(Context context) {
      // Cached under "NetworkOperatorName"; a null context skips the system lookup, so "" is
      // cached and returned to later calls while the cache holds it.
      String name = TimedCache.get("NetworkOperatorName");
      if (name != null) {
         return name;
      }

      if (context != null) {
         try {
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
               name = telephonyManager.getNetworkOperatorName();
            }
         } catch (Throwable e) {

         }
      }

      // A literal "null" name is treated as empty.
      if (name == null || "null".equals(name)) {
         name = "";
      }

      TimedCache.put("NetworkOperatorName", name);
      return name;
   }

   @Override
   public void onCode(int code) {
      WXPayEntryActivity activity = (WXPayEntryActivity) this.payload;
      // Code 1 finishes the activity with code 1 and runs the payment task on this thread; any
      // other code schedules the activity's return after one second.
      if (code == 1) {
         BitmapUtils.finishWithCode(activity, 1);
         new WxPayTask(activity, 1).run();
         return;
      }

      activity.scheduleReturn(1000);
   }

   public synchronized String getSimSerial(Context context) {
      String simSerial = TimedCache.get("SimSerial");
      if (simSerial != null) {
         // Without READ_PHONE_STATE the result is "" and nothing is cached.
         return simSerial;
      } else if (hasPermissionDenied(context, Manifest.permission.READ_PHONE_STATE)) {

         return "";
      } else {
         TimedCache.put("SimSerial", simSerial);
         return simSerial;
      }
   }

   public DispatchHolder(int kind, boolean payload) {
      // The boolean argument is not stored, so payload stays null.
      this.kind = kind;
   }

   /**
    * Reads the [[key, value], ...] format that toJsonString writes; getString turns non-string
    * values into strings.
    */
   public DispatchHolder(String payload) {
      this.kind = 24;
      this.payload = new LinkedHashMap();

      try {
         JSONArray array = new JSONArray(payload);

         for(int index = 0; index < array.length(); ++index) {
            JSONArray pair = array.getJSONArray(index);
            ((LinkedHashMap) this.payload).put(pair.getString(0), pair.getString(1));
         }
      } catch (Throwable e) {
         // Pairs read before a bad element stay in the map, e.g. [["a","1"],"x"] leaves {a=1}.
         BitmapUtils.logError(e);
      }

   }

   public DispatchHolder(int kind) {
      this.kind = kind;
      // Kind 24 gets an empty ordered map for the JSON round trip; any other kind gets a fresh
      // Object, which gives syncOnTarget a non-null lock.
      switch(kind) {
         case 24:
            this.payload = new LinkedHashMap();
            break;
         default:
            this.payload = new Object();
            break;
      }

   }

}
