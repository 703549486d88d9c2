/*
 * Turns typed text into full email address suggestions. getInstance loads the domain list from a
 * string array resource and passes it to the private constructor, which also keeps an unchanged
 * copy in itemsAll. When the text contains '@', the filter matches domains against the part from
 * '@' onward and puts the mailbox part in front of each match. publishResults then replaces the
 * adapter's contents with those addresses, and getView shows each one as the text of an inflated
 * row. Filtering runs through the standard Filter, so performFiltering works off the UI thread and
 * publishResults runs on it.
 */
package com.talnetix.amparcat.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.talnetix.amparcat.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmailDomainAdapter extends ArrayAdapter<String> {
    private List<String> items;
    private ArrayList<String> itemsAll;
    private ArrayList<String> suggestions;
    private int viewResourceId;

    public static EmailDomainAdapter getInstance(Context context, int resourceID) {
        String[] domains = context.getResources().getStringArray(R.array.email_domains_list);
        ArrayList<String> domainsList = new ArrayList<>(Arrays.asList(domains));
        return new EmailDomainAdapter(context, resourceID, domainsList);
    }

    private EmailDomainAdapter(Context context, int viewResourceId, ArrayList<String> items) {
        super(context, viewResourceId, items);
        this.items = items;
        // A separate copy, so each filter pass searches the full domain list even after clear and
        // add in publishResults have replaced the shown entries.
        this.itemsAll = new ArrayList<>(items);
        this.suggestions = new ArrayList<>();
        this.viewResourceId = viewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(parent.getContext());
            // The inflated root itself is cast to TextView below, so the row layout's root view
            // has to be a TextView.
            v = vi.inflate(viewResourceId, null);
        }
        String customer = items.get(position);
        if (customer != null){
            TextView lblName = (TextView) v;
            if (lblName != null)
                lblName.setText(customer);
        }
        return v;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }


    private Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            return (String) resultValue;
        }
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            if (constraint != null) {
                String constraint_ = constraint.toString();
                if(constraint_.contains("@")) {
                    // indexOf finds the first '@', and the domain part keeps it. For "ann@Gm",
                    // domain is "@Gm" and mailbox is "ann". Only entries that start with "@gm",
                    // compared in lower case, match, and each match gives "ann" followed by the
                    // entry.
                    String domain = constraint_.substring(constraint_.indexOf("@"));

                    String mailbox = "";
                    try{
                        mailbox = constraint_.substring(0, constraint_.indexOf("@"));
                    } catch (Exception ignored) {

                    }

                    // A new list is built on each pass; the suggestions field is not used here.
                    ArrayList<String> suggestions = new ArrayList<>();
                    for (String domain_ : itemsAll) {
                        if (domain_.toLowerCase().startsWith(domain.toLowerCase())) {
                            suggestions.add(mailbox + domain_);
                        }
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = suggestions;
                    filterResults.count = suggestions.size();
                    return filterResults;
                }
                else{
                    // Text without '@' gives results with null values and a count of 0, which
                    // publishResults treats as no change.
                    return new FilterResults();
                }
            } else {
                return new FilterResults();
            }
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            try {
                ArrayList<String> filteredList = (ArrayList<String>) results.values;
                // Clearing happens only when there is at least one match, so text with no match
                // leaves the previous suggestions in the adapter.
                if (results.count > 0) {
                    clear();
                    for (String c : filteredList) {
                        add(c);
                    }
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
