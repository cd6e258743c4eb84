package com.valsalia.loyversecommon.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Parcel forms of the legacy data classes' maps and sets: a count, then the entries in iteration
 * order. Each read mirrors its write and adds to the given container.
 */
public final class ParcelHelper {

    private ParcelHelper() {
    }

    /** Map id → parcelable: count, then per entry the id and the value. */
    public static <T extends Parcelable> void writeMap(Parcel dest, int flags, Map<Long, T> map) {
        dest.writeInt(map.size());
        for (Map.Entry<Long, T> entry : map.entrySet()) {
            dest.writeLong(entry.getKey());
            entry.getValue().writeToParcel(dest, flags);
        }
    }

    public static <T extends Parcelable> void readMap(Parcel in, Map<Long, T> map, Parcelable.Creator<T> creator) {
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            long key = in.readLong();
            map.put(key, creator.createFromParcel(in));
        }
    }

    /** Map parcelable → long amount: count, then per entry the key and the amount. */
    public static <K extends Parcelable> void writeSortedMap(Parcel dest, int flags, Map<K, Long> map) {
        dest.writeInt(map.size());
        for (Map.Entry<K, Long> entry : map.entrySet()) {
            entry.getKey().writeToParcel(dest, flags);
            dest.writeLong(entry.getValue());
        }
    }

    public static <K extends Parcelable> void readSortedMap(Parcel in, Map<K, Long> map, Parcelable.Creator<K> creator) {
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            K key = creator.createFromParcel(in);
            map.put(key, in.readLong());
        }
    }

    /** A collection of parcelables: count, then each one. */
    public static <T extends Parcelable> void writeCollection(Parcel dest, int flags, Collection<T> values) {
        dest.writeInt(values.size());
        for (T value : values) {
            value.writeToParcel(dest, flags);
        }
    }

    public static <T extends Parcelable> void readSet(Parcel in, Set<T> set, Parcelable.Creator<T> creator) {
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            set.add(creator.createFromParcel(in));
        }
    }

    /** Reads what writeCollection wrote into a map keyed by key(value). */
    public static <T extends Parcelable> void readMapKeyed(Parcel in, Map<Long, T> map, Parcelable.Creator<T> creator, Function<T, Long> key) {
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            T value = creator.createFromParcel(in);
            map.put(key.apply(value), value);
        }
    }
}
