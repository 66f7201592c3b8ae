/*
 * Registers every sound event of the forgotten_visitors namespace through one Forge
 * DeferredRegister and exposes each one as a RegistryObject constant. During class initialization,
 * the private register(String) helper runs once per constant, but it only queues a supplier. The
 * SoundEvent itself is built when Forge fires the sound registry event. That happens only after
 * register(IEventBus) has attached SOUNDS to a bus. Per-visitor voice-line lists and one combined
 * list group the same RegistryObjects so that callers can pick among them, for example by index.
 */
package com.telraren.forgottenvisitors.registry;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * All custom {@link SoundEvent}s registered by The Forgotten Visitors.
 */
public final class ModSounds {

    private ModSounds() {
        // Utility registry — prevent instantiation.
    }

    /**
     * SOUNDS must stay above every field that calls register(String), because static initializers
     * run in textual order. If it were moved below them, the helper would read a null SOUNDS
     * during class initialization and fail. Its namespace string must also stay equal to the one
     * built inside the helper, so that each event's location matches its registry key.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "forgotten_visitors");

    /**
     * Creates and registers a {@link SoundEvent} from the given registry path.
     *
     * @param name the sound event registry path
     * @return a {@link RegistryObject} referencing the registered sound event
     */
    private static RegistryObject<SoundEvent> register(String name) {
        // The name becomes both the registry key and the ResourceLocation path. For example,
        // "theface_chase" yields forgotten_visitors:theface_chase, and that path is what the
        // namespace's sounds.json has to define. The lambda delays the SoundEvent.m_262824_ call
        // until the registry event. An invalid path, or a name already queued, is refused by
        // DeferredRegister as soon as the field initializes.
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(
                new ResourceLocation("forgotten_visitors", name)));
    }

    // region The Face sounds
    public static final RegistryObject<SoundEvent> THE_FACE_CHASE = register("theface_chase");
    /**
     * Like every constant here, this one holds no SoundEvent until registration has run. Calling
     * get() on it during class loading or mod construction is too early.
     */
    public static final RegistryObject<SoundEvent> THE_FACE_LIVING = register("theface_living");
    public static final RegistryObject<SoundEvent> THE_FACE_SLASH = register("theface_slash");
    public static final RegistryObject<SoundEvent> THE_FACE_JUMPSCARE = register("theface_jumpscare");
    public static final RegistryObject<SoundEvent> THE_FACE_PRESENCE = register("theface_presence");

    /**
     * The three hit sounds are separate constants and belong to no list, so any choice among them
     * has to be made at the call site.
     */
    public static final RegistryObject<SoundEvent> THE_FACE_HIT1 = register("theface_hit1");
    public static final RegistryObject<SoundEvent> THE_FACE_HIT2 = register("theface_hit2");
    public static final RegistryObject<SoundEvent> THE_FACE_HIT3 = register("theface_hit3");
    /**
     * The Face's voice-line paths use "voicelines" with an s, while every other visitor uses
     * "voiceline". Sound definitions have to follow the path string, not the field name.
     */
    public static final RegistryObject<SoundEvent> THE_FACE_VOICELINE1 = register("theface_voicelines1");
    public static final RegistryObject<SoundEvent> THE_FACE_VOICELINE2 = register("theface_voicelines2");
    public static final RegistryObject<SoundEvent> THE_FACE_VOICELINE3 = register("theface_voicelines3");
    public static final RegistryObject<SoundEvent> THE_FACE_VOICELINE4 = register("theface_voicelines4");
    public static final RegistryObject<SoundEvent> THE_FACE_VOICELINE5 = register("theface_voicelines5");
    public static final RegistryObject<SoundEvent> THE_FACE_VOICELINE6 = register("theface_voicelines6");
    public static final RegistryObject<SoundEvent> THE_FACE_VOICELINE7 = register("theface_voicelines7");
    public static final RegistryObject<SoundEvent> THE_FACE_VOICELINE8 = register("theface_voicelines8");
    public static final RegistryObject<SoundEvent> THE_FACE_VOICELINE9 = register("theface_voicelines9");
    public static final RegistryObject<SoundEvent> THE_FACE_VOICELINE10 = register("theface_voicelines10");
    // endregion

    // region Disembodied
    public static final RegistryObject<SoundEvent> DISEMBODIED_LIVING = register("disembodied_living");
    // endregion

    // region Acephalous
    public static final RegistryObject<SoundEvent> ACEPHALOUS_CHASE = register("acephalous_chase");
    /**
     * Chase, living and jumpscare sounds are kept out of every list below, so only the numbered
     * voice lines can be reached through the lists.
     */
    public static final RegistryObject<SoundEvent> ACEPHALOUS_JUMPSCARE = register("acephalous_jumpscare");
    public static final RegistryObject<SoundEvent> ACEPHALOUS_VOICELINE1 = register("acephalous_voiceline1");
    public static final RegistryObject<SoundEvent> ACEPHALOUS_VOICELINE2 = register("acephalous_voiceline2");
    public static final RegistryObject<SoundEvent> ACEPHALOUS_VOICELINE3 = register("acephalous_voiceline3");
    public static final RegistryObject<SoundEvent> ACEPHALOUS_VOICELINE4 = register("acephalous_voiceline4");
    public static final RegistryObject<SoundEvent> ACEPHALOUS_VOICELINE5 = register("acephalous_voiceline5");
    // endregion

    // region Misc / generic
    public static final RegistryObject<SoundEvent> RANDOM_SCREAM = register("random_scream");
    public static final RegistryObject<SoundEvent> JUMPING = register("jumping");
    public static final RegistryObject<SoundEvent> PLAYER_SPOTTED = register("player_spotted");
    /**
     * The field name drops the "_sound" suffix that the path keeps. The path is the key that must
     * match the sound definition.
     */
    public static final RegistryObject<SoundEvent> CHASE_AFTER_PLAYER_SPOTTED = register("chase_after_player_spotted_sound");

    public static final RegistryObject<SoundEvent> COMING = register("coming");

    public static final RegistryObject<SoundEvent> HERE_WE_ARE = register("hereweare");

    public static final RegistryObject<SoundEvent> QUALITY_OF_LIFE = register("qualityoflife");

    public static final RegistryObject<SoundEvent> MOUSE_HOVER = register("mouse_hover");

    /**
     * As with CHASE_AFTER_PLAYER_SPOTTED, the path keeps a "_sound" suffix that the field name
     * leaves out.
     */
    public static final RegistryObject<SoundEvent> CLICK_BUTTON = register("click_button_sound");

    public static final RegistryObject<SoundEvent> STARTING_MINECRAFT_MOD = register("starting_minecraft_mod");

    public static final RegistryObject<SoundEvent> MAIN_MENU_THEME = register("main_menu_theme");

    public static final RegistryObject<SoundEvent> SECOND_TIMER = register("second_timer");

    public static final RegistryObject<SoundEvent> THE_VISIT = register("the_visit");

    public static final RegistryObject<SoundEvent> SCREENS_SOUND = register("screens_sound");

    public static final RegistryObject<SoundEvent> DAY_COUNT = register("day_count");

    /**
     * The suffix for second versions is written three ways: "coming_2", "second_timer2" and
     * "the_visit2". Each path has to be matched exactly by its sound definition.
     */
    public static final RegistryObject<SoundEvent> COMING_2 = register("coming_2");

    public static final RegistryObject<SoundEvent> SECOND_TIMER_2 = register("second_timer2");

    public static final RegistryObject<SoundEvent> THE_VISIT_2 = register("the_visit2");
    // endregion

    // region Photo Negative Mickey
    public static final RegistryObject<SoundEvent> PHOTO_NEGATIVE_MICKEY_JUMPSCARE = register("photo_negative_mickey_jumpscare");

    /**
     * Adding a voice line means adding a constant here and then adding it to both the visitor's
     * own list and ALL_VISITOR_VOICELINES. The combined list repeats the constants instead of
     * being built from the per-visitor lists.
     */
    public static final RegistryObject<SoundEvent> PHOTO_NEGATIVE_MICKEY_VOICELINE1 = register("photo_negative_mickey_voiceline1");
    public static final RegistryObject<SoundEvent> PHOTO_NEGATIVE_MICKEY_VOICELINE2 = register("photo_negative_mickey_voiceline2");
    public static final RegistryObject<SoundEvent> PHOTO_NEGATIVE_MICKEY_VOICELINE3 = register("photo_negative_mickey_voiceline3");
    public static final RegistryObject<SoundEvent> PHOTO_NEGATIVE_MICKEY_VOICELINE4 = register("photo_negative_mickey_voiceline4");
    public static final RegistryObject<SoundEvent> PHOTO_NEGATIVE_MICKEY_VOICELINE5 = register("photo_negative_mickey_voiceline5");
    public static final RegistryObject<SoundEvent> PHOTO_NEGATIVE_MICKEY_VOICELINE6 = register("photo_negative_mickey_voiceline6");
    // endregion

    // region Willie
    public static final RegistryObject<SoundEvent> WILLIE_JUMPSCARE = register("willie_jumpscare");

    /**
     * Willie's numbered lines run from 1 to 8 with no gaps, which matches the eight entries of
     * WILLIE_VOICELINES.
     */
    public static final RegistryObject<SoundEvent> WILLIE_VOICELINE1 = register("willie_voiceline1");
    public static final RegistryObject<SoundEvent> WILLIE_VOICELINE2 = register("willie_voiceline2");
    public static final RegistryObject<SoundEvent> WILLIE_VOICELINE3 = register("willie_voiceline3");
    public static final RegistryObject<SoundEvent> WILLIE_VOICELINE4 = register("willie_voiceline4");
    public static final RegistryObject<SoundEvent> WILLIE_VOICELINE5 = register("willie_voiceline5");
    public static final RegistryObject<SoundEvent> WILLIE_VOICELINE6 = register("willie_voiceline6");
    public static final RegistryObject<SoundEvent> WILLIE_VOICELINE7 = register("willie_voiceline7");
    public static final RegistryObject<SoundEvent> WILLIE_VOICELINE8 = register("willie_voiceline8");
    // endregion

    // region Undying
    public static final RegistryObject<SoundEvent> UNDYING_JUMPSCARE = register("undying_jumpscare");
    /**
     * The numbered Undying lines are the only Undying sounds in any list; UNDYING_JUMPSCARE stays
     * outside them.
     */
    public static final RegistryObject<SoundEvent> UNDYING_VOICELINE1 = register("undying_voiceline1");
    public static final RegistryObject<SoundEvent> UNDYING_VOICELINE2 = register("undying_voiceline2");
    public static final RegistryObject<SoundEvent> UNDYING_VOICELINE3 = register("undying_voiceline3");
    public static final RegistryObject<SoundEvent> UNDYING_VOICELINE4 = register("undying_voiceline4");
    public static final RegistryObject<SoundEvent> UNDYING_VOICELINE5 = register("undying_voiceline5");
    public static final RegistryObject<SoundEvent> UNDYING_VOICELINE6 = register("undying_voiceline6");
    public static final RegistryObject<SoundEvent> UNDYING_VOICELINE7 = register("undying_voiceline7");
    // endregion

    // region Impurity
    public static final RegistryObject<SoundEvent> IMPURITY_JUMPSCARE = register("impurity_jumpscare");
    /**
     * Impurity's six lines appear in IMPURITY_VOICELINES and again in the combined list, in the
     * same order.
     */
    public static final RegistryObject<SoundEvent> IMPURITY_VOICELINE1 = register("impurity_voiceline1");
    public static final RegistryObject<SoundEvent> IMPURITY_VOICELINE2 = register("impurity_voiceline2");
    public static final RegistryObject<SoundEvent> IMPURITY_VOICELINE3 = register("impurity_voiceline3");
    public static final RegistryObject<SoundEvent> IMPURITY_VOICELINE4 = register("impurity_voiceline4");
    public static final RegistryObject<SoundEvent> IMPURITY_VOICELINE5 = register("impurity_voiceline5");
    public static final RegistryObject<SoundEvent> IMPURITY_VOICELINE6 = register("impurity_voiceline6");
    // endregion

    // region Oswald
    public static final RegistryObject<SoundEvent> OSWALD_JUMPSCARE = register("oswald_jumpscare");

    /**
     * Oswald's lines close the combined list, so OSWALD_VOICELINE1 through OSWALD_VOICELINE9 sit
     * at indexes 42 to 50 there.
     */
    public static final RegistryObject<SoundEvent> OSWALD_VOICELINE1 = register("oswald_voiceline1");
    public static final RegistryObject<SoundEvent> OSWALD_VOICELINE2 = register("oswald_voiceline2");
    public static final RegistryObject<SoundEvent> OSWALD_VOICELINE3 = register("oswald_voiceline3");
    public static final RegistryObject<SoundEvent> OSWALD_VOICELINE4 = register("oswald_voiceline4");
    public static final RegistryObject<SoundEvent> OSWALD_VOICELINE5 = register("oswald_voiceline5");
    public static final RegistryObject<SoundEvent> OSWALD_VOICELINE6 = register("oswald_voiceline6");
    public static final RegistryObject<SoundEvent> OSWALD_VOICELINE7 = register("oswald_voiceline7");
    public static final RegistryObject<SoundEvent> OSWALD_VOICELINE8 = register("oswald_voiceline8");
    public static final RegistryObject<SoundEvent> OSWALD_VOICELINE9 = register("oswald_voiceline9");
    // endregion

    // region Voice line bundles
    public static final List<RegistryObject<SoundEvent>> THE_FACE_VOICELINES = List.of(
            THE_FACE_VOICELINE1, THE_FACE_VOICELINE2, THE_FACE_VOICELINE3,
            THE_FACE_VOICELINE4, THE_FACE_VOICELINE5, THE_FACE_VOICELINE6,
            THE_FACE_VOICELINE7, THE_FACE_VOICELINE8, THE_FACE_VOICELINE9,
            THE_FACE_VOICELINE10
    );

    /**
     * List.of keeps declaration order and gives an immutable list, so this one has size 5 with
     * ACEPHALOUS_VOICELINE1 at index 0. An index drawn from 0 to size minus 1 reaches each line
     * once.
     */
    public static final List<RegistryObject<SoundEvent>> ACEPHALOUS_VOICELINES = List.of(
            ACEPHALOUS_VOICELINE1, ACEPHALOUS_VOICELINE2, ACEPHALOUS_VOICELINE3,
            ACEPHALOUS_VOICELINE4, ACEPHALOUS_VOICELINE5
    );

    /**
     * Holds 6 entries. Like every list here, it can only be declared after the fields it names,
     * because Java rejects forward references to static fields by simple name in initializers.
     */
    public static final List<RegistryObject<SoundEvent>> PHOTO_NEGATIVE_MICKEY_VOICELINES = List.of(
            PHOTO_NEGATIVE_MICKEY_VOICELINE1, PHOTO_NEGATIVE_MICKEY_VOICELINE2, PHOTO_NEGATIVE_MICKEY_VOICELINE3,
            PHOTO_NEGATIVE_MICKEY_VOICELINE4, PHOTO_NEGATIVE_MICKEY_VOICELINE5, PHOTO_NEGATIVE_MICKEY_VOICELINE6
    );

    /**
     * Holds 8 entries. The list is created at class initialization and stores the RegistryObject
     * handles, so it can be built before registration even though the handles are still empty
     * then.
     */
    public static final List<RegistryObject<SoundEvent>> WILLIE_VOICELINES = List.of(
            WILLIE_VOICELINE1, WILLIE_VOICELINE2, WILLIE_VOICELINE3, WILLIE_VOICELINE4,
            WILLIE_VOICELINE5, WILLIE_VOICELINE6, WILLIE_VOICELINE7, WILLIE_VOICELINE8
    );

    /**
     * Holds 7 entries. Changing the number of Undying lines means updating this list and the
     * combined list by hand.
     */
    public static final List<RegistryObject<SoundEvent>> UNDYING_VOICELINES = List.of(
            UNDYING_VOICELINE1, UNDYING_VOICELINE2, UNDYING_VOICELINE3, UNDYING_VOICELINE4,
            UNDYING_VOICELINE5, UNDYING_VOICELINE6, UNDYING_VOICELINE7
    );

    /**
     * Holds 6 entries, indexed 0 to 5.
     */
    public static final List<RegistryObject<SoundEvent>> IMPURITY_VOICELINES = List.of(
            IMPURITY_VOICELINE1, IMPURITY_VOICELINE2, IMPURITY_VOICELINE3,
            IMPURITY_VOICELINE4, IMPURITY_VOICELINE5, IMPURITY_VOICELINE6
    );

    /**
     * Holds 9 entries. The combined list below concatenates the lists in this order: The Face 10,
     * Acephalous 5, Photo Negative Mickey 6, Willie 8, Undying 7, Impurity 6, Oswald 9, for 51
     * entries in total. For example, index 10 is ACEPHALOUS_VOICELINE1, index 21 is
     * WILLIE_VOICELINE1 and index 50 is OSWALD_VOICELINE9. Disembodied has no voice lines and
     * appears in no list.
     */
    public static final List<RegistryObject<SoundEvent>> OSWALD_VOICELINES = List.of(
            OSWALD_VOICELINE1, OSWALD_VOICELINE2, OSWALD_VOICELINE3,
            OSWALD_VOICELINE4, OSWALD_VOICELINE5, OSWALD_VOICELINE6,
            OSWALD_VOICELINE7, OSWALD_VOICELINE8, OSWALD_VOICELINE9
    );

    /** All visitor voice lines combined. */
    public static final List<RegistryObject<SoundEvent>> ALL_VISITOR_VOICELINES = List.of(
            THE_FACE_VOICELINE1, THE_FACE_VOICELINE2, THE_FACE_VOICELINE3, THE_FACE_VOICELINE4,
            THE_FACE_VOICELINE5, THE_FACE_VOICELINE6, THE_FACE_VOICELINE7, THE_FACE_VOICELINE8,
            THE_FACE_VOICELINE9, THE_FACE_VOICELINE10,
            ACEPHALOUS_VOICELINE1, ACEPHALOUS_VOICELINE2, ACEPHALOUS_VOICELINE3,
            ACEPHALOUS_VOICELINE4, ACEPHALOUS_VOICELINE5,
            PHOTO_NEGATIVE_MICKEY_VOICELINE1, PHOTO_NEGATIVE_MICKEY_VOICELINE2, PHOTO_NEGATIVE_MICKEY_VOICELINE3,
            PHOTO_NEGATIVE_MICKEY_VOICELINE4, PHOTO_NEGATIVE_MICKEY_VOICELINE5, PHOTO_NEGATIVE_MICKEY_VOICELINE6,
            WILLIE_VOICELINE1, WILLIE_VOICELINE2, WILLIE_VOICELINE3, WILLIE_VOICELINE4,
            WILLIE_VOICELINE5, WILLIE_VOICELINE6, WILLIE_VOICELINE7, WILLIE_VOICELINE8,
            UNDYING_VOICELINE1, UNDYING_VOICELINE2, UNDYING_VOICELINE3, UNDYING_VOICELINE4,
            UNDYING_VOICELINE5, UNDYING_VOICELINE6, UNDYING_VOICELINE7,
            IMPURITY_VOICELINE1, IMPURITY_VOICELINE2, IMPURITY_VOICELINE3,
            IMPURITY_VOICELINE4, IMPURITY_VOICELINE5, IMPURITY_VOICELINE6,
            OSWALD_VOICELINE1, OSWALD_VOICELINE2, OSWALD_VOICELINE3,
            OSWALD_VOICELINE4, OSWALD_VOICELINE5, OSWALD_VOICELINE6,
            OSWALD_VOICELINE7, OSWALD_VOICELINE8, OSWALD_VOICELINE9
    );
    // endregion

    public static void register(IEventBus eventBus) {
        // Call this once during mod setup, with the bus that fires Forge's registry events.
        // DeferredRegister refuses to attach to a second bus. If the call is skipped, every
        // RegistryObject in this class is left without a value, and any later get() on it fails.
        SOUNDS.register(eventBus);
    }
}
