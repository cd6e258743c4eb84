package com.valsalia.sale.data;

import android.content.ContentValues;
import rx.schedulers.Schedulers;

import com.valsalia.loyversecommon.utils.CommonUtils;
import com.valsalia.loyversecommon.utils.JsonUtils;
import com.valsalia.sale.core.SessionManager;
import com.valsalia.sale.files.database.table.ShiftEventTable;
import com.valsalia.sale.services.ArchiveSyncStarter;
import com.valsalia.sale.utils.AppUtils;

import java.io.Serializable;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.Completable;

public class ShiftEvent implements Serializable {

	public final String shiftEventId;
	public final long deviceShiftId;
	public final int cashRegisterId;
	public final long outletId;
	public final long timestamp;
	public final Type type;
	public final long cash;
	private ShiftRestoreData restoreData;
	private String comment;
	private long databaseId;
	private OnSaveFinishListener onShiftEventSavedListener;

	private ShiftEvent(String shiftEventId, long deviceShiftId, int cashRegisterId, long outletId, long timestamp, Type type, long cash, String comment) {
		this.shiftEventId = shiftEventId;
		this.deviceShiftId = deviceShiftId;
		this.cashRegisterId = cashRegisterId;
		this.outletId = outletId;
		this.timestamp = timestamp;
		this.type = type;
		this.cash = cash;
		this.comment = comment;
	}

	/**
	 * Always builds an OPEN event. A missing shiftEventId gets a new random UUID, so parsing the
	 * same JSON twice gives two different ids. A missing outletId becomes 0.
	 */
	public static ShiftEvent fromJson(JSONObject jsonObject) throws JSONException {
		String shiftEventId = JsonUtils.optValue(jsonObject, "shiftEventId", UUID.randomUUID().toString());
		return new ShiftEvent(shiftEventId, jsonObject.getLong("deviceShiftId"),
				jsonObject.getInt("cashRegisterId"), JsonUtils.optValue(jsonObject, "outletId", 0),
				jsonObject.getLong("deviceShiftId"), Type.OPEN, CommonUtils.convertAmount(jsonObject.getLong("cashOnStart")), null);
	}

	/**
	 * The current time becomes the deviceShiftId of the new shift. closeShift and createEvent take
	 * that value back to tie later events to this shift.
	 */
	public static ShiftEvent openShift(long amount) {
		return buildEvent(Type.OPEN, System.currentTimeMillis(), amount, null);
	}

	public static ShiftEvent closeShift(long deviceShiftId, long amount) {
		return buildEvent(Type.CLOSE, deviceShiftId, amount, null);
	}

	public static ShiftEvent createEvent(Type type, long deviceShiftId, long amount, String comment) {
		return buildEvent(type, deviceShiftId, amount, comment);
	}

	/**
	 * If the session has no cash register or outlet, the id is 0 rather than an error. The event's
	 * timestamp is always the current time, separate from deviceShiftId.
	 */
	private static ShiftEvent buildEvent(Type type, long deviceShiftId, long amount, String comment) {
		CashRegister cashRegister = SessionManager.getInstance().getCashRegister();
		int cashRegisterId = cashRegister != null ? cashRegister.serverId : 0;
		Outlet outlet = SessionManager.getInstance().getOutlet();
		long outletId = outlet != null ? outlet.outletId : 0;

		long timeStamp = System.currentTimeMillis();

		return new ShiftEvent(UUID.randomUUID().toString(), deviceShiftId, cashRegisterId, outletId,
				timeStamp, type, amount, comment);
	}

	/**
	 * A row without an event id gets a new random UUID. A missing numeric column yields null, and
	 * unboxing it into a primitive parameter throws NullPointerException.
	 */
	public static ShiftEvent fromContentValues(ContentValues contentValues) {
		String shiftEventId = contentValues.getAsString(ShiftEventTable.EVENT_ID.getName());
		if (shiftEventId == null) {
			shiftEventId = UUID.randomUUID().toString();
		}
		return new ShiftEvent(shiftEventId, contentValues.getAsLong(ShiftEventTable.DEVICE_SHIFT_ID.getName()),
				contentValues.getAsInteger(ShiftEventTable.CASH_REGISTER_ID.getName()), contentValues.getAsInteger(ShiftEventTable.OUTLET_ID.getName()).intValue(),
				contentValues.getAsLong(ShiftEventTable.TIMESTAMP.getName()), Type.valueOf(contentValues.getAsString(ShiftEventTable.TYPE.getName())),
				contentValues.getAsLong(ShiftEventTable.CASH.getName()), contentValues.getAsString(ShiftEventTable.COMMENT.getName()));
	}

	public long getDatabaseId() {
		return databaseId;
	}

	/**
	 * The listener is called on the calling thread after ArchiveSyncStarter.start. It receives
	 * true only if databaseId ended up above 0.
	 */
	public void saveAsync(OnSaveFinishListener listener) {
		onShiftEventSavedListener = listener;
		boolean result = saveToDatabase();
		ArchiveSyncStarter.start();

		if (getOnShiftEventSavedListener() != null) {
			getOnShiftEventSavedListener().onSaveFinish(this, result);
		}
	}

	/**
	 * An event can be inserted only once, because a positive databaseId makes a second call throw.
	 * The insert runs on an io thread and is waited for, so the result tells whether it happened.
	 * An insert error is logged and sets databaseId to -1, which makes the result false. Since the
	 * guard rejects only positive ids, -1 still allows another attempt.
	 */
	public boolean saveToDatabase() {
		if (getDatabaseId() > 0) {
			throw new IllegalArgumentException("Receipt already saved to database");
		}

		Completable.fromAction(() -> {
			databaseId = ShiftEventTable.insertShiftEvent(this);
		}).subscribeOn(Schedulers.io())
				.doOnError((Action1<Throwable>) throwable -> {
					AppUtils.logError(throwable);
					databaseId = -1;
				})
				.onErrorComplete().await();
		return databaseId > 0;
	}

	public OnSaveFinishListener getOnShiftEventSavedListener() {
		return onShiftEventSavedListener;
	}

	public String getComment() {
		return comment;
	}

	public ShiftRestoreData getRestoreData() {
		return restoreData;
	}

	public void setRestoreData(ShiftRestoreData restoreData) {
		this.restoreData = restoreData;
	}

	public enum Type {OPEN, CLOSE, CONTRIBUTE, TAKEAWAY, CONTRIBUTION}

	public interface OnSaveFinishListener {
		void onSaveFinish(ShiftEvent shiftEvent, boolean isSaved);
	}

	public static class ShiftRestoreData implements Serializable {
		public final long salesAmount;
		public final long returnsAmount;
		public final long contributesAmount;
		public final long takeawayAmount;

		public ShiftRestoreData(long salesAmount, long returnsAmount, long contributesAmount, long takeawayAmount) {
			this.salesAmount = salesAmount;
			this.returnsAmount = returnsAmount;
			this.contributesAmount = contributesAmount;
			this.takeawayAmount = takeawayAmount;
		}
	}
	/** Saves the event and reports the result to the listener (the screens' form of saveAsync). */
	public void save(OnSaveFinishListener listener) {
		saveAsync(listener);
	}

	/**
	 * The listener's form used where a new event is saved for a screen waiting on it (the archive
	 * details open a shift this way before a refund): the event is saved and the listener told.
	 */
	public void setOnSaveFinishListener(OnSaveFinishListener listener) {
		saveAsync(listener);
	}
}
