package br.com.miletix.winecommerce.ui.client;

import com.google.gwt.http.client.Response;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONString;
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

        // With no reply (network error or timeout), or no "erro" in it, a communication failure
        // with the exception's message is shown instead.
        Response response = method.getResponse();
        String msg = response == null ? null : toMap(response).get("erro");
        if (msg == null) {
            msg = "Falha na comunicação com o servidor. " + exception.getMessage();
        }

        AlertOptions alerte = AlertOptions.newOptions(msg);
        alerte.setAnimate(true);
        alerte.setCloseButton(true);
        Bootbox.alert(alerte);
    }

    default Map<String, String> toMap(Response response) {
        Map<String, String> map = new HashMap<>();
        // A body that is not JSON (an error page) or not a JSON object leaves the map empty, so
        // "erro" reads as null.
        JSONValue parsed;
        try {
            parsed = JSONParser.parseStrict(response.getText());
        } catch (RuntimeException e) {
            return map;
        }
        JSONObject jsonObj = parsed.isObject();
        if (jsonObj != null) {
            for (String key : jsonObj.keySet()) {
                // A string is taken as it is; a number, null or nested object as its JSON text.
                JSONString texto = jsonObj.get(key).isString();
                map.put(key, texto != null ? texto.stringValue() : jsonObj.get(key).toString());
            }
        }
        return map;
    }
}
