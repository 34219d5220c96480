package com.syvitec.logistics.custom;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Edit text that drops an inserted chunk of text when that chunk contains a character in the regex
 * ranges below. It does this by overriding setFilters, so every filter array passed in, including
 * one from XML attributes such as maxLength, is ignored and only this single filter is installed.
 */
public class CustomerEditText extends AppCompatEditText {

    public CustomerEditText(Context context) {
        super(context);
    }

    public CustomerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Replaces any given filters with one that rejects emoji and symbol input
    @Override
    public void setFilters(InputFilter[] filters) {
        filters = new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        String regex = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]";
                        // The pattern is compiled again on every keystroke or paste. The case
                        // flags have no effect on these ranges.
                        Pattern emoji = Pattern.compile(regex,
                                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
                        Matcher emojiMatcher = emoji.matcher(source);
                        if ( emojiMatcher.find()) {
                            return "";
                        }
                        return null;
                    }
                }
        };
        // The array passed in was replaced above, so the caller's filters never reach the
        // superclass.
        super.setFilters(filters);
    }
}
