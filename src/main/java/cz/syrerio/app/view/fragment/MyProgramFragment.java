package cz.syrerio.app.view.fragment;

import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.service.model.appdata.Section;

/**
 * The programme of a myProgram article, whose entries ArticlesFragment picks by its custom id.
 */
public class MyProgramFragment extends ProgramFragment {

    /**
     * Takes the same arguments as ProgramFragment; only the type differs.
     */
    public static MyProgramFragment newInstance(Section section, Theme theme) {
        MyProgramFragment fragment = new MyProgramFragment();
        fragment.setArguments(getArguments(section, theme));
        return fragment;
    }
}
