// Stand-in for the app's backend: one API endpoint of the replacement server.
package marketserver;

import org.json.JSONException;
import org.json.JSONObject;

/** Handles one call and returns its response_param (null for an envelope-only reply). */
@FunctionalInterface
interface Endpoint {
    JSONObject handle(Call call) throws ApiError, JSONException;
}
