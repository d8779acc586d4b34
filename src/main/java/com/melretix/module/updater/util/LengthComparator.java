package com.melretix.module.updater.util;

import java.util.Comparator;

/**
 * Compares two paths segment by segment.
 *
 */
public class LengthComparator implements Comparator {

    private String firstSegment(String path) {
        int pos = path.indexOf('/');
        if (pos > -1) {
            return path.substring(0, pos);
        } else {
            return path;
        }
    }

    private String remainingPath(String path) {
        int pos = path.indexOf('/');
        if (pos > -1) {
            return path.substring(pos + 1);
        }
        // Without further segments a sentinel is returned which sorts
        // after ordinary segments, so the shorter path does not win always.
        return "zzzzzzzzzzzzzzzzzzzzzzzzzzz";
    }

    /**
     * Compares two files.
     *
     * @param obj1 Object
     * @param obj2 Object
     * @return int
     */
    public int compare(Object obj1, Object obj2) {
        int result;
        String path1 = obj1.toString();
        String path2 = obj2.toString();
        do {
            if (path1.equals(path2)) {
                return 0;
            }
            String seg1= firstSegment(path1);
            String seg2= firstSegment(path2);
            result = seg1.compareTo(seg2);
            if (result != 0) {
                return result;
            }
            path1= remainingPath(path1);
            path2= remainingPath(path2);
        } while (path1.length() > 0 || path2.length() > 0);
        return result;
    }
}
