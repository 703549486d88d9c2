/*
 * Screen listing the user's saved cards, using CardsAdapter inside an EmptyRecyclerView with an
 * empty-state text for when no cards remain. Tapping a card makes it the default locally and on
 * the server; if another activity started this one for a result, it then returns RESULT_OK and
 * closes. A left swipe or a long press opens a delete dialog. Confirming removes the row at once
 * and then asks the server to delete it, and on failure the list is reloaded from the session
 * user. The add button does not add a card here; it returns KEY_CHOOSE_ANOTHER to the caller.
 */
package com.talnetix.amparcat.ui.account.card;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talnetix.amparcat.R;
import com.talnetix.amparcat.model.Card;
import com.talnetix.amparcat.model.callback.ApiCallback;
import com.talnetix.amparcat.model.responses.AppUserData;
import com.talnetix.amparcat.model.responses.BaseResponse;
import com.talnetix.amparcat.session.SessionUtils;
import com.talnetix.amparcat.ui.widgets.EmptyRecyclerView;
import com.talnetix.amparcat.utils.AnalyticsUtils;
import com.talnetix.amparcat.utils.LogUtils;
import com.talnetix.amparcat.utils.NotificationUtils;
import com.talnetix.amparcat.utils.UIUtils;

import java.util.List;

public class CardsFragment extends Fragment implements CardsAdapter.CardsAdapterListener {

    /**
     * Result extra set to true when the user taps the add button, telling the calling screen
     * another card is wanted.
     */
    public static final String KEY_CHOOSE_ANOTHER = "KEY_CHOOSE_ANOTHER";

    private static final String TAG = LogUtils.makeLogTag(CardsFragment.class);

    @BindView(R.id.fl_ll_info)
    LinearLayout infoContainerLL;

    @BindView(R.id.fl_list)
    EmptyRecyclerView cardsRV;

    @BindView(R.id.fl_tv_empty_view)
    TextView emptyView;

    @BindView(R.id.fl_tv_message)
    TextView messageView;

    @BindView(R.id.fl_btn_add_card)
    AppCompatButton addCardBtn;

    private CardsAdapter cardsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before setUpList touches them, and setUpList must create the adapter
        // before updateCards uses it.
        ButterKnife.bind(this, view);

        getActivity().setTitle(getString(R.string.title_cards));
        setUpList();
        updateCards();
        AnalyticsUtils.screenTrackingAnalytics("Carduri");
    }

    @OnClick(R.id.fl_btn_add_card)
    public void onAddCardClicked() {
        Intent toReturn = new Intent();
        toReturn.putExtra(KEY_CHOOSE_ANOTHER, true);

        // Ending with RESULT_OK and the extra hands control back to the activity that asked for a
        // result.
        getActivity().setResult(Activity.RESULT_OK, toReturn);
        getActivity().finish();
    }

    private void setUpList() {
        emptyView.setText(getString(R.string.no_card_message));
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null, UIUtils.getDrawable(R.drawable.empty_card), null, null);

        cardsAdapter = new CardsAdapter(this);

        // The empty text and its card drawable take the list's place when the adapter has no rows.
        cardsRV.setEmptyView(emptyView);
        cardsRV.setLayoutManager(new LinearLayoutManager(getActivity()));

        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = initSwipeFunctionality();

        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(cardsRV);

        cardsRV.setAdapter(cardsAdapter);

        // The add button appears only when this activity was started for a result, because the
        // button works by returning one.
        addCardBtn.setVisibility(getActivity().getCallingActivity() != null ? View.VISIBLE : View.GONE);
    }

    private void updateCards() {
        // Passes the session user's own list to the adapter, so removals in the adapter change
        // that list too. getAppUser must not be null at this point.
        List<Card> cards = SessionUtils.getAppUser().getCards();
        cardsAdapter.updateCards(cards);
        updateInfoContainer();
    }

    private void updateInfoContainer() {
        // The info panel with the add-another message shows only while at least one card is
        // listed.
        if (cardsAdapter.getItemCount() > 0) {
            infoContainerLL.setVisibility(View.VISIBLE);
            messageView.setText(R.string.add_another_card_message);
        } else {
            infoContainerLL.setVisibility(View.GONE);
        }
    }

    private void deleteCardOnRemote(Card card) {
        // Deletion is optimistic: the row is already gone when this call is made, so success needs
        // no further action.
        SessionUtils.deleteCard(card, new ApiCallback<BaseResponse<AppUserData>>() {
            @Override
            public void success(BaseResponse<AppUserData> response) {

            }

            @Override
            public void failure(String errorMessage) {
                // The fragment may be detached by the time the reply arrives; in that case no UI
                // is touched.
                if (getActivity() == null)
                    return;

                // Reloads the list from the session user and then shows the server's error text.
                updateCards();
                NotificationUtils.Companion.showMessage(errorMessage);
            }
        });
    }

    private void createAndShowDeleteDialog(Card card) {
        // Opened both by a long press and by a finished swipe. The swiped row stays moved aside
        // until one of the handlers below either removes it or rebinds it.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.delete_card)
                .positiveText(R.string.delete)
                .negativeText(R.string.cancel)
                .autoDismiss(true)
                .onPositive((materialDialog, dialogAction) -> {
                    // The row is removed and the info panel refreshed before the server call, so
                    // the list updates without waiting for the reply.
                    cardsAdapter.remove(card);
                    updateInfoContainer();
                    deleteCardOnRemote(card);
                })
                .onNegative((materialDialog, dialogAction) -> {
                    // restore a row left swiped away when the deletion is declined
                    int indexToRestore = cardsAdapter.getCards().indexOf(card);
                    if (indexToRestore == -1) return;
                    cardsAdapter.notifyItemChanged(indexToRestore);
                })
                .cancelListener(dialogInterface -> {
                    // Back press or outside tap is handled like Cancel: notifyItemChanged rebinds
                    // the row so a swiped-away row comes back.
                    int indexToRemove = cardsAdapter.getCards().indexOf(card);
                    if (indexToRemove == -1) return;
                    cardsAdapter.notifyItemChanged(indexToRemove);
                })
                .build()
                .show();
    }

    private ItemTouchHelper.SimpleCallback initSwipeFunctionality() {
        // 0 drag directions and only a left swipe.
        return new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            Drawable background;
            Drawable deleteIcon;
            int deleteIconMargin;
            // The colours, icon, text and paint are built on the first draw and reused for every
            // later frame.
            boolean initiated;
            String deleteText;
            Paint textPaint;
            float textSize;

            private void init() {
                background = new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.tractor_red));
                deleteIcon = ContextCompat.getDrawable(getActivity(), R.drawable.ic_delete);
                deleteIconMargin = (int) getResources().getDimension(R.dimen.ic_clear_margin);
                deleteText = getString(R.string.delete);

                textPaint = new Paint();
                textPaint.setColor(Color.WHITE);
                // Paint sizes are raw pixels, so this text is not scaled to screen density.
                textSize = 30;
                textPaint.setTextSize(textSize);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.sf_compact_text_bold));

                initiated = true;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Rows cannot be dragged to reorder.
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                // The swipe alone deletes nothing; the dialog decides, and Cancel or back rebinds
                // the row.
                createAndShowDeleteDialog(cardsAdapter.getItemAtPosition(viewHolder.getAdapterPosition()));
            }

            @Override
            public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                return super.getSwipeDirs(recyclerView, viewHolder);
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                View itemView = viewHolder.itemView;

                // Rows that have already left the adapter, e.g. while their removal animates, get
                // no background.
                if (viewHolder.getAdapterPosition() == -1)
                    return;

                if (!initiated) {
                    init();
                }

                // The red area spans from the moved edge to the row's right edge: with dX = -200
                // on a row ending at x = 1080 it covers 880 to 1080.
                background.setBounds(itemView.getRight() + (int) dX,
                        itemView.getTop(),
                        itemView.getRight(),
                        itemView.getBottom());
                background.draw(c);

                // Icon and label are drawn only during a left swipe.
                if (dX < 0) {
                    int itemHeight = itemView.getBottom() - itemView.getTop();
                    int intrinsicWidth = deleteIcon.getIntrinsicWidth();
                    int intrinsicHeight = deleteIcon.getIntrinsicHeight();
                    int deleteIconLeft = itemView.getRight() - deleteIconMargin - intrinsicWidth;
                    int deleteIconRight = itemView.getRight() - deleteIconMargin;
                    // The icon sits a quarter of the free height below the row's top, e.g. a 200
                    // px row and a 48 px icon give top + 38.
                    int deleteIconTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 4;
                    int deleteIconBottom = deleteIconTop + intrinsicHeight;

                    deleteIcon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom);
                    // Draws the icon's bitmap at its top-left corner, so ic_delete must load as a
                    // BitmapDrawable for this cast to succeed.
                    c.drawBitmap(((BitmapDrawable) deleteIcon).getBitmap(), deleteIconLeft, deleteIconTop, textPaint);

                    // The label is centred under the icon (Align.CENTER), with its baseline
                    // halfway between the icon's bottom and the row's bottom.
                    c.drawText(deleteText.toUpperCase(),
                            deleteIconLeft + (deleteIconRight - deleteIconLeft) / 2,
                            deleteIconBottom + (itemView.getBottom() - deleteIconBottom) / 2,
                            textPaint);
                }
                // super moves the row by dX over the background drawn above.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
    }

    @Override
    public void onCardSelected(Card card) {

        // The local user is changed first so that updateCards shows the new check mark without
        // waiting for the server; the callback ignores success and leaves failure to the base
        // ApiCallback.
        SessionUtils.getAppUser().setDefaultCard(card);

        SessionUtils.setDefaultCard(card, new ApiCallback<BaseResponse<AppUserData>>() {
            @Override
            public void success(BaseResponse<AppUserData> response) {

            }

            @Override
            public void failure(String errorMessage) {
                super.failure(errorMessage);
            }
        });
        updateCards();

        // When opened for a result, choosing a card ends the screen with RESULT_OK and no extras,
        // unlike the add button.
        if (getActivity().getCallingActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onCardLongClicked(Card card) {
        // A long press opens the same dialog as a swipe; here there is no moved row to restore.
        createAndShowDeleteDialog(card);
    }
}
