/*
 * Sorts ItemBookData by its recent-view date, parsed as dd/MM/yyyy, in ascending order. The raw
 * compare casts both arguments to ItemBookData. If either date fails to parse, the stack trace is
 * printed and the pair is treated as equal.
 */
package com.ixdevan.utils.comparator;

import com.ixdevan.models.ItemBookData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

public class RecentViewComparator implements Comparator {
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    public int compareByRecentView(ItemBookData o1, ItemBookData o2) {
        try {
            return dateFormat.parse(o1.getRecentView()).compareTo(dateFormat.parse(o2.getRecentView()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByRecentView((ItemBookData)o1, (ItemBookData)o2);
    }
}
