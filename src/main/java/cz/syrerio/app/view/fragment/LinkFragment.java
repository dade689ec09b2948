package cz.syrerio.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cz.syrerio.app.R;
import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.service.model.appdata.Section;
import cz.syrerio.app.view.fragment.base.BaseFragment;

/**
 * A web page inside the app: the given link, else the section's.
 */
public class LinkFragment extends BaseFragment {
    private static final String ARG_LINK = "link";

    private WebView mWebView;

    public static LinkFragment newInstance(Section section, Theme theme, String link) {
        LinkFragment fragment = new LinkFragment();
        Bundle args = getArguments(section, theme);
        args.putString(ARG_LINK, link);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_link, container, false);
        setHeader(rootView);

        mWebView = rootView.findViewById(R.id.link_web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        String link = requireArguments().getString(ARG_LINK);
        mWebView.loadUrl(link != null ? link : getSection().getLink());
        return rootView;
    }

    @Override
    protected int getContentResId() {
        return R.id.link_content;
    }

    /**
     * Steps back through the page's history; false when there is nothing to go back to.
     */
    public boolean goBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }
}
