// Stand-in for Fresco's DraweeController: what a drawee view shows.
package com.facebook.drawee.interfaces;

public interface DraweeController {
}
