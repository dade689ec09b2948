/*
 * A navigation drawer entry for the MaterialDrawer library, drawn as a tile with a name and an
 * image. The fluent with* setters store the tile's look, and bindView copies it onto the views
 * cached in the ViewHolder each time the row is bound. getType and getLayoutRes tell the library
 * which view type and layout resource to use for the row.
 */
package cz.syrerio.app.view.drawer;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.materialdrawer.model.AbstractDrawerItem;

import cz.syrerio.app.R;

import java.util.List;

public class CustomTileDrawerItem extends AbstractDrawerItem<CustomTileDrawerItem, CustomTileDrawerItem.ViewHolder> {
    private String mName;
    private Typeface mTypeface;
    /**
     * Defaults to 0, which is a fully transparent color, if withTextColor is never called.
     */
    private int mTextColor;
    private Drawable mImage;

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getType() {
        return R.id.drawer_tile;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.drawer_item_tile;
    }

    @Override
    public void bindView(ViewHolder viewHolder, List<Object> payloads) {
        super.bindView(viewHolder, payloads);

        // The row's view id is taken from this item's hashCode, so each tile's view carries an id
        // derived from its own item.
        viewHolder.itemView.setId(hashCode());

        viewHolder.name.setText(mName);
        viewHolder.name.setTypeface(mTypeface);
        viewHolder.name.setTextColor(mTextColor);
        viewHolder.image.setImageDrawable(mImage);

        // Called last, so the library's post-bind hook sees the fully bound view.
        onPostBindView(this, viewHolder.itemView);
    }

    public CustomTileDrawerItem withName(String name) {
        this.mName = name;
        return this;
    }

    public CustomTileDrawerItem withTypeface(Typeface typeface) {
        this.mTypeface = typeface;
        return this;
    }

    public CustomTileDrawerItem withTextColor(int textColor) {
        this.mTextColor = textColor;
        return this;
    }

    public CustomTileDrawerItem withImage(Drawable image) {
        this.mImage = image;
        return this;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final View view;
        private final TextView name;
        private final ImageView image;

        /**
         * Looks up the name and image views once per row view, so bindView does not have to search
         * for them on each bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            this.name = itemView.findViewById(R.id.tile_name);
            this.image = itemView.findViewById(R.id.tile_image);
        }
    }
}
