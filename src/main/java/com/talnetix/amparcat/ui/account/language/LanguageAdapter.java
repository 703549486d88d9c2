/*
 * Lists the languages from the language_list string array in a RecyclerView and checks the row of
 * the language in use. Each row is a user_list_item view held by ChooseLanguageHolder. A click on
 * a row's container reports the row's layout position to the listener given to the constructor.
 * The checked row is read from SessionUtils on every bind, so after the listener stores a new
 * index, notifyDataSetChanged is enough to move the check.
 */
package com.talnetix.amparcat.ui.account.language;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.interfaces.RecyclerViewClickListener;
import com.talnetix.amparcat.session.SessionUtils;
import com.talnetix.amparcat.utils.language.LanguageUtils;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String[] mLanguage;
    /**
     * Held per instance. Clicks from this adapter's holders go to the listener passed to its
     * constructor.
     */
    private RecyclerViewClickListener mClickListener;

    public LanguageAdapter(Context context, RecyclerViewClickListener clickListener) {
        // Row count and labels both come from this array, so position indexes it directly and a
        // stored language index is compared with these positions.
        mLanguage = context.getResources().getStringArray(R.array.language_list);
        mClickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_list_item, parent, false);
        return new ChooseLanguageHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChooseLanguageHolder chooseLanguageHolder = (ChooseLanguageHolder) holder;
        String language = mLanguage[position];
        chooseLanguageHolder.languageName.setText(language);
        // This is read on each bind rather than cached, so rows drawn later show the latest saved
        // choice.
        int currentLanguageIndex = SessionUtils.getCurrentLanguageIndex(holder.itemView.getContext());
        // NO_LANGUAGE_SET_INDEX means no language has been chosen yet, so the row matching the system language index
        // gets the check instead.
        if (currentLanguageIndex == SessionUtils.NO_LANGUAGE_SET_INDEX) {
            if (LanguageUtils.getSystemLanguageIndex() == position) {
                chooseLanguageHolder.defaultCheck.setVisibility(View.VISIBLE);
            } else {
                chooseLanguageHolder.defaultCheck.setVisibility(View.GONE);
            }
        } else if (currentLanguageIndex == position) {
            chooseLanguageHolder.defaultCheck.setVisibility(View.VISIBLE);
        } else {
            chooseLanguageHolder.defaultCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mLanguage.length;
    }


    class ChooseLanguageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.name_tv)
        TextView languageName;
        @BindView(R.id.default_check_iv)
        ImageView defaultCheck;
        @BindView(R.id.uli_rl_container)
        RelativeLayout container;

        ChooseLanguageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the container gets this listener, so only taps that reach it are reported.
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the row as currently laid out, and the listener uses it as
            // the language index. The container id tells the listener which view was hit.
            mClickListener.recyclerViewOnItemClicked(v, getLayoutPosition(), R.id.uli_rl_container);
        }
    }
}
