package com.valsalia.sale.data;

import com.valsalia.sale.R;

public enum Shape {
	ROUNDED_SQUARE(R.drawable.img_rounded_square, R.drawable.mask_rounded_square),
	CIRCLE(R.drawable.img_circle, R.drawable.mask_circle),
	SUN_SHAPE(R.drawable.img_sun_shape, R.drawable.mask_sun_shape),
	HEXAGON(R.drawable.img_hexagon, R.drawable.mask_hexagon);

	public static final Shape DEFAULT = ROUNDED_SQUARE;

	public final int imgId;
	public final int maskId;

	Shape(int imgId, int maskId) {
		this.imgId = imgId;
		this.maskId = maskId;
	}

	/**
	 * Check enum of {@linkplain Shape} contains provided name.
	 *
	 * @param check enum type name
	 * @return true if the {@link #name()} of some shape equals check string
	 */
	public static boolean containsName(String check) {
		// Lets callers check a stored name before calling valueOf, which throws on unknown names.
		// The match is case-sensitive, and a null check returns false.
		Shape[] all = values();

		for (Shape s : all) {
			if (s.name().equals(check)) {
				return true;
			}
		}
		return false;
	}
}
