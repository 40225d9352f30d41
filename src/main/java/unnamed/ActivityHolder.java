package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.nordetor.mjczyytbx.columns.selectBook;

/**
 * A tap on a book of the book picker asks to confirm the change (dialog mode 8); the confirmed
 * change goes through TaskDispatcher kind 21.
 */
public final class ActivityHolder implements AdapterView.OnItemClickListener {
    public final selectBook fragment;

    public ActivityHolder(selectBook fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes fragment.books directly, so the list must show the books in that order.
        AdvertHolder book = fragment.books.get(position);
        fragment.activity.playClickSound();
        // Nothing changes until the user confirms; dialog mode 8 and task kind 21 carry out the
        // switch.
        new InputDialog(fragment.activity, "您选择的课本是：" + book.note + "。<br>切换课本后，App将重新载入课本信息。", "确定要切换课本吗？", 8,
                new TaskDispatcher(21, new BookSwitchAction(fragment, book))).show();
    }
}
