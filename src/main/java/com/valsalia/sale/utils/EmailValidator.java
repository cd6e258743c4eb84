package com.valsalia.sale.utils;

import android.util.Patterns;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valsalia.sale.R;
import com.valsalia.sale.data.PrinterSettings;

/**
 * Checks of the old app's form fields. The check* and validate* ones put an error on the field
 * (shown by the field itself) when it fails; the is* ones only answer.
 */
public final class EmailValidator {

    private EmailValidator() {
    }

    private static String text(TextView field) {
        return field.getText() == null ? "" : field.getText().toString().trim();
    }

    public static boolean isNotEmpty(TextView field) {
        return !text(field).isEmpty();
    }

    public static boolean isFilled(TextView field) {
        return isNotEmpty(field);
    }

    public static boolean isEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches();
    }

    /** The field holds an email address, or is empty. */
    public static boolean isValid(TextView field) {
        return text(field).isEmpty() || isEmail(text(field));
    }

    /** The field holds an email address; else it shows the invalid-email error. */
    public static boolean isEmailValid(TextView field) {
        if (isEmail(text(field))) {
            return true;
        }
        field.setError(ResourceUtils.getString(R.string.error_invalid_email));
        return false;
    }

    public static boolean isPasswordConfirmed(EditText password, EditText confirmation) {
        return text(password).equals(text(confirmation));
    }

    /** An email field: empty, or an email address; else it shows the invalid-email error. */
    public static boolean validate(EditText field) {
        if (isValid(field)) {
            field.setError(null);
            return true;
        }
        field.setError(ResourceUtils.getString(R.string.error_invalid_email));
        return false;
    }

    public static boolean checkFilled(EditText field) {
        return checkFilledWithMessage(field, ResourceUtils.getString(R.string.error_field_required));
    }

    public static boolean checkFilledWithMessage(EditText field, String message) {
        if (isNotEmpty(field)) {
            return true;
        }
        field.setError(message);
        return false;
    }

    /** A name: filled, and not only punctuation. */
    public static boolean checkValidName(EditText field) {
        if (text(field).matches(".*[\\p{L}\\p{N}].*")) {
            return true;
        }
        field.setError(ResourceUtils.getString(R.string.error_invalid_field_value));
        return false;
    }

    public static boolean validatePrinterName(EditText field, PrinterSettings settings) {
        return checkFilled(field);
    }

    /** An IPv4 address, e.g. 192.168.1.50. */
    public static boolean validateIpAddress(EditText field, PrinterSettings settings) {
        if (Patterns.IP_ADDRESS.matcher(text(field)).matches()) {
            return true;
        }
        field.setError(ResourceUtils.getString(R.string.error_invalid_field_value));
        return false;
    }

    /** A Bluetooth device was chosen (its MAC address, e.g. 00:11:22:AA:BB:CC). */
    public static boolean validateBluetoothAddress(TextView field, String address, PrinterSettings settings) {
        if (address != null && address.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}")) {
            return true;
        }
        field.setError(ResourceUtils.getString(R.string.error_field_required));
        return false;
    }

    /** A USB device was chosen in the spinner. */
    public static boolean validateUsbAddress(Spinner spinner, String address, PrinterSettings settings) {
        return address != null && !address.isEmpty();
    }
}
