/*
 * An empty class hierarchy that sorts signals by kind: replies split into success and error, and
 * requests into simple, batch, control and stream variants, each used only through concrete
 * subclasses.
 */
package app.dispatch;

public abstract class Signal {
    public abstract static class Reply extends Signal {
        public abstract static class SuccessReply extends Reply {
        }
        public abstract static class ErrorReply extends Reply {
        }
    }

    public abstract static class Request2 extends Signal {

        public abstract static class SimpleRequest extends Request2 {
        }

        public abstract static class BatchRequest extends Request2 {
        }

        public abstract static class ControlRequest extends Request2 {
        }

        public abstract static class StreamRequest extends Request2 {

        }
    }
}
