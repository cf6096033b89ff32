/*
 * Builds a WebView as the fragment's view, set up and loaded from the fragment's arguments each
 * time the view is created.
 */
package at.quarenia.libraries.helper.actionbuilder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * Shows the page at EXTRA_URL in a WebView. JavaScript stays off unless EXTRA_JAVASCRIPT_ENABLED
 * is true.
 */
public class WebFragment extends Fragment {

    /**
     * The keys start with the class's toString, "class " plus its full name, so they do not clash
     * with other extras.
     */
    public static final String EXTRA_URL = WebFragment.class + "_EXTRA_URL";
    public static final String EXTRA_JAVASCRIPT_ENABLED = WebFragment.class + "_EXTRA_JAVASCRIPT_ENABLED";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Used without a null check, so the fragment needs arguments holding EXTRA_URL.
        final Bundle arguments = getArguments();
        final WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(arguments.getBoolean(EXTRA_JAVASCRIPT_ENABLED, false));
        webView.loadUrl(arguments.getString(EXTRA_URL));
        return webView;
    }
}
