package com.ixnotec.dragon.toolkit.cloudservices;

import com.ixnotec.dragon.toolkit.core.data.Data;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;

import java.util.ArrayList;
import java.util.List;

/**
 * One command on the speech service: its settings, its parameters and the results or error it ends with.
 * <p>
 * A transaction is queued on {@link CloudServices#addTransaction(Transaction, int)} and started when it is enabled and
 * its turn comes. Parameters may be added before or while it runs; {@link #finish()} says no more will come, and the
 * command is ended once every parameter has been sent. Every event is handled on the main thread.
 */
public class Transaction {

    public interface Listener {
        void onTransactionStarted(Transaction t);

        void onTransactionIdGenerated(String transactionId);

        void onTransactionProcessingStarted(Transaction t);

        void onTransactionResult(Transaction t, TransactionResult result, boolean complete);

        void onTransactionError(Transaction t, TransactionError error);
    }

    /**
     * What a transaction does with an event depends on the state it is in; events a state doesn't expect are logged
     * and ignored.
     */
    abstract class State {
        void getSessionSucceeded(ASSession session) {
            unexpected("getSessionSucceeded");
        }

        void getSessionFailed(final ASError error) {
            post(new Runnable() {
                @Override
                public void run() {
                    fail(new TransactionError(TransactionError.TYPE_SECURITY, "Authorization failed: " + error, null,
                            error.getCode()));
                }
            });
        }

        void commandCreated(String sessionId) {
            unexpected("commandCreated");
        }

        void commandEvent(final short event) {
            post(new Runnable() {
                @Override
                public void run() {
                    fail(new TransactionError(TransactionError.TYPE_CONNECTION, "Connection to the speech service failed ("
                            + event + ")", null, event));
                }
            });
        }

        void createCommandFailed(final short reason) {
            post(new Runnable() {
                @Override
                public void run() {
                    fail(new TransactionError(TransactionError.TYPE_CONNECTION, "The speech service command could not be created ("
                            + reason + ")", null, reason));
                }
            });
        }

        void queryError(final int error, final String description) {
            post(new Runnable() {
                @Override
                public void run() {
                    fail(new TransactionError(TransactionError.TYPE_QUERY, description, null, error));
                }
            });
        }

        void queryResult(NMTResult result) {
            unexpected("queryResult");
        }

        void queryRetry(final String prompt, final String name) {
            post(new Runnable() {
                @Override
                public void run() {
                    fail(new TransactionError(TransactionError.TYPE_RETRY, name, prompt, 0));
                }
            });
        }

        private void unexpected(String event) {
            LoggerOem.warn(Transaction.this, "Ignoring " + event + " in state " + getClass().getSimpleName());
        }
    }

    /** Queued, not started. */
    private class IdleState extends State {
    }

    /** Waiting for a session of the authorization server. */
    private class SessionState extends State {
        @Override
        void getSessionSucceeded(ASSession session) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (_state == SessionState.this) {
                        startCommand();
                    }
                }
            });
        }
    }

    /** The command exists; parameters are sent, then results are awaited. */
    private class RunningState extends State {
        @Override
        void commandCreated(final String sessionId) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (_state == RunningState.this) {
                        _cs.setSessionID(sessionId);
                        _listener.onTransactionIdGenerated(sessionId);
                    }
                }
            });
        }

        @Override
        void queryResult(final NMTResult result) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (_state == RunningState.this) {
                        if (result.isFinal) {
                            end(_doneState);
                        }
                        _listener.onTransactionResult(Transaction.this, new TransactionResult(result.dictionary,
                                result.isFinal), result.isFinal);
                    }
                }
            });
        }
    }

    /** Finished, failed or cancelled: nothing more happens. */
    private class DoneState extends State {
        @Override
        void getSessionFailed(ASError error) {
        }

        @Override
        void commandEvent(short event) {
        }

        @Override
        void createCommandFailed(short reason) {
        }

        @Override
        void queryError(int error, String description) {
        }

        @Override
        void queryRetry(String prompt, String name) {
        }

        @Override
        void queryResult(NMTResult result) {
        }

        @Override
        void commandCreated(String sessionId) {
        }
    }

    private final String _cmdName;
    private final Data.Dictionary _settings;
    private final Listener _listener;
    private final int _timeoutMs;
    private final List<Param> _params = new ArrayList<Param>();
    private final State _doneState = new DoneState();
    private boolean _enabled;
    private boolean _finished;
    private boolean _ended;
    private int _paramsSent;
    private boolean _sending;
    private boolean _streaming;
    private CloudServices _cs;
    private CommandContext _context;
    private volatile State _state = new IdleState();

    public Transaction(String cmdName, Data.Dictionary settings, Listener listener, int timeoutMs) {
        this(cmdName, settings, listener, timeoutMs, true);
    }

    /**
     * @param enabled false to keep the transaction from starting until {@link #enable()}
     */
    public Transaction(String cmdName, Data.Dictionary settings, Listener listener, int timeoutMs, boolean enabled) {
        _cmdName = cmdName;
        _settings = settings;
        _listener = listener;
        _timeoutMs = timeoutMs;
        _enabled = enabled;
    }

    State currentState() {
        return _state;
    }

    boolean isEnabled() {
        return _enabled;
    }

    boolean isDone() {
        return _state == _doneState;
    }

    public void addParam(Param param) {
        _params.add(param);
        sendParams();
    }

    /**
     * No more parameters will be added.
     */
    public void finish() {
        _finished = true;
        sendParams();
    }

    public void enable() {
        _enabled = true;
        if (_cs != null) {
            _cs.runNext();
        }
    }

    /**
     * Stops the transaction; its listener gets a cancellation error unless it had already ended.
     */
    public void cancel() {
        if (_state != _doneState) {
            fail(new TransactionError(TransactionError.TYPE_CANCELLED, null, null, 0));
        }
    }

    /**
     * Called by the services when the transaction's turn comes.
     */
    void start(CloudServices cs, CommandContext context) {
        _cs = cs;
        _context = context;
        _listener.onTransactionStarted(this);
        if (_context.newCop()) {
            _state = new SessionState();
            _context.getSession();
        } else {
            startCommand();
        }
    }

    /**
     * Called by the services when the transaction is queued.
     */
    void queued(CloudServices cs) {
        _cs = cs;
    }

    private void startCommand() {
        _state = new RunningState();
        try {
            _context.initializeCommand(_cmdName, _settings, _timeoutMs);
        } catch (Exception e) {
            LoggerOem.error(this, "Unable to create command " + _cmdName, e);
            fail(new TransactionError(TransactionError.TYPE_CONNECTION, e.getMessage(), null, 0));
            return;
        }
        sendParams();
    }

    /**
     * Sends the parameters not sent yet, one after the other (a streamed parameter must complete before the next),
     * and ends the command once all are sent and no more will come.
     */
    private void sendParams() {
        if (!(_state instanceof RunningState) || _sending || _streaming || _ended) {
            return;
        }
        while (_paramsSent < _params.size()) {
            final Param param = _params.get(_paramsSent);
            final boolean[] done = new boolean[1];
            _sending = true;
            try {
                param.send(_context, new Runnable() {
                    @Override
                    public void run() {
                        done[0] = true;
                        if (!_sending) {
                            // a streamed parameter completed
                            _streaming = false;
                            _paramsSent++;
                            sendParams();
                        }
                    }
                });
            } catch (Exception e) {
                _sending = false;
                LoggerOem.error(this, "Unable to send param " + param.getName(), e);
                fail(new TransactionError(TransactionError.TYPE_CONNECTION, e.getMessage(), null, 0));
                return;
            }
            _sending = false;
            if (!done[0]) {
                _streaming = true;
                return;
            }
            _paramsSent++;
        }
        if (_finished && _state instanceof RunningState) {
            _ended = true;
            try {
                _context.endCommand();
            } catch (Exception e) {
                LoggerOem.error(this, "Unable to end command " + _cmdName, e);
                fail(new TransactionError(TransactionError.TYPE_CONNECTION, e.getMessage(), null, 0));
                return;
            }
            _listener.onTransactionProcessingStarted(this);
        }
    }

    private void fail(TransactionError error) {
        if (_state == _doneState) {
            return;
        }
        end(_doneState);
        _listener.onTransactionError(this, error);
    }

    private void end(State doneState) {
        _state = doneState;
        for (Param param : _params) {
            param.stop();
        }
        if (_context != null) {
            _context.freeResource();
        }
        if (_cs != null) {
            _cs.transactionDone(this);
        }
    }

    private void post(Runnable r) {
        if (_cs != null) {
            _cs.getMainThreadHandler().post(r);
        } else {
            r.run();
        }
    }

    @Override
    public String toString() {
        return "Transaction[" + _cmdName + "]";
    }
}
