package unnamed;

import com.google.android.gms.ads.internal.zzp;

import org.json.JSONException;
import org.json.JSONObject;

/*
    Stores the app settings contained in a successful JSON response.
*/
public final class AppSettingsParser implements Converter {
    public static final Converter INSTANCE = new AppSettingsParser();

    @Override
    public final FutureResult convert(Object responseObj) throws JSONException {
        JSONObject response = (JSONObject) responseObj;

        // Only attempt to parse the settings if the response indicates success
        if (response.optBoolean("isSuccessful", false)) {
            String settingsJson = response.getString("appSettingsJson");

            zzp.zzkt().d().a(settingsJson);
        }

        return CommonUtil.immediateFuture(null);
    }
}
