/*
 * Abstract main screen that subclasses start with startApp. Loading runs on an IO thread: fresh
 * data is saved to Room and its files are downloaded, or the stored copy is used instead. Back on
 * the main thread, onAppData builds MainPresenter, which fills the theme and menu through
 * IMainView, and then opens the section named by the extras or the first selectable one. Drawer
 * clicks and search suggestions go through openSection, which asks for a PIN on locked sections
 * before showSection puts a fragment in the container or opens a link. Login and settings results
 * reload the app, and the favourites request rebuilds the favourites list.
 */
package cz.syrerio.app.view.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.room.Room;

import com.google.gson.Gson;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import cz.syrerio.app.R;
import cz.syrerio.app.SyrerioApp;
import cz.syrerio.app.presenter.MainPresenter;
import cz.syrerio.app.service.model.ApiResponse;
import cz.syrerio.app.service.model.CustomIntroPageType;
import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.service.model.appdata.AppData;
import cz.syrerio.app.service.model.appdata.Article;
import cz.syrerio.app.service.model.appdata.Image;
import cz.syrerio.app.service.model.appdata.Section;
import cz.syrerio.app.service.register.RegisterRequiredData;
import cz.syrerio.app.service.repository.local.DBConstant;
import cz.syrerio.app.service.repository.local.LocalDB;
import cz.syrerio.app.service.repository.local.appdata.AppDataLocalRepo;
import cz.syrerio.app.service.repository.remote.ApiClient;
import cz.syrerio.app.service.repository.remote.appmanager.AppManagerRemoteRepo;
import cz.syrerio.app.utils.SharedPreferencesManager;
import cz.syrerio.app.view.IMainView;
import cz.syrerio.app.view.activity.LoginActivity;
import cz.syrerio.app.view.activity.RegisterActivity;
import cz.syrerio.app.view.activity.SettingsActivity;
import cz.syrerio.app.view.activity.VouchersActivity;
import cz.syrerio.app.view.dialog.SyrerioDialogFragment;
import cz.syrerio.app.view.fragment.ArticlesFragment;
import cz.syrerio.app.view.fragment.LinkFragment;
import cz.syrerio.app.view.fragment.MyProgramFragment;
import cz.syrerio.app.view.fragment.PageFragment;
import cz.syrerio.app.view.fragment.ProgramFragment;

import android.text.InputType;
import android.widget.AutoCompleteTextView;

import cz.syrerio.app.service.model.SearchSuggestionItem;
import cz.syrerio.app.view.adapter.SearchSuggestionAdapter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import timber.log.Timber;

/**
 * The main screen: loads the app from the manager (or its stored copy), shows it in its colours
 * with the sections in a drawer, and opens the chosen section in the content container.
 */
public abstract class BaseActivity extends ThemedActivity implements IMainView {

    /**
     * Passed through ApiClient.getBaseUrl, and "files/" is appended, to form the address each file
     * is downloaded from.
     */
    private static final String MANAGER_URL = "https://www.syrerio-manager.cz/";
    /**
     * Request code for which onActivityResult rebuilds the favourites section when that section is
     * the one shown.
     */
    public static final int FAVORITES_REQUEST = 1;
    /** Extras of the default activity for an in-app link: the section and article to open. */
    public static final String EXTRA_SECTION_ID = "section_id";
    public static final String EXTRA_ARTICLE_ID = "article_id";

    private Toolbar mToolbar;
    private Drawer mDrawer;
    private MainPresenter mPresenter;
    /**
     * Null until the first load finishes. getSection checks for this; the other users run only
     * after onAppData.
     */
    private AppData mAppData;
    /**
     * The last section passed to showSection, kept so it can be shown again when a screen returns.
     */
    private Section mCurrentSection;
    /**
     * The pending load, disposed in onDestroy.
     */
    private Disposable mDisposable;
    /**
     * App id from the last startApp call. It is passed on to login, vouchers and settings, and
     * reused when the app is reloaded.
     */
    private int mAppId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mDrawer = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(mToolbar)
                .withOnDrawerItemClickListener((view, position, drawerItem) -> {
                    // Drawer identifiers are longs and are narrowed to int here. Returning false
                    // leaves the library's default handling, such as closing the drawer, in place.
                    onMenuItemClick((int) drawerItem.getIdentifier());
                    return false;
                })
                .build();
    }

    @Override
    protected void onDestroy() {
        // Cancels a load that is still running, so its callbacks don't reach a destroyed activity.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        // The presenter exists only once app data has arrived, so it can still be null here.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public View getContent() {
        return findViewById(R.id.content_container);
    }

    public Drawer getDrawer() {
        return mDrawer;
    }

    /**
     * Loads the app from the manager and stores it; when the manager can't be reached, the stored
     * copy is shown, and with neither a dialog says so.
     */
    public void startApp(int appId) {
        mAppId = appId;
        SharedPreferencesManager preferences = SharedPreferencesManager.getInstance(this);
        LocalDB localDB = Room.databaseBuilder(getApplicationContext(), LocalDB.class, DBConstant.DB_NAME).build();
        AppDataLocalRepo localRepo = new AppDataLocalRepo(localDB.appDataDao());
        File filesDir = getFilesDir();

        // The login flag is sent as the text "true" or "false", together with the stored user id.
        mDisposable = new AppManagerRemoteRepo()
                .getAppData(appId, String.valueOf(preferences.isLoggedIn()), preferences.getLoggedInUserId())
                .map(response -> {
                    // A failed response becomes an IOException here and is then caught by
                    // onErrorResumeNext.
                    AppData appData = getData(response);
                    // The id is set from the request so the stored copy can later be found by it.
                    appData.setId(appId);
                    localRepo.addAppData(appData);
                    downloadFiles(appData, filesDir);
                    return appData;
                })
                .onErrorResumeNext((Throwable error) -> {
                    Timber.e(error);
                    // Any error before this point, whether network, failed response or save, falls
                    // back to the stored copy when one exists. When none exists, the error goes on
                    // to the dialog below.
                    return localRepo.appDataExist(appId) ? localRepo.getAppData(appId) : Observable.error(error);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(appData -> {
                    // The database was built for this one load and is closed on either outcome.
                    localDB.close();
                    onAppData(appData);
                }, error -> {
                    localDB.close();
                    showDialog(getString(R.string.app_name), getString(R.string.app_data_unavailable));
                });
    }

    private static AppData getData(ApiResponse<AppData> response) throws IOException {
        // A false success flag and missing data both count as failure. The exception message is
        // the server's error text, which may be null.
        if (!response.success || response.data == null) {
            throw new IOException(response.error);
        }
        return response.data;
    }

    /**
     * Fetches the files that the screens read from the files dir: the logo and each image.
     */
    private static void downloadFiles(AppData appData, File filesDir) {
        // A LinkedHashSet keeps each name once, in first-seen order. For example, a logo "a.png"
        // with images "a.png" and "b.png" causes two downloads, not three.
        Set<String> names = new LinkedHashSet<>();
        names.add(appData.getLogo());
        for (Section section : appData.getSections()) {
            for (Image image : section.getImages()) {
                names.add(image.getContent());
            }
        }
        OkHttpClient client = new OkHttpClient();
        String filesUrl = ApiClient.getBaseUrl(MANAGER_URL) + "files/";
        for (String name : names) {
            // A missing logo or image name is skipped.
            if (name == null) {
                continue;
            }
            Request request = new Request.Builder().url(filesUrl + name).build();
            // execute blocks, which is why this runs inside the IO-thread map. Try-with-resources
            // closes each response.
            try (Response response = client.newCall(request).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    // Each file is written under its own name in the files dir, replacing any
                    // earlier copy. An unsuccessful response leaves the old file untouched.
                    try (BufferedSink sink = Okio.buffer(Okio.sink(new File(filesDir, name)))) {
                        sink.writeAll(response.body().source());
                    }
                }
            } catch (IOException e) {
                // A failed file is logged and the remaining files still download. The app data is
                // used either way.
                Timber.e(e);
            }
        }
    }

    private void onAppData(AppData appData) {
        mAppData = appData;
        // The presenter needs the app data, so it is built here rather than in onCreate. setTheme
        // relies on mAppData having been assigned on the line above.
        mPresenter = new MainPresenter(this, SharedPreferencesManager.getInstance(this), getAssets(), appData);
        mPresenter.setTheme();
        setSearch();
        // The section id extra is -1 when absent.
        Section redirectSection = getSection(getIntent().getIntExtra(EXTRA_SECTION_ID, -1));
        if (redirectSection != null) {
            // Passing false marks the drawer item without firing its listener. The section is then
            // opened directly so the article id can be passed along.
            mDrawer.setSelection(redirectSection.getId(), false);
            openSection(redirectSection, getIntent().getIntExtra(EXTRA_ARTICLE_ID, -1));
        } else {
            for (IDrawerItem item : mDrawer.getDrawerItems()) {
                // With no redirect, the first selectable drawer item whose id matches a section is
                // selected with the listener fired, which opens it through onMenuItemClick. Items
                // whose id matches no section are passed over.
                if (getSection((int) item.getIdentifier()) != null && item.isSelectable()) {
                    mDrawer.setSelection(item, true);
                    break;
                }
            }
        }
        String introPage = appData.getCustomIntroPage();
        // The login screen opens over the section only for the two login intro types, and only
        // when no user is logged in.
        if ((CustomIntroPageType.LOGIN.equals(introPage) || CustomIntroPageType.LOGIN_REGISTER.equals(introPage))
                && !mPresenter.isUserLoggedIn()) {
            showLogin(CustomIntroPageType.LOGIN_REGISTER.equals(introPage));
        }
    }

    /**
     * The login screen, for result; request codes are the positive form of MainPresenter's ids,
     * since Android takes no negative ones.
     */
    private void showLogin(boolean register) {
        // Missing login methods count as none, so the registration screen marks no field as
        // required.
        List<String> methods = mAppData.getLoginMethods() != null ? mAppData.getLoginMethods() : new ArrayList<>();
        Intent intent = new Intent(this, LoginActivity.class)
                .putExtra("theme", mTheme)
                .putExtra(LoginActivity.EXTRA_APP_ID, mAppId)
                .putExtra(LoginActivity.EXTRA_LOGIN_TEXT, mAppData.getLoginText())
                .putExtra(LoginActivity.EXTRA_REGISTER_TEXT, mAppData.getRegisterText())
                .putExtra(LoginActivity.EXTRA_REGISTER, register)
                .putExtra(RegisterActivity.EXTRA_REGISTER_REQUIRED_DATA, new RegisterRequiredData(
                        methods.contains("name"), methods.contains("phone"), methods.contains("address")));
        startActivityForResult(intent, -MainPresenter.LOGIN_ACTIVITY_SECTION_ID);
    }

    @Override
    public void setTheme(Theme theme) {
        mTheme = theme;
        // The title comes from mAppData, so this must run after onAppData has stored it.
        mToolbar.setTitle(mAppData.getName());
        setActivityTheme(theme);
    }

    @Override
    public void setMenuColor(int color) {
        mDrawer.getSlider().setBackgroundColor(color);
    }

    @Override
    public void setMenuItems(List<IDrawerItem> menuItems) {
        List<IDrawerItem> items = new ArrayList<>();
        // Null entries are dropped before the drawer receives the list.
        for (IDrawerItem item : menuItems) {
            if (item != null) {
                items.add(item);
            }
        }
        // Menu type 2 lays the drawer out as a grid. The column count is raised to at least 1, so
        // 0 or a negative value gives a single column.
        if (mAppData.getMenuType() == 2) {
            mDrawer.getRecyclerView().setLayoutManager(new GridLayoutManager(this, Math.max(1, mAppData.getMenuColumns())));
        }
        mDrawer.setItems(items);
    }

    private void onMenuItemClick(int identifier) {
        // The fixed entries are checked before the section lookup. Any other id that matches no
        // section does nothing.
        if (identifier == MainPresenter.ABOUT_SECTION_ID) {
            showDialog(mAppData.getName(), getString(R.string.about_version, SyrerioApp.getInstance().getVersionName()));
            return;
        }
        if (identifier == MainPresenter.VOUCHERS_SECTION_ID) {
            // Vouchers needs no result, so it is started with a plain startActivity.
            startActivity(new Intent(this, VouchersActivity.class).putExtra("theme", mTheme)
                    .putExtra(LoginActivity.EXTRA_APP_ID, mAppId));
            return;
        }
        if (identifier == MainPresenter.SETTINGS_SECTION_ID) {
            // Started for result, so an OK return makes onActivityResult reload the app.
            startActivityForResult(new Intent(this, SettingsActivity.class).putExtra("theme", mTheme)
                    .putExtra(LoginActivity.EXTRA_APP_ID, mAppId)
                    .putExtra(SettingsActivity.EXTRA_ACCOUNT_DELETION, mAppData.getAccountDeletionEnabled()),
                    -MainPresenter.SETTINGS_SECTION_ID);
            return;
        }
        Section section = getSection(identifier);
        if (section != null) {
            openSection(section, -1);
        }
    }

    /**
     * The search field, when the app uses search: picking a suggestion opens its section with
     * that article.
     */
    private void setSearch() {
        AutoCompleteTextView search = findViewById(R.id.search);
        // The adapter and listener are set even when the search field is hidden.
        search.setVisibility(mAppData.getSearchUse() ? View.VISIBLE : View.GONE);
        search.setAdapter(new SearchSuggestionAdapter<>(this, mPresenter.getSearchSuggestionItems()));
        search.setOnItemClickListener((parent, view, position, id) -> {
            // The suggestion carries both ids. The drawer is marked without firing its listener,
            // and the section is opened with the article.
            SearchSuggestionItem item = (SearchSuggestionItem) search.getAdapter().getItem(position);
            mDrawer.setSelection(item.getSectionId(), false);
            openSection(getSection(item.getSectionId()), item.getArticleId());
        });
    }

    /**
     * Opens the section, after its PIN when it has one that was not entered yet; the PIN is
     * hashed as the manager hashes it, SHA-256 in hex.
     */
    protected void openSection(Section section, int redirectArticleId) {
        // Sections that the presenter reports as unlocked open at once, without the dialog.
        if (mPresenter.isSectionUnlocked(section)) {
            showSection(section, redirectArticleId);
            return;
        }
        SyrerioDialogFragment dialog = SyrerioDialogFragment.newInstance(section.getName(), null, true,
                getString(R.string.pin), InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        dialog.setOnButtonClickListener(pin -> {
            String hash = sha256(pin);
            // A match hands the hash to the presenter and opens the section. A mismatch only shows
            // a message and leaves the section closed.
            if (hash.equals(section.getPinCode())) {
                mPresenter.setSectionPinCodeHash(section.getId(), hash);
                showSection(section, redirectArticleId);
            } else {
                showDialog(section.getName(), getString(R.string.pin_wrong));
            }
        });
        dialog.show(getSupportFragmentManager(), SyrerioDialogFragment.class.getSimpleName());
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            // The PIN's UTF-8 bytes are hashed, and each byte is written as two lowercase hex
            // digits, giving 64 characters in all. For example, byte 0x0a becomes "0a" and byte -1
            // becomes "ff".
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide SHA-256, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }

    private Section getSection(int sectionId) {
        // A linear search by id. It returns null when the data hasn't loaded or when nothing
        // matches, as with the default -1.
        if (mAppData != null) {
            for (Section section : mAppData.getSections()) {
                if (section.getId() == sectionId) {
                    return section;
                }
            }
        }
        return null;
    }

    /**
     * Opens the section by its type in the content container.
     */
    private void showSection(Section section, int redirectArticleId) {
        // Recorded before the switch, so even a link or gps section that opens outside the screen
        // becomes the current one.
        mCurrentSection = section;
        switch (section.getType()) {
            case "articles":
                ArticlesFragment articlesFragment = ArticlesFragment.newInstance(section, null, mTheme, redirectArticleId);
                // The theme's logo is given as the articles' default image. mTheme is used here
                // without a null check.
                articlesFragment.setDefaultArticleImage(mTheme.getLogo());
                setFragment(articlesFragment);
                break;
            case "favorites":
                // Favourites open with no redirect article, from a copy built at this moment, so
                // the current favourite ids are used.
                setFragment(ArticlesFragment.newInstance(getFavoritesSection(section), null, mTheme, -1));
                break;
            case "page":
                setFragment(PageFragment.newInstance(section, mTheme));
                break;
            case "link":
                // External links go to openLink; all others are shown inside LinkFragment.
                if (section.getExternalLink()) {
                    openLink(section.getLink(), true, mTheme.getHeaderColor());
                } else {
                    setFragment(LinkFragment.newInstance(section, mTheme, null));
                }
                break;
            case "program":
                setFragment(ProgramFragment.newInstance(section, mTheme));
                break;
            case "myProgram":
                setFragment(MyProgramFragment.newInstance(section, mTheme));
                break;
            case "gps":
                // For example, latitude 50.08 and longitude 14.42 give
                // "geo:50.08,14.42?q=50.08,14.42".
                String location = section.getLatitude() + "," + section.getLongitude();
                openLink("geo:" + location + "?q=" + location, false, mTheme.getHeaderColor());
                break;
            default:
                // An unknown type is only logged, and the container keeps its current fragment.
                Timber.e("Unknown Section type: %s", section.getType());
        }
    }

    /**
     * A copy of the favourites section that holds the favourite articles, found among all the
     * sections' articles, with the texts and images that go with them.
     */
    private Section getFavoritesSection(Section section) {
        Gson gson = new Gson();
        // The JSON round trip makes a deep copy, so clearing and filling its lists leaves the
        // original section and the app data unchanged.
        Section favorites = gson.fromJson(gson.toJson(section), Section.class);
        // Ids are stored as strings, which is why the comparison below uses String.valueOf.
        Set<String> favoriteIds = SharedPreferencesManager.getInstance(this).getFavoriteArticleIds();
        favorites.getArticles().clear();
        for (Section appSection : mAppData.getSections()) {
            addFavorites(appSection.getArticles(), favoriteIds, favorites.getArticles());
            favorites.getTexts().addAll(appSection.getTexts());
            favorites.getImages().addAll(appSection.getImages());
            favorites.getVideos().addAll(appSection.getVideos());
            favorites.getPrograms().addAll(appSection.getPrograms());
        }
        return favorites;
    }

    private static void addFavorites(List<Article> articles, Set<String> favoriteIds, List<Article> favorites) {
        // Walks nested articles depth-first, so a favourite under a non-favourite parent is still
        // found, and a favourite parent is listed before its favourite children.
        for (Article article : articles) {
            if (favoriteIds.contains(String.valueOf(article.getId()))) {
                favorites.add(article);
            }
            addFavorites(article.getArticles(), favoriteIds, favorites);
        }
    }

    private void setFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the swap happen even after state has been saved, as when a
        // load or result arrives late. A change made then may be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Login and settings return RESULT_OK after a login change or account deletion, so the app
        // is loaded again and the request carries the new login state.
        if ((requestCode == -MainPresenter.LOGIN_ACTIVITY_SECTION_ID || requestCode == -MainPresenter.SETTINGS_SECTION_ID)
                && resultCode == RESULT_OK) {
            startApp(mAppId);
        }
        // The result code is ignored here: whenever favourites are on screen, they are rebuilt
        // from the stored ids.
        if (requestCode == FAVORITES_REQUEST && mCurrentSection != null
                && mCurrentSection.getType().equals("favorites")) {
            showSection(mCurrentSection, -1);
        }
    }
}
