/*
 * An autocomplete text field that attaches a new EmailDomainAdapter, built from the email domain
 * string array, in each of its constructors, so the adapter's filter turns typed text into full
 * address suggestions.
 */
package com.talnetix.amparcat.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.talnetix.amparcat.R;

public class EmailAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public EmailAutoCompleteTextView(Context context) {
        super(context);
        setDomainEmailAutoComplete();
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDomainEmailAutoComplete();
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDomainEmailAutoComplete();
    }

    private void setDomainEmailAutoComplete() {
        // Each view gets its own adapter instance; getContext is already valid here because the
        // super constructor has run.
        EmailDomainAdapter instance = EmailDomainAdapter.getInstance(getContext(), R.layout.email_suggestions_item);
        setAdapter(instance);
    }
}
