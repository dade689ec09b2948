/*
 * Base for section fragments. The section and theme travel as Serializable arguments built by
 * getArguments, and the getters read them back, so every fragment must be created with those
 * arguments. After a subclass builds its view, onViewCreated paints the view named by
 * getContentResId in the content colour. Subclasses call setHeader from onCreateView.
 */
package cz.syrerio.app.view.fragment.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cz.syrerio.app.R;
import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.service.model.appdata.Section;
import cz.syrerio.app.utils.ColorUtils;
import cz.syrerio.app.view.activity.base.ThemedActivity;

/**
 * A section's content: the section and theme come in the arguments; the view named by
 * getContentResId takes the theme's content colour.
 */
public abstract class BaseFragment extends Fragment {
    private static final String ARG_SECTION = "section";
    private static final String ARG_THEME = "theme";

    /**
     * Public and static so each subclass's newInstance can start from it and add keys of its own.
     */
    public static Bundle getArguments(Section section, Theme theme) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_SECTION, section);
        args.putSerializable(ARG_THEME, theme);
        return args;
    }

    protected abstract int getContentResId();

    public Section getSection() {
        // requireArguments throws if the fragment was made without arguments, so fragments must be
        // created through newInstance.
        return (Section) requireArguments().getSerializable(ARG_SECTION);
    }

    public Theme getTheme() {
        return (Theme) requireArguments().getSerializable(ARG_THEME);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the subclass's onCreateView. If the layout has no view with that id, the
        // colour step is skipped.
        View content = view.findViewById(getContentResId());
        if (content != null) {
            content.setBackgroundColor(ColorUtils.parseColorDefault(getTheme().getContentColor(), 0xFFFFFFFF));
        }
    }

    /**
     * Shows the section's name above the content when the section asks for a header.
     */
    protected void setHeader(View rootView) {
        // The layout must contain R.id.header, because both branches use it without a null check.
        TextView header = rootView.findViewById(R.id.header);
        if (getSection().getShowHeader()) {
            header.setText(getSection().getName());
            header.setTextColor(ColorUtils.parseColor(getTheme().getContentTextColor()));
            header.setVisibility(View.VISIBLE);
        } else {
            header.setVisibility(View.GONE);
        }
    }

    protected void openLink(String link) {
        // Nothing happens when the host is not a ThemedActivity.
        if (getActivity() instanceof ThemedActivity) {
            ((ThemedActivity) getActivity()).openLink(link, false, getTheme().getHeaderColor());
        }
    }
}
