/*
 * Source of a JSONObject, returned on request without arguments.
 */
package app.ad.render;

import org.json.JSONObject;

public interface JsonProvider {

    JSONObject getJson();
}
