package br.com.miletix.winecommerce.ui.client;

import com.google.gwt.http.client.Response;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONValue;

import java.util.HashMap;
import java.util.Map;

import org.fusesource.restygwt.client.Method;
import org.fusesource.restygwt.client.MethodCallback;
import org.gwtbootstrap3.extras.bootbox.client.Bootbox;
import org.gwtbootstrap3.extras.bootbox.client.options.AlertOptions;

/**
 * Default failure handling shows the "erro" field of the server's JSON error body in a Bootbox
 * alert; implementers only need to supply onSuccess.
 */
public interface WinthorCallBack<T> extends MethodCallback<T> {

    @Override
    default void onFailure(Method method, Throwable exception) {

        String msg = toMap(method.getResponse()).get("erro");

        AlertOptions alerte = AlertOptions.newOptions(msg);
        alerte.setAnimate(true);
        alerte.setCloseButton(true);
        Bootbox.alert(alerte);
    }

    default Map<String, String> toMap(Response response) {
        Map<String, String> map = new HashMap<>();
        // The body must be JSON text, or parseStrict throws; a body that is not a JSON object
        // leaves the map empty, so "erro" reads as null.
        JSONValue parsed = JSONParser.parseStrict(response.getText());
        JSONObject jsonObj = parsed.isObject();
        if (jsonObj != null) {
            for (String key : jsonObj.keySet()) {
                // Every value must be a JSON string; a number, null or nested object makes
                // isString() return null.
                map.put(key, jsonObj.get(key).isString().stringValue());
            }
        }
        return map;
    }
}
