/*
 * Shows the language list screen. It inflates the shared fragment_list layout, hides its add
 * button, titles the activity and attaches a LanguageAdapter that reports clicks back here. A
 * click stores the tapped position as the current language index, redraws the list, and closes the
 * host activity with LANGUAGE_CHANGED_RESULT_CODE so the caller can react.
 */
package com.talnetix.amparcat.ui.account.language;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.interfaces.RecyclerViewClickListener;
import com.talnetix.amparcat.session.SessionUtils;
import com.talnetix.amparcat.ui.widgets.EmptyRecyclerView;

public class LanguageFragment extends Fragment implements RecyclerViewClickListener {

    /**
     * As a Java int, 0xFFFFFFFF is -1, the same value as Activity.RESULT_OK.
     */
    public static final int LANGUAGE_CHANGED_RESULT_CODE = 0xFFFFFFFF;
    @BindView(R.id.fl_list)
    EmptyRecyclerView mLanguageRV;
    @BindView(R.id.fl_tv_message)
    TextView mMessageView;
    @BindView(R.id.fl_btn_add_card)
    View button;
    private LanguageAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The shared layout carries an add-card button that this screen hides.
        button.setVisibility(View.GONE);
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(getString(R.string.languages_fragment_title));
        }
        setUpList();

    }

    private void setUpList() {
        mMessageView.setText(getString(R.string.choose_language));
        // The adapter reads its string array through the activity's context, so with no activity
        // the list gets no adapter.
        if (getActivity() != null) {
            mAdapter = new LanguageAdapter(getActivity(), this);
            mLanguageRV.setLayoutManager(new LinearLayoutManager(getActivity()));
            mLanguageRV.setAdapter(mAdapter);
        }
    }


    @Override
    public void recyclerViewOnItemClicked(View v, int 
                                    position, int viewId) {

        // The index is saved before the list is redrawn, so each row's bind sees the new value.
        SessionUtils.setCurrentLanguageIndex(v.getContext(), position);
        mAdapter.notifyDataSetChanged();
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(LANGUAGE_CHANGED_RESULT_CODE);
            activity.finish();
        }


    }


}
