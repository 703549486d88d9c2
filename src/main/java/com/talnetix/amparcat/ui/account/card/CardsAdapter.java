/*
 * Lists the user's payment cards, one row per card with the masked number, a default check mark
 * and an expired label. The cards are copied from the session user at construction, but
 * updateCards later keeps the caller's list object itself, and remove edits whichever list is
 * current. Taps and long taps turn the row's adapter position into a card and hand it to the
 * CardsAdapterListener given at construction.
 */
package com.talnetix.amparcat.ui.account.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.model.Card;
import com.talnetix.amparcat.session.SessionUtils;
import com.talnetix.amparcat.utils.CardUtils;
import com.talnetix.amparcat.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * After updateCards this is the caller's own list, not a copy, so remove also shrinks that
     * list. updateCards must not be given null, since getItemCount reads its size.
     */
    private List<Card> cards = new ArrayList<>();
    private CardsAdapterListener cardsListener;

    public CardsAdapter(CardsAdapterListener cardsAdapterListener) {
        if (SessionUtils.getAppUser() != null
                && SessionUtils.getAppUser().getCards() != null) {

            cards.addAll(SessionUtils.getAppUser().getCards());
        }
        cardsListener = cardsAdapterListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_list_item, viewGroup, false);
        return new CardHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        CardHolder cardHolder = (CardHolder) viewHolder;

        Card card = cards.get(position);

        boolean cardExpired = CardUtils.isCardExpired(card);

        cardHolder.cardNumber.setText(card.getPanMasked());

        // An expired card never shows the check mark, even when it is the default.
        cardHolder.defaultCheck.setVisibility(card.isDefault() && !cardExpired ? View.VISIBLE : View.GONE);

        // Both branches set the colour and visibility, so a recycled row drops the expired styling
        // of the card it showed before.
        if (cardExpired) {
            cardHolder.cardNumber.setTextColor(UIUtils.getColor(R.color.tractor_red));
            cardHolder.descriptionTV.setTextColor(UIUtils.getColor(R.color.tractor_red));
            cardHolder.descriptionTV.setText(R.string.expired);
            cardHolder.descriptionTV.setVisibility(View.VISIBLE);
        } else {
            cardHolder.cardNumber.setTextColor(UIUtils.getColor(R.color.black));
            cardHolder.descriptionTV.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    class CardHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.name_tv)
        TextView cardNumber;

        @BindView(R.id.description_tv)
        TextView descriptionTV;

        @BindView(R.id.default_check_iv)
        ImageView defaultCheck;

        @BindView(R.id.uli_rl_container)
        RelativeLayout container;

        CardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            container.setOnClickListener(this);
            container.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int adapterPosition = getAdapterPosition();
            // -1 is RecyclerView.NO_POSITION, meaning the row is being removed or the data changed
            // before the next layout, so the click is ignored.
            if (adapterPosition == -1) {
                return;
            }
            cardsListener.onCardSelected(cards.get(adapterPosition));
        }

        @Override
        public boolean onLongClick(View view) {
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == -1) {
                // Still returns true, so the ignored long press is consumed.
                return true;
            }
            cardsListener.onCardLongClicked(cards.get(adapterPosition));
            return true;
        }
    }

    public void remove(Card card) {
        // Finds the card with equals, so the argument must equal a listed card; an absent card
        // leaves everything unchanged. notifyItemRemoved animates just that row instead of
        // redrawing the whole list.
        int indexToRemove = cards.indexOf(card);
        if (indexToRemove == -1) {
            return;
        }
        cards.remove(indexToRemove);
        notifyItemRemoved(indexToRemove);
    }

    public void updateCards(List<Card> newCards) {
        // Keeps the passed list by reference and redraws every row.
        this.cards = newCards;
        notifyDataSetChanged();
    }

    public List<Card> getCards() {
        return cards;
    }

    public Card getItemAtPosition(int position) {
        // No range check here: a position outside the list throws from List.get.
        return cards.get(position);
    }

    public interface CardsAdapterListener {
        void onCardSelected(Card card);

        void onCardLongClicked(Card card);
    }
}
