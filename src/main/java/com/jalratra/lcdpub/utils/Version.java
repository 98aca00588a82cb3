/*
 * Represents a three-part version number. It parses from dotted text, compares part by part and
 * always prints all three parts.
 */
package com.jalratra.lcdpub.utils;

/**
 * A viewer version, major.minor.revision, ordered numerically.
 */
public class Version implements Comparable<Version> {
    private final int _major;
    private final int _minor;
    private final int _revision;

    public Version(int major, int minor) {
        this(major, minor, 0);
    }

    public Version(int major, int minor, int revision) {
        _major = major;
        _minor = minor;
        _revision = revision;
    }

    /**
     * Reads "a.b" or "a.b.c"; a missing revision is 0.
     */
    public static Version fromString(String version) {
        // " 1.2 " gives 1.2.0 and "3.10.4" gives 3.10.4, while a fourth part is ignored. A lone
        // number or a non-numeric part throws.
        String[] parts = version.trim().split("\\.");
        return new Version(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
    }

    @Override
    public int compareTo(Version other) {
        if (_major != other._major) {
            return _major < other._major ? -1 : 1;
        }
        if (_minor != other._minor) {
            return _minor < other._minor ? -1 : 1;
        }
        return _revision == other._revision ? 0 : (_revision < other._revision ? -1 : 1);
    }

    @Override
    public boolean equals(Object other) {
        // Equality follows compareTo, so equal versions also share a hashCode.
        return other instanceof Version && compareTo((Version) other) == 0;
    }

    @Override
    public int hashCode() {
        return (_major * 31 + _minor) * 31 + _revision;
    }

    @Override
    public String toString() {
        return _major + "." + _minor + "." + _revision;
    }
}
