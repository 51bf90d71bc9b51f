/*
 * Shows a toast that uses a custom layout with a text view and sizes it according to the screen.
 * String-resource overloads look up the text and then pass it to showCustomToast. That method
 * inflates the layout, compares the screen width with a maximum toast width, and uses the result
 * to choose between full-width placement and a text view with bounded width. Duration and centring
 * come from two flags.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.rensator.android.library.R;

public class ToastHelper {

    public static void showToast(Context context, int resourceId) {
        showCustomToast(context, context.getResources().getString(resourceId), false, false);
    }

    public static void showToastResource(Context context, int resourceId, boolean long_duration, boolean centered) {
        showCustomToast(context, context.getResources().getString(resourceId), long_duration, centered);
    }

    public static void showCustomToast(Context context, String text, boolean long_duration, boolean centered) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup layout = null;
        // A parent layout is looked up only when the context is an Activity; otherwise the view is
        // inflated with no root.
        if(context instanceof Activity) {
            layout = (ViewGroup) ((Activity) context).findViewById(R.id.custom_toast_layout);
        }
        View view = null;
        TextView textView = null;

        if (inflater != null) {
            // With a non-null root, inflate attaches the new view to that root and returns the
            // root, so the text lookup searches the root.
            view = inflater.inflate(R.layout.custom_toast, layout);
            textView = view.findViewById(R.id.custom_toast_text);
            textView.setText(text);
        }

        int maxWidth = context.getResources().getDimensionPixelSize(R.dimen.custom_toast_max_width);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // For example, with a maximum width of 600px, a 480px-wide screen counts as a phone and
        // the toast fills the width.
        boolean isPhone = displayMetrics.widthPixels < maxWidth;

        Toast toast = new Toast(context);

        if(long_duration) {
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
        }

        if (isPhone) {
            if(centered) {
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            } else {
                toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
            }
        } else {
            // With 16px padding, a 200px minimum and a 600px maximum, the text view's width is
            // held between 232px and 568px.
            int px = context.getResources().getDimensionPixelSize(R.dimen.custom_toast_horizontal_padding) * 2;
            if (textView != null) {
                textView.setMinimumWidth(px + context.getResources().getDimensionPixelSize(R.dimen.custom_toast_min_width));
                textView.setMaxWidth(maxWidth - px);
            }
            if(centered) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                toast.setGravity(Gravity.BOTTOM | Gravity.LEFT, 0, 0);
            }
        }

        if (view != null) {
            toast.setView(view);
        } else {
            // Used only when no inflater was available, which leaves the toast without a custom
            // view.
            toast.setText(text);
        }

        toast.show();
    }
}
