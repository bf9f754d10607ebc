// Stand-in for the LuckPerms plugin (outside code that can't be had here): a LuckPermsApi that holds meta per player
// UUID and answers only the calls that CT-Core makes. It lives in this package to reach LuckPerms.registerProvider.
package me.lucko.luckperms;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.lucko.luckperms.api.Contexts;
import me.lucko.luckperms.api.LuckPermsApi;
import me.lucko.luckperms.api.User;
import me.lucko.luckperms.api.caching.MetaData;
import me.lucko.luckperms.api.caching.UserData;

public final class LuckPermsStandIn {

    private static final Map<UUID, Map<String, String>> meta = new ConcurrentHashMap<>();

    public static void install() {
        meta.clear();
        LuckPerms.registerProvider((LuckPermsApi) answer(LuckPermsApi.class, null));
    }

    public static void setMeta(UUID uuid, String key, String value) {
        meta.computeIfAbsent(uuid, id -> new ConcurrentHashMap<>()).put(key, value);
    }

    private static Object answer(Class<?> type, UUID uuid) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getUser":
                    return answer(User.class, (UUID) args[0]);
                case "getContextsForPlayer":
                    return Contexts.global();
                case "getCachedData":
                    return answer(UserData.class, uuid);
                case "getMetaData":
                    return answer(MetaData.class, uuid);
                case "getMeta":
                    return new HashMap<>(meta.getOrDefault(uuid, new HashMap<>()));
                default:
                    throw new UnsupportedOperationException("The LuckPerms stand-in does not answer " + method.getName());
            }
        });
    }
}
