// Stand-in of the game: the server's command dispatcher, with vanilla /give, /gamemode and the commands mods register.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.LiteralMessage;
import java.util.Locale;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Unlike the game's command set, this registers only a /give of one item to the caller and a
 * /gamemode for the caller, then posts RegisterCommandsEvent so mods can add theirs. The game's
 * /give and /gamemode also take target players, and its /give takes a count.
 */
public class Commands {
    private static final DynamicCommandExceptionType UNKNOWN_ITEM = new DynamicCommandExceptionType(id -> new LiteralMessage("Unknown item '" + id + "'"));
    private static final DynamicCommandExceptionType INVALID_ID = new DynamicCommandExceptionType(id -> new LiteralMessage("Invalid ID '" + id + "'"));

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        // The item argument accepts any resource location and is looked up in the item registry
        // only when the command runs. An unknown item therefore fails at execution, not while the
        // argument is parsed as in the game.
        dispatcher.register(m_82127_("give")
                .requires(source -> source.m_6761_(2))
                .then(m_82129_("item", (ArgumentType<ResourceLocation>) Commands::readId)
                        .executes(context -> give(context, 1))));
        LiteralArgumentBuilder<CommandSourceStack> gamemode = m_82127_("gamemode").requires(source -> source.m_6761_(2));
        for (GameType mode : GameType.values()) {
            gamemode.then(m_82127_(mode.name().toLowerCase(Locale.ROOT)).executes(context -> setGameMode(context, mode)));
        }
        dispatcher.register(gamemode);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> m_82094_() {
        return dispatcher;
    }

    /** Runs a typed command; any failure goes back to the source as a red message. */
    public int m_230957_(CommandSourceStack source, String command) {
        String input = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(input, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
        } catch (RuntimeException e) {
            source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command: " + e));
        }
        return 0;
    }

    private static ResourceLocation readId(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') {
            reader.skip();
        }
        String id = reader.getString().substring(start, reader.getCursor());
        try {
            return new ResourceLocation(id);
        } catch (IllegalArgumentException e) {
            reader.setCursor(start);
            throw INVALID_ID.createWithContext(reader, id);
        }
    }

    private static int give(CommandContext<CommandSourceStack> context, int count) throws CommandSyntaxException {
        ResourceLocation id = context.getArgument("item", ResourceLocation.class);
        Item item = ForgeRegistries.ITEMS.getValue(id);
        if (item == null) {
            throw UNKNOWN_ITEM.create(id);
        }
        ServerPlayer player = context.getSource().m_81375_();
        ItemStack stack = new ItemStack(item, count);
        if (!player.m_150109_().m_36054_(stack)) {
            player.m_9236_().m_7967_(new ItemEntity(player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), stack));
        }
        context.getSource().m_288197_(() -> Component.m_237113_("Gave " + count + " [" + id + "] to " + player.m_36316_().getName()), true);
        return count;
    }

    /** Sets the player's own game mode; nothing is said when it already is that mode. */
    private static int setGameMode(CommandContext<CommandSourceStack> context, GameType mode) throws CommandSyntaxException {
        if (!context.getSource().m_81375_().m_143403_(mode)) {
            return 0;
        }
        String name = mode.name().charAt(0) + mode.name().substring(1).toLowerCase(Locale.ROOT);
        context.getSource().m_288197_(() -> Component.m_237113_("Set own game mode to " + name + " Mode"), true);
        return 1;
    }
}
