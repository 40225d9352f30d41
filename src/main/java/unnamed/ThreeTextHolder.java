/*
 * Plain holder of three TextView references.
 */
package unnamed;

import android.widget.TextView;

public final class ThreeTextHolder {
    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
}
