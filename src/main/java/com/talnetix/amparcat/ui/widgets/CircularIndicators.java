/*
 * Shows two dots and highlights one of them. Each constructor inflates a layout with two
 * ImageViews into this RelativeLayout and binds them to firstDot and secondDot. changeIcons then
 * gives the dot for the given position the active drawable and the other dot the inactive one.
 */
package com.talnetix.amparcat.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnetix.amparcat.R;

public class CircularIndicators extends RelativeLayout {
    private static final int FIRST_DOT_POSITION = 0;
    private static final int SECOND_DOT_POSITION = 1;

    @BindView(R.id.first_dot)
    ImageView firstDot;

    @BindView(R.id.second_dot)
    ImageView secondDot;

    public CircularIndicators(Context context) {
        super(context);
        init(context);
    }

    public CircularIndicators(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircularIndicators(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor runs this before the view can be used; until the bind step fills firstDot
     * and secondDot, changeIcons would hit null fields.
     */
    private void init(Context context) {
        View.inflate(context, R.layout.circular_indicators_layout, this);
        ButterKnife.bind(this);
    }

    /**
     * Only positions 0 and 1 match a branch; any other value, such as 2 or -1, leaves both icons
     * unchanged.
     */
    public void changeIcons(int position) {
        if (position == FIRST_DOT_POSITION){
            firstDot.setImageResource(R.drawable.indicator_active);
            secondDot.setImageResource(R.drawable.indicator_inactive);
        }
        else if (position == SECOND_DOT_POSITION){
            firstDot.setImageResource(R.drawable.indicator_inactive);
            secondDot.setImageResource(R.drawable.indicator_active);
        }
    }
}
