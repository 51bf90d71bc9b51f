package app.util;

/**
 * Array helpers of {@link IntSparseArray}: shared empty arrays, the capacity to grow to, and the
 * binary search over the live part of the sorted key array.
 */
final class ContainerHelpers {

    static final int[] EMPTY_INTS = new int[0];
    static final Object[] EMPTY_OBJECTS = new Object[0];

    private ContainerHelpers() {
    }

    /** The number of ints that fills an allocation of the next power of two bytes, less its 12-byte header. */
    static int idealIntArraySize(int need) {
        // For example, need 5 gives 20 bytes, which fits 32-12 exactly, so 5. Need 6 gives 24
        // bytes, which rounds to 64-12 = 52, so 13.
        int bytes = need * 4;
        for (int i = 4; i < 32; i++) {
            if (bytes <= (1 << i) - 12) {
                bytes = (1 << i) - 12;
                break;
            }
        }
        return bytes / 4;
    }

    /** The index of value in the first size keys, or the complement of where it would be inserted. */
    static int binarySearch(int[] keys, int size, int value) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            // The unsigned shift keeps the midpoint right even if low + high overflows.
            final int mid = (low + high) >>> 1;
            if (keys[mid] < value) {
                low = mid + 1;
            } else if (keys[mid] > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        // For example, keys 2, 5, 9 and value 6 give ~2 = -3; callers insert at ~result.
        return ~low;
    }
}
