/*
 * Single-line transformation that upper-cases the transformed text using the locale field; a null
 * transformation stays null.
 */
package unnamed;

import android.text.method.SingleLineTransformationMethod;
import android.view.View;

import java.util.Locale;

public final class UpperCaseTransformationMethod extends SingleLineTransformationMethod {
    public Locale locale;

    @Override
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        CharSequence transformation = super.getTransformation(charSequence, view);
        if (transformation != null) {
            // toString drops any spans the transformed text carried, so the result is plain text.
            return transformation.toString().toUpperCase(this.locale);
        }
        return null;
    }
}
