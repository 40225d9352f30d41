package unnamed;

import androidx.appcompat.widget.SearchView;

/**
 * Runnable posted for a SearchView; {@code mode} 0 runs the SearchView update,
 * any other value clears the suggestions adapter.
 */
public final class SearchViewRunnable implements Runnable {
    public final int mode;
    public final SearchView searchView;

    public SearchViewRunnable(SearchView searchView, int mode) {
        this.mode = mode;
        this.searchView = searchView;
    }

    @Override
    public final void run() {
        // Mode 0 runs the SearchView update; every other value takes the suggestion branch, so
        // callers should pass only 0 or 1.
        switch (mode) {
            case 0:
                searchView.o〇O0O08();
                break;
            default:
                // The instanceof check skips the call when the field is null or of another type.
                if (searchView.jgxv77um instanceof SearchSuggestionListener) {
                    searchView.jgxv77um.onSuggestionClick(null);
                }
                break;
        }
    }
}
