package com.jalratra.lcdpub.utils.operation;

import com.j256.ormlite.field.DatabaseField;
import com.jalratra.lcdpub.model.ContentImpl;
import com.jalratra.lcdpub.signal.Signal;
import com.jalratra.lcdpub.utils.ModificationKey;

import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * A unit of work run once on an executor. T is the type of progress it reports. A state-changing
 * operation becomes its owner's current state-changing operation and so receives the owner's
 * modification key.
 */
public abstract class Operation<T> {

    public static class DoubleStartException extends Exception {
        public DoubleStartException(String message) {
            super(message);
        }
    }

    // The id column of persisted operations.
    @DatabaseField(id = true, columnName = "id")
    private String _id = UUID.randomUUID().toString();

    private final boolean _isStateChanging;
    private final Signal<Operation<T>> _workDoneSignal = new Signal<Operation<T>>();
    private volatile boolean _started = false;
    private volatile boolean _cancelled = false;
    private volatile Throwable _throwable = null;

    protected ModificationKey _key = null;

    protected Operation(boolean isStateChanging) {
        _isStateChanging = isStateChanging;
    }

    /**
     * Called by the creating factory once the operation's members are injected.
     */
    public void postConstruct() {
    }

    public void setOwner(ContentImpl owner) {
        if (_isStateChanging) {
            _key = owner.setCurrentStateChangingOperation(this);
        }
    }

    public String getId() {
        return _id;
    }

    /**
     * The operation's work; what it throws is kept for getThrowable().
     */
    protected void doWork() throws Throwable {
    }

    public void start(Executor executor) throws DoubleStartException {
        synchronized (this) {
            if (_started) {
                throw new DoubleStartException("Operation " + _id + " was already started");
            }
            _started = true;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    doWork();
                } catch (Throwable throwable) {
                    _throwable = throwable;
                }
                _workDoneSignal.dispatch(Operation.this);
            }
        });
    }

    public void cancel() {
        _cancelled = true;
    }

    public boolean isCancelled() {
        return _cancelled;
    }

    public Throwable getThrowable() {
        return _throwable;
    }

    public Signal<Operation<T>> getWorkDoneSignal() {
        return _workDoneSignal;
    }
}
