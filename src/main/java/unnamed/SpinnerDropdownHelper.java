/*
 * Spinner helper built on an androidx.appcompat.widget superclass. The super constructor receives
 * spinnerNested, while the overridden methods act on the separately passed spinner and return the
 * stored l5456umcw.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Forwards touches on an {@code AppCompatSpinner} to its dropdown popup.
 */
public final class SpinnerDropdownHelper extends androidx.appcompat.widget.u9923u69b6u9305u7db4u9a26u9a7bu6e6eu706fu94a1u8381 {

    public final AppCompatSpinner spinner;
    public final androidx.appcompat.widget.l5456umcw tintManager;

    public SpinnerDropdownHelper(final AppCompatSpinner spinner, final AppCompatSpinner spinnerNested, final androidx.appcompat.widget.l5456umcw tintManagerNested) {
        super(spinnerNested);
        this.spinner = spinner;
        this.tintManager = tintManagerNested;
    }

    @Override
    public final oOOou30070OO8 O0oO0O〇() {
        return this.tintManager;
    }

    @Override
    public final boolean aupg7e() {
        // When the internal popup's check returns false, the spinner's text direction and
        // alignment are passed to 納雙薬缆繜賡; in either case the method returns true.
        if (!this.spinner.getInternalPopup().镃櫘梸軰淘硕輎蚖奰曠晫()) {
            final int textDirection = this.spinner.getTextDirection();
            final int textAlignment = this.spinner.getTextAlignment();
            this.spinner.納雙薬缆繜賡.餣榶錅綴騦驻湮灯钡莁(textDirection, textAlignment);
        }
        return true;
    }
}
