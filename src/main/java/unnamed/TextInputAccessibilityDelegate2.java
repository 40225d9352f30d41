/*
 * Accessibility delegate for a TextInputLayout dropdown. It reports the field as a Spinner and
 * drops the hint text when the node is flagged as showing a hint. On a click event, while touch
 * exploration is on, it opens the dropdown through DropdownHelper. The helper supplies the layout,
 * the accessibility manager and the autocomplete view.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputAccessibilityDelegate2 extends TextInputAccessibilityDelegate {
    public final DropdownHelper helper;

    public TextInputAccessibilityDelegate2(DropdownHelper helper, TextInputLayout textInputLayout) {
        super(textInputLayout);
        this.helper = helper;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, BoundedItem info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // The Spinner class name makes accessibility services announce a drop-down list rather
        // than an editable field.
        info.setClassName(Spinner.class.getName());
        AccessibilityNodeInfo nodeInfo = info.nodeInfo;
        boolean isHintText;
        if (Build.VERSION.SDK_INT >= 26) {
            isHintText = nodeInfo.isShowingHintText();
        } else {
            // Before API 26 the hint-text flag is kept in the extras bundle.
            BaseBundle extras = AccessibilityUtils.getExtras(nodeInfo);
            // Bit value 4 is the showing-hint flag. For example, a stored value of 6 has it set
            // and 3 does not; missing extras count as not set.
            isHintText = extras != null
                    && (extras.getInt("androidx.view.accessibility.AccessibilityNodeInfoCompat.BOOLEAN_PROPERTY_KEY", 0)
                    & 4) == 4;
        }

        if (isHintText)
            info.setHintText(null);
    }

    @Override
    public final void onAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onAccessibilityEvent(host, event);
        // The view is looked up on every event, before the event type is checked.
        AutoCompleteTextView autoCompleteTextView = DropdownHelper.getAutoCompleteView(helper, helper.textInputLayout.getEditText());
        // Event type 1 is TYPE_VIEW_CLICKED, so the dropdown opens only on clicks made while touch
        // exploration is enabled.
        if (event.getEventType() == 1 && helper.accessibilityManager.isTouchExplorationEnabled())
            DropdownHelper.showDropdown(helper, autoCompleteTextView);
    }
}
