/*
 * One page of a four-page tutorial. newInstance stores the page's enum position in the arguments,
 * and onCreate reads it back into mPageNumber. Once the view is inflated and bound, setUpContent
 * fills in that page's title, text and image.
 */
package com.talnetix.amparcat.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.base.BasePagerFragment;
import com.talnetix.amparcat.utils.UIUtils;

public class TutorialFragment extends BasePagerFragment {
  /**
   * Argument key whose value is the PageNumber ordinal.
   */
  public static final String PAGE_NUMBER_KEY = "page_number";

  @BindView(R.id.fti_title_tv) TextView mTitleTV;
  @BindView(R.id.fti_content_tv) TextView mContentTV;
  @BindView(R.id.fti_image_iv) ImageView mPageImageView;
  @BindView(R.id.fti_scroll_indicator_iv) ImageView mScrollIndicatorIV;

  private PageNumber mPageNumber;


  public static TutorialFragment newInstance(PageNumber pageNumber) {
    Bundle args = new Bundle();
    // Stored as an ordinal, so reordering PageNumber changes which page a saved argument selects.
    args.putInt(PAGE_NUMBER_KEY, pageNumber.ordinal());

    TutorialFragment tutorialFragment = new TutorialFragment();
    tutorialFragment.setArguments(args);
    return tutorialFragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Needs the arguments set by newInstance; the stored ordinal indexes PageNumber.values().
    mPageNumber = PageNumber.values()[getArguments().getInt(PAGE_NUMBER_KEY)];
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_tutorial_item, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Binding comes before setUpContent, which writes to the bound views.
    ButterKnife.bind(this, view);

    setUpContent();
  }

  private void setUpContent() {
    // Each PageNumber constant has a case.
    switch (mPageNumber) {
      case FIRST_PAGE:
      {
        mTitleTV.setText(getString(R.string.first_title));
        mContentTV.setText(getString(R.string.first_content));
        mPageImageView.setImageDrawable(UIUtils.getDrawable(R.drawable.image_tutorial_1));
        // Only the first page shows the indicator; the other pages make it INVISIBLE, which keeps
        // its space in the layout.
        mScrollIndicatorIV.setVisibility(View.VISIBLE);
      }
        break;
      case SECOND_PAGE:
      {
        mTitleTV.setText(getString(R.string.second_title));
        mContentTV.setText(getString(R.string.second_content));
        mPageImageView.setImageDrawable(UIUtils.getDrawable(R.drawable.image_tutorial_2));
        mScrollIndicatorIV.setVisibility(View.INVISIBLE);
      }
        break;
      case THIRD_PAGE:
      {
        mTitleTV.setText(getString(R.string.third_title));
        mContentTV.setText(getString(R.string.third_content));
        mPageImageView.setImageDrawable(UIUtils.getDrawable(R.drawable.image_tutorial_3));
        mScrollIndicatorIV.setVisibility(View.INVISIBLE);
      }
        break;
      case FOURTH_PAGE:
      {
        mTitleTV.setText(getString(R.string.fourth_title));
        mContentTV.setText(getString(R.string.fourth_content));
        mPageImageView.setImageDrawable(UIUtils.getDrawable(R.drawable.image_tutorial_4));
        mScrollIndicatorIV.setVisibility(View.INVISIBLE);
      }
        break;
    }
  }

  /**
   * Declaration order fixes the ordinals stored in the arguments.
   */
  public enum PageNumber {
    FIRST_PAGE, SECOND_PAGE, THIRD_PAGE, FOURTH_PAGE
  }
}
