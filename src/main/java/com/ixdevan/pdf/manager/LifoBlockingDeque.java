/*
 * Makes a LinkedBlockingDeque hand out its newest element first. Add, both offer forms and put all
 * insert at the head, and removal from that same head gives last-in, first-out order.
 */
package com.ixdevan.pdf.manager;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

public class LifoBlockingDeque<E> extends LinkedBlockingDeque<E> {

    public LifoBlockingDeque() {
        super();
    }

    @Override
    public boolean add(E e) {
        return super.offerFirst(e);
    }

    @Override
    public boolean offer(E e) {
        return super.offerFirst(e);
    }

    @Override
    public boolean offer(E e, long timeout, TimeUnit unit)
            throws InterruptedException {
        return super.offerFirst(e, timeout, unit);
    }

    @Override
    public void put(E e) throws InterruptedException {
        super.putFirst(e);
    }
}
