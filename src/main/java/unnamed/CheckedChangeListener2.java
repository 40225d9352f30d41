/*
 * Checked-change listener that copies a switch's state onto one of two boolean fields of a
 * ReadSettings, chosen by the mode passed to the constructor.
 */
package unnamed;

import android.widget.CompoundButton;

public final  class CheckedChangeListener2 implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final ReadSettings target;

    public CheckedChangeListener2(ReadSettings activity, int i)
    {
        this.mode = i;
        this.target = activity;
    }
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch(this.mode)
        {
            case 0x0:
            {
                this.target.letterSound = isChecked;
                break;
            }
            // Any mode other than 0, not only 1, writes autoNext.
            default:
            {
                this.target.autoNext = isChecked;
            }
        }
    }
}
