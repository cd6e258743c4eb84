package app.cardreader2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.NetworkResponse;

/**
 * Reads SIGNATURE_POINTS in the form EmvReaderRequestBuilderImpl.setSignaturePoints writes it: an
 * array of points, each point an array of numbers.
 */
public final class SignaturePointsParser implements NetworkResponse.PayloadReader<SignaturePoints> {

    public SignaturePointsParser() {
    }

    @Override
    public SignaturePoints read(JSONObject payload) throws IOException {
        try {
            final JSONArray points = payload.optJSONArray("SIGNATURE_POINTS");
            if (points == null) {
                throw new IOException("SIGNATURE_POINTS field is missed or null");
            }
            final List<double[]> list = new ArrayList<>(points.length());
            for (int i = 0; i < points.length(); i++) {
                final JSONArray point = points.getJSONArray(i);
                final double[] values = new double[point.length()];
                for (int j = 0; j < values.length; j++) {
                    values[j] = point.getDouble(j);
                }
                list.add(values);
            }
            return new SignaturePoints(list);
        } catch (JSONException e) {
            throw new IOException("Syntax error", e);
        }
    }
}
