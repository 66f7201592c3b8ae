/*
 * Grants developer access per player, keyed by UUID. A matching password adds the player to a
 * shared in-memory set. hasAccess accepts either membership in that set or operator level, and
 * revoke takes the UUID out again. A wrong password leaves the set unchanged and logs a warning
 * with the player's name and UUID.
 */
package com.telraren.forgottenvisitors.command;

import com.telraren.forgottenvisitors.ForgottenVisitors;
import com.telraren.forgottenvisitors.config.FVConfig;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

public final class DeveloperAccess {
    /**
     * Concurrent key set, so lookups and updates need no extra locking. It is private and static,
     * so a grant lasts only as long as the running process and no other code can change it.
     */
    private static final Set<UUID> AUTHORIZED = ConcurrentHashMap.newKeySet();

    private DeveloperAccess() {
    }

    public static boolean checkPassword(ServerPlayer player, String suppliedPassword) {
        // A null or wrong supplied password fails this equals check and goes to the logged-failure
        // path.
        if (FVConfig.DEVELOPER_PASSWORD.get().equals(suppliedPassword)) {
            AUTHORIZED.add(player.m_20148_());
            return true;
        }

        ForgottenVisitors.LOGGER.warn(
                "Failed Forgotten Visitors developer password attempt by {} ({})",
                player.m_36316_().getName(),
                player.m_20148_()
        );
        return false;
    }

    // Operators (permission level 4) always have developer access.
    public static boolean hasAccess(ServerPlayer player) {
        return AUTHORIZED.contains(player.m_20148_()) || player.m_20310_(4);
    }

    public static void revoke(ServerPlayer player) {
        AUTHORIZED.remove(player.m_20148_());
    }
}
