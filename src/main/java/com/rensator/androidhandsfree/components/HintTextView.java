/*
 * A TextView for hint labels that the constructor styles through initStyle when the view is
 * inflated. It takes the text color, equal padding and label text size from app resources, and
 * centers the text on a single line with an ellipsis at the end. The custom typeface is skipped in
 * the layout editor's edit mode, but the resource-based styling is still applied there.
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

import app.core.FontProvider;

import app.device.MimeTypeResolver;

@SuppressLint("AppCompatCustomView")
public class HintTextView extends TextView {

    public HintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initStyle(context);
    }

    public final void initStyle(Context context) {
        if (!isInEditMode()) {
            this.setTypeface(FontProvider.getTypeface(context));
        }
        this.setTextColor(MimeTypeResolver.getColor(context.getResources(), R.color.activity_text));
        int padding = getResources().getDimensionPixelSize(R.dimen.activity_title_padding);
        this.setPadding(padding, padding, padding, padding);
        // getDimension returns a value already scaled to pixels for the screen density, so the
        // size is set in COMPLEX_UNIT_PX to avoid scaling it a second time.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.activity_label_text));
        this.setGravity(Gravity.CENTER);
        this.setSingleLine();
        this.setEllipsize(TextUtils.TruncateAt.END);
    }
}
