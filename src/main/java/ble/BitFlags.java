package ble;

public abstract class BitFlags {
	
	/**
	 * For example, hasFlags(0b1011, 0b0011) is true and hasFlags(0b1011, 0b0101) is false. A check
	 * of 0 is always true.
	 */
	public static final boolean hasFlags(int value, int check) {
		
		return estimateCheckValue(value, check);
	}
	
	// True when every bit set in check is also set in value.
	private static final boolean estimateCheckValue(int value, int check) {
		
		return (value & check) == check;
	}
}
