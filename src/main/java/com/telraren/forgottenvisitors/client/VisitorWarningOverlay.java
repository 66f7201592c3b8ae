/*
 * Draws the client-side warning effects that a VisitorWarningPacket phase starts: the coming
 * countdown, a night announcement, the final seconds countdown, visit warnings and short
 * full-screen image overlays. start() sets the static tick counters that all handlers share.
 * onClientTick lowers them once per tick, schedules the image overlays and turns inverted textures
 * off after a delay. onRenderHud draws each active effect from those counters, and onCamera adds
 * camera shake. Every effect is driven only by its remaining ticks and its starting total, so
 * progress values run from 0 at the start to 1 at the end.
 */
package com.telraren.forgottenvisitors.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.telraren.forgottenvisitors.config.FVConfig;
import com.telraren.forgottenvisitors.network.packet.VisitorWarningPacket;
import com.telraren.forgottenvisitors.registry.ModSounds;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "forgotten_visitors", value = Dist.CLIENT)
public final class VisitorWarningOverlay {
    /**
     * SCREEN_1 is drawn for overlay type 0 and SCREEN_2 for type 1.
     */
    private static final ResourceLocation SCREEN_1 =
            texture("gui/visit_screens/screen1.png");
    private static final ResourceLocation SCREEN_2 =
            texture("gui/visit_screens/screen2.png");

    /**
     * Frames of the type 2 overlay, advanced every 3 ticks and looped by index modulo the array
     * length.
     */
    private static final ResourceLocation[] ABANDONED_FRAMES = {
            texture("gui/visit_screens/abandoned/frame_00.png"),
            texture("gui/visit_screens/abandoned/frame_01.png"),
            texture("gui/visit_screens/abandoned/frame_02.png"),
            texture("gui/visit_screens/abandoned/frame_03.png"),
    };

    /**
     * Indexed first by digit value and then by animation frame; glitchDigit gives each digit three
     * frames.
     */
    private static final ResourceLocation[][] GLITCH_DIGITS = {
            glitchDigit(0), glitchDigit(1), glitchDigit(2), glitchDigit(3), glitchDigit(4),
            glitchDigit(5), glitchDigit(6), glitchDigit(7), glitchDigit(8), glitchDigit(9)
    };

    /**
     * Used as both the drawn size and the texture size, so each frame is drawn at its own pixel
     * size before the pose scale is applied.
     */
    private static final int GLITCH_DIGIT_WIDTH = 64;
    private static final int GLITCH_DIGIT_HEIGHT = 96;

    /**
     * Cycled during a visit; each of the seven drawn lines starts at a different offset in this
     * array.
     */
    private static final String[] WARNINGS = {
            "RUN",
            "DONT TURN AROUND",
            "DONT LOOK BEHIND YOU",
            "HE'S COMING"
    };

    /**
     * countdownTicks is the time left, totalTicks the clamped starting length used as the progress
     * divisor, and shakeWindowTicks the final stretch in which onCamera shakes.
     */
    private static int countdownTicks;
    private static int totalTicks;
    private static int shakeWindowTicks;
    private static boolean countdownSpecial;

    /**
     * Seconds countdown; secondTotalTicks is clamped to at least 1 so progress never divides by
     * zero.
     */
    private static int secondTicks;
    private static int secondTotalTicks;
    private static boolean secondSpecial;

    /**
     * screenOverlayTicks is how long the current image overlay still shows and screenOverlayType
     * picks which one; the two cooldowns time the next overlay during a visit and outside one.
     */
    private static int visitTicks;
    private static int visitTotalTicks;
    private static int screenOverlayTicks;
    private static int screenOverlayType;
    private static int screenOverlayCooldown;
    private static int ambientScreenOverlayCooldown;

    /**
     * realDistanceBlocks is the distance the countdowns reach at the end; fakeDistanceBlocks is
     * the larger figure the coming countdown starts from.
     */
    private static int realDistanceBlocks;
    private static int fakeDistanceBlocks;

    /**
     * Ticks left before inverted textures are turned off once neither the seconds countdown nor a
     * visit is running.
     */
    private static int invertedPackReleaseTicks;
    private static int dayAnnouncementTicks;
    private static int dayAnnouncementTotalTicks;
    private static int dayAnnouncementNight;
    private static int dayAnnouncementVisitors;
    private static boolean dayAnnouncementSpecial;

    private VisitorWarningOverlay() {
    }

    /**
     * Dispatches on the phase: the day count phases announce the night, the second timer phases
     * start the seconds countdown, the visit phases start the visit, and Acephalous spotted forces
     * a countdown restart. Any other value starts a countdown, unless one is already running.
     */
    public static void start(int ticks, int shakeTicks, int phase, int blocks) {
        // Announcements return before rememberDistance, so the distance fields and any running
        // countdown are left untouched.
        if (phase == VisitorWarningPacket.PHASE_DAY_COUNT || phase == VisitorWarningPacket.PHASE_SPECIAL_DAY_COUNT) {
            // For announcement phases the parameters are reused: shakeTicks carries the visitor
            // count and blocks carries the night number. Each value is clamped to at least 1.
            dayAnnouncementTicks = Math.max(1, ticks);
            dayAnnouncementTotalTicks = Math.max(1, ticks);
            dayAnnouncementNight = Math.max(1, blocks);
            dayAnnouncementVisitors = Math.max(1, shakeTicks);
            dayAnnouncementSpecial = phase == VisitorWarningPacket.PHASE_SPECIAL_DAY_COUNT;
            return;
        }

        // Runs for every remaining phase, including a plain countdown that the guard below then
        // ignores.
        rememberDistance(blocks);

        // The second timer phases start the final seconds countdown; the special one uses glitch digits
        if (phase == VisitorWarningPacket.PHASE_SECOND_TIMER || phase == VisitorWarningPacket.PHASE_SPECIAL_SECOND_TIMER) {
            secondTicks = ticks;
            secondTotalTicks = Math.max(1, ticks);
            secondSpecial = phase == VisitorWarningPacket.PHASE_SPECIAL_SECOND_TIMER;
            // Clearing the coming countdown leaves only the seconds countdown drawn.
            countdownTicks = 0;
            countdownSpecial = false;
            // onClientTick keeps this at 100 or more while secondTicks lasts, so textures stay
            // inverted for 100 ticks after the seconds end.
            invertedPackReleaseTicks = 100;
            InvertedTextureController.setInvertedTextures(true, ticks);
            return;
        }

        if (phase == VisitorWarningPacket.PHASE_VISIT || phase == VisitorWarningPacket.PHASE_SPECIAL_VISIT) {
            visitTicks = ticks;
            visitTotalTicks = Math.max(1, ticks);
            Minecraft minecraft = Minecraft.m_91087_();
            // 120 plus m_188503_(140), or exactly 120 when f_91074_ is null, before the first
            // image overlay of the visit.
            screenOverlayCooldown = 120 + (minecraft.f_91074_ == null ? 0 : minecraft.f_91074_.m_217043_().m_188503_(140));
            // A visit ends both countdowns so only visit warnings and the overlays are shown.
            secondTicks = 0;
            secondSpecial = false;
            countdownTicks = 0;
            countdownSpecial = false;
            invertedPackReleaseTicks = 40;
            InvertedTextureController.setInvertedTextures(true, 1);
            return;
        }

        // Acephalous spotted always restarts the countdown
        if (phase == VisitorWarningPacket.PHASE_ACEPHALOUS_SPOTTED) {
            secondTicks = 0;
            secondSpecial = false;
            countdownTicks = Math.max(1, ticks);
            totalTicks = Math.max(1, ticks);
            shakeWindowTicks = Math.min(ticks, shakeTicks);
            countdownSpecial = false;
            return;
        }

        // A running countdown is kept unless the new one is more than 20 ticks longer: with 300
        // left, 315 is ignored and 321 restarts it.
        if (countdownTicks > 0 && ticks <= countdownTicks + 20) {
            return;
        }

        countdownTicks = ticks;
        totalTicks = Math.max(1, ticks);
        // The shake window can never exceed the countdown itself.
        shakeWindowTicks = Math.min(ticks, shakeTicks);
        // Only the special coming phase selects the special countdown; every other unrecognised
        // value gives the plain one.
        countdownSpecial = phase == VisitorWarningPacket.PHASE_SPECIAL_COMING;
    }

    private static void rememberDistance(int blocks) {
        // Non-positive distances fall back to 25 blocks.
        realDistanceBlocks = blocks > 0 ? blocks : 25;
        Minecraft minecraft = Minecraft.m_91087_();
        // floorMod keeps the random part in 0..8000, so the fake distance is 2000..10000; with
        // f_91074_ null it is 2000 + 7000 = 9000.
        fakeDistanceBlocks = 2000 + Math.floorMod(minecraft.f_91074_ == null ? 7000 : minecraft.f_91074_.m_217043_().m_188503_(8001), 8001);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled so each counter drops exactly once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (countdownTicks > 0) {
            countdownTicks--;
        }

        if (dayAnnouncementTicks > 0) {
            dayAnnouncementTicks--;
        }

        if (secondTicks > 0) {
            secondTicks--;
            invertedPackReleaseTicks = Math.max(invertedPackReleaseTicks, 100);
        }

        // Ambient overlays are scheduled only outside a visit; during one, tickVisitScreenOverlay
        // uses its own shorter cooldown.
        if (visitTicks > 0) {
            visitTicks--;
            invertedPackReleaseTicks = Math.max(invertedPackReleaseTicks, 40);
            tickVisitScreenOverlay();
        } else {
            tickAmbientScreenOverlay();
        }

        // Runs after an overlay may have started this tick, so a new 34-tick overlay is already at
        // 33 when first drawn.
        if (screenOverlayTicks > 0) {
            screenOverlayTicks--;
        }

        // Counts down only after both the seconds countdown and the visit end; it stops at 0, so
        // textures are switched off once.
        if (secondTicks <= 0 && visitTicks <= 0 && invertedPackReleaseTicks > 0) {
            invertedPackReleaseTicks--;
            if (invertedPackReleaseTicks == 0) {
                InvertedTextureController.setInvertedTextures(false, 20);
            }
        }

        // Called every tick, whether or not an effect is active.
        InvertedTextureController.tick();
    }

    private static void tickVisitScreenOverlay() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            return;
        }

        if (screenOverlayCooldown > 0) {
            screenOverlayCooldown--;
            return;
        }

        startRandomScreenOverlay(minecraft);
        // Later overlays in a visit come every 360 plus m_188503_(90) ticks.
        screenOverlayCooldown = 360 + minecraft.f_91074_.m_217043_().m_188503_(90);
    }

    private static void tickAmbientScreenOverlay() {
        Minecraft minecraft = Minecraft.m_91087_();
        // While another effect shows or f_91074_ is null, the cooldown is held at 200 or more so
        // an overlay never appears right as that effect ends.
        if (minecraft.f_91074_ == null || countdownTicks > 0 || secondTicks > 0 || dayAnnouncementTicks > 0) {
            ambientScreenOverlayCooldown = Math.max(ambientScreenOverlayCooldown, 200);
            return;
        }

        // The cooldown pauses while an overlay is still on screen.
        if (screenOverlayTicks > 0) {
            return;
        }

        // A zero cooldown, as on first use, gets a fresh long delay instead of firing at once.
        if (ambientScreenOverlayCooldown <= 0) {
            ambientScreenOverlayCooldown = randomAmbientScreenCooldown(minecraft);
            return;
        }

        // Fires on the tick the cooldown reaches zero and immediately schedules the next one.
        ambientScreenOverlayCooldown--;
        if (ambientScreenOverlayCooldown <= 0) {
            startRandomScreenOverlay(minecraft);
            ambientScreenOverlayCooldown = randomAmbientScreenCooldown(minecraft);
        }
    }

    private static int randomAmbientScreenCooldown(Minecraft minecraft) {
        // 8000 ticks is 400 seconds at 20 ticks per second, plus a random part when f_91074_ is
        // present.
        return 8000 + (minecraft.f_91074_ == null ? 0 : minecraft.f_91074_.m_217043_().m_188503_(2001));
    }

    private static void startRandomScreenOverlay(Minecraft minecraft) {
        screenOverlayType = minecraft.f_91074_.m_217043_().m_188503_(3);
        // Type 2, the animated frames, runs 42 ticks (14 frame steps of 3 ticks); types 0 and 1
        // run 34.
        screenOverlayTicks = screenOverlayType == 2 ? 42 : 34;
        // The SCREENS_SOUND instance is sent when each overlay starts, ambient or visit.
        minecraft.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(ModSounds.SCREENS_SOUND.get(), 1.0F, 1.0F));
    }

    @SubscribeEvent
    public static void onRenderHud(RenderGuiOverlayEvent.Post event) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Nothing is drawn when f_91074_ is null or the f_92062_ option is set.
        if (minecraft.f_91074_ == null || minecraft.f_91066_.f_92062_) {
            return;
        }

        int width = event.getWindow().m_85445_();
        int height = event.getWindow().m_85446_();

        // Order matters: later effects paint over earlier ones, so the opaque announcement hides
        // the coming countdown and the image overlay goes on top of everything.
        if (countdownTicks > 0) {
            drawComingCountdown(event, minecraft, width, height);
        }

        if (dayAnnouncementTicks > 0) {
            drawDayAnnouncement(event, minecraft, width, height);
        }

        if (secondTicks > 0) {
            drawSecondCountdown(event, minecraft, width, height);
        }

        if (visitTicks > 0) {
            drawVisitWarnings(event, minecraft, width, height);
        }

        if (screenOverlayTicks > 0) {
            drawScreenOverlay(event, width, height);
        }
    }

    private static void drawComingCountdown(RenderGuiOverlayEvent.Post event, Minecraft minecraft, int width, int height) {
        if (countdownSpecial) {
            drawSpecialComingCountdown(event, minecraft, width, height);
            return;
        }

        int centerX = width / 2;
        // timeProgress goes from 0 at the start to 1 when the countdown ends.
        float timeProgress = 1.0F - (countdownTicks / (float) Math.max(1, totalTicks));
        float flicker = 0.65F + Mth.m_14031_((totalTicks - countdownTicks) * (0.12F + timeProgress * 0.24F)) * 0.35F;
        int red = 150 + Math.round(90.0F * flicker);
        // Alpha is fully opaque, red comes from the flicker and 0x2020 fixes green and blue at
        // 0x20.
        int color = 0xFF000000 | (red << 16) | 0x2020;
        // The title moves down from y 14 toward 42% of the height while its scale grows from 0.9
        // to 2.55.
        int titleY = Math.round(Mth.m_14179_(timeProgress, 14.0F, height * 0.42F));
        float titleScale = 0.9F + timeProgress * 1.65F;
        // The last 200 ticks (10 seconds) show one decimal, e.g. 150 ticks gives "7.5s"; longer
        // times show whole seconds through m_14167_.
        String countdown = countdownTicks <= 200
                ? String.format(Locale.ROOT, "%.1fs", countdownTicks / 20.0F)
                : String.format(Locale.ROOT, "%ds", Mth.m_14167_(countdownTicks / 20.0F));

        PoseStack poseStack = event.getGuiGraphics().m_280168_();

        poseStack.m_85836_();
        poseStack.m_252880_(centerX, titleY, 0.0F);
        poseStack.m_85841_(titleScale, titleScale, 1.0F);
        event.getGuiGraphics().m_280137_(minecraft.f_91062_, "THEY ARE VISITING YOU IN:", 0, 0, color);
        poseStack.m_85849_();

        poseStack.m_85836_();
        // Offsets below the title grow with progress so the lines stay apart as their scale rises.
        poseStack.m_252880_(centerX, titleY + Math.round(18.0F + timeProgress * 24.0F), 0.0F);
        float scale = 1.35F + timeProgress * 3.1F;
        poseStack.m_85841_(scale, scale, 1.0F);
        event.getGuiGraphics().m_280137_(minecraft.f_91062_, countdown, 0, 0, color);
        poseStack.m_85849_();

        drawDistance(event, minecraft, width, titleY + Math.round(58.0F + timeProgress * 42.0F), countdownDisplayDistance(), timeProgress);
    }

    private static void drawSpecialComingCountdown(RenderGuiOverlayEvent.Post event, Minecraft minecraft, int width, int height) {
        int centerX = width / 2;
        // age counts ticks since the countdown started and drives the shake phase.
        int age = totalTicks - countdownTicks;
        float progress = 1.0F - (countdownTicks / (float) Math.max(1, totalTicks));
        int red = 190 + Math.round(55.0F * (0.55F + Mth.m_14031_(age * (0.35F + progress * 0.55F)) * 0.45F));
        int color = 0xFF000000 | (red << 16) | 0x1200;
        int titleY = Math.round(Mth.m_14179_(progress, 12.0F, height * 0.40F));
        float titleScale = 0.95F + progress * 1.8F;
        // Shake amplitude rises from 2 to 20 pixels as the countdown ends.
        float titleShake = 2.0F + progress * 18.0F;

        PoseStack poseStack = event.getGuiGraphics().m_280168_();
        poseStack.m_85836_();
        poseStack.m_252880_(centerX + Mth.m_14031_(age * 1.9F) * titleShake, titleY + Mth.m_14089_(age * 1.4F) * titleShake * 0.45F, 0.0F);
        poseStack.m_85841_(titleScale, titleScale, 1.0F);
        event.getGuiGraphics().m_280137_(minecraft.f_91062_, "THEY ARE VISITING YOU IN:", 0, 0, color);
        poseStack.m_85849_();

        drawGlitchDigits(
                event,
                String.valueOf(Math.max(0, Mth.m_14167_(countdownTicks / 20.0F))),
                centerX,
                titleY + Math.round(52.0F + progress * 58.0F),
                0.75F + progress * 1.85F,
                age,
                1.0F
        );
        drawDistance(event, minecraft, width, titleY + Math.round(126.0F + progress * 96.0F), countdownDisplayDistance(), progress);
        // Bar alpha rises from 100 to 220 with progress.
        drawRandomGlitchBars(event, width, height, 100 + Math.round(progress * 120.0F));
    }

    private static void drawDayAnnouncement(RenderGuiOverlayEvent.Post event, Minecraft minecraft, int width, int height) {
        event.getGuiGraphics().m_280509_(0, 0, width, height, 0xFF000000);

        // elapsed runs 0 to 1 over the announcement.
        float elapsed = 1.0F - (dayAnnouncementTicks / (float) Math.max(1, dayAnnouncementTotalTicks));
        float fadeIn = Mth.m_14036_(elapsed / 0.22F, 0.0F, 1.0F);
        float fadeOut = Mth.m_14036_(dayAnnouncementTicks / (float) Math.max(1, dayAnnouncementTotalTicks * 0.22F), 0.0F, 1.0F);
        // Fades in over the first 22% and out over the last 22%; with 100 total and 89 left,
        // fadeIn is 0.11 / 0.22 = 0.5 and fadeOut is capped at 1, so alpha is 128.
        int alpha = Mth.m_14045_(Math.round(255.0F * Math.min(fadeIn, fadeOut)), 0, 255);
        int color = (alpha << 24) | 0x00FFFFFF;

        PoseStack poseStack = event.getGuiGraphics().m_280168_();
        poseStack.m_85836_();
        poseStack.m_252880_(width / 2.0F, height * 0.42F, 0.0F);
        poseStack.m_85841_(2.4F, 2.4F, 1.0F);
        event.getGuiGraphics().m_280137_(minecraft.f_91062_, "12:00 AM", 0, 0, color);
        poseStack.m_85849_();

        poseStack.m_85836_();
        poseStack.m_252880_(width / 2.0F, height * 0.52F, 0.0F);
        poseStack.m_85841_(2.15F, 2.15F, 1.0F);
        event.getGuiGraphics().m_280137_(minecraft.f_91062_, ordinal(dayAnnouncementNight) + " Night", 0, 0, color);
        poseStack.m_85849_();

        // Special nights add glitch bars whose alpha rises from 35 to 75 with the fade-in, plus a
        // red subtitle that drifts with age.
        if (dayAnnouncementSpecial) {
            int age = dayAnnouncementTotalTicks - dayAnnouncementTicks;
            drawRandomGlitchBars(event, width, height, 35 + Math.round(40.0F * fadeIn));

            poseStack.m_85836_();
            poseStack.m_252880_(width / 2.0F + Mth.m_14031_(age * 0.9F) * 2.0F, height * 0.62F + Mth.m_14089_(age * 0.75F) * 1.3F, 0.0F);
            poseStack.m_85841_(1.45F, 1.45F, 1.0F);
            event.getGuiGraphics().m_280137_(
                    minecraft.f_91062_,
                    specialNightTitle(dayAnnouncementVisitors),
                    0,
                    0,
                    (alpha << 24) | 0x00DD0000
            );
            poseStack.m_85849_();
        }
    }

    private static String specialNightTitle(int visitorsTonight) {
        // 8 or more, exactly 4 and exactly 2 have names; any other count, e.g. 3, gives "SPECIAL
        // VISIT: 3 VISITORS".
        if (visitorsTonight >= 8) {
            return "ALL VISITORS NIGHT";
        }
        if (visitorsTonight == 4) {
            return "QUADRUPLE VISIT NIGHT";
        }
        if (visitorsTonight == 2) {
            return "DOUBLE VISIT NIGHT";
        }
        return "SPECIAL VISIT: " + visitorsTonight + " VISITORS";
    }

    private static String ordinal(int value) {
        // 11 to 13 in the last two digits take "th", so 112 gives "112th" while 22 gives "22nd";
        // floorMod keeps negative values in range.
        int mod100 = Math.floorMod(value, 100);
        if (mod100 >= 11 && mod100 <= 13) {
            return value + "th";
        }

        return switch (Math.floorMod(value, 10)) {
            case 1 -> value + "st";
            case 2 -> value + "nd";
            case 3 -> value + "rd";
            default -> value + "th";
        };
    }

    private static void drawSecondCountdown(RenderGuiOverlayEvent.Post event, Minecraft minecraft, int width, int height) {
        if (secondSpecial) {
            drawSpecialSecondCountdown(event, minecraft, width, height);
            return;
        }

        float progress = 1.0F - (secondTicks / (float) Math.max(1, secondTotalTicks));
        int age = secondTotalTicks - secondTicks;
        int red = 170 + Math.round(85.0F * (0.5F + Mth.m_14031_(age * 0.68F) * 0.5F));
        int color = 0xFF000000 | (red << 16);
        // Always shows one decimal, e.g. 37 ticks gives "1.9".
        String countdown = String.format(Locale.ROOT, "%.1f", secondTicks / 20.0F);

        PoseStack poseStack = event.getGuiGraphics().m_280168_();
        float shake = 4.0F + progress * 16.0F;
        float bob = 3.0F + progress * 12.0F;
        poseStack.m_85836_();
        // Position uses secondTicks as its phase and grows its shake and bob amplitude with
        // progress.
        poseStack.m_252880_(width / 2.0F + Mth.m_14031_(secondTicks * 2.15F) * shake, height * 0.38F + Mth.m_14089_(secondTicks * 1.73F) * bob, 0.0F);
        float scale = 4.0F + progress * 5.6F;
        poseStack.m_85841_(scale, scale, 1.0F);
        event.getGuiGraphics().m_280137_(minecraft.f_91062_, countdown, 0, 0, color);
        poseStack.m_85849_();

        // The distance line is drawn at progress 1.0, its largest scale and shake.
        drawDistance(event, minecraft, width, Math.round(height * 0.62F), secondDisplayDistance(), 1.0F);
        drawRandomGlitchBars(event, width, height, 135 + Math.round(progress * 90.0F));
    }

    private static void drawSpecialSecondCountdown(RenderGuiOverlayEvent.Post event, Minecraft minecraft, int width, int height) {
        float progress = 1.0F - (secondTicks / (float) Math.max(1, secondTotalTicks));
        int age = secondTotalTicks - secondTicks;
        // Whole seconds via m_14167_, never below 0.
        String seconds = String.valueOf(Math.max(0, Mth.m_14167_(secondTicks / 20.0F)));
        // Shake and bob are stronger than the plain seconds countdown: 9 to 43 and 7 to 32 pixels.
        float shake = 9.0F + progress * 34.0F;
        float bob = 7.0F + progress * 25.0F;
        int digitX = Math.round(width / 2.0F + Mth.m_14031_(secondTicks * 2.65F) * shake);
        int digitY = Math.round(height * 0.38F + Mth.m_14089_(secondTicks * 2.23F) * bob);

        drawGlitchDigits(event, seconds, digitX, digitY, 1.15F + progress * 2.55F, age, 1.0F);
        drawDistance(event, minecraft, width, Math.round(height * 0.62F), secondDisplayDistance(), 1.0F);
        drawRandomGlitchBars(event, width, height, 185 + Math.round(progress * 60.0F));
    }

    private static int countdownDisplayDistance() {
        // The same progress as the coming countdown.
        float approach = 1.0F - (countdownTicks / (float) Math.max(1, totalTicks));
        // The fake distance holds for the first 18% and the blend finishes at 90% of the
        // countdown.
        float delayedApproach = Mth.m_14036_((approach - 0.18F) / 0.72F, 0.0F, 1.0F);
        // Cubic ease-out: at approach 0.54, delayedApproach is 0.5 and eased is 1 - 0.125 = 0.875.
        float eased = 1.0F - (float) Math.pow(1.0F - delayedApproach, 3.0);
        return Math.max(0, Math.round(Mth.m_14179_(eased, fakeDistanceBlocks, realDistanceBlocks)));
    }

    private static int secondDisplayDistance() {
        float progress = 1.0F - (secondTicks / (float) Math.max(1, secondTotalTicks));
        // Starts at least 180 blocks away, or 110 beyond the real distance: real 25 starts at 180,
        // real 100 at 210.
        int startDistance = Math.max(realDistanceBlocks + 110, 180);
        return Math.max(0, Math.round(Mth.m_14179_(progress, startDistance, realDistanceBlocks)));
    }

    private static void drawGlitchDigits(RenderGuiOverlayEvent.Post event, String digits, int centerX, int centerY, float scale, int age, float alpha) {
        if (digits.isEmpty()) {
            return;
        }

        int gap = 4;
        // "12" is 2 * 64 + 4 = 132 pixels wide before scaling.
        int totalWidth = digits.length() * GLITCH_DIGIT_WIDTH + Math.max(0, digits.length() - 1) * gap;
        PoseStack poseStack = event.getGuiGraphics().m_280168_();
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, Mth.m_14036_(alpha, 0.0F, 1.0F));

        poseStack.m_85836_();
        // Offsets by half the scaled size so the digits are centred on the given point.
        poseStack.m_252880_(centerX - (totalWidth * scale) * 0.5F, centerY - (GLITCH_DIGIT_HEIGHT * scale) * 0.5F, 0.0F);
        poseStack.m_85841_(scale, scale, 1.0F);

        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(i) - '0';
            // Non-digit characters are skipped but still take their slot, so spacing does not
            // change.
            if (digit < 0 || digit > 9) {
                continue;
            }

            ResourceLocation[] frames = GLITCH_DIGITS[digit];
            // Frames step every 2 ticks of age, offset by position so neighbouring digits show
            // different frames.
            int frame = Math.floorMod(age / 2 + i, frames.length);
            event.getGuiGraphics().m_280163_(frames[frame], i * (GLITCH_DIGIT_WIDTH + gap), 0, 0.0F, 0.0F, GLITCH_DIGIT_WIDTH, GLITCH_DIGIT_HEIGHT, GLITCH_DIGIT_WIDTH, GLITCH_DIGIT_HEIGHT);
        }

        poseStack.m_85849_();
        // The shader colour is reset so later draws are not tinted by this alpha.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
    }

    private static void drawDistance(RenderGuiOverlayEvent.Post event, Minecraft minecraft, int width, int y, int displayedBlocks, float progress) {
        PoseStack poseStack = event.getGuiGraphics().m_280168_();
        // 1 at 0 blocks, falling to 0 at 10000 blocks or more.
        float distanceFactor = 1.0F - Mth.m_14036_(displayedBlocks / 10000.0F, 0.0F, 1.0F);
        float amplitude = 1.0F + progress * 10.0F + distanceFactor * 8.0F;
        float shakeX = Mth.m_14031_((minecraft.f_91074_ == null ? 0 : minecraft.f_91074_.f_19797_) * 1.3F) * amplitude;
        float shakeY = Mth.m_14089_((minecraft.f_91074_ == null ? 0 : minecraft.f_91074_.f_19797_) * 1.7F) * amplitude * 0.5F;
        poseStack.m_85836_();
        poseStack.m_252880_(width / 2.0F + shakeX, y + shakeY, 0.0F);
        float scale = 1.2F + progress * 1.1F;
        poseStack.m_85841_(scale, scale, 1.0F);
        // At 5000 blocks and progress 0, distanceFactor is 0.5, amplitude is 5 and redness is 145
        // + 53 = 198.
        int redness = 145 + Math.round(105.0F * Mth.m_14036_(progress + distanceFactor, 0.0F, 1.0F));
        int color = 0xFF000000 | (redness << 16);
        event.getGuiGraphics().m_280137_(minecraft.f_91062_, displayedBlocks + " BLOCKS AWAY", 0, 0, color);
        poseStack.m_85849_();
    }

    private static void drawVisitWarnings(RenderGuiOverlayEvent.Post event, Minecraft minecraft, int width, int height) {
        int age = visitTotalTicks - visitTicks;
        // The seed changes every 9 ticks, so the seven positions, jitters and scales hold still
        // for 9 ticks and then jump; the random draws must stay in this order to keep that layout.
        RandomSource random = RandomSource.m_216335_(3419L + age / 9L);
        PoseStack poseStack = event.getGuiGraphics().m_280168_();

        for (int i = 0; i < 7; i++) {
            // The text rotates every 27 ticks, each line offset by i.
            String warning = WARNINGS[(age / 27 + i) % WARNINGS.length];
            int baseX = random.m_188503_(Math.max(1, width));
            int baseY = random.m_188503_(Math.max(1, height));
            float jitter = 2.0F + random.m_188501_() * 7.0F;
            // ORing with 0x8D keeps the red channel at 0x8D or more.
            int redness = 0x8D | random.m_188503_(90);
            int color = 0xFF000000 | (redness << 16);

            poseStack.m_85836_();
            poseStack.m_252880_(
                    baseX + Mth.m_14031_(age * 0.55F + i) * jitter,
                    baseY + Mth.m_14089_(age * 0.45F + i * 1.7F) * jitter,
                    0.0F
            );
            float scale = 1.25F + random.m_188501_() * 2.35F;
            poseStack.m_85841_(scale, scale, 1.0F);
            event.getGuiGraphics().m_280137_(minecraft.f_91062_, warning, 0, 0, color);
            poseStack.m_85849_();
        }
    }

    private static void drawScreenOverlay(RenderGuiOverlayEvent.Post event, int width, int height) {
        ResourceLocation texture;
        int textureWidth;
        int textureHeight;
        if (screenOverlayType == 1) {
            texture = SCREEN_2;
            textureWidth = 1000;
            textureHeight = 570;
        } else if (screenOverlayType == 2) {
            // The first drawn tick (41 left) gives frame index 0; later indices pass 3 and are
            // looped by the modulo below.
            int frameIndex = (42 - screenOverlayTicks) / 3;
            texture = ABANDONED_FRAMES[frameIndex % ABANDONED_FRAMES.length];
            textureWidth = 700;
            textureHeight = 540;
        } else {
            texture = SCREEN_1;
            textureWidth = 1000;
            textureHeight = 563;
        }
        // Fully opaque until the last 8 ticks, then fades, e.g. 4 ticks left gives alpha 0.5.
        float alpha = Math.min(1.0F, screenOverlayTicks / 8.0F);
        RenderSystem.enableBlend();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);
        // Stretched over the whole screen, with the stated texture size as the source size.
        event.getGuiGraphics().m_280163_(texture, 0, 0, 0.0F, 0.0F, width, height, textureWidth, textureHeight);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
    }

    private static void drawRandomGlitchBars(RenderGuiOverlayEvent.Post event, int width, int height, int alpha) {
        // The seed changes every two units of f_91073_.m_46467_() and stays 9041 when f_91073_ is
        // null, so the bars hold still between changes.
        RandomSource random = RandomSource.m_216335_(9041L + (Minecraft.m_91087_().f_91073_ == null ? 0L : Minecraft.m_91087_().f_91073_.m_46467_() / 2L));
        for (int i = 0; i < 11; i++) {
            int y = random.m_188503_(Math.max(1, height));
            int h = 1 + random.m_188503_(8);
            int x = random.m_188503_(Math.max(1, width / 4));
            int w = width - random.m_188503_(Math.max(1, width / 3));
            int value = 55 + random.m_188503_(150);
            int color = (Mth.m_14045_(alpha, 0, 255) << 24) | (value << 16) | (value << 8) | value;
            // Bars are cut at the right and bottom edges of the screen.
            event.getGuiGraphics().m_280509_(x, y, Math.min(width, x + w), Math.min(height, y + h), color);
        }
    }

    @SubscribeEvent
    public static void onCamera(ViewportEvent.ComputeCameraAngles event) {
        // All camera shake is skipped when the config option is off.
        if (!FVConfig.SCREEN_SHAKE_ENABLED.get()) {
            return;
        }

        // Only one shake applies: seconds countdown first, then the visit, then the coming
        // countdown.
        if (secondTicks > 0) {
            float progress = 1.0F - (secondTicks / (float) Math.max(1, secondTotalTicks));
            float amount = 5.0F + progress * 9.0F;
            // Adding the partial tick gives smooth motion between ticks.
            float time = secondTicks + (float) event.getPartialTick();
            event.setPitch(event.getPitch() + Mth.m_14031_(time * 1.95F) * amount);
            event.setYaw(event.getYaw() + Mth.m_14089_(time * 1.42F) * amount);
            event.setRoll(event.getRoll() + Mth.m_14031_(time * 2.2F) * amount * 0.65F);
            return;
        }

        if (visitTicks > 0) {
            float time = visitTicks + (float) event.getPartialTick();
            float amount = 2.2F + Mth.m_14031_(time * 0.09F) * 0.8F;
            event.setPitch(event.getPitch() + Mth.m_14031_(time * 0.87F) * amount);
            event.setYaw(event.getYaw() + Mth.m_14089_(time * 0.71F) * amount);
            event.setRoll(event.getRoll() + Mth.m_14031_(time * 1.13F) * amount * 0.45F);
            return;
        }

        // The coming countdown shakes only in its last shakeWindowTicks.
        if (countdownTicks <= 0 || countdownTicks > shakeWindowTicks) {
            return;
        }

        // With a window of 100 and 25 ticks left, progress is 0.75 and amount is 4 + 6 = 10.
        float progress = 1.0F - countdownTicks / (float) Math.max(1, shakeWindowTicks);
        float amount = 4.0F + progress * 8.0F;
        float time = countdownTicks + (float) event.getPartialTick();
        event.setPitch(event.getPitch() + Mth.m_14031_(time * 1.71F) * amount);
        event.setYaw(event.getYaw() + Mth.m_14089_(time * 1.37F) * amount);
        event.setRoll(event.getRoll() + Mth.m_14031_(time * 2.09F) * amount * 0.7F);
    }

    private static ResourceLocation texture(String path) {
        // Every path is looked up under "textures/" in the forgotten_visitors namespace.
        return new ResourceLocation("forgotten_visitors", "textures/" + path);
    }

    private static ResourceLocation[] glitchDigit(int digit) {
        // Three frames per digit, matching the frame count that drawGlitchDigits loops over.
        return new ResourceLocation[]{
                texture("gui/countdown/glitch_digits/digit_" + digit + "_0.png"),
                texture("gui/countdown/glitch_digits/digit_" + digit + "_1.png"),
                texture("gui/countdown/glitch_digits/digit_" + digit + "_2.png")
        };
    }
}
