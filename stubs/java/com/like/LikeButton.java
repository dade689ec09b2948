/*
 * Stand-in for the LikeButton library's toggle view, which is not served here: an ImageView with
 * the id icon that shows a plain round mark; a tap toggles the state and tells the listener.
 */
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class LikeButton extends FrameLayout {
    private final ImageView icon;
    private boolean liked;
    private OnLikeListener onLikeListener;
    private int[] explodingDotColors;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        icon.setId(R.id.icon);
        ShapeDrawable mark = new ShapeDrawable(new OvalShape());
        mark.getPaint().setColor(Color.WHITE);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        mark.setIntrinsicWidth(size);
        mark.setIntrinsicHeight(size);
        icon.setImageDrawable(mark);
        addView(icon, new LayoutParams(size, size, android.view.Gravity.CENTER));
        setOnClickListener(v -> {
            liked = !liked;
            if (onLikeListener != null) {
                if (liked) {
                    onLikeListener.liked(this);
                } else {
                    onLikeListener.unLiked(this);
                }
            }
        });
    }

    /**
     * Only the flag changes. The library also swaps the shown icon, but this stub's mark never
     * changes.
     */
    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    /**
     * Only stored here; the library colors its like animation with them.
     */
    public void setExplodingDotColorsInt(int primaryColor, int secondaryColor) {
        explodingDotColors = new int[]{primaryColor, secondaryColor};
    }
}
