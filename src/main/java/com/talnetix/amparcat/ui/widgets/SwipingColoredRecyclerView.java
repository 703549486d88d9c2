/*
 * A RecyclerView that recolors the value_tv text of its visible children on each scroll. Children
 * near the vertical center get white text, and those farther away fade toward gray.
 * getPercentageFromCenter turns a child's position into a distance ratio, and updateViews scales
 * and caps that ratio before blending the two colors. Nothing changes until enableSwipingColors
 * has installed the scroll listener and a scroll happens.
 */
package com.talnetix.amparcat.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.talnetix.amparcat.R;

public class SwipingColoredRecyclerView extends RecyclerView {
    public SwipingColoredRecyclerView(Context context) {
        super(context);
    }

    public SwipingColoredRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipingColoredRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private OnScrollListener mOnScrollListener;
    private boolean mSwipingColors = false;

    /**
     * Any earlier listener is removed first, so repeated calls never stack listeners. The listener
     * is added even when isEnable is false, but then updateViews skips recoloring, and each text
     * keeps the color it last had.
     */
    public void enableSwipingColors(boolean isEnable){
        mSwipingColors = isEnable;
        if (mOnScrollListener != null){
            removeOnScrollListener(mOnScrollListener);
        }
        mOnScrollListener = new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateViews();
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        addOnScrollListener(mOnScrollListener);
    }

    private void updateViews(){
        for (int i=0; i<getChildCount(); i++){
            View view = getChildAt(i);
            float percentageFromCenter = getPercentageFromCenter(view);
            if (mSwipingColors){

                // Dividing by 0.1 and capping at 1 means the whole fade happens within the first
                // tenth of the ratio: 0.05 gives a blend of 0.5, and 0.2 or more gives 1, fully
                // gray.
                float maxPerFromCenter = 0.1f;
                percentageFromCenter = percentageFromCenter/maxPerFromCenter;
                percentageFromCenter = Math.min(1, percentageFromCenter);
                // Each child must contain a TextView with id value_tv for the color to be set.
                TextView textView = view.findViewById(R.id.value_tv);
                textView.setTextColor(ColorUtils.blendARGB(
                        ContextCompat.getColor(getContext(), R.color.white),
                        ContextCompat.getColor(getContext(), R.color.gray_text),
                        percentageFromCenter));
            }
        }
    }

    private float getPercentageFromCenter(View view){
        float viewTopPos = view.getY();
        float viewCenter = viewTopPos + view.getHeight()/2;
        // Both halvings are integer divisions before conversion to float. Example: parent height
        // 1000, child height 100 at y 300 gives child center 350, parent center 500, distance 150,
        // total 500 + 100 = 600, ratio 0.25.
        float center = getMeasuredHeight()/2;
        float centerToCenterDistance = Math.max(center, viewCenter) - Math.min(center, viewCenter);
        float totalDistance = getMeasuredHeight()/2 + view.getHeight();
        return centerToCenterDistance/totalDistance;
    }
}
