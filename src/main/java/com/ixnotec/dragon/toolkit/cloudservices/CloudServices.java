/*
 * Queues transactions by priority and runs them one at a time on the handler thread, each with its
 * own command context. addTransaction, release and the deferred restart after a transaction ends
 * are all posted to the handler, so queue changes happen on one thread. A transaction that ends
 * reports through transactionDone, which frees the slot and schedules the next. Network managers
 * are created lazily, one per protocol generation, and shut down on release.
 */
package com.ixnotec.dragon.toolkit.cloudservices;

import com.ixnotec.dragon.toolkit.oem.api.Factory;
import com.ixnotec.dragon.toolkit.oem.api.NMTContext;
import com.ixnotec.dragon.toolkit.oem.api.NMTHandler;
import com.ixnotec.dragon.toolkit.oem.impl.LoggerOem;

import java.util.ArrayList;
import java.util.List;

/**
 * The connection to the speech service. Transactions run one at a time, the highest priority enabled one first
 * (first come first served among equals).
 */
public class CloudServices {
    private final NMTContext _context;
    private final CloudServicesConfig _config;
    private final NMTHandler _mainThreadHandler;
    private final AccountManager _accountManager;
    /**
     * Parallel to _priorities: index i of both lists belongs to the same queued transaction, so
     * every insert and remove touches both.
     */
    private final List<Transaction> _queue = new ArrayList<Transaction>();
    private final List<Integer> _priorities = new ArrayList<Integer>();
    /**
     * Created on first use and shared by later transactions; which one is used depends on newCop.
     */
    private com.ixnotec.nmsp.client.sdk.components.core.Manager _oldManager;
    private com.ixnotec.nmsp.client2.sdk.components.core.Manager _newManager;
    /**
     * The resource acquired last; releaseNmspResource frees only this one.
     */
    private Object _resource;
    /**
     * The running transaction; null lets runNext start another.
     */
    private Transaction _current;
    private String _sessionId;
    /**
     * Once true, new transactions are cancelled and runNext starts nothing.
     */
    private boolean _released;

    public CloudServices(NMTContext context, CloudServicesConfig config) {
        _context = context;
        _config = config;
        _mainThreadHandler = Factory.createNMTHandler();
        _accountManager = new AccountManager(context, config);
    }

    public NMTContext getContext() {
        return _context;
    }

    public NMTHandler getMainThreadHandler() {
        return _mainThreadHandler;
    }

    AccountManager getAccountManager() {
        return _accountManager;
    }

    /**
     * @return the id the service gave the last command, or null before any
     */
    public String getSessionID() {
        return _sessionId;
    }

    void setSessionID(String sessionId) {
        _sessionId = sessionId;
    }

    /**
     * Queues the transaction.
     */
    public void addTransaction(final Transaction transaction, final int priority) {
        _mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // After release, a new transaction is cancelled at once instead of queued.
                if (_released) {
                    transaction.cancel();
                    return;
                }
                // Finds the first entry with a lower priority, so the new one goes after all equal
                // ones: priorities [5, 3, 3, 1] plus a 3 give i = 3 and [5, 3, 3, 3, 1].
                int i = 0;
                while (i < _priorities.size() && _priorities.get(i) >= priority) {
                    i++;
                }
                _queue.add(i, transaction);
                _priorities.add(i, priority);
                // The transaction learns its services here, so enable() can call runNext and its
                // events can be posted.
                transaction.queued(CloudServices.this);
                runNext();
            }
        });
    }

    /**
     * Starts the next transaction if none is running.
     */
    void runNext() {
        // A loop, not a single try: if start ends the transaction at once, _current is null again
        // and the next one is tried.
        while (_current == null && !_released) {
            Transaction next = null;
            for (int i = 0; i < _queue.size(); i++) {
                Transaction t = _queue.get(i);
                // Finished or cancelled transactions are pruned; the index steps back after each
                // removal so no entry is skipped.
                if (t.isDone()) {
                    _queue.remove(i);
                    _priorities.remove(i);
                    i--;
                } else if (next == null && t.isEnabled()) {
                    next = t;
                    _queue.remove(i);
                    _priorities.remove(i);
                    i--;
                }
            }
            // Nothing enabled to run; a later addTransaction or enable() calls runNext again.
            if (next == null) {
                return;
            }
            _current = next;
            next.start(this, new CommandContextImpl(this, null, _config, next));
        }
    }

    void transactionDone(Transaction transaction) {
        // A transaction that ends while still queued, for example when cancelled, is removed from
        // both lists.
        int i = _queue.indexOf(transaction);
        if (i >= 0) {
            _queue.remove(i);
            _priorities.remove(i);
        }
        if (_current == transaction) {
            _current = null;
            // The restart is posted, so the next transaction starts only after the ending
            // transaction's listener calls have returned.
            _mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    runNext();
                }
            });
        }
    }

    /**
     * @return a resource of the network client of the configured generation (its listener gets the command events)
     */
    Object acquireNmspResource(ASSession session, Object listener) {
        // Without an authorization server the older client is used, otherwise the newer one; the
        // listener must implement the matching generation's NMASResourceListener or the cast
        // fails.
        if (!_config.newCop()) {
            if (_oldManager == null) {
                _oldManager = new com.ixnotec.nmsp.client.sdk.components.core.Manager(_config.host(), _config.port(),
                        _config.ssl(), _config.nmaid(), _config.appKey(), _config.deviceId());
            }
            _resource = new com.ixnotec.nmsp.client.sdk.components.resource.nmas.NMASResource(_oldManager,
                    (com.ixnotec.nmsp.client.sdk.components.resource.nmas.NMASResourceListener) listener);
        } else {
            if (_newManager == null) {
                _newManager = new com.ixnotec.nmsp.client2.sdk.components.core.Manager(_config.host(), _config.port(),
                        _config.ssl(), _config.nmaid(), _config.appKey(), _config.deviceId());
            }
            _resource = new com.ixnotec.nmsp.client2.sdk.components.resource.nmas.NMASResource(_newManager,
                    (com.ixnotec.nmsp.client2.sdk.components.resource.nmas.NMASResourceListener) listener);
        }
        return _resource;
    }

    void releaseNmspResource() {
        // Picks the release call by the resource's generation; with no resource held, nothing is
        // freed.
        if (_resource instanceof com.ixnotec.nmsp.client.sdk.components.resource.nmas.NMASResource) {
            ((com.ixnotec.nmsp.client.sdk.components.resource.nmas.NMASResource) _resource).freeResource();
        } else if (_resource instanceof com.ixnotec.nmsp.client2.sdk.components.resource.nmas.NMASResource) {
            ((com.ixnotec.nmsp.client2.sdk.components.resource.nmas.NMASResource) _resource).freeResource();
        }
        _resource = null;
    }

    /**
     * Cancels every transaction and closes the connection.
     */
    public void release() {
        _mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Releasing twice does nothing more.
                if (_released) {
                    return;
                }
                LoggerOem.debug(CloudServices.this, "Releasing");
                // Set before cancelling, so the runNext calls that transactionDone posts start
                // nothing.
                _released = true;
                // A copy is iterated because each cancel reaches transactionDone, which removes
                // the transaction from _queue.
                List<Transaction> all = new ArrayList<Transaction>(_queue);
                if (_current != null) {
                    all.add(_current);
                }
                for (Transaction t : all) {
                    t.cancel();
                }
                if (_oldManager != null) {
                    _oldManager.shutdown();
                }
                if (_newManager != null) {
                    _newManager.shutdown();
                }
            }
        });
    }
}
