/*
 * Lists a section's programme entries, each with its name and time in the theme's content text
 * colour.
 */
package cz.syrerio.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cz.syrerio.app.R;
import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.service.model.appdata.Program;
import cz.syrerio.app.service.model.appdata.Section;
import cz.syrerio.app.utils.ColorUtils;
import cz.syrerio.app.view.fragment.base.BaseFragment;

/**
 * Lists the section's programme: each entry's name and time.
 */
public class ProgramFragment extends BaseFragment {

    public static ProgramFragment newInstance(Section section, Theme theme) {
        ProgramFragment fragment = new ProgramFragment();
        fragment.setArguments(getArguments(section, theme));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_program, container, false);
        setHeader(rootView);

        // Parsed once per view and shared by every row.
        int textColor = ColorUtils.parseColor(getTheme().getContentTextColor());
        ListView list = rootView.findViewById(R.id.program_list);
        // The anonymous adapter reuses ArrayAdapter's inflation and recycling of li_program. That
        // needs the R.id.program_name text view id, because the base class writes the item's
        // toString there.
        list.setAdapter(new ArrayAdapter<Program>(requireContext(), R.layout.li_program,
                R.id.program_name, getSection().getPrograms()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                Program program = getItem(position);
                TextView name = row.findViewById(R.id.program_name);
                TextView time = row.findViewById(R.id.program_time);
                // Overwrites the toString text the base getView put in the name view.
                name.setText(program.getName());
                name.setTextColor(textColor);
                time.setText(program.getTime());
                time.setTextColor(textColor);
                return row;
            }
        });
        return rootView;
    }

    @Override
    protected int getContentResId() {
        return R.id.program_content;
    }
}
