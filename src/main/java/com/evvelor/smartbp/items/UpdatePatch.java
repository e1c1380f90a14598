/*
 * Reads a firmware update description from JSON: a version and file location under "Bootloader"
 * and under "Firmware", plus "releaseNote".
 */
package com.evvelor.smartbp.items;

import org.json.JSONObject;

public class UpdatePatch {
    private String btlVersion;
    private String btlLocate;
    private String appVersion;
    private String appLocate;
    private String note;

    public String getBtlVersion() {
        return btlVersion;
    }

    public String getBtlLocate() {
        return btlLocate;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppLocate() {
        return appLocate;
    }

    public UpdatePatch(JSONObject jsonObject) {
        // Both objects must be present, because optJSONObject returns null for a missing one and
        // the next optString call then throws. A missing string key gives an empty string instead.
        JSONObject bl = jsonObject.optJSONObject("Bootloader");
        JSONObject app = jsonObject.optJSONObject("Firmware");
        btlVersion = bl.optString("version");
        btlLocate = bl.optString("fileLocate");
        appVersion = app.optString("version");
        appLocate = app.optString("fileLocate");
        note = jsonObject.optString("releaseNote");
    }


    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
