package com.jalratra.lcdpub.model;

import com.j256.ormlite.field.DatabaseField;
import com.jalratra.lcdpub.persistence.datatypes.OperationType;
import com.jalratra.lcdpub.utils.ModificationKey;
import com.jalratra.lcdpub.utils.operation.Operation;

/**
 * Content stored on the device: a folio or one of its parts. Its state changes only with its
 * modification key, which an operation receives by becoming its current state-changing operation.
 */
public abstract class ContentImpl {
    private ModificationKey modificationKey = new ModificationKey();

    @DatabaseField
    protected boolean isInstalled;
    @DatabaseField(persisterClass = OperationType.class)
    protected Operation<?> currentStateChangingOperation;
    @DatabaseField(id = true)
    protected String localStorageId;
    // Where its files are, as a Uri string.
    @DatabaseField
    protected String localRoot;

    // For OrmLite.
    protected ContentImpl() {}

    protected ContentImpl(String localStorageId, String localRoot) {
        this.localStorageId = localStorageId;
        this.localRoot = localRoot;
    }

    public String getLocalStorageId() {
        return localStorageId;
    }

    public String getLocalRoot() {
        return localRoot;
    }

    public boolean isInstalled() {
        return isInstalled;
    }

    public void setInstalled(ModificationKey key, boolean installed) {
        checkKey(key);
        isInstalled = installed;
    }

    public Operation<?> getCurrentStateChangingOperation() {
        return currentStateChangingOperation;
    }

    /**
     * Makes the operation the current state-changing one and hands it the modification key.
     */
    public ModificationKey setCurrentStateChangingOperation(Operation<?> operation) {
        currentStateChangingOperation = operation;
        return modificationKey;
    }

    /**
     * A folio's parts are changed with their folio's key.
     */
    protected void useKeyOf(ContentImpl owner) {
        modificationKey = owner.modificationKey;
    }

    protected void checkKey(ModificationKey key) {
        if (key == null || key != modificationKey) {
            throw new IllegalArgumentException("Wrong modification key for " + localStorageId);
        }
    }
}
