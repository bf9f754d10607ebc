// Stand-in for Bukkit's PluginManager (the real server API can't be had here): registers and calls event handlers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

/**
 * There is no ignoreCancelled, so a cancelled event still reaches every later handler, and the
 * plugin argument serves only the error message.
 */
public class PluginManager {

    /**
     * Registers each @EventHandler method with the static getHandlerList() of its event type.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation == null) {
                continue;
            }
            try {
                HandlerList handlers = (HandlerList) method.getParameterTypes()[0].getMethod("getHandlerList").invoke(null);
                method.setAccessible(true);
                handlers.register(listener, method, annotation.priority());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(plugin.getName() + " registered a handler for an event without getHandlerList: " + method, e);
            }
        }
    }

    public void callEvent(Event event) {
        for (HandlerList.Handler handler : event.getHandlers().getRegisteredListeners()) {
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException e) {
                Logger.getLogger("Server").log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + handler.listener, e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
