package cz.syrerio.app.view.drawer;

import com.mikepenz.materialdrawer.model.AbstractBadgeableDrawerItem;

/**
 * MaterialDrawer's primary item, whose with… calls return this type.
 */
public class CustomPrimaryDrawerItem extends AbstractBadgeableDrawerItem<CustomPrimaryDrawerItem> {
}
