// Stand-in of the game: a loop-back channel between the two sides of one process; every packet is encoded, then decoded and handled on the other side's queue.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record MessageType<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                  BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, MessageType<?>> byClass = new LinkedHashMap<>();
    private final Map<Integer, MessageType<?>> byId = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        if (byId.containsKey(id) || byClass.containsKey(type)) {
            throw new IllegalArgumentException("Duplicate message id " + id + " or type " + type.getName() + " on " + name);
        }
        MessageType<M> message = new MessageType<>(id, type, encoder, decoder, handler, direction);
        byId.put(id, message);
        byClass.put(type, message);
    }

    /** The packet types in id order; the launcher prints them. */
    public List<String> messageTypes() {
        List<String> names = new ArrayList<>();
        byId.forEach((id, message) -> names.add(id + " " + message.type().getSimpleName()));
        return names;
    }

    /** Sends a server packet to the players of the target; only the player of this process's client has a connection that receives it. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Minecraft minecraft = Minecraft.m_91087_();
        for (ServerPlayer receiver : target.receivers()) {
            if (minecraft.f_91074_ != null && minecraft.f_91074_.serverPlayer() == receiver && receiver.f_8924_.isConnected(receiver)) {
                deliver(message, NetworkDirection.PLAY_TO_CLIENT, null, minecraft::execute);
            }
        }
    }

    public <M> void sendToServer(M message) {
        Minecraft minecraft = Minecraft.m_91087_();
        MinecraftServer server = minecraft.m_91092_();
        if (server == null || minecraft.f_91074_ == null) {
            return;
        }
        deliver(message, NetworkDirection.PLAY_TO_SERVER, minecraft.f_91074_.serverPlayer(), server::execute);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender, Consumer<Runnable> receivingSide) {
        MessageType<M> type = (MessageType<M>) byClass.get(message.getClass());
        if (type == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        }
        FriendlyByteBuf out = new FriendlyByteBuf();
        out.m_130130_(type.id());
        type.encoder().accept(message, out);
        byte[] bytes = out.toByteArray();
        // Here both decoding and the handler run on the receiving side's main-thread queue,
        // whereas Forge calls handlers on the network thread, where enqueueWork is what moves work
        // to the main thread.
        receivingSide.accept(() -> {
            FriendlyByteBuf in = new FriendlyByteBuf(bytes);
            MessageType<M> received = (MessageType<M>) byId.get(in.m_130242_());
            if (received.direction().isPresent() && received.direction().get() != direction) {
                System.out.println("[packet] refused " + received.type().getSimpleName() + " sent " + direction);
                return;
            }
            M decoded = received.decoder().apply(in);
            System.out.println("[packet] " + decoded);
            NetworkEvent.Context context = new NetworkEvent.Context(direction, sender, receivingSide);
            received.handler().accept(decoded, () -> context);
        });
    }
}
