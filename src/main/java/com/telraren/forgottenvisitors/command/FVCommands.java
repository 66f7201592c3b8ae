/*
 * Registers the mod's Brigadier commands and implements their handlers. Some handlers ask the
 * client to open the normal config or developer-password screen. Morph and unmorph are gated on
 * DeveloperAccess, and a config toggle edits and saves FVConfig. An operator-only fv_events tree
 * arms visitor spawns around the calling player, reports tonight's visitor, shows the day screen
 * or arms a special night. Handlers turn arguments into calls on FVConfig, MorphEvents,
 * PlayerMorphManager and NetworkHandler, then echo feedback. They return 1 or a count on success
 * and 0 after a red error message.
 */
package com.telraren.forgottenvisitors.command;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.telraren.forgottenvisitors.config.FVConfig;
import com.telraren.forgottenvisitors.morph.MorphEvents;
import com.telraren.forgottenvisitors.morph.MorphType;
import com.telraren.forgottenvisitors.morph.PlayerMorphManager;
import com.telraren.forgottenvisitors.network.NetworkHandler;
import com.telraren.forgottenvisitors.network.packet.OpenConfigScreenPacket;
import com.telraren.forgottenvisitors.network.packet.OpenDevPasswordScreenPacket;
import com.telraren.forgottenvisitors.network.packet.VisitorWarningPacket;
import com.telraren.forgottenvisitors.registry.ModEntities;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class FVCommands {
    /**
     * Built once when the class loads from FVConfig.MAX_GORE_LEVEL: the thirteen named keys, then
     * gore_0 up to gore_<max>. These are only suggestions; toggleConfig still validates whatever
     * key is typed.
     */
    private static final String[] CONFIG_SUGGESTIONS = buildConfigSuggestions();

    /**
     * Every entry except all has a matching case in eventType. selectEvent handles all itself,
     * before that lookup, because eventType would return null for it.
     */
    private static final String[] EVENT_SUGGESTIONS = {
            "the_face",
            "disembodied",
            "acephalous",
            "photo_negative_mickey",
            "willie",
            "undying",
            "impurity",
            "oswald",
            "all"
    };

    /**
     * Only hints. specialEvent accepts any integer and clamps it to 1..realVisitorCount, and
     * non-numeric text falls back to 2.
     */
    private static final String[] SPECIAL_COUNT_SUGGESTIONS = {
            "2",
            "4",
            "all"
    };

    /**
     * MorphType.commandIds() is read on each completion request. Ids typed outside that list still
     * reach devMorph, where fromCommandId rejects them.
     */
    private static final SuggestionProvider<CommandSourceStack> MORPH_SUGGESTIONS = (context, builder) ->
            SharedSuggestionProvider.m_82967_(MorphType.commandIds(), builder);

    private static final SuggestionProvider<CommandSourceStack> EVENT_SELECT_SUGGESTIONS = (context, builder) ->
            SharedSuggestionProvider.m_82967_(EVENT_SUGGESTIONS, builder);

    private static final SuggestionProvider<CommandSourceStack> SPECIAL_SELECT_SUGGESTIONS = (context, builder) ->
            SharedSuggestionProvider.m_82967_(SPECIAL_COUNT_SUGGESTIONS, builder);

    @SubscribeEvent
    public void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("the_forgotten_visitors_config")
                .executes(this::openNormalConfig));

        event.getDispatcher().register(Commands.m_82127_("the_forgotten_visitors_config_dev")
                .executes(this::openDevPasswordGui));

        // No requires() here: anyone can run it, and devMorph does the DeveloperAccess check
        // itself. word() takes a single unquoted token, which fits the underscore-style morph ids.
        event.getDispatcher().register(Commands.m_82127_("fv_dev_morph")
                .then(Commands.m_82129_("morph", StringArgumentType.word())
                        .suggests(MORPH_SUGGESTIONS)
                        .executes(this::devMorph)));

        // Also ungated at the node; devUnmorph checks developer access before clearing anything.
        event.getDispatcher().register(Commands.m_82127_("fv_dev_unmorph")
                .executes(this::devUnmorph));

        // It changes and saves the server-wide config: operators, or the owner of a single-player world.
        event.getDispatcher().register(Commands.m_82127_("fv_config_toggle")
                .requires(source -> source.m_6761_(2)
                        || source.m_81373_() instanceof ServerPlayer player && source.m_81377_().m_7779_(player.m_36316_()))
                .then(Commands.m_82129_("key", StringArgumentType.word())
                        .suggests((context, builder) -> SharedSuggestionProvider.m_82967_(CONFIG_SUGGESTIONS, builder))
                        .executes(this::toggleConfig)));

        // The permission-level-2 gate sits on the root literal, so next, visit, select, day and
        // special can only be reached through it and share that requirement.
        LiteralArgumentBuilder<CommandSourceStack> events = Commands.m_82127_("fv_events")
                .requires(source -> source.m_6761_(2));

        events.then(Commands.m_82127_("next")
                .executes(this::nextEvent));

        // visit and select are aliases on one handler. Only the argument name differs, and
        // selectEvent tells them apart by that name.
        events.then(Commands.m_82127_("visit")
                .then(Commands.m_82129_("visitor", StringArgumentType.word())
                        .suggests(EVENT_SELECT_SUGGESTIONS)
                        .executes(this::selectEvent)));

        events.then(Commands.m_82127_("select")
                .then(Commands.m_82129_("event", StringArgumentType.word())
                        .suggests(EVENT_SELECT_SUGGESTIONS)
                        .executes(this::selectEvent)));

        // The argument is named night but has no suggestions and accepts any word. showDayScreen
        // parses it leniently, so bad text still shows night 1.
        events.then(Commands.m_82127_("day")
                .then(Commands.m_82129_("night", StringArgumentType.word())
                        .executes(this::showDayScreen)));

        events.then(Commands.m_82127_("special")
                .then(Commands.m_82129_("count", StringArgumentType.word())
                        .suggests(SPECIAL_SELECT_SUGGESTIONS)
                        .executes(this::specialEvent)));

        // register builds the tree from the builder, so every then() branch above must be attached
        // before this call.
        event.getDispatcher().register(events);
    }

    /**
     * The screen packet goes out only when the source entity is a ServerPlayer. A console or
     * command block still gets the text summary.
     */
    private int openNormalConfig(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();

        if (source.m_81373_() instanceof ServerPlayer player) {
            NetworkHandler.sendToPlayer(player, new OpenConfigScreenPacket(false));
        }

        sendConfigSummary(source, false);
        return 1;
    }

    /**
     * No developer check here: the packet only opens the password screen, and unlocking goes
     * through DeveloperAccess.checkPassword.
     */
    private int openDevPasswordGui(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().m_81375_();
        NetworkHandler.sendToPlayer(player, new OpenDevPasswordScreenPacket());
        return 1;
    }

    private int devMorph(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().m_81375_();

        // Access is checked before the argument is parsed, so an unauthorized caller learns
        // nothing about which morph ids are valid.
        if (!DeveloperAccess.hasAccess(player)) {
            context.getSource().m_81352_(Component.m_237113_("Unlock developer access from /the_forgotten_visitors_config_dev first.")
                    .m_130940_(ChatFormatting.RED));
            return 0;
        }

        String morphId = StringArgumentType.getString(context, "morph");
        MorphType type = MorphType.fromCommandId(morphId);

        // fromCommandId returns null for an unknown id, and that case stops here before applyMorph
        // is reached.
        if (type == null) {
            context.getSource().m_81352_(Component.m_237113_("Unknown morph: " + morphId)
                    .m_130940_(ChatFormatting.RED));
            return 0;
        }

        PlayerMorphManager.applyMorph(player, type, true);

        context.getSource().m_288197_(() -> Component.m_237113_("Morphed into " + type.displayName() + ".")
                .m_130940_(ChatFormatting.DARK_RED), false);

        return 1;
    }

    private int devUnmorph(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().m_81375_();

        if (!DeveloperAccess.hasAccess(player)) {
            context.getSource().m_81352_(Component.m_237113_("Developer access is required.")
                    .m_130940_(ChatFormatting.RED));
            return 0;
        }

        PlayerMorphManager.clearMorph(player);

        context.getSource().m_288197_(() -> Component.m_237113_("Morph cleared and player state restored.")
                .m_130940_(ChatFormatting.GRAY), false);

        return 1;
    }

    /**
     * Two paths. gore_<n> sets the level directly and returns early. Every other key goes through
     * the switch, which changes one setting, then shares a single save and feedback step. An
     * unknown key returns 0 before anything is saved.
     */
    private int toggleConfig(CommandContext<CommandSourceStack> context) {
        String key = StringArgumentType.getString(context, "key");

        // "gore_<n>" sets the gore level directly; gore_up/gore_down are handled below.
        if (key.startsWith("gore_") && !"gore_up".equals(key) && !"gore_down".equals(key)) {
            // Worked cases: gore_3 gives parseGoreLevel("3"), which is 3 when MAX_GORE_LEVEL is at
            // least 3. gore_abc, gore_-1 or a value above the max give -1 and are rejected below.
            int newValue = parseGoreLevel(key.substring("gore_".length()));

            if (newValue < 0) {
                context.getSource().m_81352_(Component.m_237113_("Unknown Forgotten Visitors gore level.")
                        .m_130940_(ChatFormatting.RED));
                return 0;
            }

            FVConfig.GORE_LEVEL.set(newValue);
            // The new level is saved right away, because this branch returns before the shared
            // save further down.
            FVConfig.SPEC.save();

            context.getSource().m_288197_(
                    () -> Component.m_237113_("Forgotten Visitors gore level = " + newValue)
                            .m_130940_(ChatFormatting.GRAY),
                    true
            );

            return 1;
        }

        // Left unassigned on purpose. Every non-default case assigns it and default returns, so
        // the compiler sees it as definitely assigned and effectively final for the feedback
        // lambda.
        boolean value;

        switch (key) {
            case "jumpscares" -> {
                value = !FVConfig.JUMPSCARES_ENABLED.get();
                FVConfig.JUMPSCARES_ENABLED.set(value);
            }

            case "sounds" -> {
                value = !FVConfig.SOUNDS_ENABLED.get();
                FVConfig.SOUNDS_ENABLED.set(value);
            }

            case "animations" -> {
                value = !FVConfig.ANIMATIONS_ENABLED.get();
                FVConfig.ANIMATIONS_ENABLED.set(value);
            }

            case "visuals" -> {
                value = !FVConfig.VISUAL_EFFECTS_ENABLED.get();
                FVConfig.VISUAL_EFFECTS_ENABLED.set(value);
            }

            case "custom_body" -> {
                value = !FVConfig.CUSTOM_PLAYER_BODY.get();
                FVConfig.CUSTOM_PLAYER_BODY.set(value);
            }

            case "block_breaking" -> {
                value = !FVConfig.BLOCK_BREAKING_ENABLED.get();
                FVConfig.BLOCK_BREAKING_ENABLED.set(value);
            }

            case "climbing" -> {
                value = !FVConfig.CLIMBING_ENABLED.get();
                FVConfig.CLIMBING_ENABLED.set(value);
            }

            case "day_announcements" -> {
                value = !FVConfig.DAY_ANNOUNCEMENTS_ENABLED.get();
                FVConfig.DAY_ANNOUNCEMENTS_ENABLED.set(value);
            }

            case "special_announcements" -> {
                value = !FVConfig.SPECIAL_NIGHT_ANNOUNCEMENTS_ENABLED.get();
                FVConfig.SPECIAL_NIGHT_ANNOUNCEMENTS_ENABLED.set(value);
            }

            case "special_nights" -> {
                value = !FVConfig.SPECIAL_NIGHTS_ENABLED.get();
                FVConfig.SPECIAL_NIGHTS_ENABLED.set(value);
            }

            case "screen_shake" -> {
                value = !FVConfig.SCREEN_SHAKE_ENABLED.get();
                FVConfig.SCREEN_SHAKE_ENABLED.set(value);
            }

            // Raises by one and clamps at MAX_GORE_LEVEL, so repeating at the max changes nothing.
            // value reports whether gore is non-zero, not the level: going from 0 to 1 prints
            // "gore_up = true".
            case "gore_up" -> {
                int newValue = Math.min(FVConfig.MAX_GORE_LEVEL, FVConfig.GORE_LEVEL.get() + 1);
                FVConfig.GORE_LEVEL.set(newValue);
                value = newValue > 0;
            }

            // Lowers by one with a floor of 0. From 1 it drops to 0 and prints false; at 0 it
            // stays 0.
            case "gore_down" -> {
                int newValue = Math.max(0, FVConfig.GORE_LEVEL.get() - 1);
                FVConfig.GORE_LEVEL.set(newValue);
                value = newValue > 0;
            }

            // An unknown key skips the save below entirely, so a typo leaves the config file
            // untouched.
            default -> {
                context.getSource().m_81352_(Component.m_237113_("Unknown Forgotten Visitors config key.")
                        .m_130940_(ChatFormatting.RED));
                return 0;
            }
        }

        // One save covers all switch branches; the earlier gore_<n> branch saves on its own.
        FVConfig.SPEC.save();

        context.getSource().m_288197_(
                () -> Component.m_237113_("Forgotten Visitors config " + key + " = " + value)
                        .m_130940_(ChatFormatting.GRAY),
                true
        );

        return 1;
    }

    private int selectEvent(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().m_81375_();

        // Shared by "visit <visitor>" and "select <event>"; read whichever argument was parsed.
        String eventId = context.getNodes().stream()
                .anyMatch(node -> "visitor".equals(node.getNode().getName()))
                ? StringArgumentType.getString(context, "visitor")
                : StringArgumentType.getString(context, "event");

        // all arms the eight visitors in a fan around a point 25 blocks ahead. side shifts them to
        // either side in pairs, and forward pulls them closer. Example: Oswald at forward -14
        // lands 11 blocks ahead on the centre line, and Undying lands 13 ahead and 12 to one side.
        // The return of 8 is the number of scheduleEvent calls.
        if ("all".equals(eventId)) {
            scheduleEvent(player, ModEntities.THE_FACE.get(), 0.0D, 0.0D);
            scheduleEvent(player, ModEntities.DISEMBODIED.get(), 6.0D, -4.0D);
            scheduleEvent(player, ModEntities.ACEPHALOUS.get(), -6.0D, -4.0D);
            scheduleEvent(player, ModEntities.PHOTO_NEGATIVE_MICKEY.get(), 8.0D, -8.0D);
            scheduleEvent(player, ModEntities.WILLIE.get(), -8.0D, -8.0D);
            scheduleEvent(player, ModEntities.UNDYING.get(), 12.0D, -12.0D);
            scheduleEvent(player, ModEntities.IMPURITY.get(), -12.0D, -12.0D);
            scheduleEvent(player, ModEntities.OSWALD.get(), 0.0D, -14.0D);

            context.getSource().m_288197_(
                    () -> Component.m_237113_("All Forgotten Visitors events armed.")
                            .m_130940_(ChatFormatting.DARK_RED),
                    true
            );

            return 8;
        }

        // eventType gives null for unknown ids, including all, which has already been handled
        // above.
        EntityType<?> type = eventType(eventId);

        if (type == null) {
            context.getSource().m_81352_(Component.m_237113_("Unknown event: " + eventId)
                    .m_130940_(ChatFormatting.RED));
            return 0;
        }

        scheduleEvent(player, type, 0.0D, 0.0D);

        context.getSource().m_288197_(
                () -> Component.m_237113_("Forgotten Visitors event armed: " + eventId + ".")
                        .m_130940_(ChatFormatting.DARK_RED),
                true
        );

        return 1;
    }

    private int nextEvent(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().m_81375_();
        // Divides the world's time value by 24000, the tick length of a Minecraft day, to get a
        // day index. For example, 50000 / 24000 is day 2, which nightlyVisitorName turns into a
        // name.
        long currentDay = player.m_284548_().m_46468_() / 24000L;
        String visitor = MorphEvents.nightlyVisitorName(currentDay);

        context.getSource().m_288197_(
                () -> Component.m_237113_("Tonight's visitor: " + visitor)
                        .m_130940_(ChatFormatting.DARK_RED),
                false
        );

        return 1;
    }

    private int showDayScreen(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().m_81375_();
        // Lenient parsing: "5" shows night 5, "0" or "-3" are raised to 1, and non-numeric text or
        // a value too large for an int falls back to 1.
        int night = parsePositiveInt(StringArgumentType.getString(context, "night"), 1);
        int visitorCount = MorphEvents.visitorCountForNight(night);
        // The special-day phase needs both a special night and special-night announcements turned
        // on. Otherwise the plain day-count phase is sent.
        int phase = MorphEvents.isSpecialNight(night) &&
                FVConfig.SPECIAL_NIGHT_ANNOUNCEMENTS_ENABLED.get()
                ? VisitorWarningPacket.PHASE_SPECIAL_DAY_COUNT
                : VisitorWarningPacket.PHASE_DAY_COUNT;

        NetworkHandler.sendToPlayer(
                player,
                new VisitorWarningPacket(80, visitorCount, phase, night)
        );

        context.getSource().m_288197_(
                () -> Component.m_237113_("Shown Forgotten Visitors day screen for night " + night + ".")
                        .m_130940_(ChatFormatting.GRAY),
                false
        );

        return 1;
    }

    private int specialEvent(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().m_81375_();
        String countArg = StringArgumentType.getString(context, "count");
        // The count is clamped twice: parsePositiveInt gives at least 1, and the clamp below caps
        // it at realVisitorCount. With 8 real visitors: "all" gives 8, "5" gives 5, "20" gives 8,
        // and "abc" gives 2.
        int count = "all".equals(countArg)
                ? MorphEvents.realVisitorCount()
                : parsePositiveInt(countArg, 2);

        int armed = MorphEvents.scheduleSpecialVisitorEventsNearPlayer(
                player,
                Math.max(1, Math.min(MorphEvents.realVisitorCount(), count))
        );

        context.getSource().m_288197_(
                () -> Component.m_237113_("Special Forgotten Visitors event armed: " + armed + " visitors.")
                        .m_130940_(ChatFormatting.DARK_RED),
                true
        );

        // Returns what the scheduler reports arming, which is not necessarily the requested count.
        return armed;
    }

    /**
     * Maps the ids from EVENT_SUGGESTIONS to registered entity types. Anything else, including
     * all, gives null, and the caller reports that as an unknown event.
     */
    private static EntityType<?> eventType(String eventId) {
        return switch (eventId) {
            case "the_face" -> ModEntities.THE_FACE.get();
            case "disembodied" -> ModEntities.DISEMBODIED.get();
            case "acephalous" -> ModEntities.ACEPHALOUS.get();
            case "photo_negative_mickey" -> ModEntities.PHOTO_NEGATIVE_MICKEY.get();
            case "willie" -> ModEntities.WILLIE.get();
            case "undying" -> ModEntities.UNDYING.get();
            case "impurity" -> ModEntities.IMPURITY.get();
            case "oswald" -> ModEntities.OSWALD.get();
            default -> null;
        };
    }

    // Schedules the visitor 25 blocks ahead of the player (plus the forward offset), shifted sideways, facing the player.
    private static void scheduleEvent(ServerPlayer player, EntityType<?> type, double side, double forward) {
        Vec3 look = player.m_20154_();
        // The vertical part of the look vector is dropped, so looking up or down doesn't move the
        // spawn point off the player's height.
        Vec3 flatLook = new Vec3(look.f_82479_, 0.0D, look.f_82481_);

        // Looking almost straight up or down leaves a nearly zero horizontal vector, which can't
        // be normalized. In that case +Z is used as the forward direction.
        Vec3 direction = flatLook.m_82556_() < 0.001D
                ? new Vec3(0.0D, 0.0D, 1.0D)
                : flatLook.m_82541_();

        // Rotates the horizontal direction a quarter turn, (x, z) becomes (-z, x), to get the
        // sideways axis. For example, facing (0,0,1) gives sideways (-1,0,0).
        Vec3 sideways = new Vec3(-direction.f_82481_, 0.0D, direction.f_82479_);
        // Position plus direction times (25 + forward) plus sideways times side. Example: a player
        // at the origin facing +Z, with side 6 and forward -4, gets (-6, y, 21).
        Vec3 spawnPos = player.m_20182_()
                .m_82549_(direction.m_82490_(25.0D + forward))
                .m_82549_(sideways.m_82490_(side));

        MorphEvents.scheduleVisitorEventForPlayer(
                player,
                type,
                spawnPos.f_82479_,
                player.m_20186_(),
                spawnPos.f_82481_,
                player.m_146908_() + 180.0F
        );
    }

    /**
     * Returns -1 as a sentinel for both non-numeric text and values outside 0..MAX_GORE_LEVEL.
     * Overflowing input such as "99999999999" also throws NumberFormatException and ends up as -1.
     */
    private static int parseGoreLevel(String value) {
        try {
            int number = Integer.parseInt(value);
            return number >= 0 && number <= FVConfig.MAX_GORE_LEVEL ? number : -1;
        } catch (NumberFormatException ignored) {
            return -1;
        }
    }

    private static int parsePositiveInt(String value, int fallback) {
        try {
            // Any parsed integer is raised to at least 1. The fallback is used only when parsing
            // fails: non-numeric text or a value beyond int range.
            return Math.max(1, Integer.parseInt(value));
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    private static String[] buildConfigSuggestions() {
        String[] baseSuggestions = {
                "jumpscares",
                "sounds",
                "animations",
                "visuals",
                "custom_body",
                "block_breaking",
                "climbing",
                "day_announcements",
                "special_announcements",
                "special_nights",
                "screen_shake",
                "gore_up",
                "gore_down"
        };

        // Room for the base keys plus one gore_<i> entry per level, 0 through MAX inclusive. For
        // example, MAX 3 gives 13 + 4 = 17 entries. The base names must stay in step with the
        // cases in toggleConfig.
        String[] result = new String[baseSuggestions.length + FVConfig.MAX_GORE_LEVEL + 1];
        System.arraycopy(baseSuggestions, 0, result, 0, baseSuggestions.length);

        for (int i = 0; i <= FVConfig.MAX_GORE_LEVEL; i++) {
            result[baseSuggestions.length + i] = "gore_" + i;
        }

        return result;
    }

    /**
     * highlight only changes the header colour. The summary covers a subset of settings in three
     * feedback lines, read from FVConfig at the moment they are built.
     */
    private static void sendConfigSummary(CommandSourceStack source, boolean highlight) {
        source.m_288197_(() -> Component.m_237113_(
                "Forgotten Visitors config")
                .m_130940_(highlight ? ChatFormatting.DARK_RED : ChatFormatting.GRAY),
                false
        );

        source.m_288197_(() -> Component.m_237113_(
                "Jumpscares: " + FVConfig.JUMPSCARES_ENABLED.get() +
                        " | Sounds: " + FVConfig.SOUNDS_ENABLED.get() +
                        " | Animations: " + FVConfig.ANIMATIONS_ENABLED.get()
        ), false);

        source.m_288197_(() -> Component.m_237113_(
                "Chase distance: " + FVConfig.CHASE_DISTANCE.get() +
                        " | Aggression: " + FVConfig.AI_AGGRESSION.get() +
                        " | Block breaking: " + FVConfig.BLOCK_BREAKING_ENABLED.get()
        ), false);
    }
}
