/*
 * Client-side entry points that turn incoming calls into local effects: opening the configuration
 * and password screens, remembering a morph id and a severed-limb bit mask per entity id, starting
 * the visitor warning overlay with a phase sound, and showing a jumpscare screen with its sound.
 * Methods that touch the game client hand their work to minecraft.execute, so screens, overlay and
 * sounds change on the client thread. The two sync methods write their maps directly, and the
 * getters serve those values back by entity id.
 */
package com.telraren.forgottenvisitors.client;

import com.telraren.forgottenvisitors.client.gui.ForgottenVisitorsConfigScreen;
import com.telraren.forgottenvisitors.client.gui.ForgottenVisitorsPasswordScreen;
import com.telraren.forgottenvisitors.client.gui.JumpscareScreen;
import com.telraren.forgottenvisitors.morph.MorphType;
import com.telraren.forgottenvisitors.network.packet.VisitorWarningPacket;
import com.telraren.forgottenvisitors.registry.ModSounds;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public final class ClientPacketHandlers {
    /**
     * Maps entity id to morph id. It is a ConcurrentHashMap because syncMorph writes on whichever
     * thread calls it, with no hop through execute.
     */
    private static final Map<Integer, String> MORPHS = new ConcurrentHashMap<>();
    /**
     * Maps entity id to a positive limb bit mask; entries exist only for masks above zero.
     */
    private static final Map<Integer, Integer> SEVERED_LIMBS = new ConcurrentHashMap<>();

    private ClientPacketHandlers() {
    }

    public static void openConfigScreen(boolean devMode) {
        Minecraft minecraft = Minecraft.m_91087_();
        // execute queues the screen change onto the client thread, so this may be called from
        // another thread; devMode reaches the screen unchanged.
        minecraft.execute(() -> minecraft.m_91152_(new ForgottenVisitorsConfigScreen(devMode)));
    }

    public static void openDevPasswordScreen() {
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.execute(() -> minecraft.m_91152_(new ForgottenVisitorsPasswordScreen()));
    }

    public static void syncMorph(int entityId, String morphId) {
        // A null, empty or whitespace-only id, for example "  ", clears the entry instead of
        // storing it, so getMorph then finds no value.
        if (morphId == null || morphId.isBlank()) {
            MORPHS.remove(entityId);
        } else {
            MORPHS.put(entityId, morphId);
        }
    }

    public static MorphType getMorph(int entityId) {
        // An id with no entry passes null to MorphType.fromId, which decides what an unmorphed
        // entity maps to.
        return MorphType.fromId(MORPHS.get(entityId));
    }

    /**
     * A zero or negative mask removes the entry, and the getter reports 0 for absent ids, so both
     * read the same.
     */
    public static void syncSeveredLimbs(int entityId, int limbMask) {
        if (limbMask <= 0) {
            SEVERED_LIMBS.remove(entityId);
        } else {
            SEVERED_LIMBS.put(entityId, limbMask);
        }
    }

    public static int getSeveredLimbs(int entityId) {
        return SEVERED_LIMBS.getOrDefault(entityId, 0);
    }

    /**
     * The shorter overloads default the phase to PHASE_COMING and the distance to -1.
     */
    public static void startVisitorWarning(int countdownTicks, int shakeTicks) {
        startVisitorWarning(countdownTicks, shakeTicks, VisitorWarningPacket.PHASE_COMING);
    }

    public static void startVisitorWarning(int countdownTicks, int shakeTicks, int phase) {
        startVisitorWarning(countdownTicks, shakeTicks, phase, -1);
    }

    public static void startVisitorWarning(int countdownTicks, int shakeTicks, int phase, int distanceBlocks) {
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.execute(() -> {
            // The overlay starts even when f_91074_ is null; only the sound below depends on it.
            VisitorWarningOverlay.start(countdownTicks, shakeTicks, phase, distanceBlocks);
            if (minecraft.f_91074_ != null) {
                // PHASE_COMING and any unknown phase play COMING. Both day count phases share
                // DAY_COUNT. Codes 7 to 9 fall to the default.
                SoundEvent event = switch (phase) {
                    case VisitorWarningPacket.PHASE_SECOND_TIMER -> ModSounds.SECOND_TIMER.get();
                    case VisitorWarningPacket.PHASE_VISIT -> ModSounds.THE_VISIT.get();
                    case VisitorWarningPacket.PHASE_ACEPHALOUS_SPOTTED -> ModSounds.PLAYER_SPOTTED.get();
                    case VisitorWarningPacket.PHASE_SPECIAL_COMING -> ModSounds.COMING_2.get();
                    case VisitorWarningPacket.PHASE_SPECIAL_SECOND_TIMER -> ModSounds.SECOND_TIMER_2.get();
                    case VisitorWarningPacket.PHASE_SPECIAL_VISIT -> ModSounds.THE_VISIT_2.get();
                    case VisitorWarningPacket.PHASE_DAY_COUNT, VisitorWarningPacket.PHASE_SPECIAL_DAY_COUNT -> ModSounds.DAY_COUNT.get();
                    default -> ModSounds.COMING.get();
                };
                // Volume and pitch are both 1.0, and the sound plays on the HOSTILE channel, so
                // that channel's volume setting scales it.
                minecraft.f_91074_.m_6330_(event, SoundSource.HOSTILE, 1.0F, 1.0F);
            }
        });
    }

    public static void showJumpscare(String type) {
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.execute(() -> {
            // Any unlisted string, including a misspelt id, plays THE_FACE_JUMPSCARE, and
            // "disembodied" uses DISEMBODIED_LIVING rather than a jumpscare sound.
            SoundEvent sound = switch (type) {
                case "acephalous" -> ModSounds.ACEPHALOUS_JUMPSCARE.get();
                case "disembodied" -> ModSounds.DISEMBODIED_LIVING.get();
                case "photo_negative_mickey" -> ModSounds.PHOTO_NEGATIVE_MICKEY_JUMPSCARE.get();
                case "willie" -> ModSounds.WILLIE_JUMPSCARE.get();
                case "undying" -> ModSounds.UNDYING_JUMPSCARE.get();
                case "impurity" -> ModSounds.IMPURITY_JUMPSCARE.get();
                case "oswald" -> ModSounds.OSWALD_JUMPSCARE.get();
                default -> ModSounds.THE_FACE_JUMPSCARE.get();
            };
            if (minecraft.f_91074_ != null) {
                minecraft.f_91074_.m_6330_(sound, SoundSource.HOSTILE, 1.0F, 1.0F);
            }
            // The screen gets the raw type string even when the sound fell to the default, and it
            // opens after the sound has started.
            minecraft.m_91152_(new JumpscareScreen(type));
        });
    }
}
