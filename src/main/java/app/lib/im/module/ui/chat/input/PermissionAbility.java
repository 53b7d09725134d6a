package app.lib.im.module.ui.chat.input;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.List;

import app.lib.im.module.R;

/**
 * The quick reply bar above the chat input: a row of ready phrases for the user's role (the
 * goods' quick hints, else the buyer's questions); a tapped phrase goes into the input.
 */
public class PermissionAbility {
    private final View barView;
    private final ViewGroup itemsView;
    private final InputHost page;
    private final List<String> questions;
    private List<String> quickHints = new ArrayList<>();
    private int userRole;

    /** The page a picked phrase is put into. */
    public interface InputHost {
        boolean hasCancelCallback();

        void setInputText(String text);
    }

    public PermissionAbility(View rootView, InputHost page, List<String> questions) {
        this.barView = rootView.findViewById(R.id.layout_quick_reply);
        this.itemsView = rootView.findViewById(R.id.ll_quick_reply_items);
        this.page = page;
        this.questions = questions == null ? new ArrayList<String>() : questions;
    }

    public void setQuickHints(List<String> quickHints) {
        this.quickHints = quickHints == null ? new ArrayList<String>() : quickHints;
    }

    /**
     * 2 seller, 1 buyer.
     */
    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public void showQuickReply() {
        List<String> phrases = !quickHints.isEmpty() || userRole != 1 ? quickHints : questions;
        itemsView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(itemsView.getContext());
        for (final String phrase : phrases) {
            TextView item = (TextView) inflater.inflate(R.layout.chat_quick_reply_item, itemsView, false);
            item.setText(phrase);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    page.setInputText(phrase);
                    hideQuickReply();
                }
            });
            itemsView.addView(item);
        }
        barView.setVisibility(phrases.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void hideQuickReply() {
        barView.setVisibility(View.GONE);
    }

    /**
     * The first phrase of the bar, null while it has none.
     */
    public View getQuickReplyView() {
        return itemsView.getChildCount() > 0 ? itemsView.getChildAt(0) : null;
    }
}
