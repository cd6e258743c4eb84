/*
 * Stores a named bookmark of sale elements as a shape plus a list of element ids, and turns those
 * ids back into ware or discount objects on demand through AppState. Only the name, shape and ids
 * travel through a Parcel, packed in a Bundle. After unparcelling, getElements rebuilds the
 * resolved element list lazily. setElements sets both lists together so they stay in step.
 */
package com.valsalia.sale.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.valsalia.sale.R;
import com.valsalia.sale.core.AppState;
import com.valsalia.sale.data.base.Identifiable;

import java.util.ArrayList;
import java.util.List;

public class SaleElementBookmark implements Parcelable {

	private final String nameKey = "name";
	private final String shapeKey = "shape";
	private final String elementIdsKey = "elementIds";
	private ArrayList<Long> elementIds;
	/**
	 * Cache of resolved objects; while it is empty, the ids have not been resolved yet.
	 */
	private List<Identifiable> elements = new ArrayList<>();
	private String name;
	private BookmarkShape shape;

	public SaleElementBookmark() {
	}

	/**
	 * Mirrors writeToParcel. The shape key is present only when a shape was set, so its absence
	 * leaves shape null, and elementIds may come back null.
	 */
	private SaleElementBookmark(Parcel source) {
		Bundle dataBundle = source.readBundle(getClass().getClassLoader());

		setName(dataBundle.getString(nameKey));
		if (dataBundle.containsKey(shapeKey)) {
			setShape(BookmarkShape.valueOf(dataBundle.getString(shapeKey)));
		}

		//noinspection unchecked
		elementIds = (ArrayList<Long>) dataBundle.getSerializable(elementIdsKey);
	}

	public List<? extends Identifiable> getElements() {
		// resolve the stored ids into elements when they have not been loaded yet
		if (elements.isEmpty() && elementIds != null && shape != null) {
			// ALL and FAV bookmarks hold ware ids, and DISCOUNT holds discount ids.
			if (shape.equals(BookmarkShape.ALL) || shape.equals(BookmarkShape.FAV)) {
				ArrayList<Ware> wares = new ArrayList<>();
				for (long wareId : getElementIds()) {
					Ware ware = AppState.getInstance().getWareById(wareId);
					if (ware != null) {
						wares.add(ware);
					}
				}
				elements.clear();
				elements.addAll(wares);
			} else if (shape.equals(BookmarkShape.DISCOUNT)) {
				ArrayList<Discount> discounts = new ArrayList<>();
				for (long discountId : getElementIds()) {
					Discount discount = AppState.getInstance().getDiscountById(discountId);
					if (discount != null) {
						discounts.add(discount);
					}
				}
				elements.clear();
				elements.addAll(discounts);
			}
		}
		return elements;
	}

	public synchronized void setElements(List<? extends Identifiable> elements) {
		this.elements.clear();
		this.elements.addAll(elements);
		// Ids are rebuilt from the new elements in the same order, replacing any old ids.
		this.elementIds = new ArrayList<>();
		for (Identifiable element : this.elements) {
			this.elementIds.add(element.getIdentifier());
		}
	}

	/**
	 * Returns the live list, creating an empty one first if needed, so changes made by callers
	 * alter the stored ids.
	 */
	public ArrayList<Long> getElementIds() {
		if (elementIds == null) {
			elementIds = new ArrayList<>();
		}

		return elementIds;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BookmarkShape getShape() {
		return shape;
	}

	public void setShape(BookmarkShape shape) {
		this.shape = shape;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle dataBundle = new Bundle();
		dataBundle.putSerializable(elementIdsKey, elementIds);
		dataBundle.putString(nameKey, name);
		if (shape != null) {
			dataBundle.putString(shapeKey, shape.name());
		}
		dest.writeBundle(dataBundle);
	}

	public static final Creator<SaleElementBookmark> CREATOR = new Creator<SaleElementBookmark>() {
		public SaleElementBookmark createFromParcel(Parcel source) {return new SaleElementBookmark(source);}

		public SaleElementBookmark[] newArray(int size) {return new SaleElementBookmark[size];}
	};

	public enum BookmarkShape {
		ALL(R.drawable.selector_ic_menu_square, R.drawable.selector_ic_list_small),
		FAV(R.drawable.selector_ic_star, R.drawable.selector_ic_star_small),
		DISCOUNT(R.drawable.selector_ic_discount, R.drawable.ic_discount);

		/**
		 * Drawable resource ids for two icon variants of the bookmark.
		 */
		public int rImgV1;
		public int rImgV2;

		BookmarkShape(int rImgV1, int rImgV2) {
			this.rImgV1 = rImgV1;
			this.rImgV2 = rImgV2;
		}
	}
}
