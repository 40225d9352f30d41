package unnamed;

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

import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;
import com.alipay.sdk.app.PayTask;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.SplashActivity;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.danci.WordBook;
import com.nordetor.mjczyytbx.columns.ganhuo.classMain;
import com.nordetor.mjczyytbx.columns.phonetic.PhoneticFollow;
import com.nordetor.mjczyytbx.columns.textbook.TextbookMain;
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

/**
 * One class serves many callback interfaces. kind selects the branch inside the shared methods,
 * and payload holds the object that branch casts to, so kind and payload type must always be set
 * as a matching pair.
 */
public final class DispatchHolder
        implements ScoreCallback, WindowInsetsListener, PermissionCallback, Dismissable, ViewModelFactory2, DownloadListener, MarkerInterface2, ProgressListener, ResultListener, BitmapCallback, CountListener {
   public static DispatchHolder sharedInstance;
   public static DispatchHolder fallbackInstance;
   /**
    * Built through the boolean constructor, so payload stays null. It must never reach a method
    * that dereferences payload.
    */
   public static final DispatchHolder placeholder = new DispatchHolder(26, false);
   public Object payload;
   public final int kind;

   public DispatchHolder(int kind, Object payload) {
      this.kind = kind;
      this.payload = payload;
   }

   public static String getTimeZoneName() {
      try {
         String name = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
         return name != null ? name : "";
      } catch (Throwable ignore) {

      }

      return "";
   }

   public static boolean hasPermissionDenied(Context context, String permission) {
      PackageManager pm = context.getPackageManager();

      return pm.checkPermission(permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED;
   }

   public static String getVolumeJson(Context context) {
      JSONObject jsonObject = new JSONObject();

      try {
         AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
         // Silent mode is reported as 1 and any other mode as 0. Streams 0 to 4 are call, system,
         // ring, music and alarm. A failure partway leaves only the keys added so far.
         int ringerMode = audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT ? 1 : 0;
         int call = audioManager.getStreamVolume(0);
         int system = audioManager.getStreamVolume(1);
         int ring = audioManager.getStreamVolume(2);
         int music = audioManager.getStreamVolume(3);
         int alarm = audioManager.getStreamVolume(4);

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
         String text = br.readLine();
         // Only the first line of cpuinfo is read, and the text after the first colon and its
         // whitespace is returned. A line without a colon gives "".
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

   /**
    * Returns "" when the permission is missing, but null when there is no active network or an
    * error occurs. Callers must handle both.
    */
   public static String getNetworkType(Context context) {
      if (hasPermissionDenied(context, Manifest.permission.ACCESS_NETWORK_STATE)) return "";
      try {
         ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
         NetworkInfo info = manager.getActiveNetworkInfo();
         if (info == null) return null;

         if (info.getType() == ConnectivityManager.TYPE_WIFI) return "WIFI";

         if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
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
         state = Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
      } catch (Throwable ignore) {
      }

      // 1 是开，0是关
      return state == 1 ? "1" : "0";
   }

   /**
    * Boot time is now minus elapsed time, rounded down to whole seconds, e.g. 1700000123456 - 5000
    * gives 1700000118000.
    */
   public static String getUptime() {
      try {
         long bootTime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
         bootTime -= bootTime % 1000L;
         return "" + bootTime;
      } catch (Throwable ignore) {
      }

      return "";
   }

   /**
    * Free bytes are free blocks times block size. Any failure reports "0".
    */
   public static String getAvailableStorage() {
      long size = 0;
      try {
         StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
         long blocks = stat.getAvailableBlocks();
         long blockSize = stat.getBlockSize();

         size = blocks * blockSize;
      } catch (Throwable ignore) {
      }

      return "" + size;
   }

   /**
    * Packs one packet from fixed-order blocks: header, two version chars, 8-byte timestamp, 2
    * random bytes, seed tag, seed kind, seed payload, 2-byte tokenValue, 2 random bytes, one zero
    * byte, an empty block and 4 random tail bytes. With a 3-byte seed payload the total is
    * 1+2+8+2+1+1+3+2+2+1+0+4 = 27 bytes. The result is wrapped with kind 25.
    */
   public static DispatchHolder createRandomizedPacket(String version, long timestamp, PacketSeed seed, short tokenValue, RandomHolderTask helperTask)
           throws UnsupportedEncodingException {
      SecureRandom rnd = RandomHolder.defaultRandom;

      // HEADER: 0x1
      byte[] header = new byte[] {1};

      // Only the first two chars are used, each cut to its low byte, so version must have at least
      // two chars or charAt throws.
      byte[] versionBytes = new byte[] { (byte) version.charAt(0), (byte) version.charAt(1) };

      // 时间戳，小端序 8 字节
      byte[] timestampBytes = new byte[] {
              (byte) (timestamp),
              (byte) (timestamp >> 8),
              (byte) (timestamp >> 16),
              (byte) (timestamp >> 24),
              (byte) (timestamp >> 32),
              (byte) (timestamp >> 40),
              (byte) (timestamp >> 48),
              (byte) (timestamp >> 56)
      };

      byte[] randomBytes = new byte[2];
      RandomHolder.getRandom().nextBytes(randomBytes);

      // update() runs before tag, kind and payload are read, so the packet carries the refreshed
      // seed values.
      seed.update();
      byte[] tokenBytes = new byte[] {seed.tag};
      byte[] kindBytes = new byte[] {seed.kind};
      // The payload is cloned, so later changes to the seed's array do not reach this packet.
      byte[] payloadBytes = seed.payload.clone();

      // tokenValue，小端序 2 字节
      byte[] tokenValueBytes = new byte[] {
              (byte) tokenValue,
              (byte) (tokenValue >> 8)
      };

      byte[] padding = new byte[2];
      RandomHolder.getRandom().nextBytes(padding);

      byte[] checksum2 = new byte[0].clone();

      byte[] tailerBytes = new byte[4];
      RandomHolder.getRandom().nextBytes(tailerBytes);

      // The order of this list is the wire layout. Moving a block shifts every later offset.
      byte[][] arrays = new byte[][] { // 各块数据列表
              header,
              versionBytes,
              timestampBytes,
              randomBytes,
              tokenBytes,
              kindBytes,
              payloadBytes,
              tokenValueBytes,
              padding,
              new byte[] {0},
              checksum2,
              tailerBytes,
      };

      // 计算所有数组的总长度
      int totalLength = 0;
      // The total length is summed first, so the result can be sized once and no block is grown
      // while copying.
      for (byte[] arr : arrays) {
         totalLength += arr.length;
      }

      // 创建结果数组
      byte[] result = null;
      int index = 0;   // 当前拷贝位置

      for (int i = 0; i < arrays.length; i++) {
         byte[] cur = arrays[i];                // 当前要拷贝的数组
         if (result == null) {                    // 第一次进入时，创建总长度的数据并赋值给result
            // The first block seeds the result through copyOf, which also pads it with zeros up to
            // the full length. Later blocks are copied in at the running index.
            result = Arrays.copyOf(cur, totalLength);
            index = cur.length;
         } else {                                  // 后续直接拷贝数组的值
            System.arraycopy(cur, 0, result, index, cur.length);
            index += cur.length;
         }
      }

      return new DispatchHolder(25, result);
   }

   public static String getSdcardAvailable() {
      long size = 0;
      try {
         StatFs stat = new StatFs("/sdcard");
         long blocks = stat.getAvailableBlocks();
         long blockSize = stat.getBlockSize();

         size = blocks * blockSize;
      } catch (Throwable ignore) {

      }
      return "" + size;
   }

   /**
    * Casts payload by kind: kind 7 expects a LoginDialog whose extra is a UnitListAdapter, and
    * every other kind expects a WordRead.
    */
   @Override
   public void onScoreUpdated(int shieldLevel, String elapsedTime, int score, String message) {
      switch (this.kind) {

         default:
         {
            WordRead pageRef = (WordRead) payload;
            // UI updates are skipped once the activity is finishing or the page is closed, so
            // views are not touched after teardown.
            if (!pageRef.activity.isFinishing() && !pageRef.pageClosed) {
               if (shieldLevel == 0) {
                  // elapsedTime is parsed as a decimal score and stored times ten as an int, e.g.
                  // "8.6" gives 86. A non-numeric string throws here.
                  double bestValue = Double.parseDouble(elapsedTime) * 10.0D;
                  // The word is saved and submitted only when the new score beats the stored best;
                  // an equal score does not resubmit.
                  if (bestValue > (double) pageRef.currentWord.bestScore) {
                     pageRef.currentWord.bestScore =
                             (int) (Double.parseDouble(elapsedTime) * 10.0D);
                     pageRef.currentWord.shieldCount = score;
                     // A negative unit id skips the server submit but still updates local scores.
                     if (pageRef.unitInfo._id >= 0) {
                        String questionCount = String.valueOf(pageRef.unitInfo.m_questionCount);
                        String wordId = String.valueOf(pageRef.currentWord.wordId);
                        String itemCount = String.valueOf(pageRef.currentWord.items.size() + 2);
                        String bestScore = String.valueOf(pageRef.currentWord.bestScore);
                        String duration = String.valueOf(pageRef.currentWord.duration);
                        String attempts = String.valueOf(pageRef.currentWord.attempts);
                        new ApiRequestTask(pageRef.activity)
                                .submitWord(String.valueOf(111), questionCount, wordId, itemCount, bestScore, duration, attempts,
                                        String.valueOf(pageRef.currentWord.remark));
                     }

                     pageRef.updateScores();
                  }

                  DecimalFormat scoreFormat = new DecimalFormat("0.0");
                  // Divides by ten to undo the stored scaling, so 86 is shown as "8.6".
                  float best = (float) pageRef.currentWord.bestScore / 10.0F;
                  String bestText = scoreFormat.format(best);
                  String historyText = StringUtils.concat("本人最高得分：", bestText);
                  pageRef.historyScoreText.setText(historyText);
                  pageRef.historyScoreLayout.setVisibility(View.VISIBLE);
                  // Each of the five shields is filled when score reaches its position, so score 3
                  // fills the first three. Values above 5 fill all five.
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
                  pageRef.shieldLayout.setVisibility(View.INVISIBLE);
               }

               pageRef.scoreLayout.setVisibility(View.VISIBLE);
               Locale locale = Locale.CHINESE;
               String scoreText = "得分：".concat(elapsedTime);
               pageRef.scoreText.setText(scoreText);
               pageRef.commentText.setText(message);
               pageRef.isRecording = true;
               if (pageRef.isFinished) {
                  String recordHint = String.format(locale, "点击录音，%d秒后自动结束", pageRef.countdownSeconds);
                  pageRef.recordText.setText(recordHint);
                  pageRef.recordImage.setImageResource(R.drawable.ic_record);
                  MainFragment.resetImage(pageRef.playRecordImage);
               }
            }
            break;
         }

         case 7:
         {
            LoginDialog pageRef1 = (LoginDialog) this.payload;
            PhoneticFollow pageRef2 = (PhoneticFollow) ((UnitListAdapter)(pageRef1.extra)).owner;

            // A result that arrives while playback is running is dropped.
            if (pageRef2.isPlaying) {
               return;
            }

            String scoreValue = elapsedTime;
            // An empty score is treated as "0.0" so parsing does not fail. The value is floored,
            // so 7.9 becomes 7.
            if (TextUtils.isEmpty(elapsedTime)) {
               scoreValue = "0.0";
            }

            ((ExerciseItem)pageRef1.content).score = (int)Math.floor(Float.parseFloat(scoreValue));
            ((UnitListAdapter)(pageRef1.extra)).notifyDataSetChanged();
         }
      }
   }

   /**
    * Writes the map as an array of [key, value] pairs in insertion order. On any failure an empty
    * array is returned rather than throwing.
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
   public WindowInsetsHolder onApplyWindowInsets(View v, WindowInsetsHolder insets) {
      ScrimInsetsFrameLayout layout = (ScrimInsetsFrameLayout) this.payload;

      // The Rect is created lazily once and reused on later passes.
      if (layout.insets == null) {
         layout.insets = new Rect();
      }

      layout.insets.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(),
              insets.getSystemWindowInsetBottom());
      layout.onInsetsChanged(insets);
      boolean noInsets = insets.impl.getSystemWindowInsets()
              .equals(LayoutMode.NONE);

      layout.setWillNotDraw(noInsets || layout.insetForeground == null);

      ViewCompat.postInvalidateOnAnimation(layout);

      return insets.impl.consumeSystemWindowInsets();
   }

   /**
    * Only request code 9 (kinds 13 and default) or 2 (kind 11) is handled; any other code leaves
    * the method without effect. An empty grantResults counts as denied.
    */
   @Override
   public void onRequestPermissionsResult(int[] grantResults, int requestCode) {
      SplashHolder holder = null;
      int code = 0;
      switch (this.kind) {
         case 13: {
            if (requestCode != 9) {
               break;
            }
            code = grantResults.length;

            RecordLayoutClickListener listener = (RecordLayoutClickListener) this.payload;
            TextbookMain pageRef = listener.host;

            if (code > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               // A negative index means no sentence is selected, so recording does not start.
               if (pageRef.selectedSentence < 0) {
                  Toast.makeText(pageRef.context, "请点击选择跟读的句子。", Toast.LENGTH_SHORT).show();
               } else if (pageRef.recordSeconds >= 1) {
                  pageRef.recordState = 1;
                  String fileName = MainApp.appConfig.m_UserID + '_' +
                          pageRef.selectedSentence;
                  String filePath = StringUtils.concat(new StringBuilder(), pageRef.recordDir, fileName);

                  if (pageRef.recorder == null) {
                     pageRef.recorder = RecorderFactory.instance;
                  }

                  pageRef.recorder
                          .prepare(filePath, new DialogHelper(listener, filePath, fileName, 9));
                  pageRef.stopPlayback();
                  pageRef.playRecordImage.setImageLevel(0);
                  pageRef.recordLevelImage.setImageLevel(0);
                  pageRef.elapsedTimeText.setText("0:00.000");
                  pageRef.playTimeText.setText("0:00.000");
                  pageRef.progressBar.setProgress(0);
                  int seconds = pageRef.recordSeconds;
                  // Splits the length into minutes and seconds for display, e.g. 75 seconds gives
                  // "1:15.000".
                  int minutes = seconds / 60;
                  Locale locale = Locale.CHINESE;
                  String totalTime = String.format(locale, "%d:%02d.%03d", minutes, seconds - minutes * 60,
                          0);
                  pageRef.totalTimeText.setText(totalTime);
                  pageRef.progressBar.setMax(pageRef.recordSeconds * 1000);
                  pageRef.progressBar.setProgress(0);
                  pageRef.recordButton.setImageResource(R.drawable.ic_pause);
                  // Existing timers are cancelled before a new one is created, so two countdowns
                  // never drive the same page.
                  CountDownTimer playTimer = pageRef.playTimer;
                  if (playTimer != null) {
                     playTimer.cancel();
                     pageRef.playTimer = null;
                  }

                  CountDownTimer recordTimer = pageRef.recordTimer;
                  if (recordTimer != null) {
                     recordTimer.cancel();
                     pageRef.recordTimer = null;
                  }

                  pageRef.recordTimer = new MultiTargetCountDownTimer(pageRef,
                          pageRef.recordSeconds * 1000);
                  pageRef.recordTimer.start();
                  // The recorder is started only after the timer, so both begin together with the
                  // UI already reset.
                  pageRef.recorder.start();
               }
            } else {
               Toast.makeText(pageRef.context, "没有录音权限，无法录音。", Toast.LENGTH_SHORT)
                       .show();
            }
         }
         break;

         case 11: {

            if (requestCode != 2) {
               break;
            }
            code = grantResults.length;

            holder = (SplashHolder) this.payload;
            // Installation continues only if permission is granted. Otherwise a dialog sends the
            // user to settings or cancels.
            if (code > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               holder.activity.startInstall(holder.activity.apkFile);
            } else {
               SplashActivity active = holder.activity;
               AlertDialog.Builder builder = new AlertDialog.Builder(active);
               builder.setTitle(R.string.app_name);
               builder.setMessage("为了正常升级APP，请点击设置按钮，允许安装未知来源应用，本功能仅限用于本APP版本更新。");
               builder.setPositiveButton((CharSequence) "设置",
                       new DialogButtonListener(0, active));
               builder.setNegativeButton((CharSequence) "取消",
                       new DialogButtonListener(1, active));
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
               String fileName = MainApp.appConfig.m_UserID + '_'
                       + pageRef.currentWord.wordId;
               String filePath =
                       StringUtils.concat(new StringBuilder().append(MainApp.filesDir).append("/book")
                               , MainApp.adController.m_BookID, "/audio/", fileName);

               if (pageRef.recorder == null) {
                  pageRef.recorder = RecorderFactory.instance;
               }

               pageRef.recorder
                       .prepare(filePath, new DialogHelper(listener, filePath, fileName, 14));
               // The countdown length is countdownSeconds in milliseconds, e.g. 5 gives 5000.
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

   @Override
   public void dismiss() {
      ((PayTask) this.payload).dismissLoading();
   }

   /**
    * Only takes and releases the monitor on payload, so it waits until any holder of that lock
    * leaves.
    */
   public void syncOnTarget() {
      synchronized (this.payload) {
         return;
      }
   }

   /**
    * View models of the AppViewModel type are built with the Application held in payload. Any
    * other class needs a public no-arg constructor. Every reflection failure is rethrown as
    * RuntimeException.
    */
   @Override
   public BaseViewModel create(Class modelClass) {
      if (AppViewModel.class.isAssignableFrom(modelClass)) {
         try {
            return (BaseViewModel) modelClass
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
         return (BaseViewModel) modelClass.newInstance();
      } catch (InstantiationException e) {
         throw new RuntimeException("Cannot create an instance of " + modelClass, e);
      } catch (IllegalAccessException e) {
         throw new RuntimeException("Cannot create an instance of " + modelClass, e);
      }
   }

   /**
    * Lookup order is the SDK value, then the cached value, then the system setting. While running
    * in the background an empty string is returned without caching. A failed read is cached as "",
    * so it is not retried until the cache entry goes away.
    */
   public synchronized String getAndroidId2(Context context) {
      String androidId;
      androidId = ((APSecuritySdk) this.payload).getAndroidId();
      if (androidId != null) {
         return androidId;
      }

      androidId = TimedCache.get("ANDROIDID");
      if (androidId != null) {
         return androidId;
      } else if (((APSecuritySdk) this.payload).isBackgroundRunning()) {
         return "";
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
   public boolean onNavigationItemSelected(DrawerListener drawerListener, MenuItem item) {
      NavigationListener listener = ((NavigationView) this.payload).listener;

      return (listener != null) && listener.onNavigationItemSelected(item);
   }

   @Override
   public void setBitmap(Bitmap bitmap) {
      switch (this.kind) {
         case 21:
            ((WordMain)this.payload).coverImage.setImageBitmap(bitmap);
            break;

         case 27:
            ((PreviousWordClickListener) this.payload).host.coverImage.setImageBitmap(bitmap);
            break;

         case 28:
            ((PlayPauseClickListener) this.payload).host.coverImage.setImageBitmap(bitmap);
            break;

         default:
            ((classMain) ((MediaSeekBarListener)this.payload).target).coverImage.setImageBitmap(bitmap);
      }
   }

   /**
    * The icon is reset on every call. Settings are applied only when status is non-zero.
    */
   public void applyPlaybackSettings(int status, int speed, int readTimes, int speakType, int pronunType, boolean autoPlay, boolean bilingual, boolean autoAdvance) {
      SettingsClickListener2 listener = (SettingsClickListener2)this.payload;
      TextbookMain pageRef = listener.host;
      Drawable settingsIcon = pageRef.getResources().getDrawable(R.drawable.ic_settings_gray);
      listener.settingsButton.setCompoundDrawablesWithIntrinsicBounds((Drawable)null, settingsIcon, (Drawable)null, (Drawable)null);
      if (status != 0) {
         pageRef.autoPlay = autoPlay;
         // A speed change is dropped when there is no player. Below API 23 the rate is forced to
         // 10 and the user is told.
         if (speed != pageRef.speechRate) {
            if (pageRef.player == null) {
               return;
            }

            if (Build.VERSION.SDK_INT >= 23) {
               pageRef.speechRate = speed;
            } else {
               pageRef.speechRate = 10;
               Toast.makeText(pageRef.context, "您的安卓版本过低，无法设置语速。", Toast.LENGTH_SHORT).show();
            }
         }

         if (readTimes != pageRef.readTimes) {
            pageRef.readTimes = readTimes;
         }

         if (bilingual != pageRef.bilingual) {
            pageRef.bilingual = bilingual;
            // Turning on bilingual mode, or auto-advance below, closes follow-reading if it is
            // open. The follow button's tag must hold a Boolean or the cast fails.
            if (bilingual && (Boolean)pageRef.followButton.getTag()) {
               pageRef.followButton.setTag(false);
               pageRef.followLayout.setVisibility(View.GONE);
               Drawable recordIcon = pageRef.getResources().getDrawable(R.drawable.ic_bottom_record);
               pageRef.followButton.setCompoundDrawablesWithIntrinsicBounds((Drawable)null, recordIcon, (Drawable)null, (Drawable)null);
               pageRef.followButton.setText("跟读");
            }

            for(int index = 0; index < pageRef.sentences.size(); ++index) {
               SentenceItem item = pageRef.sentences.get(index);
               item.bilingual = pageRef.bilingual;
            }

            pageRef.sentenceAdapter.notifyDataSetChanged();
         }

         if (speakType != pageRef.speakType) {
            pageRef.speakType = speakType;

            for(int index = 0; index < pageRef.sentences.size(); ++index) {
               SentenceItem item = pageRef.sentences.get(index);
               item.speakType = pageRef.speakType;
            }

            pageRef.sentenceAdapter.notifyDataSetChanged();
         }

         if (pronunType != pageRef.pronunType) {
            pageRef.pronunType = pronunType;
         }

         if (autoAdvance != pageRef.autoAdvance) {
            pageRef.autoAdvance = autoAdvance;
            if (autoAdvance && (Boolean)pageRef.followButton.getTag()) {
               pageRef.followButton.setTag(false);
               pageRef.followLayout.setVisibility(View.GONE);
               Drawable recordIcon2 = pageRef.getResources().getDrawable(R.drawable.ic_bottom_record);
               pageRef.followButton.setCompoundDrawablesWithIntrinsicBounds((Drawable)null, recordIcon2, (Drawable)null, (Drawable)null);
               pageRef.followButton.setText("跟读");
            }
         }
      }

   }

   @Override
   public void onUpdate(Integer... args) {
      switch(this.kind) {
      }
   }

   @Override
   public void onDrawerClosed(DrawerListener drawerListener) {
   }

   @Override
   public void onComplete() {
      WXPayEntryActivity activity = (WXPayEntryActivity) this.payload;
      activity.scheduleReturn(1000);
   }

   /**
    * Counts finished loads. The popup is dismissed and the list refreshed once the count reaches
    * the expected total. The null check keeps this from running twice.
    */
   @Override
   public void onItemCompleted(String result) {
      switch(this.kind) {
         case 19:
            WordBook wordBook = (WordBook)this.payload;
            ++wordBook.loadedCount;
            wordBook.progressBar.setProgress(wordBook.loadedCount);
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

   /**
    * The cached name is returned first. A null or literal "null" operator name is stored as "", so
    * a failed lookup is cached too.
    */
   public synchronized String getOperatorName(Context context) {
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

      if (name == null || "null".equals(name)) {
         name = "";
      }

      TimedCache.put("NetworkOperatorName", name);
      return name;
   }

   /**
    * Code 1 finishes with that code and returns home at once. Any other code returns after 1000
    * ms.
    */
   @Override
   public void onCode(int code) {
      WXPayEntryActivity activity = (WXPayEntryActivity) this.payload;
      if (code == 1) {
         BitmapUtils.finishWithCode(activity, 1);
         new WxPayTask(activity, 1).run();
         return;
      }

      activity.scheduleReturn(1000);
   }

   /**
    * While running in the background, or without the phone-state permission, the method returns ""
    * and caches nothing.
    */
   public synchronized String getSimSerial(Context context) {
      String simSerial = TimedCache.get("SimSerial");
      if (simSerial != null) {
         return simSerial;
      } else if (((APSecuritySdk) this.payload).isBackgroundRunning()) {
         return "";
      } else if (hasPermissionDenied(context, Manifest.permission.READ_PHONE_STATE)) {

         return "";
      } else {
         TimedCache.put("SimSerial", simSerial);
         return simSerial;
      }
   }

   /**
    * The boolean is ignored and payload stays null.
    */
   public DispatchHolder(int kind, boolean payload) {
      this.kind = kind;
   }

   /**
    * Reads the pair-array format written by toJsonString. Each pair's first two entries are taken
    * as strings. A parse error is logged, and the pairs read before it are kept.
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
         BitmapUtils.logError(e);
      }

   }

   /**
    * Kind 24 gets an empty ordered map for the pair format. Other kinds get a plain lock object
    * and a main-looper handler bound to this instance.
    */
   public DispatchHolder(int kind) {
      this.kind = kind;
      switch(kind) {
         case 24:
            this.payload = new LinkedHashMap();
            break;
         default:
            this.payload = new Object();
            new Handler(Looper.getMainLooper(), new HandlerCallback(this));
            break;
      }

   }

}
