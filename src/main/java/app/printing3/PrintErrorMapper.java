/*
 * Maps printer SDK failures onto the app's printer error types, using the same table as
 * PrintAmountUtils.toPrinterError.
 */
package app.printing3;

import com.valsalia.printers.periphery.Printer;
import com.belrono.unifiedepossdk.PrintStateDetails;

import kotlin.NoWhenBranchMatchedException;

public abstract class PrintErrorMapper {
    public static final Printer.ErrorType toPrinterError(PrintStateDetails.PrintFailure printResult) {
        return mapPrintFailure(printResult);
    }

    private static final Printer.ErrorType mapPrintFailure(PrintStateDetails.PrintFailure printResult) {
        // Seven failures are mapped, with LowBattery going to UNKNOWN. A constant that is not
        // listed throws NoWhenBranchMatchedException from the default, and null throws
        // NullPointerException at the switch.
        switch (printResult) {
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
