/*
 * Shows a web page with JavaScript on, loading the link argument or, when it is null, the
 * section's link. Each navigation is checked by openInternalLink. Links with a bracketed last
 * segment start the app's default activity with section and article extras instead of loading. The
 * host can call goBack to step through the page history before leaving.
 */
package cz.syrerio.app.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cz.syrerio.app.R;
import cz.syrerio.app.SyrerioApp;
import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.service.model.appdata.Section;
import cz.syrerio.app.utils.page.PageHelper;
import cz.syrerio.app.view.activity.base.BaseActivity;
import cz.syrerio.app.view.fragment.base.BaseFragment;

/**
 * A web page inside the app: the given link, else the section's.
 */
public class LinkFragment extends BaseFragment {
    private static final String ARG_LINK = "link";

    private WebView mWebView;

    public static LinkFragment newInstance(Section section, Theme theme, String link) {
        LinkFragment fragment = new LinkFragment();
        // Starts from the shared section and theme arguments. A null link is allowed and means the
        // section's own link.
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
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL; false lets it load in
                // place.
                return openInternalLink(url);
            }
        });
        String link = requireArguments().getString(ARG_LINK);
        mWebView.loadUrl(link != null ? link : getSection().getLink());
        return rootView;
    }

    @Override
    protected int getContentResId() {
        return R.id.link_content;
    }

    /**
     * A link whose last segment is in brackets opens its section and article in the app, through
     * the app's default activity.
     */
    boolean openInternalLink(String url) {
        // For example "a/b/[section_id=5]" becomes "a/b/?section_id=5", while "a/b/c" or "a/b/"
        // give null and load normally.
        String internalLink = PageHelper.getInternalLink(url);
        if (internalLink == null) {
            return false;
        }
        Pair<Integer, Integer> redirect = PageHelper.getRedirectFromInternalLink(internalLink);
        Intent intent = new Intent(requireContext(), SyrerioApp.getInstance().getDefaultActivityClass());
        // Only ids that parsed are added. A non-numeric section_id leaves both ids null, so the
        // activity starts with no extras yet the WebView still does not load the URL.
        if (redirect.first != null) {
            intent.putExtra(BaseActivity.EXTRA_SECTION_ID, redirect.first.intValue());
        }
        if (redirect.second != null) {
            intent.putExtra(BaseActivity.EXTRA_ARTICLE_ID, redirect.second.intValue());
        }
        startActivity(intent);
        return true;
    }

    /**
     * Steps back through the page's history; false when there is nothing to go back to.
     */
    public boolean goBack() {
        // mWebView is null before onCreateView, and goBack then reports false.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }
}
