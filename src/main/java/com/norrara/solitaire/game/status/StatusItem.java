/*
 * Status-bar entry that shows a label and a value as two text views side by side, built in code
 * with the same height, color, text size and typeface. Both texts can be preset from layout
 * attributes, and setValueText replaces the value from any thread.
 */
package com.norrara.solitaire.game.status;

import app.util.AppUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.support.Fonts;

import com.livemu.solitaire.R;

public class StatusItem extends LinearLayout {

    public TextView mValue;
    public TextView mLabel;

    public StatusItem(Context context) {
        this(context, null);
    }

    public StatusItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Both views get the same 30dp height in pixels and are centered vertically so they line
        // up; the value's 10-pixel left padding separates it from the label.
        int height = AppUtils.dpToPx(30f);
        mLabel = new TextView(context);
        mLabel.setHeight(height);
        mLabel.setGravity(Gravity.CENTER_VERTICAL);
        mValue = new TextView(context);
        mValue.setHeight(height);
        mValue.setGravity(Gravity.CENTER_VERTICAL);
        mValue.setPadding(10, 0, 0, 0);
        int color = getResources().getColor(R.color.status_bar);
        mLabel.setTextColor(color);
        mValue.setTextColor(color);
        mLabel.setTextSize(14);
        mValue.setTextSize(14);
        mLabel.setTypeface(Fonts.regularTypeface);
        mValue.setTypeface(Fonts.regularTypeface);
        addView(mLabel);
        addView(mValue);

        // When built from code without attributes, both texts stay empty until they are set.
        if(attrs == null) return;

        TypedArray a =  context.getTheme().obtainStyledAttributes(attrs, R.styleable.StatusItem, defStyleAttr, 0);
        int indexCount = a.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = a.getIndex(i);
            // Attribute 0 is the label, attribute 1 the value
            switch (attr) {
                case 0:
                    mLabel.setText(a.getString(attr));
                    break;
                case 1:
                    mValue.setText(a.getString(attr));
                    break;
            }
        }
        // The TypedArray is recycled once both attributes have been read.
        a.recycle();
    }

    /**
     * Posts the change to the value view's queue so it runs on the UI thread; the text updates
     * after this call returns.
     */
    public void setValueText(final String s) {
        mValue.post(new Runnable() {
            @Override
            public void run() {
                mValue.setText(s);
            }
        });
    }
}
