/*
 * Shows the page at the "url" argument in a WebView with JavaScript enabled, under a title bar
 * that can be hidden. The bundle comes from arguments(). The bar's back image finishes the host
 * activity, and the right text is always hidden. When no title is given, the bar shows the title
 * each loaded page reports.
 */
package com.belnetec.yinkai.main.webshow;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belnetec.R;
import com.belnetec.yinkai.base.BaseFragment;

/**
 * The page of its "url" argument under a title bar with back; links open in the same view.
 */
public class WebFragment extends BaseFragment {

    /**
     * Builds the bundle that onCreateView reads; WebShowActivity passes it on as intent extras,
     * which become these arguments.
     */
    public static Bundle arguments(String url, boolean showTitleBar, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("showTitleBar", showTitleBar);
        bundle.putString("title", title);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.yk_fragment_web, container, false);
        final String title = getArguments().getString("title");
        final TextView tvTitle = root.findViewById(R.id.title_text);
        tvTitle.setText(title);
        // With showTitleBar false the bar is GONE, so the web view can take its space.
        root.findViewById(R.id.title_layout).setVisibility(getArguments().getBoolean("showTitleBar") ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.title_right_text).setVisibility(View.GONE);
        root.findViewById(R.id.title_left_img).setOnClickListener(v -> getActivity().finish());

        WebView webView = root.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Only a null or empty title argument lets page titles replace the text; a given
                // title stays fixed across navigations.
                if (TextUtils.isEmpty(title)) {
                    tvTitle.setText(pageTitle);
                }
            }
        });
        webView.loadUrl(getArguments().getString("url"));
        return root;
    }
}
