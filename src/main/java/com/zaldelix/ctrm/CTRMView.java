/*
 * Sets up the game surface. The constructor loads fonts first, then creates the renderer, then
 * registers objects in jniManager under fixed keys: renderer, systemInfo and saveManager. The
 * parent's system-info object is replaced by a CTRMSystemInfo both in jniManager and in
 * lifecycleListeners. loadFonts builds two FontSets, BIG and SMALL, each from three FontFormats
 * whose blur, offset and border values grow in roughly 1:2:3 steps, and registers them with
 * FontManager. The start, destroy and onPause overrides only call the parent.
 */
package com.zaldelix.ctrm;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.widget.RelativeLayout;

import com.zf.GameSurfaceView;
import com.zf.ZSystemInfo;
import com.zf.cloudstorage.ZNativeCloudStorageDelegate;
import com.zf.font.FontFormat;
import com.zf.font.FontManager;
import com.zf.font.FontSet;
import com.zf.font.FontSize;

public class CTRMView extends GameSurfaceView {
    private final String tag = "CTRMView";
    
    @SuppressWarnings("deprecation")
    public CTRMView(FragmentActivity activity, RelativeLayout mainLayout) {
        super(activity, mainLayout);
        
        // Fonts are registered before setRenderer starts the render thread, so they are in place
        // before drawing begins.
        loadFonts(activity.getAssets());
        // The cast requires the activity to be a CTRMActivity; any other FragmentActivity throws
        // ClassCastException here.
        renderer = new CTRMRenderer((CTRMActivity)activity);
        // jniManager is given to the renderer before setRenderer, so it is set before the first
        // frame.
        renderer.jniManager = jniManager;
        setRenderer(renderer);
        jniManager.put("renderer", renderer);

        // switching to a custom system info class
        final ZSystemInfo oldInfo = (ZSystemInfo)jniManager.get("systemInfo");
        lifecycleListeners.remove(oldInfo);
        final CTRMSystemInfo info = new CTRMSystemInfo(activity);
        lifecycleListeners.add(info);
        jniManager.put("systemInfo", info);

        // The save manager gets this view and a native delegate; CTRMFileStorage decides the file
        // location and the per-user slot check.
        jniManager.put("saveManager", new CTRMFileStorage(this, new ZNativeCloudStorageDelegate()));
    }
    
    @Override
    public void start() {
        super.start();
    }
    
    protected void loadFonts(AssetManager assets) {
        // Alpha is (int)(255 * 0.53) = (int)135.15 = 135, over the RGB values 28, 2, 0.
        final int shadowColor = Color.argb((int) (255 * 0.53f), 28, 2, 0);

        // font format
        final FontFormat ttc_font_big_1 = new FontFormat();
        // reset comes first, so any field not assigned below keeps whatever reset gives it.
        ttc_font_big_1.reset();

        ttc_font_big_1.blurRadius = 21f;
        ttc_font_big_1.offset = 9f;
        ttc_font_big_1.borderSize = 8f;
        ttc_font_big_1.strokeWidth = 4f;
        ttc_font_big_1.enabled = true;
        ttc_font_big_1.shiftX = -5;
        ttc_font_big_1.shiftY = -12;
        ttc_font_big_1.lineSpacing = 10f;

        // Only the BIG formats get a shadow. Its parameters scale with the format: 2.1, 4.2 and
        // 6.5 for the first argument across the three.
        ttc_font_big_1.setShadow(shadowColor, 2.1f, 0.45f, 0.5f, 2.0f);
        ttc_font_big_1.setTextColor(Color.WHITE);
        
        // Roughly twice the first format: blurRadius goes from 21 to 42, offset from 9 to 17, and
        // borderSize from 8 to 17.
        final FontFormat ttc_font_big_2 = new FontFormat();
        ttc_font_big_2.reset();

        ttc_font_big_2.blurRadius = 42f;
        ttc_font_big_2.offset = 17f;
        ttc_font_big_2.borderSize = 17f;
        ttc_font_big_2.strokeWidth = 5f;
        ttc_font_big_2.enabled = true;
        ttc_font_big_2.shiftX = -2;
        ttc_font_big_2.shiftY = -12;
        ttc_font_big_2.lineSpacing = 10f;

        ttc_font_big_2.setShadow(shadowColor, 4.2f, 0.7f, 1.0f, 4.0f);
        ttc_font_big_2.setTextColor(Color.WHITE);
        
        // Roughly three times the first format: blurRadius 65.5 against 21, and borderSize 27
        // against 8.
        final FontFormat ttc_font_big_3 = new FontFormat();
        ttc_font_big_3.reset();

        ttc_font_big_3.blurRadius = 65.5f;
        ttc_font_big_3.offset = 26f;
        ttc_font_big_3.borderSize = 27f;
        ttc_font_big_3.strokeWidth = 10f;
        ttc_font_big_3.enabled = true;
        ttc_font_big_3.shiftX = -2;
        ttc_font_big_3.shiftY = -12;
        ttc_font_big_3.lineSpacing = 10f;

        ttc_font_big_3.setShadow(shadowColor, 6.5f, 1.05f, 1.4f, 5.6f);
        ttc_font_big_3.setTextColor(Color.WHITE);
        
        // The three formats are passed in order of increasing size.
        FontManager.setFont(FontSize.BIG, new FontSet(ttc_font_big_1, ttc_font_big_2,
                ttc_font_big_3));
        
        // SMALL follows the BIG pattern with smaller blur, border and stroke values, shiftX -2 in
        // all three, and no setShadow call.
        final FontFormat ttc_font_small_1 = new FontFormat();
        ttc_font_small_1.reset();

        ttc_font_small_1.blurRadius = 17.5f;
        ttc_font_small_1.offset = 6.5f;
        ttc_font_small_1.borderSize = 8f;
        ttc_font_small_1.strokeWidth = 1f;
        ttc_font_small_1.enabled = true;
        ttc_font_small_1.shiftX = -2;
        ttc_font_small_1.shiftY = -12;
        ttc_font_small_1.lineSpacing = 10f;

        ttc_font_small_1.setTextColor(Color.WHITE);

        final FontFormat ttc_font_small_2 = new FontFormat();
        ttc_font_small_2.reset();

        ttc_font_small_2.blurRadius = 35f;
        ttc_font_small_2.offset = 13f;
        ttc_font_small_2.borderSize = 16f;
        ttc_font_small_2.strokeWidth = 2f;
        ttc_font_small_2.enabled = true;
        ttc_font_small_2.shiftX = -2;
        ttc_font_small_2.shiftY = -12;
        ttc_font_small_2.lineSpacing = 10f;

        ttc_font_small_2.setTextColor(Color.WHITE);

        final FontFormat ttc_font_small_3 = new FontFormat();
        ttc_font_small_3.reset();

        ttc_font_small_3.blurRadius = 54.5f;
        ttc_font_small_3.offset = 20f;
        ttc_font_small_3.borderSize = 25f;
        ttc_font_small_3.strokeWidth = 4f;
        ttc_font_small_3.enabled = true;
        ttc_font_small_3.shiftX = -2;
        ttc_font_small_3.shiftY = -12;
        ttc_font_small_3.lineSpacing = 10f;

        ttc_font_small_3.setTextColor(Color.WHITE);

        FontManager.setFont(FontSize.SMALL, new FontSet(ttc_font_small_1, ttc_font_small_2,
                ttc_font_small_3));
    }
    
    @Override
    public void destroy() {
        super.destroy();
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
}
