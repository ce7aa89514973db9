/*
 * Styles the support action bar's title and subtitle with color and size spans taken from
 * resources. setActionBarTitleAndSubTitleColorsSizes runs the main method twice: first the title
 * in the smaller size, then the subtitle. The empty-title method clears both and sets the up
 * button. Every entry point returns quietly when the activity has no support action bar.
 */
package com.renbevia.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.renbevia.R;
import com.renbevia.enums.ActionBarTitleType;

public final class ActionBarUtils {

    /**
     * TITLE sets the title alone, TITLE_WITH_SUBTITLE the title in the smaller two-line size, SUBTITLE the subtitle.
     */
    public static void setActionBarTitleAndColorAndSize(AppCompatActivity activity, ActionBarTitleType type, String text) {
        ActionBar actionBar = activity.getSupportActionBar();
        // Fragments restored by a recreate ask for titles before the activity has set its toolbar.
        if (actionBar == null) return;
        if (type == ActionBarTitleType.SUBTITLE) {
            actionBar.setSubtitle(style(activity, text, R.color.action_bar_subtitle, R.dimen.action_bar_subtitle_size));
        } else {
            actionBar.setTitle(style(activity, text, R.color.action_bar_title,
                    type == ActionBarTitleType.TITLE ? R.dimen.action_bar_title_size : R.dimen.action_bar_subtitle_size));
        }
    }

    public static void setActionBarTitleAndSubTitleColorsSizes(AppCompatActivity activity, String title, String subTitle) {
        setActionBarTitleAndColorAndSize(activity, ActionBarTitleType.TITLE_WITH_SUBTITLE, title);
        setActionBarTitleAndColorAndSize(activity, ActionBarTitleType.SUBTITLE, subTitle);
    }

    public static void setActionBarEmptyTitlesAndHomeButtonState(AppCompatActivity activity, boolean isShowHomeButton) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) return;
        actionBar.setTitle("");
        actionBar.setSubtitle(null);
        actionBar.setDisplayHomeAsUpEnabled(isShowHomeButton);
    }

    /**
     * The spans cover the whole text from 0 to its length; EXCLUSIVE_EXCLUSIVE keeps them from
     * spreading to text inserted at either end.
     */
    private static SpannableString style(AppCompatActivity activity, String text, int colorRes, int sizeRes) {
        // null becomes an empty string so the SpannableString and the span bounds get valid text;
        // a null argument still clears the bar's text.
        SpannableString string = new SpannableString(text == null ? "" : text);
        string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, colorRes)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // getDimensionPixelSize turns the dimen into whole pixels, which is the unit the
        // single-argument AbsoluteSizeSpan constructor takes.
        string.setSpan(new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(sizeRes)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }
}
