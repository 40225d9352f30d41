// Parts of ViewTouchHandler that nothing in the program reaches (library internals that don't compile against the real library); kept out of the build, see README.
package unnamed;

final class ViewTouchHandlerUnreached {
                    /**
                     * owner must be an AutoCompleteHelper and target an AutoCompleteTextView, or
                     * these casts fail.
                     */
                    AutoCompleteHelper autoCompleteHelper = (AutoCompleteHelper) this.owner;
                    /**
                     * Milliseconds since the helper's last touch. This is negative if the wall
                     * clock was set back in between.
                     */
                    long currentTimeMillis = System.currentTimeMillis() - autoCompleteHelper.lastTouchTime;
                    // A gap over 300 ms, or a clock that went backwards, resets the dropdown flag
                    // before showing it again.
                    if (currentTimeMillis < 0 || currentTimeMillis > 300) {
                        autoCompleteHelper.dropdownShown = false;
                    }
                    /**
                     * Runs in every case; only the flag reset depends on the gap.
                     */
                    AutoCompleteHelper.showDropDown(autoCompleteHelper, (AutoCompleteTextView) this.target);
}
