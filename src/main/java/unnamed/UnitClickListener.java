package unnamed;

import android.view.View;

/**
 * The mode buttons of the dictation choice dialog for one unit of the dictation unit list. The
 * clicked button's tag is the mode; closing the dialog lets DismissListener kind 5 open the page.
 */
public final class UnitClickListener implements View.OnClickListener {
    public final Object dispatcher;
    public final Object unitInfo;
    public final int sectionIndex;
    public UnitDialogHolder holder;

    public UnitClickListener(ItemClickDispatcher dispatcher, Object unitInfo, int sectionIndex) {
        this.dispatcher = dispatcher;
        this.unitInfo = unitInfo;
        this.sectionIndex = sectionIndex;
    }

    @Override
    public void onClick(View v) {
        // Clicks before the holder and its dialog are set are ignored, and no mode is recorded.
        if (holder == null || holder.dialog == null) {
            return;
        }
        // The tag must be an Integer; a null tag makes the unboxing throw.
        holder.mode = (Integer) v.getTag();
        // The mode is stored before dismissing so the dismiss listener sees it.
        holder.dialog.dismiss();
    }
}
