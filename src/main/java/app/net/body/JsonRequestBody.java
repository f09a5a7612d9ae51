package app.net.body;

/**
 * A JSON text body.
 */
public class JsonRequestBody extends StringRequestBody {

    public JsonRequestBody(String json) {
        super("application/json", json);
    }
}
