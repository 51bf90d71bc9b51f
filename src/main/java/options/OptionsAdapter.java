package options;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rensator.androidhandsfree.R;

import app.core.FontProvider;
import app.core.ThemeManager;
import app.device.MimeTypeResolver;
import app.settings.ThemeColors;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an OptionsListView: one text row per option, in the order added. One row is
 * focused (highlighted); choosing an option passes its display text to the callback.
 */
public class OptionsAdapter extends BaseAdapter {

    public final Context context;
    public final List<String> options = new ArrayList<>();
    public OptionsCallback callback;
    /**
     * Position of the focused row.
     */
    public int selection = 0;

    public OptionsAdapter(Context context) {
        this.context = context;
    }

    public void addOption(String title) {
        options.add(title);
        notifyDataSetChanged();
    }

    public void clearOptions() {
        options.clear();
        // Focus goes back to the first position, so no stale index outlives the list.
        selection = 0;
        notifyDataSetChanged();
    }

    /**
     * Moves the focus back to the first option.
     */
    public void resetOptions() {
        selection = 0;
        notifyDataSetChanged();
    }

    /**
     * Keeps the focus on an existing option after the options changed, then redraws the rows.
     */
    public void reloadOptions() {
        // Order matters. With no options the first line gives -1, and the second lifts it to 0.
        // Example: 5 options with selection 7 become 4.
        if (selection >= options.size()) selection = options.size() - 1;
        if (selection < 0) selection = 0;
        notifyDataSetChanged();
    }

    /**
     * Focuses the option at the position and passes it to the callback.
     */
    public void selectOption(int position) {
        // Out-of-range positions are ignored, so selectFocused on an empty list never calls the
        // callback.
        if (position < 0 || position >= options.size()) return;
        selection = position;
        notifyDataSetChanged();
        // The callback gets the display text, not the position, so two options with the same text
        // cannot be told apart.
        if (callback != null) callback.onOptionSelected(options.get(position));
    }

    public void selectFocused() {
        selectOption(selection);
    }

    public void focusNext() {
        // Stops at the last option instead of wrapping; with no options, selection stays at 0.
        if (selection < options.size() - 1) selection++;
        notifyDataSetChanged();
    }

    public void focusPrevious() {
        // Stops at the first option instead of wrapping.
        if (selection > 0) selection--;
        notifyDataSetChanged();
    }

    /**
     * Focuses the option with this display text; an unknown text leaves the focus where it is.
     */
    public void focusOption(String title) {
        // indexOf finds the first match, so with duplicate titles the earlier one gets the focus.
        int position = options.indexOf(title);
        if (position != -1) selection = position;
        notifyDataSetChanged();
    }

    public void setCallback(OptionsCallback callback) {
        this.callback = callback;
    }

    /**
     * Redraws the rows so the highlight follows the focused option.
     */
    public void updateSelection() {
        notifyDataSetChanged();
    }

    public int getSelection() {
        return selection;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public String getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps the font, padding and text color from createRow, so only the text,
        // background and listener are set here.
        TextView row = convertView instanceof TextView ? (TextView) convertView : createRow();
        row.setText(options.get(position));
        // Transparent is set on every bind, so a reused row that was highlighted loses the
        // highlight.
        row.setBackgroundColor(position == selection
                ? ThemeManager.resolveColor(ThemeColors.ThemeColorKey.MAIN_ACTIVE) : Color.TRANSPARENT);
        // Touch devices choose an option with a tap on its row.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured per bind, so a reused row gets a new listener with its
                // current position.
                selectOption(position);
            }
        });
        return row;
    }

    public final TextView createRow() {
        TextView row = new TextView(context);
        row.setTypeface(FontProvider.getTypeface(context));
        row.setTextColor(MimeTypeResolver.getColor(context.getResources(), R.color.activity_text));
        int padding = context.getResources().getDimensionPixelSize(R.dimen.activity_title_padding);
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.activity_label_text));
        row.setGravity(Gravity.CENTER);
        row.setSingleLine();
        row.setEllipsize(TextUtils.TruncateAt.END);
        // A clickable row would take the focus, and the list its d-pad keys; the screen moves the focus.
        row.setFocusable(false);
        return row;
    }
}
