// Stand-in for DataFixerUpper's DynamicOps: how one data format (JSON) builds and reads values; maps are keyed by strings.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number value);

    default T createInt(int value) {
        return createNumeric(value);
    }

    default T createFloat(float value) {
        return createNumeric(value);
    }

    T createString(String value);

    T createList(List<T> values);

    /** Keys keep their insertion order. */
    T createMap(Map<String, T> values);

    DataResult<Number> getNumberValue(T input);

    DataResult<String> getStringValue(T input);

    /**
     * Returns the elements as a List here, while DataFixerUpper's getList returns a consumer of
     * consumers.
     */
    DataResult<List<T>> getList(T input);

    DataResult<Map<String, T>> getMap(T input);
}
