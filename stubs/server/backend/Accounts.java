// Part of the backend stand-in (see BackendStub): the stand-in's users and what it keeps for each.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in's users: one per device, unpaid and not activated until a test's own call pays a
 * book. What the app asks the backend to keep (saved words, favourites, wrong answers, scores) is
 * kept per user under a name.
 */
public class Accounts {
    public static class Account {
        public final int id;
        public final String deviceId;
        public final Set<Integer> paidBooks = new HashSet<>();
        public final Map<String, List<Object>> kept = new HashMap<>();

        Account(int id, String deviceId) {
            this.id = id;
            this.deviceId = deviceId;
        }

        public synchronized List<Object> list(String name) {
            return kept.computeIfAbsent(name, k -> new ArrayList<>());
        }

        public synchronized boolean activated(int bookId) {
            return paidBooks.contains(bookId);
        }
    }

    private final Map<Integer, Account> byId = new HashMap<>();
    private final Map<String, Account> byDevice = new HashMap<>();
    private int nextId = 1001;

    /** The device's account, made on its first login. */
    public synchronized Account login(String deviceId) {
        Account account = byDevice.get(deviceId);
        if (account == null) {
            account = new Account(nextId++, deviceId);
            byDevice.put(deviceId, account);
            byId.put(account.id, account);
        }
        return account;
    }

    /** The account of a request's userid; an unknown id gets a fresh unpaid account. */
    public synchronized Account get(int userId) {
        Account account = byId.get(userId);
        if (account == null) {
            account = new Account(userId, "");
            byId.put(userId, account);
        }
        return account;
    }

    /** Only a test calls this: marks a book as paid for, which activates it for that user. */
    public synchronized void pay(int userId, int bookId) {
        get(userId).paidBooks.add(bookId);
    }
}
