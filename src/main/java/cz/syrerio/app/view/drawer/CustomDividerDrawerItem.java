/*
 * A drawer divider that keeps a colour set through withColor. On each bind, after the library has
 * bound the row, that colour is painted onto the divider view.
 */
package cz.syrerio.app.view.drawer;

import android.view.View;

import com.mikepenz.materialdrawer.model.DividerDrawerItem;

import cz.syrerio.app.R;

import java.util.List;

/**
 * MaterialDrawer's divider in a colour of its own.
 */
public class CustomDividerDrawerItem extends DividerDrawerItem {
    /**
     * Stays 0, fully transparent, until withColor is called.
     */
    private int mColor;

    public CustomDividerDrawerItem withColor(int color) {
        mColor = color;
        return this;
    }

    public int getColor() {
        return mColor;
    }

    @Override
    public void bindView(ViewHolder viewHolder, List payloads) {
        // super runs first, so the colour set here overrides whatever the library applied.
        super.bindView(viewHolder, payloads);
        View divider = viewHolder.itemView.findViewById(R.id.material_drawer_divider);
        if (divider != null) {
            divider.setBackgroundColor(mColor);
        }
    }
}
