/*
 * Parses JSON-RPC response text into a value object and can render it back to JSON text. parse
 * reads the text into a JSONObject and copies the version, the id and either the error or the
 * result into the nested Builder. build then converts the result to a JSONObject before the
 * private constructor stores it. Because setError and setResult each clear the other, a built
 * response holds at most one of the two. Malformed text surfaces as JsonRpcException.parseError
 * and a missing jsonrpc member as invalidRequest.
 */
package app.jsonrpc;

import com.belvomex.capture.jrpc.JsonRpcException;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonSerializable;
import app.json3.JsonWrapper;

public final class JsonRpcResponse {
    private String version;
    private Object id;
    private JsonRpcError error;
    private JSONObject result;


    public static JsonRpcResponse parse(String responseText) {
        final JSONObject responseJson;

        try {
            responseJson = new JSONObject(responseText);
        } catch (JSONException e) {
            throw JsonRpcException.parseError(e);
        }

        final Builder builder = new Builder();

        try {
            // getString throws JSONException when jsonrpc is absent, which the catch below reports
            // as invalidRequest; this value is passed to setVersion.
            final String method = responseJson.getString("jsonrpc");
            Object id = null;
            // id stays null when the key is absent; otherwise opt returns the raw value, such as
            // an Integer or a String.
            if(responseJson.has("id")){
                id = responseJson.opt("id");
            }
            final JSONObject error = responseJson.optJSONObject("error");
            final JSONObject result = responseJson.optJSONObject("result");

            builder.setVersion(method);
            builder.setId(id);

            // A present error object wins over the result. Otherwise the result is wrapped even
            // when it is null, so a response with neither member still goes through setResult.
            if (error != null) {
                builder.setError(JsonRpcError.fromJson(error));
            } else {
                builder.setResult(new JsonWrapper(result));
            }
        } catch (JSONException e) {
            throw JsonRpcException.invalidRequest(e);
        }
        return builder.build();
    }

    public JsonRpcError getError() {
        return error;
    }

    public Object getId() {
        return id;
    }

    public JSONObject getResult() {
        return result;
    }

    /**
     * A null id or result is left out because org.json removes null-valued keys. error is added
     * only when present, and null is returned when org.json throws.
     */
    public String toJsonString() {
        try {
            JSONObject response = new JSONObject()
                    .put("jsonrpc", version)
                    .put("id", id)
                    .put("result", result);
            if (error != null) {
                response.put("error", error.toJson());
            }
            return response.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Checks if an object is equal to this one. If one object is an instance of
     * JsonRpcResponse and they have the same version, id, error, and result, they are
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

        JsonRpcResponse that = (JsonRpcResponse) object;

        // result is compared by its toString text, and hashCode hashes that same text so equal
        // responses hash alike; error uses JsonRpcError.equals, which checks the code alone.
        return version.equals(that.version) && (error != null
                ? error.equals(that.error)
                : that.error == null
        ) && (id != null
                ? id.equals(that.id)
                : that.id == null
        ) && (result != null
                ? that.result != null && result.toString().equals(that.result.toString())
                : that.result == null);
    }

    @Override
    public int hashCode() {
        int result = version.hashCode();

        result = 31 * result + (error != null ? error.hashCode() : 0);
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (this.result != null ? this.result.toString().hashCode() : 0);

        return result;
    }

    private JsonRpcResponse(String version, Object id, JsonRpcError error, JSONObject result) {
        this.version = version;
        this.id = id;
        this.error = error;
        this.result = result;
    }

    public static class Builder {
        private JsonRpcError error;
        private Object id;
        private JsonSerializable result;
        private String version;

        public Builder() {
            this.version = "2.0";
        }

        /**
         * result.toJson() runs once here; without a result the response stores null.
         */
        public JsonRpcResponse build() {
            JSONObject resultJson = null;

            if (result != null) {
                resultJson = result.toJson();
            }
            return new JsonRpcResponse(version, id, error, resultJson);
        }

        /**
         * The later of setError and setResult decides which one the built response carries.
         */
        public Builder setError(JsonRpcError error) {
            this.error = error;
            result = null;
            return this;
        }

        public Builder setId(Object id) {
            this.id = id;
            return this;
        }

        public Builder setResult(JsonSerializable result) {
            this.result = result;
            error = null;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }
    }
}
