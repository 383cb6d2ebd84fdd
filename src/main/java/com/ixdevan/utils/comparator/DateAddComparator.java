/*
 * Sorts ItemBookData by its added date, parsed as dd/MM/yyyy, in ascending order. The raw compare
 * casts both arguments, so the list may hold only ItemBookData. If either date fails to parse, the
 * stack trace is printed and the pair counts as equal, so such items keep no defined order.
 */
package com.ixdevan.utils.comparator;

import com.ixdevan.models.ItemBookData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

public class DateAddComparator implements Comparator {
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    public int compareByDateAdded(ItemBookData o1, ItemBookData o2) {
        try {
            return dateFormat.parse(o1.getDateAdded()).compareTo(dateFormat.parse(o2.getDateAdded()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByDateAdded((ItemBookData)o1, (ItemBookData)o2);
    }
}
