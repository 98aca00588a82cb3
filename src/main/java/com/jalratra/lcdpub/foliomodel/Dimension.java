/*
 * A mutable width and height pair compared by value and printed as width x height, e.g. 640x480.
 */
package com.jalratra.lcdpub.foliomodel;

public class Dimension {
    public int width;
    public int height;

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Dimension
                && ((Dimension) other).width == width && ((Dimension) other).height == height;
    }

    @Override
    public int hashCode() {
        // Equal dimensions hash alike: 2x3 gives 2 * 31 + 3 = 65.
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
