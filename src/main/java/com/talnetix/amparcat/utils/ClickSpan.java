/*
 * Makes the first occurrence of a substring in a TextView tappable and calls a no-argument
 * listener when it is tapped. The shorter clickify overloads fill in defaults (underline on, color
 * -1 to keep the theme's link color) and all end in the five-argument form. That form attaches a
 * ClickSpan and makes sure the view has a LinkMovementMethod, without which the span would never
 * get the tap. LinkData is a plain holder for an id, a text, an optional url and a color.
 */
package com.talnetix.amparcat.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class ClickSpan extends ClickableSpan {
    public static class LinkData {
        private String id;
        private String text;
        private String url;
        /**
         * -1 means no color was given.
         */
        private int color;

        public static LinkData with(String id, String text, String url, int color) {
            return new LinkData(id, text, url, color);
        }

        public static LinkData with(String id, String text, String url) {
            return with(id, text, url, -1);
        }

        public static LinkData with(String id, String text, int color) {
            return with(id, text, null, color);
        }

        public static LinkData with(String id, String text) {
            return with(id, text, null, -1);
        }

        public LinkData(String id, String text, String url, int color) {
            this.id = id;
            this.text = text;
            this.url = url;
            this.color = color;
        }

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }

        public int getColor() {
            return color;
        }
    }

    public interface OnClickListener {
        void onClick();
    }

    private boolean withUnderline;
    private int color;
    private OnClickListener listener;

    /**
     * Defaults to an underlined link.
     */
    public static void clickify(TextView view, final String clickableText, final OnClickListener listener) {
        clickify(view, clickableText, true, listener);
    }

    public static void clickify(TextView view, final String clickableText, boolean withUnderline, final OnClickListener listener) {
        clickify(view, clickableText, withUnderline, -1, listener);
    }

    public static void clickify(TextView view, final String clickableText, int color, final OnClickListener listener) {
        clickify(view, clickableText, true, color, listener);
    }

    /**
     * Only the first match becomes clickable. A null view, or text that does not contain the
     * substring, leaves the view unchanged, including its movement method.
     */
    public static void clickify(TextView view, final String clickableText, boolean withUnderline, int color, final OnClickListener listener) {
        if (view == null) return;
        CharSequence text = view.getText();
        String string = text.toString();
        ClickSpan span = new ClickSpan(withUnderline, color, listener);

        int start = string.indexOf(clickableText);
        int end = start + clickableText.length();
        if (start == -1) return;

        // Text that is already Spannable gets the span in place. Otherwise the text is copied into
        // a SpannableString and set back on the view, which replaces its current text.
        if (text instanceof Spannable) {
            ((Spannable) text).setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            SpannableString s = SpannableString.valueOf(text);
            s.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(s);
        }

        MovementMethod m = view.getMovementMethod();
        // LinkMovementMethod passes touches on to ClickableSpans; an existing LinkMovementMethod,
        // including a subclass, is kept.
        if ((m == null) || !(m instanceof LinkMovementMethod)) {
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public ClickSpan(boolean withUnderline, int color, OnClickListener listener) {
        super();
        this.withUnderline = withUnderline;
        this.listener = listener;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) listener.onClick();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(withUnderline);
        if (color != -1) ds.setColor(color);
    }
}
