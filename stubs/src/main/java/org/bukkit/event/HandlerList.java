// Stand-in for Bukkit's HandlerList (the real server API can't be had here): the handlers of one event type.
package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class HandlerList {

    private static final List<HandlerList> allLists = new ArrayList<>();

    private final List<Handler> handlers = new ArrayList<>();

    public HandlerList() {
        allLists.add(this);
    }

    public void register(Listener listener, Method method, EventPriority priority) {
        handlers.add(new Handler(listener, method, priority));
        handlers.sort(Comparator.comparing(handler -> handler.priority));
    }

    /**
     * A copy in priority order, so a handler may unregister while the event runs.
     */
    public List<Handler> getRegisteredListeners() {
        return new ArrayList<>(handlers);
    }

    public static void unregisterAll(Listener listener) {
        allLists.forEach(list -> list.handlers.removeIf(handler -> handler.listener == listener));
    }

    public static void unregisterAll() {
        allLists.forEach(list -> list.handlers.clear());
    }

    public static final class Handler {

        public final Listener listener;
        public final Method method;
        private final EventPriority priority;

        private Handler(Listener listener, Method method, EventPriority priority) {
            this.listener = listener;
            this.method = method;
            this.priority = priority;
        }
    }
}
