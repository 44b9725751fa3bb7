/*
 * Builds its view in code as a bare WebView, not from a layout, and keeps it so that reload can
 * refresh the page later.
 */
package com.belnetec.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A WebView showing the page of its "Extras_URL" argument; links open inside it.
 */
public class BridgeX5WebFragment extends Fragment {

    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, link navigations stay in this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString("Extras_URL"));
        return webView;
    }

    public void reload() {
        // Before onCreateView has run, webView is still null, so a call to reload then does
        // nothing.
        if (webView != null) {
            webView.reload();
        }
    }
}
