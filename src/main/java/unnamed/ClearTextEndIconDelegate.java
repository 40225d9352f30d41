/*
 * Sets up the clear-text end icon of a TextInputLayout: its drawable, its accessibility label, its
 * click handler, a listener for edit-text attachment, and the animators that show and hide the
 * icon. The text watcher and edit-text listener are built once in the constructor, both in mode 0.
 * initialize must run before showAnimator or hideAnimator is used, because both stay null until
 * then.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import com.google.android.material.textfield.TextInputLayout;
import com.nordetor.mjczyytbx.R;

public final class ClearTextEndIconDelegate extends EndIconDelegate {
    public ValueAnimator hideAnimator;
    public AnimatorSet showAnimator;
    public final EndIconTextWatcher textWatcher;
    public final EndIconEditTextListener editTextListener;

    public ClearTextEndIconDelegate(TextInputLayout textInputLayout) {
        super(textInputLayout);
        textWatcher = new EndIconTextWatcher(0, this);
        editTextListener = new EndIconEditTextListener(this, 0);
    }

    @Override
    public final void initialize() {
        TextInputLayout textInputLayout = this.textInputLayout;
        textInputLayout.setEndIconDrawable(ColorStateListCompat.loadDrawable(context, R.drawable.mtrl_ic_cancel));
        textInputLayout.setEndIconContentDescription(textInputLayout.getResources().getText(R.string.clear_text_end_icon_content_description));
        textInputLayout.setEndIconOnClickListener(new EndIconClickListener(this));
        textInputLayout.editTextAttachedListeners.add(this.editTextListener);
        // When an edit text is already attached, the listener is called directly here instead of
        // waiting for an attach event.
        if (textInputLayout.editText != null) {
            this.editTextListener.onEditTextAttached(textInputLayout);
        }
        // Show animation: a 150 ms fast-out-slow-in run from 0.8 to 1.0, reported through update
        // listener mode 1, plays together with a 100 ms linear run from 0 to 1, reported through
        // mode 0. The mode-0 animator listener makes the end icon visible as the set starts.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.8f, 1.0f);
        ofFloat.setInterpolator(AnimationUtils2.fastOutSlowInInterpolator);
        ofFloat.setDuration(150);
        ofFloat.addUpdateListener(new EndIconAnimatorUpdateListener(this, 1));
        ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat2.setInterpolator(AnimationUtils2.linearInterpolator);
        ofFloat2.setDuration(100);
        ofFloat2.addUpdateListener(new EndIconAnimatorUpdateListener(this, 0));
        AnimatorSet animatorSet = new AnimatorSet();
        this.showAnimator = animatorSet;
        animatorSet.playTogether(ofFloat, ofFloat2);
        this.showAnimator.addListener(new EndIconAnimatorListener(this, 0));
        // Hide animation: a 100 ms linear run from 1 to 0 through update mode 0. Its mode-1
        // listener hides the end icon once the run ends.
        ValueAnimator ofFloat3 = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat3.setInterpolator(AnimationUtils2.linearInterpolator);
        ofFloat3.setDuration(100);
        ofFloat3.addUpdateListener(new EndIconAnimatorUpdateListener(this, 0));
        this.hideAnimator = ofFloat3;
        ofFloat3.addListener(new EndIconAnimatorListener(this, 1));
    }
}
