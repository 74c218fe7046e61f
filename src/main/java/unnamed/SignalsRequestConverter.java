/*
 * Wraps the stored signal parameters into a JSON object shaped as {request: {base_url, signals},
 * response: {headers, body}, flags} and returns it as an already completed future.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignalsRequestConverter implements Converter {
    public final SignalsParams signalsParams;

    public SignalsRequestConverter(SignalsConfig signalsConfig, SignalsParams signalsParams) {
        this.signalsParams = signalsParams;
    }

    @Override
    public final FutureResult convert(Object input) throws JSONException {
        SignalsParams signalsParams = this.signalsParams;
        String keys = (String) input;
        String body = signalsParams.body;
        String signals = signalsParams.signals;
        JSONObject requestMetadataJson = new JSONObject();
        JSONObject requestJson = new JSONObject();
        JSONObject responseJson = new JSONObject();
        responseJson.put("headers", new JSONObject());
        responseJson.put("body", body);
        requestJson.put("base_url", "");
        // The signals string is parsed as a JSON object here, so text that is not a valid object
        // makes convert throw JSONException.
        requestJson.put("signals", new JSONObject(signals));
        requestMetadataJson.put("request", requestJson);
        requestMetadataJson.put("response", responseJson);
        requestMetadataJson.put("flags", new JSONObject());
        return CommonUtil.immediateFuture(requestMetadataJson);
    }
}
