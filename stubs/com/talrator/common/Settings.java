// Stand-in for the bundled com.talrator SDK's settings: the manifest meta-data, the SIM operator
// and the settings JSON shipped as the asset talrator_settings.json.
package com.talrator.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.talrator.analytics.RewardSystem;
import com.talrator.channels.AbstractChannel;

import java.io.InputStream;
import java.util.Scanner;

public class Settings {

    /** Set by MySplashScreen before first use. */
    public static Settings Instance;

    private final Context context;
    private String gameActivityName;
    private boolean multiUserSupport;
    private String json;
    private SettingsData data;
    private AbstractChannel channelSdk;
    private RewardSystem rewardSystem;

    public Settings(Context context) {
        this.context = context.getApplicationContext();
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            gameActivityName = meta.getString("com_talrator_game_activity");
            multiUserSupport = meta.getBoolean("com_talrator_multi_user_support");
            InputStream in = context.getAssets().open("talrator_settings.json");
            json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            data = new Gson().fromJson(json, SettingsData.class);
        } catch (Exception ex) {
            Log.e("MySDK Settings", "Settings not read: " + ex);
        }
    }

    public String getGameActivityName() {
        return gameActivityName;
    }

    public boolean getMultiUserSuppoprt() {
        return multiUserSupport;
    }

    /** The carrier told by the SIM operator code (MCC and MNC). */
    public Consts.Operators getOperator() {
        String code = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        switch (String.valueOf(code)) {
        case "46000": case "46002": case "46007":
            return Consts.Operators.ChinaMobile;
        case "46001": case "46006":
            return Consts.Operators.ChinaUnicom;
        case "46003": case "46005": case "46011":
            return Consts.Operators.ChinaTelecom;
        default:
            return Consts.Operators.Unknown;
        }
    }

    public boolean isJsonRead() {
        return data != null;
    }

    /** Keeps the settings JSON in the "MySDK" preferences. */
    public void saveToPhone(Activity activity) {
        activity.getSharedPreferences("MySDK", 0).edit().putString("settings_json", json).apply();
    }

    public boolean isCMCCTestingPassed() {
        return data != null && data.getSettings().isCmcc_passed();
    }

    public AbstractChannel getChannelSdk() {
        return channelSdk;
    }

    public void setChannelSdk(AbstractChannel channelSdk) {
        this.channelSdk = channelSdk;
    }

    public void setRewardSystem(RewardSystem rewardSystem) {
        this.rewardSystem = rewardSystem;
    }
}
