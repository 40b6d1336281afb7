/*
 * Full-screen activity that plays a video page in a WebView. onCreate finishes any earlier player,
 * hides the title and system bars, enables JavaScript, exposes a ZWebPlayerInterface to the page
 * as "Android", and loads the URL from the webViewUrl extra. Full screen is restored through
 * pendingAction whenever the window regains focus or the system bars reappear. A static instance
 * field lets ZWebPlayer and the JS interface finish the current player, and onDestroy tears down
 * the WebView.
 */
package com.zf.ytplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.zaldelix.ctrm.free.CMCC.R;
import com.zf.ZActivities;

public class ZWebPlayerActivity extends Activity {

    public static final Class<?> playerClass = ZWebPlayerActivity.class;

    /**
     * Points at the single live player so that static callers can finish it; it is null when no
     * player is showing.
     */
    private static ZWebPlayerActivity instance = null;

    private WebView webView = null;

    /**
     * Rerun by onWindowFocusChanged and SystemUiListener, because Android can bring the system
     * bars back after a dialog, focus loss or user touch.
     */
    Runnable pendingAction = this::enterFullScreen;

    private ZWebPlayerInterface playerInterface = null;

    public static void finishCurrent() {
        if (instance != null) {
            instance.finish();
        }
        instance = null;
    }

    @SuppressLint({
            "InlinedApi", "NewApi"
    })
    private void enterFullScreen() {
        ZActivities.makeFullScreen(this);
    }

    /** Called when the activity is first created. */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A second launch finishes the previous player first, so only one WebView is playing at a
        // time.
        if (ZWebPlayerActivity.instance != this) {
            finishCurrent();
        }
        ZWebPlayerActivity.instance = this;

        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Android requires window features to be requested before setContentView, which is called
        // below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        enterFullScreen();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The system UI visibility listener API only exists from Honeycomb on, so older
            // devices rely on the focus callback alone.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiListener(this));
        }
        playerInterface = new ZWebPlayerInterface();

        View view = View.inflate(this, R.layout.web_view, null);
        webView = (WebView) view.findViewById(R.id.web_player);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        setContentView(view);
        String url = getIntent().getStringExtra("webViewUrl");
        // The interface must be registered before loadUrl so that the page's scripts can find
        // window.Android once they run.
        webView.addJavascriptInterface(playerInterface, "Android");
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        // Loading about:blank before destroy stops any media that is still playing in the page.
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.destroy();
        }
        // This only clears the field if it still points here, so a newer player that replaced this
        // one stays registered.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                // This reports the close to native code through onPlayerClose with the ended
                // state, then finishes this activity.
                playerInterface.onBackPressed();
                finish();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public boolean onSearchRequested() {
        // Returning false suppresses the search key.
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            if (pendingAction != null) {
                pendingAction.run();
            }
        }
    }

}
