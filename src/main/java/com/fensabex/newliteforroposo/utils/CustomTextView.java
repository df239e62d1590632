/*
 * A plain AppCompatTextView subclass. All three constructors only pass through to the parent, so
 * it styles and behaves the same; layouts inflate it through the two-argument one.
 */
package com.fensabex.newliteforroposo.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view, used by every layout and looked up by the screens. No font is named, so it
 * keeps the theme's.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
