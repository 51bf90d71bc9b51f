/*
 * A TextView for titles that the constructor styles through initStyle. It sets a background from
 * the theme's TOP color and a custom typeface, a text color and equal padding from resources, and
 * the title text size. The text is centered on a single line with an ellipsis at the end.
 */
package com.rensator.androidhandsfree.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.rensator.androidhandsfree.R;

import app.settings.ThemeColors;

import app.core.FontProvider;
import app.core.ThemeManager;

import app.device.MimeTypeResolver;

@SuppressLint("AppCompatCustomView")
public class TitleTextView extends TextView {

    public TitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initStyle(context);
    }

    public final void initStyle(Context context) {
        // The theme background and the typeface are skipped in the layout editor's edit mode; the
        // rest of the styling still runs, so the preview keeps the color, padding and size.
        if (!isInEditMode()) {
            this.setBackgroundColor(ThemeManager.resolveColor(ThemeColors.ThemeColorKey.TOP));
            this.setTypeface(FontProvider.getTypeface(context));
        }
        this.setTextColor(MimeTypeResolver.getColor(context.getResources(), R.color.activity_text));
        int padding = getResources().getDimensionPixelSize(R.dimen.activity_title_padding);
        this.setPadding(padding, padding, padding, padding);
        // getDimension already returns density-scaled pixels, so COMPLEX_UNIT_PX keeps the size
        // from being scaled twice.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.activity_title_text));
        this.setGravity(Gravity.CENTER);
        this.setSingleLine();
        this.setEllipsize(TextUtils.TruncateAt.END);
    }
}
