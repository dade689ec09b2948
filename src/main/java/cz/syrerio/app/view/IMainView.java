package cz.syrerio.app.view;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import cz.syrerio.app.service.model.Theme;

import java.util.List;

public interface IMainView {

    void setTheme(Theme theme);

    /**
     * An Android colour int, used as the drawer slider's background.
     */
    void setMenuColor(int color);

    /**
     * A null entry stands for a divider that the menu type leaves out.
     */
    void setMenuItems(List<IDrawerItem> menuItems);
}
