/*
 * Lets the platform's LengthFilter decide what fits and adds a Toast whenever it changes the
 * input. It works as an InputFilter set on the text field.
 */
package com.soldador.soldador_server.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Keeps a text field to at most maxLength characters: input past the limit is cut off and, when
 * showTip is set and the tip is not empty, the tip is shown.
 */
public class EditContentLengthFilter extends InputFilter.LengthFilter {

    private Context mContext;

    private boolean mShowTip;

    private String mTip;

    public EditContentLengthFilter(Context context, boolean showTip, String tip, int maxLength) {
        super(maxLength);
        mContext = context;
        mShowTip = showTip;
        mTip = tip;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // LengthFilter returns null when the edit fits unchanged and the shortened text (possibly
        // empty) otherwise, so a non-null result means something was dropped.
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        if (result != null && mShowTip && !TextUtils.isEmpty(mTip)) {
            Toast.makeText(mContext, mTip, Toast.LENGTH_SHORT).show();
        }
        return result;
    }
}
