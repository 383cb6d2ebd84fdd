/*
 * Sorts ItemBookData by book name with String.compareTo, which is case-sensitive and compares
 * UTF-16 code units, so "Zebra" sorts before "apple".
 */
package com.ixdevan.utils.comparator;

import com.ixdevan.models.ItemBookData;

import java.util.Comparator;

public class TitleComparator implements Comparator {

    public int compareByTitle(ItemBookData o1, ItemBookData o2) {
        return o1.getNameBook().compareTo(o2.getNameBook());
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByTitle((ItemBookData)o1, (ItemBookData)o2);
    }
}
