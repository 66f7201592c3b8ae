/*
 * Tells a client to start a visitor warning with four values: a countdown length and a shake
 * length in ticks, a phase code, and a distance in blocks. All four go to
 * ClientPacketHandlers.startVisitorWarning on the client's main thread.
 */
package com.telraren.forgottenvisitors.network.packet;

import com.telraren.forgottenvisitors.client.ClientPacketHandlers;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record VisitorWarningPacket(int countdownTicks, int shakeTicks, int phase, int distanceBlocks) {
    /**
     * Phase codes travel as plain ints, and decode does not check them, so any int received is
     * forwarded unchanged.
     */
    public static final int PHASE_COMING = 0;
    public static final int PHASE_SECOND_TIMER = 1;
    public static final int PHASE_VISIT = 2;
    public static final int PHASE_ACEPHALOUS_SPOTTED = 3;
    public static final int PHASE_SPECIAL_COMING = 4;
    public static final int PHASE_SPECIAL_SECOND_TIMER = 5;
    public static final int PHASE_SPECIAL_VISIT = 6;
    public static final int PHASE_DAY_COUNT = 10;
    public static final int PHASE_SPECIAL_DAY_COUNT = 11;

    public VisitorWarningPacket(int countdownTicks, int shakeTicks) {
        // Defaults to PHASE_COMING and uses -1 as the distance when none is supplied.
        this(countdownTicks, shakeTicks, PHASE_COMING, -1);
    }

    public VisitorWarningPacket(int countdownTicks, int shakeTicks, int phase) {
        // Same -1 distance default as above, but the caller chooses the phase.
        this(countdownTicks, shakeTicks, phase, -1);
    }

    public static void encode(VisitorWarningPacket packet, FriendlyByteBuf buf) {
        buf.m_130130_(packet.countdownTicks);
        buf.m_130130_(packet.shakeTicks);
        buf.m_130130_(packet.phase);
        buf.m_130130_(packet.distanceBlocks);
    }

    public static VisitorWarningPacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the four reads fill countdownTicks,
        // shakeTicks, phase and distanceBlocks in the order encode wrote them.
        return new VisitorWarningPacket(buf.m_130242_(), buf.m_130242_(), buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(VisitorWarningPacket packet, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        ctx.enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                        () -> ClientPacketHandlers.startVisitorWarning(packet.countdownTicks(), packet.shakeTicks(), packet.phase(), packet.distanceBlocks())
                )
        );
        ctx.setPacketHandled(true);
    }
}
