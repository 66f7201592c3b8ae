/*
 * Hides severed limbs on mob models for the span of one render. The Pre handler reads the mob's
 * severed-limb mask from ClientPacketHandlers and finds ModelPart fields on the renderer's model
 * by reflection, under lists of candidate names. It records each part's f_104207_ value and sets
 * it to false. The Post handler removes that record by the same entity key and writes the saved
 * values back, so the model is returned to its prior state before other entities use it.
 */
package com.telraren.forgottenvisitors.client.renderer;

import com.telraren.forgottenvisitors.client.ClientPacketHandlers;
import com.telraren.forgottenvisitors.gore.GoreEffects;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "forgotten_visitors", value = Dist.CLIENT)
public final class GoreRenderEvents {
    /**
     * Parts changed in Pre, keyed by the entity's m_19879_() value until the matching Post removes
     * them.
     */
    private static final Map<Integer, List<HiddenPart>> HIDDEN_PARTS = new ConcurrentHashMap<>();

    /**
     * Candidate field names per limb. A model may declare only some of them, and missing ones are
     * skipped. Front-leg names sit in the arm lists, so an arm bit also removes a front leg.
     */
    private static final String[] RIGHT_LEG_NAMES = {
            "rightLeg", "rightHindLeg", "rightBackLeg", "backRightLeg", "rightMiddleHindLeg", "leg0"
    };
    private static final String[] LEFT_LEG_NAMES = {
            "leftLeg", "leftHindLeg", "leftBackLeg", "backLeftLeg", "leftMiddleHindLeg", "leg1"
    };
    private static final String[] RIGHT_ARM_NAMES = {
            "rightArm", "rightFrontLeg", "frontRightLeg", "rightMiddleFrontLeg", "leg2"
    };
    private static final String[] LEFT_ARM_NAMES = {
            "leftArm", "leftFrontLeg", "frontLeftLeg", "leftMiddleFrontLeg", "leg3"
    };

    private GoreRenderEvents() {
    }

    @SubscribeEvent
    public static void hideMobLimbs(RenderLivingEvent.Pre<?, ?> event) {
        // Players are handled by PlayerMorphRenderer's own events instead.
        if (event.getEntity() instanceof Player) {
            return;
        }
        int mask = ClientPacketHandlers.getSeveredLimbs(event.getEntity().m_19879_());
        // A zero mask means nothing is severed, so no reflection work is done and no map entry is
        // made.
        if (mask == 0) {
            return;
        }
        List<HiddenPart> hidden = hideParts(event.getRenderer().m_7200_(), mask);
        // An entry is stored only when something changed, so Post finds null and returns early for
        // models that have none of the named fields.
        if (!hidden.isEmpty()) {
            HIDDEN_PARTS.put(event.getEntity().m_19879_(), hidden);
        }
    }

    @SubscribeEvent
    public static void restoreMobLimbs(RenderLivingEvent.Post<?, ?> event) {
        // remove both fetches and clears the entry, so the same saved values are never restored
        // twice.
        List<HiddenPart> hidden = HIDDEN_PARTS.remove(event.getEntity().m_19879_());
        if (hidden == null) {
            return;
        }
        for (HiddenPart part : hidden) {
            // The value seen before hiding is written back rather than true, so a part that was
            // already false stays false.
            part.modelPart.f_104207_ = part.visible;
        }
    }

    private static List<HiddenPart> hideParts(Object model, int mask) {
        List<HiddenPart> hidden = new ArrayList<>();
        // The identity set saves a ModelPart reached under two names, or through two limb lists,
        // only once. Otherwise the second save would record false, and the restore loop would end
        // by writing false, leaving the part hidden.
        Set<ModelPart> touched = Collections.newSetFromMap(new IdentityHashMap<>());

        if ((mask & GoreEffects.RIGHT_LEG) != 0) {
            hideNamedParts(model, RIGHT_LEG_NAMES, hidden, touched);
        }
        if ((mask & GoreEffects.LEFT_LEG) != 0) {
            hideNamedParts(model, LEFT_LEG_NAMES, hidden, touched);
        }
        if ((mask & GoreEffects.RIGHT_ARM) != 0) {
            hideNamedParts(model, RIGHT_ARM_NAMES, hidden, touched);
        }
        if ((mask & GoreEffects.LEFT_ARM) != 0) {
            hideNamedParts(model, LEFT_ARM_NAMES, hidden, touched);
        }
        return hidden;
    }

    private static void hideNamedParts(Object model, String[] names, List<HiddenPart> hidden, Set<ModelPart> touched) {
        // Every matching name is hidden, not only the first one found.
        for (String name : names) {
            ModelPart part = getModelPart(model, name);
            // touched.add returns false for a part already handled, which skips it.
            if (part != null && touched.add(part)) {
                hidden.add(new HiddenPart(part, part.f_104207_));
                part.f_104207_ = false;
            }
        }
    }

    // Walks up the model's class hierarchy looking for a ModelPart field with the given name.
    private static ModelPart getModelPart(Object model, String name) {
        Class<?> current = model.getClass();
        // The search stops before Object. At each class, declared fields are checked, including
        // private ones through setAccessible.
        while (current != null && current != Object.class) {
            try {
                Field field = current.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(model);
                // A field with this name whose value is not a ModelPart lets the search continue
                // in the superclass.
                if (value instanceof ModelPart part) {
                    return part;
                }
            } catch (NoSuchFieldException ignored) {
                // The field is not declared at this level, so the search moves up one class and
                // tries again.
                current = current.getSuperclass();
                continue;
            } catch (IllegalAccessException ignored) {
                // An access failure ends the search for this name with null, without checking any
                // superclass.
                return null;
            }
            current = current.getSuperclass();
        }
        return null;
    }

    /**
     * Pairs a hidden part with its f_104207_ value from before hiding, so Post can put it back
     * exactly.
     */
    private record HiddenPart(ModelPart modelPart, boolean visible) {
    }
}
