/*
 * Builds a word-detail dialog from one positional JSON array. The constructor inflates the layout
 * and fills in the headword and phonetic text. For each pronunciation, example sentence, picture
 * and video, it either uses a file already in the current book's local audio, img or video folder,
 * or starts a background download into that folder on ApiRequestTask's shared executor. Example
 * rows come from splitting pipe-separated and ##-separated fields, and each example line is paired
 * with the next audio id in order across all meanings. After building the views it auto-plays the
 * first pronunciation that was already cached, and the close button dismisses the dialog through
 * onClick.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.utilitis.CustomVideoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Acts as its own click listener only for the btReturn button. Audio views use the separate shared
 * audioListener instead.
 */
public final class WordDialog implements View.OnClickListener {

    // Dialog&view stuff
    public final Dialog dialog;
    /**
     * Inflated once in the constructor, and every findViewById lookup in this class goes through
     * it.
     */
    public final View rootView;

    // audio playback
    public MediaPlayer mediaPlayer;

    public int videoHeight;

    /**
     * Cached from the constructor's context and used for every dimension, color and drawable-size
     * lookup while building rows.
     */
    public final Resources resources;

    /**
     * One instance is shared by both pronunciation icons and by every example line that has local
     * audio. Each view it is attached to carries its audio file path as its tag.
     */
    public final AudioClickListener audioListener;

    // Download utility method
    public final void downloadToView(final String audioURL, final String filePath, final View targetView) {

        // DialogHelper bundles this dialog, the destination path and the view to update when the
        // download finishes, and BackgroundTask runs in mode 0 with it as its callback.
        final BackgroundTask downloadTask = new BackgroundTask(0, new DialogHelper(this, filePath, targetView, 6));

        // The URL goes first and the destination path second, the same order the video download
        // below uses.
        downloadTask.executeOnExecutor(ApiRequestTask.cachedExecutor, audioURL, filePath); // Run background task with param
    }

    /**
     * Marks an audio icon as playable once the file named in its tag exists and is non-empty. It
     * only ever raises the image level to 1 and never lowers it, so a failed check leaves the icon
     * unchanged. In the constructor, icons whose download is pending are left disabled and without
     * a tag, so this returns early for them unless other code sets both first.
     */
    public static void updateAudioLevel(final ImageView iv) {
        // Skip missing or disabled views
        if (iv == null || !iv.isEnabled()) return;

        // Get path from tag
        final String audioPath = (String) iv.getTag();

        // Validate audio path
        if (audioPath == null || audioPath.length() < 3) return;

        // Check if file exists and is valid
        final File audioFile = new File(audioPath);
        // All three checks must pass. A directory at that path, or a zero-length file left by an
        // unfinished download, keeps the icon at its current level.
        if (audioFile.exists() && audioFile.isFile() && audioFile.length() > 0) {
            iv.setImageLevel(1);
        }
    }

    /**
     * Needs MainApp.filesDir, MainApp.adController and MainApp.screenWidth to be set before it
     * runs. Every field is read by JSON index, and a missing index yields "" through optString's
     * fallback. If the book's video folder cannot be created, only the header, pronunciation icons
     * and media size are set up, and the examples, text sections and auto-play are all skipped.
     */
    public WordDialog(final Context context, final JSONArray json) {

        // Context and resources
        resources = context.getResources();

        // setup dialog view
        dialog = new Dialog(context, R.style.DialogTools);
        // Inflating with a null parent means the root's layout_* attributes in the XML are not
        // applied until the view is attached.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_oneword, null);

        // setup dialog-context button action
        rootView.findViewById(R.id.btReturn).setOnClickListener(this);

        // dismiss listener and media player callbacks
        dialog.setOnDismissListener(new DismissListener(6, this));
        // Each dialog owns its own MediaPlayer. The prepared and completion dispatchers receive
        // this instance so they can reach the dialog's fields.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new PreparedDispatcher(6, this));
        mediaPlayer.setOnCompletionListener(new MediaCompletionHandler(9, this));

        // local cache folders and their file lists
        final String audioPath = MainApp.filesDir + "/book" + MainApp.adController.m_BookID + "/audio/";
        // The file names already in the audio folder serve as a membership set. An entry's audio
        // id counts as cached when it equals one of these names exactly.
        final ArrayList<String> audioList = BitmapUtils.listFiles(audioPath);

        final String imgPath = MainApp.filesDir + "/book" + MainApp.adController.m_BookID + "/img/";
        final ArrayList<String> imgList = BitmapUtils.listFiles(imgPath);

        // Positions 0 to 26 in the array are fixed by the data format: word, meanings, phonetic,
        // two audio id/URL pairs, video id/URL, image id/URL, then the text sections and example
        // fields.
        final String wordenStr = json.optString(0, "");
        String meaningStr = json.optString(1, "");
        final String phoneStr = json.optString(2, "");
        final String audio1Id = json.optString(3, "");
        final String audio1URL = json.optString(4, "");
        final String audio2Id = json.optString(5, "");
        final String audio2URL = json.optString(6, "");
        final String videoId = json.optString(7, "");
        String videoURL = json.optString(8, "");
        final String imageId = json.optString(9, "");
        String imageURL = json.optString(10, "");
        // Indexes 11 and 12 are not read by this constructor.
        final String antonymStr = json.optString(13, "");
        final String synonymStr = json.optString(14, "");
        final String derivedStr = json.optString(15, "");
        final String collocationStr = json.optString(16, "");
        String examplecStr = json.optString(17, "");
        String exampleeStr = json.optString(18, "");
        String exampleesStr = json.optString(19, "");
        final String spellingStr = json.optString(20, "");
        final String exampleOther = json.optString(21, "");
        String exampleOthereStr = json.optString(22, "");
        String exampleOthereAudioStr = json.optString(23, "");
        final String formsStr = json.optString(24, "");
        final String noteStr = json.optString(25, "");
        final String differStr = json.optString(26, "");

        // setup title word-en
        ((TextView) rootView.findViewById(R.id.tvWorden)).setText(wordenStr);
        ((TextView) rootView.findViewById(R.id.tvPhonetic)).setText(phoneStr);

        // audio 1
        audioListener = new AudioClickListener(this);
        // Only the cached branch sets the tag and the click listener, so a pending icon cannot be
        // tapped.
        final ImageView ivAudio1 = rootView.findViewById(R.id.ivAudio1);
        final String ivAudio1Path = StringUtils.concat(audioPath, audio1Id);
        if (audioList.contains(audio1Id)) {
            ivAudio1.setTag(ivAudio1Path); // Set path as tag
            ivAudio1.setImageLevel(1); // Set to playable state
            ivAudio1.setOnClickListener(audioListener); // Add click listener
            ivAudio1.setEnabled(true); // Enable view
        } else {
            // Download
            downloadToView(audio1URL, audioPath + audio1Id, ivAudio1);

            // Add in list
            audioList.add(audio1Id);

            // Set loading state
            ivAudio1.setImageLevel(0);
            // The icon stays disabled, so the auto-play step at the end of the constructor skips
            // it and moves on to the second pronunciation or to none.
            ivAudio1.setEnabled(false);
        }

        // audio 2
        final ImageView ivAudio2 = rootView.findViewById(R.id.ivAudio2);
        // Same cached-or-download handling as the first pronunciation, driven by fields 5 and 6.
        final String ivAudio2Path = StringUtils.concat(audioPath, audio2Id);
        if (audioList.contains(audio2Id)) {
            ivAudio2.setTag(ivAudio2Path); // Set path as tag
            ivAudio2.setImageLevel(1); // Set to playable state
            ivAudio2.setOnClickListener(audioListener); // Add click listener
            ivAudio2.setEnabled(true); // Enable view
        } else {
            // Download
            downloadToView(audio2URL, audioPath + audio2Id, ivAudio2);

            // Add in list
            audioList.add(audio2Id);

            // Set loading state
            ivAudio2.setImageLevel(0);
            ivAudio2.setEnabled(false);
        }

        // clear word image, word video and playvideo button
        final CustomVideoView vvWord = rootView.findViewById(R.id.vvWord);
        vvWord.setOnTouchListener(new ActionTouchListener(0, vvWord)); // disable media control

        // set video width&height sarting params
        final FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) vvWord.getLayoutParams();
        // The height is 0.56 of (MainApp.screenWidth - 40), roughly 16:9. For example, 1120 gives
        // (1120 - 40) * 0.56 = 604 px. The video view keeps the same size so it can restore it
        // later.
        rl.height = (int) ((MainApp.screenWidth - 40) * 0.56);
        vvWord.videoWidth = rl.width;
        vvWord.videoHeight = rl.height;
        vvWord.setLayoutParams(rl);

        // ivWord-imageview alter start size
        final ImageView ivWord = rootView.findViewById(R.id.ivWord);
        // The image view is given the same LayoutParams object as the video view, so the picture
        // and the video occupy the same box and later changes to that object affect both.
        ivWord.setLayoutParams(rl);

        // clear video player before reinit
        vvWord.setVisibility(View.GONE);

        // video
        final String videoPath = MainApp.filesDir + "/book" + MainApp.adController.m_BookID + "/video/";
        // If the folder is neither present nor creatable, the whole remaining build, including the
        // image, is skipped.
        File file = new File(videoPath);
        if (file.exists() || file.mkdirs()) {
            final TextView tvPlayvideo = rootView.findViewById(R.id.tvPlayvideo);
            // The play label starts hidden, and in this code it becomes visible only when the
            // video file is already on disk.
            tvPlayvideo.setVisibility(View.GONE);
            // The same "longer than two characters" test marks an id or URL as present throughout
            // this constructor.
            if (videoId != null && videoId.length() > 2) {
                final String videoFilePath = StringUtils.concat(videoPath, videoId);
                // With the file cached, the video view is given its path right away, and both
                // media callbacks get a LoginDialog that bundles the play label, file path,
                // context, video view and image view.
                if (new File(videoFilePath).exists()) {
                    tvPlayvideo.setVisibility(View.VISIBLE);
                    vvWord.setVideoPath(videoPath + videoId);
                    vvWord.setOnCompletionListener(new MediaCompletionHandler(10, new LoginDialog(tvPlayvideo, videoFilePath, context, vvWord, ivWord)));
                    vvWord.setOnPreparedListener(new PreparedDispatcher(7, new LoginDialog(tvPlayvideo, videoFilePath, context, vvWord, ivWord)));
                }

                else if (videoURL != null && videoURL.length() > 2) {
                    // Without a cached file but with a URL, a BackgroundTask in mode 0 downloads
                    // into videoFilePath and hands the result to the same kind of LoginDialog
                    // bundle. The play label stays hidden here.
                    final BackgroundTask downloadTask = new BackgroundTask(0, new LoginDialog(tvPlayvideo, videoFilePath, context, vvWord, ivWord)); // Create processor instance
                    downloadTask.executeOnExecutor(ApiRequestTask.cachedExecutor, videoURL, videoFilePath); // Run background task
                }

                // playvideo action
                tvPlayvideo.setOnClickListener(new VideoToggleListener(this, tvPlayvideo, ivWord, vvWord));
            }

            // bitmap
            if (imageURL.length() > 2) {
                // This block is gated on the URL length, not the id. An entry with a cached image
                // but a URL of two characters or fewer shows no picture.
                final String imagePath = StringUtils.concat(imgPath, imageId);
                if (imgList.contains(imageId)) {
                    Bitmap bitmap = null;
                    try {
                        // decodeStream returns null for data it cannot decode, and a missing file
                        // throws FileNotFoundException, which the IOException catch handles.
                        // Either way setImageBitmap(null) leaves the view empty.
                        bitmap = BitmapFactory.decodeStream(new FileInputStream(imagePath));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Runs whether or not decoding succeeded, so a failed decode clears any
                    // previous image.
                    ivWord.setImageBitmap(bitmap);
                }

                else {
                    // An uncached image is fetched asynchronously, and ImageLoadCallback is bound
                    // to ivWord so it can show the result.
                    final ImageDownloadTask imageTask = new ImageDownloadTask(new ImageLoadCallback(ivWord, 0));
                    imageTask.executeOnExecutor(ApiRequestTask.cachedExecutor, imageURL, imagePath);
                }
            }

            // check and hide video-layout if no video and image get
            if ((imageId == null || imageId.length() < 3) && (videoId == null || videoId.length() < 3)) {
                // The media frame is hidden only when both ids are shorter than three characters.
                // For example, image id "" and video id "ab" hide it, while a three-character
                // image id keeps it visible even if no image ever loads.
                final FrameLayout flVideo = rootView.findViewById(R.id.flVideo);
                flVideo.setVisibility(View.GONE);
            }

            // treat missing example fields as empty
            if (exampleeStr == null) exampleeStr = "";
            // These null guards keep the split calls below from throwing.
            if (exampleesStr == null) exampleesStr = "";
            if (exampleOthereStr == null) exampleOthereStr = "";
            if (exampleOthereAudioStr == null) exampleOthereAudioStr = "";

            // add meaning-examples to layout
            final LinearLayout llExample = rootView.findViewById(R.id.llExample);

            // split arrays
            final String[] meaningArray = meaningStr.split("\\|");
            // String.split drops trailing empty pieces but keeps leading and inner ones. So "a|b|"
            // gives two meanings, and "" gives one empty element that the loop skips.
            final String[] examplecArray = examplecStr.split("\\|");
            // Audio ids and audio URLs are ##-separated lists indexed in parallel. They are
            // consumed in order across all meanings, not reset per meaning.
            final String[] exampleeArray = exampleeStr.split("##");
            final String[] exampleesArray = exampleesStr.split("##");
            final String[] otherExampleArray = exampleOther.split("\\|");
            final String[] otherExampleeArray = exampleOthereStr.split("##");
            final String[] otherExampleeAudioArray = exampleOthereAudioStr.split("##");

            // push Data in
            int enIndex = 0;
            // enIndex walks the main example audio lists and enIndex2 walks the other-example
            // audio lists. Both persist across meanings. For example, with examples "x1\r\nx2|y1"
            // and audio ids "a##b##c", x1 gets a, x2 gets b and y1 (second meaning) gets c.
            int enIndex2 = 0;
            // Carries the start margin from an example row to its translation row, and is
            // recomputed for every example line.
            int margin = 0;
            // Each meaning adds a bold title, then its examples, then its other-examples, then a
            // divider unless it is the last entry in the array.
            for (int mi = 0; mi < meaningArray.length; mi++) {
                // meaning
                meaningStr = meaningArray[mi].replace("\r\n", ""); // remove line breaks
                // An empty meaning is skipped with its example text at the same index, before any
                // audio id is consumed, so later examples keep their pairing.
                if (meaningStr.length() <= 0) continue;

                // example
                String exampleC = "";
                String exampleE = "";
                String exampleEE = "";
                String exampleOtherC = "";
                String exampleOtherE = "";
                String exampleOtherES = "";
                // Example text is aligned with meanings by position. A meaning with no matching
                // element simply has no examples.
                if (mi < examplecArray.length) exampleC = examplecArray[mi];
                if (mi < otherExampleArray.length) exampleOtherC = otherExampleArray[mi];

                // meaning text setup
                final TextView textView = new TextView(context);
                final LinearLayout.LayoutParams tvlayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tvlayoutParams.setMarginStart(resources.getDimensionPixelSize(R.dimen.App_size_dp8)); // keep fixed in all levels
                textView.setLayoutParams(tvlayoutParams);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Meanings are HTML fragments and are rendered through Html.fromHtml, not shown as
                // raw text.
                textView.setText(Html.fromHtml(meaningStr));
                textView.setTextColor(resources.getColor(R.color.colorLightBlack));
                llExample.addView(textView);

                // example
                if (exampleC.length() > 0) {
                    // Each meaning's example block holds one example per CRLF-separated line.
                    final String[] exampleCodeArray = exampleC.split("\r\n");
                    for (final String exmpc : exampleCodeArray) {
                        // Lines of three characters or fewer are dropped before an audio id is
                        // consumed, so they do not shift the pairing.
                        if (exmpc.length() <= 3) continue;
                        // The next audio id and URL are taken only while ids remain. A blank id
                        // becomes the "\\" marker, meaning no audio, and still advances the index.
                        if (enIndex < exampleeArray.length) {
                            exampleE = exampleeArray[enIndex];
                            if (exampleE.trim().length() == 0) exampleE = "\\";
                            if (enIndex < exampleesArray.length) exampleEE = exampleesArray[enIndex];
                            else exampleEE = "";
                            enIndex++;
                        } else {
                            // Once ids run out, every remaining line gets the "\\" marker and no
                            // URL.
                            exampleE = "\\";
                            exampleEE = "";
                        }

                        // split exmpc : exampleC ## exampleChinese
                        String exampleCode;
                        String exampleChinese;
                        // A line that trims to "\\" is skipped after an audio id has already been
                        // consumed, so it uses up one id without showing anything.
                        if (exmpc.trim().equals("\\")) continue;
                        else {
                            int c = -1;
                            // Only the first "##" splits the line. The text before it is the
                            // example and everything after it, including any further "##", is the
                            // translation. With no "##", the whole line is the example.
                            c = exmpc.indexOf("##");
                            if (c > -1) {
                                exampleCode = exmpc.substring(0, c);
                                exampleChinese = exmpc.substring(c + 2);
                            } else {
                                exampleCode = exmpc;
                                exampleChinese = "";
                            }
                            // Each underlined span gets a font color wrapped inside the underline
                            // so Html.fromHtml renders it highlighted.
                            exampleCode = exampleCode.replace("<u>", "<u><font color=\"#F96037\">").replace("</u>", "</font></u>");
                        }

                        // A line starting with "##" has an empty example part: no example row is
                        // added and the translation gets a start margin of 0.
                        if (exampleCode.length() > 0) {
                            final LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            tvParams.setMarginStart(resources.getDimensionPixelSize(R.dimen.App_size_dp8)); // keep fixed in all levels
                            final TextView exampCText = new TextView(context);
                            exampCText.setLayoutParams(tvParams);
                            exampCText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                            exampCText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            exampCText.setText(Html.fromHtml(exampleCode));
                            exampCText.setTextColor(resources.getColor(R.color.colorLightBlack));

                            // attach audio playback if available
                            margin = resources.getDimensionPixelSize(R.dimen.App_size_dp8);
                            if (!exampleE.trim().equals("\\")) {
                                // The icon and playback are attached only when the id already
                                // exists in audioList, either from disk or from an earlier
                                // download request in this constructor.
                                if (audioList.contains(exampleE)) {
                                    // widen the translation's indent for the audio icon
                                    margin += resources.getDimensionPixelSize(R.dimen.App_size_dp24);

                                    // Create and set audio icon
                                    final Drawable leftDrawable = ContextCompat.getDrawable(context, R.drawable.ic_icon_indicator);
                                    if (leftDrawable != null) {
                                        // setCompoundDrawables uses the drawable's own bounds, so
                                        // without this 24dp box the icon would not be drawn at a
                                        // usable size. If the drawable is null, no icon appears
                                        // but the margin is still widened.
                                        leftDrawable.setBounds(0, 0, resources.getDimensionPixelSize(R.dimen.App_size_dp24), resources.getDimensionPixelSize(R.dimen.App_size_dp24));
                                    }
                                    exampCText.setCompoundDrawables(leftDrawable, null, null, null);

                                    // Set padding and tag
                                    margin += resources.getDimensionPixelSize(R.dimen.App_size_dp2);
                                    exampCText.setCompoundDrawablePadding(resources.getDimensionPixelSize(R.dimen.App_size_dp2));
                                    // The tag holds the full file path that audioListener plays
                                    // when the line is tapped.
                                    exampCText.setTag(audioPath + exampleE);

                                    // Add click listener
                                    exampCText.setOnClickListener(audioListener);
                                }
                                // download audio if url provide
                                else if (exampleEE.length() > 2) {
                                    // The download targets this example's TextView, but no icon,
                                    // tag or listener is attached here and the indent stays at
                                    // dp8.
                                    downloadToView(exampleEE, audioPath + exampleE, exampCText);

                                    // Add in list
                                    audioList.add(exampleE);
                                }
                            }
                            // The example row is added before its translation, so the pair appears
                            // in order.
                            llExample.addView(exampCText);
                        } else {
                            // Without an example row there is no icon to align under, so the
                            // translation starts at the edge.
                            margin = 0;
                        }

                        // The translation is smaller, non-bold and in a separate color, indented
                        // by the margin computed above.
                        if (exampleChinese.length() > 0) {
                            final LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            tvParams.setMarginStart(margin); // fixed by set margin start from audio label
                            final TextView exampChinese = new TextView(context);
                            exampChinese.setLayoutParams(tvParams);
                            exampChinese.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                            exampChinese.setTextColor(resources.getColor(R.color.colorAndroidText));
                            exampChinese.setText(Html.fromHtml(exampleChinese));
                            llExample.addView(exampChinese);
                        }

                    } // for end
                }

                // other-example
                if (exampleOtherC.length() > 0) {
                    // This mirrors the main example loop but draws on the other-example fields 21
                    // to 23 and advances enIndex2, so the two audio sequences are independent.
                    final String[] exampleCodeArray = exampleOtherC.split("\r\n");
                    for (final String otherExp : exampleCodeArray) {
                        // As in the main loop, short lines are dropped before an audio id is
                        // consumed.
                        if (otherExp.length() <= 3) continue;
                        if (enIndex2 < otherExampleeArray.length) {
                            exampleOtherE = otherExampleeArray[enIndex2];
                            if (exampleOtherE.trim().length() == 0) exampleOtherE = "\\";
                            if (enIndex2 < otherExampleeAudioArray.length)
                                exampleOtherES = otherExampleeAudioArray[enIndex2];
                            else
                                exampleOtherES = "";
                            enIndex2++;
                        } else {
                            exampleOtherE = "\\";
                            exampleOtherES = "";
                        }

                        // split exmpc : exampleC ## exampleChinese
                        String exampleOtherCode;
                        String exampleOtherChinese;
                        // Trimmed "\\" lines are skipped after their audio id has been consumed,
                        // as in the main loop.
                        if (otherExp.trim().equals("\\")) continue;
                        else {
                            int c = -1;
                            c = otherExp.indexOf("##");
                            if (c > -1) {
                                exampleOtherCode = otherExp.substring(0, c);
                                exampleOtherChinese = otherExp.substring(c + 2);
                            } else {
                                exampleOtherCode = otherExp;
                                exampleOtherChinese = "";
                            }
                            // Uses the same underline highlight as the main examples.
                            exampleOtherCode = exampleOtherCode.replace("<u>", "<u><font color=\"#F96037\">").replace("</u>", "</font></u>");
                        }

                        if (exampleOtherCode.length() > 0) {
                            final LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            tvParams.setMarginStart(resources.getDimensionPixelSize(R.dimen.App_size_dp8)); // keep fixed in all levels
                            final TextView exampOtherCText = new TextView(context);
                            exampOtherCText.setLayoutParams(tvParams);
                            exampOtherCText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                            exampOtherCText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            exampOtherCText.setText(Html.fromHtml(exampleOtherCode));
                            exampOtherCText.setTextColor(resources.getColor(R.color.colorLightBlack));

                            // attach audio playback if available
                            margin = resources.getDimensionPixelSize(R.dimen.App_size_dp8);
                            if (!exampleOtherE.trim().equals("\\")) {
                                // Uses the same present-or-download choice as the main examples,
                                // keyed on the other-example audio id.
                                if (audioList.contains(exampleOtherE)) {
                                    // widen the translation's indent for the audio icon
                                    margin += resources.getDimensionPixelSize(R.dimen.App_size_dp24);

                                    // Create and set audio icon
                                    final Drawable leftDrawable = ContextCompat.getDrawable(context, R.drawable.ic_icon_indicator);
                                    if (leftDrawable != null) {
                                        leftDrawable.setBounds(0, 0, resources.getDimensionPixelSize(R.dimen.App_size_dp24), resources.getDimensionPixelSize(R.dimen.App_size_dp24));
                                    }
                                    exampOtherCText.setCompoundDrawables(leftDrawable, null, null, null);

                                    // Set padding and tag
                                    margin += resources.getDimensionPixelSize(R.dimen.App_size_dp2);
                                    exampOtherCText.setCompoundDrawablePadding(resources.getDimensionPixelSize(R.dimen.App_size_dp2));
                                    exampOtherCText.setTag(audioPath + exampleOtherE);

                                    // Add click listener
                                    exampOtherCText.setOnClickListener(audioListener);
                                }
                                // download audio if url provide
                                else if (exampleOtherES.length() > 2) {
                                    // Adding the id to audioList right after starting the download
                                    // makes any later row with the same id attach playback instead
                                    // of downloading again.
                                    downloadToView(exampleOtherES, audioPath + exampleOtherE, exampOtherCText);

                                    // Add in list
                                    audioList.add(exampleOtherE);
                                }
                            }
                            llExample.addView(exampOtherCText);
                        } else {
                            // Resets the translation indent to zero when there is no example row
                            // to align under.
                            margin = 0;
                        }

                        if (exampleOtherChinese.length() > 0) {
                            final LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            tvParams.setMarginStart(margin); // fixed by set margin start from audio label
                            final TextView exampOtherChinese = new TextView(context);
                            exampOtherChinese.setLayoutParams(tvParams);
                            exampOtherChinese.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                            exampOtherChinese.setTextColor(resources.getColor(R.color.colorAndroidText));
                            exampOtherChinese.setText(Html.fromHtml(exampleOtherChinese));
                            llExample.addView(exampOtherChinese);
                        }

                    } // for end
                }

                // keep divider line
                if (mi < (meaningArray.length - 1)) {
                    // A 1dp line inset dp8 on both sides separates meanings. A trailing empty
                    // meaning still leaves the divider added by the meaning before it, because
                    // empty meanings skip past this step.
                    final View divider = new View(context);
                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.App_size_dp1));
                    params.setMargins(resources.getDimensionPixelSize(R.dimen.App_size_dp8), 0, resources.getDimensionPixelSize(R.dimen.App_size_dp8), 0);
                    divider.setLayoutParams(params);
                    divider.setBackgroundColor(resources.getColor(R.color.colorLTGray));
                    llExample.addView(divider);
                }
            }

            // The count includes any children the inflated layout already had, and the section is
            // shown only with more than one child.
            if (llExample.getChildCount() > 1) llExample.setVisibility(View.VISIBLE);
            else llExample.setVisibility(View.GONE);

            // 反义
            final LinearLayout llAntonym = rootView.findViewById(R.id.llAntonym);
            // Each remaining text section follows one pattern: hidden when its field is empty,
            // otherwise shown with one 12sp HTML TextView appended, so a field containing only
            // whitespace still shows the section.
            if (antonymStr.length() > 0) {
                llAntonym.setVisibility(View.VISIBLE);
                final LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tvParams.setMarginStart(resources.getDimensionPixelSize(R.dimen.App_size_dp8)); // keep fixed in all levels
                final TextView textView = new TextView(context);
                textView.setLayoutParams(tvParams);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                textView.setTextColor(resources.getColor(R.color.colorAndroidText));
                textView.setText(Html.fromHtml(antonymStr));
                llAntonym.addView(textView);
            } else llAntonym.setVisibility(View.GONE);

            // 同义
            final LinearLayout llSynonym = rootView.findViewById(R.id.llSynonym);
            // Same pattern, driven by field 14.
            if (synonymStr.length() > 0) {
                llSynonym.setVisibility(View.VISIBLE);
                final LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tvParams.setMarginStart(resources.getDimensionPixelSize(R.dimen.App_size_dp8)); // keep fixed in all levels
                final TextView textView = new TextView(context);
                textView.setLayoutParams(tvParams);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                textView.setTextColor(resources.getColor(R.color.colorAndroidText));
                textView.setText(Html.fromHtml(synonymStr));
                llSynonym.addView(textView);
            } else llSynonym.setVisibility(View.GONE);

            // 搭配
            final LinearLayout llCollocation = rootView.findViewById(R.id.llCollocation);
            // Same pattern, driven by field 16.
            if (collocationStr.length() > 0) {
                llCollocation.setVisibility(View.VISIBLE);
                final LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tvParams.setMarginStart(resources.getDimensionPixelSize(R.dimen.App_size_dp8)); // keep fixed in all levels
                final TextView textView = new TextView(context);
                textView.setLayoutParams(tvParams);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                textView.setTextColor(resources.getColor(R.color.colorAndroidText));
                textView.setText(Html.fromHtml(collocationStr));
                llCollocation.addView(textView);
            } else llCollocation.setVisibility(View.GONE);

            // 拼读
            final LinearLayout llSpelling = rootView.findViewById(R.id.llSpelling);
            // Same pattern, driven by field 20.
            if (spellingStr.length() > 0) {
                llSpelling.setVisibility(View.VISIBLE);
                final LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tvParams.setMarginStart(resources.getDimensionPixelSize(R.dimen.App_size_dp8)); // keep fixed in all levels
                final TextView textView = new TextView(context);
                textView.setLayoutParams(tvParams);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                textView.setTextColor(resources.getColor(R.color.colorAndroidText));
                textView.setText(Html.fromHtml(spellingStr));
                llSpelling.addView(textView);
            } else llSpelling.setVisibility(View.GONE);

            // 变形
            final LinearLayout llForms = rootView.findViewById(R.id.llForms);
            // Same pattern, driven by field 24.
            if (formsStr.length() > 0) {
                llForms.setVisibility(View.VISIBLE);
                final LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tvParams.setMarginStart(resources.getDimensionPixelSize(R.dimen.App_size_dp8)); // keep fixed in all levels
                final TextView textView = new TextView(context);
                textView.setLayoutParams(tvParams);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                textView.setTextColor(resources.getColor(R.color.colorAndroidText));
                textView.setText(Html.fromHtml(formsStr));
                llForms.addView(textView);
            } else llForms.setVisibility(View.GONE);

            // 注意
            final LinearLayout llNote = rootView.findViewById(R.id.llNote);
            // Same pattern, driven by field 25.
            if (noteStr.length() > 0) {
                llNote.setVisibility(View.VISIBLE);
                final LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tvParams.setMarginStart(resources.getDimensionPixelSize(R.dimen.App_size_dp8)); // keep fixed in all levels
                final TextView textView = new TextView(context);
                textView.setLayoutParams(tvParams);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                textView.setTextColor(resources.getColor(R.color.colorAndroidText));
                textView.setText(Html.fromHtml(noteStr));
                llNote.addView(textView);
            } else llNote.setVisibility(View.GONE);

            // 辨析
            final LinearLayout llDiffer = rootView.findViewById(R.id.llDiffer);
            // Same pattern, driven by field 26.
            if (differStr.length() > 0) {
                llDiffer.setVisibility(View.VISIBLE);
                final LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tvParams.setMarginStart(resources.getDimensionPixelSize(R.dimen.App_size_dp8)); // keep fixed in all levels
                final TextView textView = new TextView(context);
                textView.setLayoutParams(tvParams);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                textView.setTextColor(resources.getColor(R.color.colorAndroidText));
                textView.setText(Html.fromHtml(differStr));
                llDiffer.addView(textView);
            } else llDiffer.setVisibility(View.GONE);

            // 衍生词
            final LinearLayout llDerived = rootView.findViewById(R.id.llDerived);
            // Same pattern, driven by field 15. It is the last section built before the
            // constructor plays the first enabled pronunciation icon.
            if (derivedStr.length() > 0) {
                llDerived.setVisibility(View.VISIBLE);
                final LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tvParams.setMarginStart(resources.getDimensionPixelSize(R.dimen.App_size_dp8)); // keep fixed in all levels
                final TextView textView = new TextView(context);
                textView.setLayoutParams(tvParams);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                textView.setTextColor(resources.getColor(R.color.colorAndroidText));
                textView.setText(Html.fromHtml(derivedStr));
                llDerived.addView(textView);
            } else llDerived.setVisibility(View.GONE);

            // play audio 1&2
            if (ivAudio1.isEnabled()) audioListener.onClick(ivAudio1);
            else if (ivAudio2.isEnabled()) audioListener.onClick(ivAudio2);
        }
    }

    /**
     * Only the return button is wired to this listener.
     */
    @Override
    public void onClick(final View v) {
        // The isShowing check makes a tap on an already dismissed or never-shown dialog do
        // nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
} // end of oneword dialog
