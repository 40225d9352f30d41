/*
 * Applies a downloaded bitmap to the list row that asked for it. info is the row's data item and
 * extra its view holder, and the adapter's owner is the screen whose static method draws the
 * bitmap using the item's purchase or user-type flag. The mode picks the owner, item and holder
 * types, so a mode that does not match the objects passed to the constructor fails with a
 * ClassCastException when the bitmap arrives. The pattern and spoken modes use a
 * ListeningViewHolder (faceImage, container), while the video branch uses an ItemViewHolder
 * (thumbnail, caption).
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.BaseAdapter;

import com.nordetor.mjczyytbx.columns.pattern.patternUnit;
import com.nordetor.mjczyytbx.columns.spoken.spokenList;
import com.nordetor.mjczyytbx.columns.spoken.spokenUnit;
import com.nordetor.mjczyytbx.columns.video.videoUnit;
import com.nordetor.mjczyytbx.userdata.BookInfo;
import com.nordetor.mjczyytbx.userdata.SmallUnitData;
import com.nordetor.mjczyytbx.userdata.WordVideoData;

final public class BitmapLoadCallback implements CountListener {
    final public int mode;
    final public BaseAdapter adapter;
    final public Object info;
    final public Object extra;

    public BitmapLoadCallback(BaseAdapter adapter, Object info, Object extra, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.info = info;
        this.extra = extra;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Mode 0 is pattern, 1 spoken list and 2 spoken unit. Any other value, including
        // negatives, takes the video unit branch, even though default is written before case 0.
        // A row bound to another item since the download began is left as it is.
        switch (mode) {
            case 1: {
                // The tag check compares references with !=, so binding code must tag the image
                // with this same info instance, not an equal copy.
                if (((ListeningViewHolder) extra).faceImage.getTag() != info) break;
                // needbuystate is passed so the owner can choose how the cover looks for items
                // that need buying.
                spokenList.setLockState((spokenList) ((UnitListAdapter) adapter).owner, bitmap
                        , ((WordVideoData) info).needbuystate
                        , ((ListeningViewHolder) extra).faceImage
                        , ((ListeningViewHolder) extra).container);
                break;
            }
            case 2: {
                if (((ListeningViewHolder) extra).faceImage.getTag() != info) break;
                spokenUnit.updateCoverImage(((spokenUnit) ((UnitListAdapter) adapter).owner), bitmap
                        , ((SmallUnitData) info).userType
                        , ((ListeningViewHolder) extra).faceImage
                        , ((ListeningViewHolder) extra).container);
                break;
            }
            default: {
                // The video branch checks and fills the thumbnail and caption instead of faceImage
                // and container.
                if (((ItemViewHolder) extra).thumbnail.getTag() != info) break;
                videoUnit.setUnitIcon((videoUnit) ((UnitListAdapter) adapter).owner, bitmap
                        , ((BookInfo.UnitInfo) info).userType
                        , ((ItemViewHolder) extra).thumbnail
                        , ((ItemViewHolder) extra).caption);
                break;
            }
            case 0: {
                if (((ListeningViewHolder) extra).faceImage.getTag() != info) break;
                patternUnit.showUnitIcon((patternUnit) ((UnitListAdapter) adapter).owner, bitmap
                        , ((BookInfo.UnitInfo) info).userType
                        , ((ListeningViewHolder) extra).faceImage
                        , ((ListeningViewHolder) extra).container);
                break;
            }
        }
    }
}
