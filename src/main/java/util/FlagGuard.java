package util;

/**
 * One flag that a view holder raises while it writes state into its views, so that the listeners
 * it triggers can tell a programmatic change from the user's. The views name the flag in several
 * ways; all read and write the same value.
 */
public final class FlagGuard {
    private boolean flag;

    public boolean isSet() { return flag; }

    /** Raises the flag and tells whether it was already up (a guard against a second run). */
    public synchronized boolean testAndSet() { boolean was = flag; flag = true; return was; }

    public void setSet(boolean value) { flag = value; }

    public void set(boolean value) { flag = value; }

    public void setFlag(boolean value) { flag = value; }

    public boolean isActive() { return flag; }

    public void setActive(boolean value) { flag = value; }

    public boolean isSuppressed() { return flag; }

    public void setSuppressed(boolean value) { flag = value; }

    public boolean isBlocked() { return flag; }

    public void setBlocked(boolean value) { flag = value; }

    public boolean isLocked() { return flag; }

    public void setLocked(boolean value) { flag = value; }
}
