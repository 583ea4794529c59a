package com.raltafen.foodchow.rms.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.raltafen.foodchow.rms.R;

/**
 * Shows one page of the restaurant web site (BASE_URL + page) inside the app. The page on screen is
 * kept in the static str, which MainActivity's back handling reads: from the "BaseApp" and
 * "IngredientsApp/..." pages back goes to the dashboard.
 */
public class WebviewsFragment extends Fragment {
    static final String BASE_URL = "https://www.restaurant.example/";
    /**
     * Never null, so MainActivity can compare it before any page has been shown.
     */
    public static String str = "";
    Context context;
    String page;

    public WebviewsFragment() {
        // Required empty public constructor; onCreate takes back the page saved with the fragment.
    }

    @SuppressLint("ValidFragment")
    public WebviewsFragment(Context context, String page) {
        this.context = context;
        this.page = page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) page = savedInstanceState.getString("page");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("page", page);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_webview, container, false);
        WebView webView = (WebView) v.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        str = page;
        webView.loadUrl(BASE_URL + page);
        return v;
    }
}
