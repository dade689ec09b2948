/*
 * Builds the main screen's theme and navigation drawer from AppData and stored preferences, and
 * answers search and PIN-lock questions about sections. setTheme applies a Theme and, for menu
 * type 0, a menu colour, then builds the drawer items. Sections are sorted by order and filtered
 * by visibility, region and login state. They become tile items for menu type 2 or primary items
 * followed by dividers otherwise, and optional vouchers, settings and about entries come after
 * them. Icons are read from the assets' icons folder and tinted. onDestroy drops the view, after
 * which setTheme does nothing.
 */
package cz.syrerio.app.presenter;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import cz.syrerio.app.SyrerioApp;
import cz.syrerio.app.R;
import cz.syrerio.app.service.model.SearchSuggestionItem;
import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.service.model.appdata.AppData;
import cz.syrerio.app.service.model.appdata.Article;
import cz.syrerio.app.service.model.appdata.Section;
import cz.syrerio.app.service.model.custom.rodinnepasy.RodinnePasyData;
import cz.syrerio.app.service.model.custom.seniorpas.SeniorPasData;
import cz.syrerio.app.utils.AppConst;
import cz.syrerio.app.utils.ColorUtils;
import cz.syrerio.app.utils.SharedPreferencesManager;
import cz.syrerio.app.view.IMainView;
import cz.syrerio.app.view.drawer.CustomDividerDrawerItem;
import cz.syrerio.app.view.drawer.CustomPrimaryDrawerItem;
import cz.syrerio.app.view.drawer.CustomTileDrawerItem;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class MainPresenter {

    private IMainView mMainView;

    private SharedPreferencesManager mSharedPreferencesManager;
    private AssetManager mAssetManager;
    private AppData mAppData;

    /**
     * Asset file names under "icons/"; ICON_ABOUT also serves as the fallback when a section's
     * icon file is not found.
     */
    private static final String ICON_ABOUT = "ic_question_circle_o.png";
    private static final String ICON_VOUCHERS = "ic_voucher.png";
    private static final String ICON_SETTINGS = "ic_app_settings.png";

    public static final int LOGIN_ACTIVITY_SECTION_ID = -19;
    public static final int REGISTER_ACTIVITY_SECTION_ID = -20;
    /**
     * Identifiers given to the vouchers, settings and about drawer entries built in
     * getDrawerItems.
     */
    public static final int SETTINGS_SECTION_ID = -9;
    public static final int VOUCHERS_SECTION_ID = -10;
    public static final int ABOUT_SECTION_ID = 1;

    public MainPresenter(IMainView mainView,
                         SharedPreferencesManager sharedPreferencesManager,
                         AssetManager assetManager,
                         AppData appData) {
        mMainView = mainView;
        mSharedPreferencesManager = sharedPreferencesManager;
        mAssetManager = assetManager;
        mAppData = appData;
    }

    public void onDestroy() {
        mMainView = null;
    }

    public void setTheme(){
        setAppTheme(mAppData);
    }

    /**
     * Only sections of type "articles" are scanned, and an article is offered only when both it
     * and its section are visible and its name is non-empty. For example, article "Opening hours"
     * in section "City hall" gives the text "Opening hours (City hall)" with the section and
     * article ids and the length 13 of the article name.
     */
    public ArrayList<SearchSuggestionItem> getSearchSuggestionItems(){
        ArrayList<SearchSuggestionItem> searchSuggestionItems = new ArrayList<>();
        for(Section section : mAppData.getSections()){
            if(section.getType().equals("articles")){
                for(Article article : section.getArticles()){
                    String articleName = article.getName();
                    if(section.getVisibility() && article.getVisibility() && !articleName.equals("")){
                        String suggestion = articleName + " (" + section.getName() + ")";
                        searchSuggestionItems.add(new SearchSuggestionItem(
                                section.getId(),
                                article.getId(),
                                suggestion,
                                articleName.length()
                        ));
                    }
                }
            }
        }
        return searchSuggestionItems;
    }

    /**
     * A section without a PIN code is always unlocked. Otherwise the section's PIN code value must
     * equal the hash saved for its id.
     */
    public boolean isSectionUnlocked(Section section){
        String savedSectionPinCodeHash = mSharedPreferencesManager.getSectionPinCodeHashes().get(section.getId());

        if(section.getPinCode() != null){
            String sectionPinCodeHash = section.getPinCode();
            return sectionPinCodeHash.equals(savedSectionPinCodeHash);
        }

        return true;
    }

    public boolean isUserLoggedIn(){
        return mSharedPreferencesManager.isLoggedIn();
    }

    /**
     * Saves the hash under the section id so later isSectionUnlocked checks can compare against
     * it.
     */
    public void setSectionPinCodeHash(int sectionId, String sectionPinCodeHash){
        mSharedPreferencesManager.addSectionPinCodeHash(sectionId, sectionPinCodeHash);
    }

    /**
     * Nothing is built when the view is gone. The explicit menu colour is applied only for menu
     * type 0.
     */
    private void setAppTheme(AppData appData){
        if(getView() != null) {
            Theme theme = new Theme(appData);
            getView().setTheme(theme);

            if (appData.getMenuType() == 0) {
                getView().setMenuColor(ColorUtils.parseColor(appData.getMenuColor()));
            }

            getView().setMenuItems(getDrawerItems(appData));
        }
    }

    private List<IDrawerItem> getDrawerItems(AppData appData) {
        List<IDrawerItem> menu = new ArrayList<>();
        // Add settings, vouchers, notification settings, about section

        boolean hasCode = false;
        ArrayList<Section> sections = appData.getSections();

        // Sort sections
        Collections.sort(sections, (section1, section2) ->
                Integer.compare(section1.getOrder(), section2.getOrder()));

        int menuTextColor = ColorUtils.parseColor(appData.getMenuTextColor());

        SeniorPasData seniorPasData = mSharedPreferencesManager.getSeniorPasData();
        RodinnePasyData rodinnePasyData = mSharedPreferencesManager.getRodinnePasyData();
        // The user's region comes from the SeniorPas data and is replaced by the RodinnePasy
        // region when that data exists and parses as an integer. For example, SeniorPas region 3
        // with RodinnePasy region "5" gives 5, while "x" is logged and leaves 3.
        Integer userRegionId = seniorPasData != null ? seniorPasData.getRegion() : null;
        if(rodinnePasyData != null){
            try{
                userRegionId = Integer.parseInt(rodinnePasyData.getRegion());
            }catch(NumberFormatException e){
                Timber.e(e);
            }
        }

        String loggedInEmail = mSharedPreferencesManager.getLoggedInEmail();

        for (Section section : sections) {
            // A section is shown only when it is visible, has no region or the user's region, is
            // not limited to logged-in users unless an email is stored, and is not limited to
            // logged-out users while one is stored.
            if (section.getVisibility() &&
                    (section.getRegionId() == null || section.getRegionId().equals(userRegionId)) &&
                    (loggedInEmail != null || !section.getOnlyLoggedIn()) &&
                    (loggedInEmail == null || !section.getOnlyUnloggedIn())) {

                // A shown non-custom section that has a code marks the app as having a code, which
                // later makes the settings entry appear.
                if (!section.getType().equals("custom") && section.getCode() != null) {
                    hasCode = true;
                    mSharedPreferencesManager.setAppHasCode();
                }

                if (mAppData.getMenuType() == 2) {
                    // Tile items pass no section colour to getMenuIcon, so the icon is tinted with
                    // -1, which as an ARGB colour int is opaque white.
                    menu.add(getCustomTileDrawerItem(section.getId(), section.getName(),
                            section.getColor(), menuTextColor,
                            getMenuIcon(section.getIcon(), null, -1)));

                } else {
                    CustomPrimaryDrawerItem newItem = getCustomPrimaryDrawerItem(section.getId(), section.getName(),
                            section.getColor(), menuTextColor,
                            getMenuIcon(section.getIcon(), section.getColor(), menuTextColor));

                    // GPS sections and external links are made non-selectable, so the drawer does
                    // not keep them marked as the current item.
                    if (section.getType().equals("gps") ||
                            (section.getType().equals("link") && section.getExternalLink())) {
                        newItem.withSelectable(false);
                    }

                    menu.add(newItem);
                    // For menu types 1 and 2, getCustomDividerDrawerItem returns null, and that
                    // null is what gets added here.
                    menu.add(getCustomDividerDrawerItem(menuTextColor));
                }
            }
        }
        // The fixed entries are appended only when at least one section item was added and the
        // menu is not the tile layout.
        if (menu.size() > 0 && mAppData.getMenuType() != 2) {
            if (appData.getVouchersUse()) {
                menu.add(getCustomPrimaryDrawerItem(VOUCHERS_SECTION_ID, SyrerioApp.getInstance().getString(R.string.vouchers), null,
                        menuTextColor, getMenuIcon(ICON_VOUCHERS, null, menuTextColor)));
                menu.add(getCustomDividerDrawerItem(menuTextColor));
            }
            // Settings appear when any of these holds: several languages, notification regions
            // set, account deletion enabled for a logged-in user, or a shown section with a code.
            if (mSharedPreferencesManager.isMultiLanguage() ||
                    mSharedPreferencesManager.getNotificationRegionsSet() ||
                    (mAppData.getAccountDeletionEnabled() && mSharedPreferencesManager.isLoggedIn()) || hasCode) {
                menu.add(getCustomPrimaryDrawerItem(SETTINGS_SECTION_ID,
                        SyrerioApp.getInstance().getString(R.string.settings), null, menuTextColor,
                        getMenuIcon(ICON_SETTINGS, null, menuTextColor))
                        .withSelectable(false));

                menu.add(getCustomDividerDrawerItem(menuTextColor));
            }
            if (appData.getShowAboutApp()) {
                menu.add(getCustomPrimaryDrawerItem(ABOUT_SECTION_ID,
                        SyrerioApp.getInstance().getString(R.string.about), null, menuTextColor,
                        getMenuIcon(ICON_ABOUT, null, menuTextColor))
                        .withSelectable(false));

                menu.add(getCustomDividerDrawerItem(menuTextColor));
            }
        }

        return menu;
    }


    /**
     * Menu type 1 uses a fully transparent selected background (alpha 00); the other types use the
     * drawer resource colour. With a section colour, the text is bold in that colour in both
     * states; otherwise it uses the menu text colour.
     */
    private CustomPrimaryDrawerItem getCustomPrimaryDrawerItem(int identifier,
                                                               String name,
                                                               String sectionColor,
                                                               int textColor,
                                                               Drawable icon) {

        CustomPrimaryDrawerItem customPrimaryDrawerItem = new CustomPrimaryDrawerItem();

        if (mAppData.getMenuType() == 1) {
            customPrimaryDrawerItem.withSelectedColor(Color.parseColor("#00FFFFFF"));
        } else {
            customPrimaryDrawerItem.withSelectedColorRes(R.color.drawer_selected_background);
        }

        customPrimaryDrawerItem
                .withIdentifier(identifier)
                .withName(name)
                .withIcon(icon);

        if (sectionColor != null) {
            return customPrimaryDrawerItem
                    .withTypeface(Typeface.DEFAULT_BOLD)
                    .withTextColor(ColorUtils.parseColor(sectionColor))
                    .withSelectedTextColor(ColorUtils.parseColor(sectionColor));
        } else {
            return customPrimaryDrawerItem
                    .withTextColor(textColor)
                    .withSelectedTextColor(textColor);
        }
    }

    /**
     * Same colour rule as the primary items, but the icon is set as the tile image and there is no
     * selected colour.
     */
    private CustomTileDrawerItem getCustomTileDrawerItem(int identifier,
                                                         String name,
                                                         String sectionColor,
                                                         int textColor,
                                                         Drawable icon) {

        CustomTileDrawerItem customTileDrawerItem = new CustomTileDrawerItem();
        customTileDrawerItem
                .withIdentifier(identifier)
                .withName(name)
                .withImage(icon);

        if (sectionColor != null) {
            return customTileDrawerItem
                    .withTypeface(Typeface.DEFAULT_BOLD)
                    .withTextColor(ColorUtils.parseColor(sectionColor));
        } else {
            return customTileDrawerItem.withTextColor(textColor);
        }
    }

    /**
     * Returns null for menu types 1 and 2. Otherwise the divider takes the menu text colour with
     * AppConst.DRAWER_DIVIDER_ALPHA applied as its alpha.
     */
    private CustomDividerDrawerItem getCustomDividerDrawerItem(int color) {
        if (mAppData.getMenuType() == 1 || mAppData.getMenuType() == 2) {
            return null;
        } else {
            return new CustomDividerDrawerItem()
                    .withColor(ColorUtils.getColorWithAlpha(color, AppConst.DRAWER_DIVIDER_ALPHA));

        }
    }

    /**
     * FileNotFoundException must be caught before IOException because it is a subclass. A missing
     * icon falls back to ICON_ABOUT with the same tint, while other read errors are logged and
     * null is returned.
     */
    private Drawable getMenuIcon(String icon, String sectionColor, int color) {
        try {
            return getIcon(icon, sectionColor, color);
        } catch (FileNotFoundException e) {
            try {
                return getIcon(ICON_ABOUT, sectionColor, color);
            } catch (IOException e1) {
                Timber.e(e1);
            }
        } catch (IOException e) {
            Timber.e(e);
        }

        return null;
    }

    private Drawable getIcon(String icon, String sectionColor, int color) throws IOException {
        Drawable iconDrawable;
        // try-with-resources closes the asset stream once the drawable has been decoded.
        try (InputStream stream = mAssetManager.open("icons/" + icon)) {
            iconDrawable = Drawable.createFromStream(stream, null);
        }

        // SRC_IN keeps the icon's shape from its alpha and fills it with the section colour when
        // one is given, otherwise with the passed colour.
        if (sectionColor != null) {
            iconDrawable.setColorFilter(ColorUtils.parseColor(sectionColor), PorterDuff.Mode.SRC_IN);
        } else {
            iconDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }

        return iconDrawable;
    }

    private IMainView getView() {
        return mMainView;
    }
}
