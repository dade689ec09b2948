package cz.syrerio.app.view.activity.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.utils.ColorUtils;

import timber.log.Timber;

/**
 * A screen in the app's colours: its toolbar in the header colours, its content in the content
 * colour.
 */
public abstract class ThemedActivity extends AppCompatActivity {

    protected Theme mTheme;

    public abstract Toolbar getToolbar();

    public abstract View getContent();

    protected void setActivityTheme(Theme theme) {
        if (theme == null) {
            return;
        }
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setBackgroundColor(ColorUtils.parseColor(theme.getHeaderColor()));
            toolbar.setTitleTextColor(ColorUtils.parseColor(theme.getHeaderTextColor()));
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
            content.setBackgroundColor(ColorUtils.parseColorDefault(theme.getContentColor(), 0xFFFFFFFF));
        }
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
