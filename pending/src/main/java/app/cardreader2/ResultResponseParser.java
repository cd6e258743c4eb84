package app.cardreader2;

import java.io.IOException;

import org.json.JSONObject;

import network.NetworkResponse;
import payment3.ResultResponse;

public final class ResultResponseParser implements NetworkResponse.PayloadReader<ResultResponse> {

    public ResultResponseParser() {
    }

    @Override
    public ResultResponse read(JSONObject response) throws IOException {

        final String result = JsonParsing.optString(response, "RESULT");

        if (result == null) {
            throw new IOException("AMOUNT field is missed or null");
        }

        return new ResultResponse(result);
    }
}
