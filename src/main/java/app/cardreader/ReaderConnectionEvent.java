/*
 * Reader connection events. LostConnection carries a transport type and compares equal by it.
 * DefaultPinBypassPolicy, CommandCancel and CommandNone are singletons with private constructors,
 * so each has one instance.
 */
package app.cardreader;

import com.torlatro.sdk.feature.cardreader.readers.core.transport.TransportType;

public interface ReaderConnectionEvent {

   public static final class LostConnection implements ReaderConnectionEvent {
      private final TransportType type;

      public LostConnection(TransportType type) {
         this.type = type;
      }

      public final TransportType getType() {
         return this.type;
      }

      @Override
      public boolean equals(Object value) {
         if(this == value) {
            return true;
         } else if(!(value instanceof LostConnection)) {
            return false;
         } else {
            LostConnection other = (LostConnection)value;
            // Types are compared by reference, which agrees with hashCode because both use only
            // type.
            return this.type == other.type;
         }
      }

      @Override
      public int hashCode() {
         // type must be non-null, or this throws NullPointerException.
         return this.type.hashCode();
      }

      @Override
      public String toString() {
         StringBuilder error = new StringBuilder();

         // The result reads "LostConnection(type=" plus the type's own toString and a closing
         // parenthesis.
         error.append("LostConnection(type=");
         error.append(this.type);
         error.append(')');
         return error.toString();
      }
   }

   public static final class DefaultPinBypassPolicy implements ReaderConnectionEvent {
      public static final DefaultPinBypassPolicy INSTANCE = new DefaultPinBypassPolicy();

      private DefaultPinBypassPolicy() {}
   }

   public static final class CommandCancel implements ReaderConnectionEvent {
      public static final CommandCancel INSTANCE = new CommandCancel();

      private CommandCancel() {}
   }

   public static final class CommandNone implements ReaderConnectionEvent {
      public static final CommandNone INSTANCE = new CommandNone();

      private CommandNone() {}
   }
}
