/*
 * Converts a long amount to an int with a range check, and maps printer SDK failures onto the
 * app's printer error types.
 */
package app.printing3;

import com.valsalia.printers.periphery.Printer;
import com.belrono.unifiedepossdk.PrintStateDetails;

import kotlin.NoWhenBranchMatchedException;

public abstract class PrintAmountUtils {
    public static final int toIntAmount(long amount) {
        return checkedAmount(amount);
    }

    public static final Printer.ErrorType toPrinterError(PrintStateDetails.PrintFailure printFailure) {
        return mapPrintFailure(printFailure);
    }

    /**
     * Example: 2147483647 is returned unchanged, while 2147483648, or any value below -2147483648,
     * throws IllegalStateException instead of being cut down by the cast.
     */
    private static final int checkedAmount(long amount) {
        if (((long) Integer.MIN_VALUE) <= amount && amount <= ((long) Integer.MAX_VALUE)) {
            return (int) amount;
        }
        throw new IllegalStateException(("Amount value " + amount + " exceeds Int range").toString());
    }

    private static final Printer.ErrorType mapPrintFailure(PrintStateDetails.PrintFailure printFailure) {
        // LowBattery has no matching error type and becomes UNKNOWN. A constant that is not listed
        // reaches the default and throws, and a null argument fails with NullPointerException at
        // the switch.
        switch (printFailure) {
            case Other:
                return Printer.ErrorType.OTHER;
            case Busy:
                return Printer.ErrorType.BUSY;
            case Overheated:
                return Printer.ErrorType.PRINTER_IS_OVERHEATED;
            case CoverOpen:
                return Printer.ErrorType.COVER_IS_OPEN;
            case OutOfPaper:
                return Printer.ErrorType.PRINTER_IS_OUT_OF_PAPER;
            case LowBattery:
                return Printer.ErrorType.UNKNOWN;
            case NetworkError:
                return Printer.ErrorType.SERVER_CONNECTION_ERROR;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
