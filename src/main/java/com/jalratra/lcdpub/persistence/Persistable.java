/*
 * Declares persist, the single storing call, which may throw SQLException.
 */
package com.jalratra.lcdpub.persistence;

import java.sql.SQLException;

public interface Persistable {
    void persist() throws SQLException;
}
