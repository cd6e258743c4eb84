// Stand-in for a PosLink card terminal: the payment device on the counter that the PosLink account's sales are sent to
// (through the terminal provider's cloud, which the backend stand-in plays), and the card terminal that PayGate's
// gateway sends an account's PayGate sales to (the account's payGateTerminalId). This machine has no such device. The
// backend keeps each sale made for a terminal of the account's stores (runTransaction, the account's
// terminalTransactions) waiting for a card; a card tapped here takes the sale waiting at this terminal and approves it
// for the sale's amount (no card issuer is reachable: every card is approved), and records what a terminal reports:
// Approved, the approved amount, the card's type and last four digits, how it was read, the terminal's own reference
// number and an authorisation code. The backend answers the app's status checks (checkTransactionStatus) with them.
// BackendServer.posLinkTerminal(id) gives the terminal of that id.
package backend;

import com.google.gson.JsonObject;
import java.util.concurrent.ThreadLocalRandom;

public final class PosLinkTerminal {
    private final Backend backend;
    private final String terminalId;

    PosLinkTerminal(Backend backend, String terminalId) {
        this.backend = backend;
        this.terminalId = terminalId;
    }

    /** The reference (refId) of the sale waiting at this terminal for a card, or null when none waits. */
    public String waitingSale() {
        synchronized (backend) {
            JsonObject sale = waiting();
            return sale == null ? null : Json.str(sale, "refId", null);
        }
    }

    /** A card tapped on this terminal: the sale waiting here is approved with it. False when no sale waits. */
    public boolean tap(String cardType, String cardNumber) {
        synchronized (backend) {
            JsonObject sale = waiting();
            if (sale == null) return false;
            long approved = 0;
            for (Account a : backend.accounts()) {
                for (JsonObject s : a.terminalTransactions.values()) {
                    if (terminalId.equals(Json.str(s, "terminalId", "")) && "Approved".equals(Json.str(s, "resultCode", ""))) approved++;
                }
            }
            long amount = Json.lng(sale, "amount", 0);
            sale.addProperty("resultCode", "Approved");
            sale.addProperty("message", "APPROVED");
            sale.addProperty("approvedAmount", amount);
            sale.addProperty("amountTotal", amount);
            sale.addProperty("cardType", cardType);
            sale.addProperty("cardNumberStr", cardNumber.substring(Math.max(0, cardNumber.length() - 4)));
            sale.addProperty("entryMethod", "CONTACTLESS");
            sale.addProperty("refNo", terminalId + "-" + (approved + 1));
            sale.addProperty("authCode", String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000)));
            return true;
        }
    }

    private JsonObject waiting() {
        for (Account a : backend.accounts()) {
            for (JsonObject sale : a.terminalTransactions.values()) {
                if (terminalId.equals(Json.str(sale, "terminalId", "")) && "Wait".equals(Json.str(sale, "resultCode", ""))) return sale;
            }
        }
        return null;
    }
}
