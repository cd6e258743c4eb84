/*
 * Update status contract: a downloading state that reports progress, and a singleton up-to-date
 * state.
 */
package status;

public interface UpdateState {
    public interface DownloadingState extends UpdateState {
        double getProgress();
    }

    public final class UpToDateState implements UpdateState {
        public static final UpToDateState INSTANCE = new UpToDateState();

        private UpToDateState() {
        }

        @Override
        public String toString() {
            return "UpToDate";
        }
    }
}
