package app.comparators

import com.drarano.router.hnap.data.APStatInfo

import app.check.CommonUtils
import app.scene.TimestampItem
import app.keys.SortKey
import app.guard.TaskGuard

class RecordComparator(val mode: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        // Modes 3 and 4 order TimestampItem by newest timestamp first, mode 0 compares byte arrays,
        // modes 1 and 2 compare APStatInfo, and every other mode compares SortKey by items,
        // largest first.
        when (mode) {
            4 -> {
                val first = a as TimestampItem
                val second = b as TimestampItem
                // A null first timestamp sorts first even when both are null, so two null entries
                // never compare equal.
                val firstTimestamp = first.timestamp ?: return -1
                val secondTimestamp = second.timestamp ?: return 1
                if (secondTimestamp < firstTimestamp) return -1
                return if (secondTimestamp == firstTimestamp) 0 else 1
            }

            3 -> {
                // Same ordering as mode 4, but skipped while the guard reports this comparator as crashing.
                val first = a as TimestampItem
                val second = b as TimestampItem
                // Stays 0 while the guard reports this comparator as crashing or after a throwable is
                // handled, so all entries then compare equal.
                var result = 0
                if (!TaskGuard.isCrashing(RecordComparator::class.java)) {
                    try {
                        val firstTimestamp = first.timestamp
                        if (firstTimestamp != null) {
                            val secondTimestamp = second.timestamp ?: return 1
                            if (secondTimestamp >= firstTimestamp) {
                                return if (secondTimestamp == firstTimestamp) 0 else 1
                            }
                        }
                        // Reached when the first timestamp is null or greater than the second,
                        // both of which put the first entry earlier.
                        result = -1
                    } catch (e: Throwable) {
                        TaskGuard.handleThrowable(e, RecordComparator::class.java)
                    }
                }
                return result
            }

            0 -> {
                val first = a as ByteArray
                val second = b as ByteArray
                // Arrays of different length are ordered by length alone; equal lengths compare
                // signed bytes left to right, e.g. [1, 5] vs [1, 3] gives 2.
                if (first.size == second.size) {
                    for (i in first.indices) {
                        val difference = first[i] - second[i]
                        if (difference != 0) {
                            return difference
                        }
                    }
                    return 0
                }
                return first.size - second.size
            }

            1, 2 -> {
                // Strongest signal first, then by radio, then by SSID.
                val first = a as APStatInfo
                val second = b as APStatInfo
                // Higher SignalStrength sorts first: signal 80 against 60 puts the 80 entry ahead.
                val signalDifference = second.SignalStrength - first.SignalStrength
                return if (signalDifference != 0) {
                    signalDifference
                } else {
                    val frequencyScore =
                        CommonUtils.compareStrings(second.RadioID, first.RadioID)
                    if (frequencyScore != 0) {
                        frequencyScore
                    } else {
                        CommonUtils.compareStrings(first.SSID, second.SSID)
                    }
                }
            }

            else -> {
                val first = a as SortKey
                val second = b as SortKey
                // A null items sorts first, even against another null, as in mode 4.
                val firstItems = first.items ?: return -1
                val secondItems = second.items ?: return 1
                if (secondItems >= firstItems) {
                    return if (secondItems == firstItems) 0 else 1
                }
                return -1
            }
        }

    }
}
