/*
 * Base class for screens that take the app's theme and send requests to the manager. Subclasses
 * supply the toolbar and content views through getToolbar and getContent, and setActivityTheme
 * colours whichever of them exist, so it should run after those views are set up. Requests given
 * to call run on the io scheduler and come back on the main thread. They then reach the caller's
 * consumer or end in a dialog from showDialog. Every pending request sits in one
 * CompositeDisposable that onDestroy disposes.
 */
package cz.syrerio.app.view.activity.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cz.syrerio.app.R;
import cz.syrerio.app.service.model.ApiResponse;
import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.utils.ColorUtils;
import cz.syrerio.app.view.dialog.SyrerioDialogFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * A screen in the app's colours: its toolbar in the header colours, its content in the content
 * colour.
 */
public abstract class ThemedActivity extends AppCompatActivity {

    protected Theme mTheme;
    /**
     * Holds each subscription made by call, so onDestroy can cancel them all in one step; RxJava
     * disposes anything added after that at once.
     */
    private final CompositeDisposable mCalls = new CompositeDisposable();

    /**
     * Either getter may return null, and setActivityTheme then skips that view.
     */
    public abstract Toolbar getToolbar();

    public abstract View getContent();

    protected void setActivityTheme(Theme theme) {
        // A null theme changes nothing, so the views keep their layout colours.
        if (theme == null) {
            return;
        }
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setBackgroundColor(ColorUtils.parseColor(theme.getHeaderColor()));
            toolbar.setTitleTextColor(ColorUtils.parseColor(theme.getHeaderTextColor()));
            // The logo replaces the title only when onlyLogo is set and a logo file name is given.
            // The name is read under the files dir, and if the file cannot be decoded,
            // createFromPath returns null and the title stays.
            if (theme.getOnlyLogo() && theme.getLogo() != null) {
                Drawable logo = Drawable.createFromPath(getFilesDir() + "/" + theme.getLogo());
                if (logo != null) {
                    toolbar.setLogo(logo);
                    toolbar.setTitle("");
                }
            }
        }
        View content = getContent();
        if (content != null) {
            // A missing or unparseable content colour falls back to opaque white instead of
            // failing.
            content.setBackgroundColor(ColorUtils.parseColorDefault(theme.getContentColor(), 0xFFFFFFFF));
        }
    }

    /**
     * Sends the call to the manager; a refusal or a failure is shown in a dialog under the title.
     */
    protected <T> void call(Observable<ApiResponse<T>> request, String title, Consumer<ApiResponse<T>> onSuccess) {
        // subscribeOn moves the request off the main thread and observeOn brings the reply back,
        // so onSuccess and the dialogs may touch views.
        mCalls.add(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A reply with success false carries the manager's own error text. A transport
                    // failure shows the generic connection-error string instead, and the Throwable
                    // itself is not shown.
                    if (response.success) {
                        onSuccess.accept(response);
                    } else {
                        showDialog(title, response.error);
                    }
                }, error -> showDialog(title, getString(R.string.login_connection_error))));
    }

    protected void showDialog(String title, String message) {
        SyrerioDialogFragment.newInstance(title, message)
                .show(getSupportFragmentManager(), SyrerioDialogFragment.class.getSimpleName());
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy drops pending replies, so no callback opens a dialog on
        // a destroyed screen.
        mCalls.dispose();
        super.onDestroy();
    }

    /**
     * Opens the link outside the app, in whichever app shows it.
     */
    public void openLink(String link, boolean newTask, String headerColor) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.e(e);
        }
    }
}
