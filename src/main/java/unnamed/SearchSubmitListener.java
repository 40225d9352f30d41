/*
 * Turns any editor action on the text field into a search submission by resubmitting the view's
 * current query.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

public final class SearchSubmitListener implements TextView.OnEditorActionListener {
    public final SearchView searchView;

    public SearchSubmitListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onEditorAction(TextView tv, int i, KeyEvent ev) {
        // Passing true submits the query to the view's listener, and returning true consumes the
        // action.
        searchView.setQuery(searchView.getQuery(), true);
        return true;
    }
}
