/*
 * Fills the accessibility node of a TextInputLayout after the wrapped delegate has done its
 * default setup. The node's text is the typed text, or the hint if there is none. The hint is also
 * reported separately, with a flag for whether it is currently showing. An error message, or the
 * counter-overflow description if there is no error, marks the node's content as invalid.
 */
package unnamed;

import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public class TextInputAccessibilityDelegate extends AccessibilityDelegateWrapper {
    public final TextInputLayout textInputLayout;

    public TextInputAccessibilityDelegate(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, BoundedItem info) {
        AccessibilityNodeInfo nodeInfo = info.nodeInfo;
        // The wrapped delegate runs first, so the text, hint and error set below override what it
        // wrote.
        this.wrappedDelegate.onInitializeAccessibilityNodeInfo(host, nodeInfo);
        TextInputLayout inputLayout = this.textInputLayout;
        EditText editText = inputLayout.getEditText();
        // With no EditText the text is null and counts as empty, so the hint is used in its place.
        Editable text = editText != null ? editText.getText() : null;
        CharSequence hint = inputLayout.getHint();
        CharSequence error = inputLayout.getError();
        CharSequence counterOverflowDescription = inputLayout.getCounterOverflowDescription();
        boolean showError = true;
        boolean hasText = !TextUtils.isEmpty(text);
        boolean hasHint = !TextUtils.isEmpty(hint);
        boolean hasError = !TextUtils.isEmpty(error);
        // showError stays true if either the error or the counter-overflow description is
        // non-empty.
        if (!hasError && TextUtils.isEmpty(counterOverflowDescription)) {
            showError = false;
        }
        // Example: text "abc" with hint "Name" gives node text "abc" with the hint not showing;
        // empty text gives "Name" with the hint showing.
        if (hasText) {
            nodeInfo.setText(text);
        } else if (hasHint) {
            nodeInfo.setText(hint);
        }
        if (hasHint) {
            info.setHintText(hint);
            boolean showingHint = !hasText && hasHint;
            // API 26 and later set the flag on the node directly, and earlier versions go through
            // the wrapper's setShowingHint.
            if (Build.VERSION.SDK_INT >= 26) {
                nodeInfo.setShowingHintText(showingHint);
            } else {
                info.setShowingHint(4, showingHint);
            }
        }
        if (showError) {
            // When both messages are present the error is used, and the counter-overflow
            // description is used only when the error is empty.
            if (!hasError) {
                error = counterOverflowDescription;
            }
            nodeInfo.setError(error);
            nodeInfo.setContentInvalid(true);
        }
    }
}
