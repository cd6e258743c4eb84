/*
 * Holds one JSON-RPC request and renders it either as JSON text or as a JSONObject. The shown code
 * creates instances only through the nested Builder. Its build converts the JsonSerializable
 * params to a JSONObject and hands it to the private constructor, which keeps at most one of the
 * array and object params. getParamsKind then tells toJsonString which of the two to write.
 * ResponseHandler is a callback type for delivering a JsonRpcResponse.
 */
package app.jsonrpc;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonSerializable;

public final class JsonRpcRequest implements JsonSerializable {

    private final Object id;
    private final String jsonrpcVersion;
    private final String method;
    private final JSONArray paramsArray;
    private final JSONObject paramsObject;

    public JSONArray getParamsArray() {
        return paramsArray;
    }

    public JSONObject getParamsObject() {
        return paramsObject;
    }

    /**
     * Returns 1 when the params are an array and 2 otherwise, including when both are null;
     * requests from Builder always get 2 because build passes a null array.
     */
    public int getParamsKind() {
        return (paramsArray != null) ? 1 : 2;
    }

    /**
     * Writes id only when it is non-null and takes params from the object field alone; any
     * throwable, checked or not, is rethrown unwrapped through sneakyThrow.
     */
    @Override
    public JSONObject toJson() {
        try {
            final JSONObject json = new JSONObject();

            if(id!=null){
                json.put("id",id);
            }
            json.put("jsonrpc", jsonrpcVersion);
            json.put("method", method);
            json.put("params", getParamsObject());

            return json;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Kind 1 writes the array and kind 2 the object. org.json removes a key whose value is null,
     * so a null id or params leaves that key out of the text; null is returned after the stack
     * trace when org.json throws.
     */
    public String toJsonString() {
        Object params;
        if (this.getParamsKind() == 1) {
            params = this.getParamsArray();
        } else {
            params = getParamsObject();
        }

        try {
            return (new JSONObject())
                    .put("id", id)
                    .put("jsonrpc", jsonrpcVersion)
                    .put("method", method)
                    .put("params", params).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Checks if an object is equal to this one. If one object is an instance of
     * JsonRpcRequest and they have the same id, version, method, and params, they are
     * considered equal.
     *
     * @param object another object to check for equality
     * @return true if objects are equal, false otherwise
     */
    @Override
    public boolean equals(Object object) {

        // Is the same object?
        if (this == object) {
            return true;
        }

        // Is null or different class?
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        JsonRpcRequest that = (JsonRpcRequest) object;

        // id and both params fields are compared null-safely, while version and method are
        // compared with equals directly. The same five fields feed hashCode, so equal requests
        // hash alike.
        return (id != null ? id.equals(that.id) : that.id == null)
                && jsonrpcVersion.equals(that.jsonrpcVersion)
                && method.equals(that.method)
                && (paramsArray != null
                    ? paramsArray.equals(that.paramsArray)
                    : that.paramsArray == null
                ) && (paramsObject != null
                    ? paramsObject.equals(that.paramsObject)
                    : that.paramsObject == null
                );
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;

        result = 31 * result + jsonrpcVersion.hashCode();
        result = 31 * result + method.hashCode();
        result = 31 * result + (paramsArray != null ? paramsArray.hashCode() : 0);
        result = 31 * result + (paramsObject != null ? paramsObject.hashCode() : 0);

        return result;
    }

    /**
     * When the array is non-null, paramsObject is ignored; otherwise the object is stored, so at
     * most one params field is set.
     */
    private JsonRpcRequest(String jsonrpcVersion, Object id, final String method, final JSONArray paramsArray, final JSONObject paramsObject) {
        this.id = id;
        this.jsonrpcVersion = jsonrpcVersion;
        this.method = method;

        if (paramsArray != null) {
            this.paramsArray = paramsArray;
            this.paramsObject = null;
        } else {
            this.paramsArray = null;
            this.paramsObject = paramsObject;
        }

    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static class Builder {

        private Object id;
        private String jsonrpcVersion;
        private String method;
        private JsonSerializable params;

        /**
         * No setter for the version exists, so every built request carries "2.0".
         */
        public Builder() {
            this.jsonrpcVersion = "2.0";
        }

        /**
         * params.toJson() runs here once per build; without params the stored object is null and
         * the params key is omitted.
         */
        public JsonRpcRequest build() {
            JSONObject paramsJson = null;

            if (params != null) {
                paramsJson = params.toJson();
            }

            return new JsonRpcRequest(
                    jsonrpcVersion, id, method, null, paramsJson
            );
        }

        /**
         * The int is boxed to Integer, so request equality compares ids as Integer values.
         */
        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder setParams(JsonSerializable params) {
            this.params = params;
            return this;
        }

    }

    public interface ResponseHandler {
        void onResponse(JsonRpcResponse response);
    }
}
