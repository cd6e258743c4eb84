/*
 * Immutable value holding a battery level and a charging flag, with value-based equality, hashing
 * and a readable string.
 */
package connection;

public final class BatteryInfo {
    private final int level;
    private final boolean charging;

    public BatteryInfo(int level, boolean charging) {
        this.level = level;
        this.charging = charging;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof BatteryInfo)) return false;
        BatteryInfo other = (BatteryInfo) obj;
        if (this.level != other.level) return false;
        return this.charging == other.charging;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.level);
        result = result * 31;
        int chargingHash = this.charging ? 1 : 0;
        // The charging flag adds 1 or 0, so for example level 50 while charging hashes to 50*31+1
        // = 1551.
        result += (chargingHash != 0) ? 1 : chargingHash;
        return result;
    }

    @Override
    public String toString() {
        return "BatteryInfo(level=" + this.level + ", isCharging=" + this.charging + ")";
    }
}
