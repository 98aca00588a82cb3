package com.jalratra.lcdpub.model;

import java.io.Serializable;

/**
 * Where a reader is in a folio: the index of the article in focus.
 */
public class ScrollPosition implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A folio nobody has read yet; its focus index is the first article's.
     */
    public static final ScrollPosition BEGINNING = new ScrollPosition(0, true);

    private final int _focusIndex;
    private final boolean _isBeginning;

    public ScrollPosition(int focusIndex) {
        this(focusIndex, false);
    }

    private ScrollPosition(int focusIndex, boolean isBeginning) {
        _focusIndex = focusIndex;
        _isBeginning = isBeginning;
    }

    public int getFocusIndex() {
        return _focusIndex;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ScrollPosition)) {
            return false;
        }
        ScrollPosition position = (ScrollPosition) other;
        return _isBeginning ? position._isBeginning
                : !position._isBeginning && position._focusIndex == _focusIndex;
    }

    @Override
    public int hashCode() {
        return _isBeginning ? -1 : _focusIndex;
    }
}
