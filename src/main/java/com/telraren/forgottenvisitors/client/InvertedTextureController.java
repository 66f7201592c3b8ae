/*
 * Swaps sprites in the block atlas for bundled replacement images and back again, spreading the
 * work over a number of client ticks. setInvertedTextures posts beginTransition to the Minecraft
 * executor, which loads the zip once and then fills either the apply queue with every loaded id or
 * the restore queue with every backed-up id. tick then drains one of those queues a budgeted slice
 * at a time. applySome overwrites base pixels, rebuilds the mip levels and records a first-time
 * backup, while restoreSome writes that backup back. All state is static and shared between the
 * posted task and tick.
 */
package com.telraren.forgottenvisitors.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.telraren.forgottenvisitors.ForgottenVisitors;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Queue;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

public final class InvertedTextureController {
    private static final String INTERNAL_ZIP = "/assets/forgotten_visitors/raw/inverted_textures.zip";
    private static final String VANILLA_TEXTURE_PREFIX = "assets/minecraft/textures/";
    private static final String[] ATLAS_TEXTURE_FOLDERS = {"block/", "item/", "particle/"};

    /**
     * Replacement PNG bytes keyed by sprite id, filled by loadTextureBytes; insertion order
     * follows the archive, so the apply queue walks sprites in that order.
     */
    private static final Map<ResourceLocation, byte[]> INVERTED_TEXTURES = new LinkedHashMap<>();
    /**
     * Original pixels of each overwritten sprite; an entry exists from the first successful apply
     * until restoreSome removes it.
     */
    private static final Map<ResourceLocation, SpriteBackup> BACKUPS = new HashMap<>();
    private static final Queue<ResourceLocation> APPLY_QUEUE = new ArrayDeque<>();
    private static final Queue<ResourceLocation> RESTORE_QUEUE = new ArrayDeque<>();

    /**
     * Ticks left in the current transition; budget divides the queue by it, and the decrements
     * keep it at 1 or more.
     */
    private static int transitionTicksRemaining;
    private static boolean requestedEnabled;
    private static boolean texturesLoaded;

    private InvertedTextureController() {
    }

    public static void setInvertedTextures(boolean enabled, int transitionTicks) {
        Minecraft mc = Minecraft.m_91087_();
        // The transition runs as a task on the Minecraft executor rather than directly in the
        // caller; a requested length below 1 is raised to 1.
        mc.execute(() -> beginTransition(enabled, Math.max(1, transitionTicks)));
    }

    public static void tick() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            return;
        }

        // beginTransition clears both queues and fills at most one, so only one branch has work;
        // nothing runs while f_91073_ is null, so queued work waits.
        if (!APPLY_QUEUE.isEmpty()) {
            applySome(mc);
        } else if (!RESTORE_QUEUE.isEmpty()) {
            restoreSome(mc);
        }
    }

    private static void beginTransition(boolean enabled, int transitionTicks) {
        // If the archive cannot be read, the call returns before touching any state, so the
        // previous transition keeps running.
        if (!loadTextureBytes()) {
            return;
        }

        requestedEnabled = enabled;
        transitionTicksRemaining = transitionTicks;
        // Clearing both queues lets a new request cancel whatever is left of the previous one;
        // sprites already changed keep their backups.
        APPLY_QUEUE.clear();
        RESTORE_QUEUE.clear();

        if (enabled) {
            APPLY_QUEUE.addAll(INVERTED_TEXTURES.keySet());
        } else {
            // Only sprites that were actually changed hold a backup, so disabling restores exactly
            // those; the queue holds its own copy of the ids, as restoreSome removes from BACKUPS
            // as it goes.
            RESTORE_QUEUE.addAll(BACKUPS.keySet());
        }
    }

    private static void applySome(Minecraft mc) {
        TextureAtlas atlas = getBlockAtlas(mc).orElse(null);
        // Without a block atlas the pending work is dropped, not retried.
        if (atlas == null) {
            APPLY_QUEUE.clear();
            return;
        }
        atlas.m_117966_();

        int budget = budget(APPLY_QUEUE.size());
        for (int i = 0; i < budget && !APPLY_QUEUE.isEmpty(); i++) {
            ResourceLocation id = APPLY_QUEUE.poll();
            byte[] bytes = INVERTED_TEXTURES.get(id);
            if (bytes != null) {
                applySprite(mc, atlas, id, bytes);
            }
        }

        // Floored at 1 so budget always divides by a positive count.
        transitionTicksRemaining = Math.max(1, transitionTicksRemaining - 1);
    }

    private static void restoreSome(Minecraft mc) {
        TextureAtlas atlas = getBlockAtlas(mc).orElse(null);
        if (atlas == null) {
            RESTORE_QUEUE.clear();
            return;
        }
        atlas.m_117966_();

        int budget = budget(RESTORE_QUEUE.size());
        for (int i = 0; i < budget && !RESTORE_QUEUE.isEmpty(); i++) {
            ResourceLocation id = RESTORE_QUEUE.poll();
            // Removing the backup here means a later disable finds nothing left for this sprite,
            // and a later apply captures a fresh backup.
            SpriteBackup backup = BACKUPS.remove(id);
            if (backup != null) {
                restoreSprite(mc, id, backup);
            }
        }

        transitionTicksRemaining = Math.max(1, transitionTicksRemaining - 1);
    }

    // Spreads the queue over the remaining ticks; a final restore flushes everything at once.
    private static int budget(int queueSize) {
        // Example: 100 queued with 20 ticks left gives 100 / 20 + 1 = 6 this tick; the +1 keeps at
        // least one id per tick when the queue is smaller than the ticks left.
        if (requestedEnabled || transitionTicksRemaining > 1) {
            return Math.max(1, queueSize / Math.max(1, transitionTicksRemaining) + 1);
        }
        return queueSize;
    }

    private static void applySprite(Minecraft mc, TextureAtlas atlas, ResourceLocation id, byte[] bytes) {
        TextureAtlasSprite sprite = mc.m_91258_(TextureAtlas.f_118259_).apply(id);
        // Skips when the sprite returned for id reports a different id through m_245424_, so only
        // the sprite named by the archive entry is written.
        if (!sprite.m_245424_().m_246162_().equals(id)) {
            return;
        }

        NativeImage[] levels = sprite.m_245424_().f_243731_;
        if (levels.length == 0 || levels[0] == null) {
            return;
        }

        try (NativeImage source = NativeImage.m_271751_(bytes)) {
            NativeImage target = levels[0];
            // The replacement must match the base level in both dimensions; otherwise the sprite
            // is left untouched and no backup is taken.
            if (source.m_84982_() != target.m_84982_() || source.m_85084_() != target.m_85084_()) {
                return;
            }
            // computeIfAbsent keeps the first capture, so applying twice without a restore still
            // leaves the untouched pixels as the backup; it runs before copyPixels for the same
            // reason.
            BACKUPS.computeIfAbsent(id, ignored -> SpriteBackup.capture(levels));
            copyPixels(source, target);
            rebuildMipsFromBase(levels);
            atlas.m_117966_();
            sprite.m_118416_();
        } catch (IOException e) {
            ForgottenVisitors.LOGGER.warn("Failed to load inverted texture {}", id, e);
        }
    }

    private static void restoreSprite(Minecraft mc, ResourceLocation id, SpriteBackup backup) {
        TextureAtlasSprite sprite = mc.m_91258_(TextureAtlas.f_118259_).apply(id);
        backup.restore(sprite.m_245424_().f_243731_);
        sprite.m_118416_();
    }

    private static Optional<TextureAtlas> getBlockAtlas(Minecraft mc) {
        AbstractTexture texture = mc.m_91097_().m_118506_(TextureAtlas.f_118259_);
        return texture instanceof TextureAtlas atlas ? Optional.of(atlas) : Optional.empty();
    }

    private static void copyPixels(NativeImage source, NativeImage target) {
        int width = Math.min(source.m_84982_(), target.m_84982_());
        int height = Math.min(source.m_85084_(), target.m_85084_());
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                target.m_84988_(x, y, source.m_84985_(x, y));
            }
        }
    }

    // Regenerates each mip level by nearest-neighbour sampling of the base image.
    private static void rebuildMipsFromBase(NativeImage[] levels) {
        NativeImage base = levels[0];
        for (int level = 1; level < levels.length; level++) {
            NativeImage image = levels[level];
            if (image == null) {
                continue;
            }

            // Level n samples every 2^n-th base pixel, clamped to the last column or row: at level
            // 2, x = 3 reads base x = 12.
            int srcScale = 1 << level;
            for (int y = 0; y < image.m_85084_(); y++) {
                for (int x = 0; x < image.m_84982_(); x++) {
                    int srcX = Math.min(base.m_84982_() - 1, x * srcScale);
                    int srcY = Math.min(base.m_85084_() - 1, y * srcScale);
                    image.m_84988_(x, y, base.m_84985_(srcX, srcY));
                }
            }
        }
    }

    private static boolean loadTextureBytes() {
        // A successful read happens once; a failed read leaves texturesLoaded false, so the next
        // request tries again.
        if (texturesLoaded) {
            return true;
        }

        try (InputStream raw = InvertedTextureController.class.getResourceAsStream(INTERNAL_ZIP)) {
            if (raw == null) {
                ForgottenVisitors.LOGGER.warn("Missing bundled inverted texture archive {}", INTERNAL_ZIP);
                return false;
            }

            try (ZipInputStream zin = new ZipInputStream(raw)) {
                ZipEntry entry;
                while ((entry = zin.getNextEntry()) != null) {
                    String name = entry.getName();
                    if (entry.isDirectory() || !isAtlasTexture(name)) {
                        continue;
                    }

                    // An entry such as assets/minecraft/textures/block/stone.png becomes
                    // minecraft:block/stone.
                    ResourceLocation id = toSpriteId(name);
                    if (id != null) {
                        INVERTED_TEXTURES.put(id, zin.readAllBytes());
                    } else {
                        // An entry whose path the ResourceLocation constructor rejects is read
                        // through and dropped.
                        zin.readAllBytes();
                    }
                }
            }
            texturesLoaded = true;
            ForgottenVisitors.LOGGER.info("Loaded {} direct inverted atlas textures", INVERTED_TEXTURES.size());
            return true;
        } catch (IOException e) {
            ForgottenVisitors.LOGGER.warn("Failed to read bundled inverted textures", e);
            return false;
        }
    }

    private static boolean isAtlasTexture(String path) {
        // Accepts only .png files under the vanilla texture prefix whose remainder begins with one
        // of the listed atlas folders.
        if (!path.startsWith(VANILLA_TEXTURE_PREFIX) || !path.endsWith(".png")) {
            return false;
        }

        String withoutPrefix = path.substring(VANILLA_TEXTURE_PREFIX.length(), path.length() - 4);
        for (String folder : ATLAS_TEXTURE_FOLDERS) {
            if (withoutPrefix.startsWith(folder)) {
                return true;
            }
        }
        return false;
    }

    private static ResourceLocation toSpriteId(String path) {
        // Relies on isAtlasTexture having confirmed the prefix and the .png suffix; the substring
        // cuts both off.
        String withoutPrefix = path.substring(VANILLA_TEXTURE_PREFIX.length(), path.length() - 4);
        try {
            return new ResourceLocation("minecraft", withoutPrefix);
        } catch (RuntimeException e) {
            ForgottenVisitors.LOGGER.warn("Skipping invalid inverted texture path {}", path);
            return null;
        }
    }

    /**
     * Per-level copy of a sprite's pixels, together with the size each level had at capture time,
     * so restore can pass over a level whose image was resized.
     */
    private record SpriteBackup(int[][] pixels, int[] widths, int[] heights) {
        static SpriteBackup capture(NativeImage[] levels) {
            int[][] pixels = new int[levels.length][];
            int[] widths = new int[levels.length];
            int[] heights = new int[levels.length];
            for (int level = 0; level < levels.length; level++) {
                NativeImage image = levels[level];
                if (image == null) {
                    // A null level is stored as an empty array with zero width and height.
                    pixels[level] = new int[0];
                    continue;
                }
                widths[level] = image.m_84982_();
                heights[level] = image.m_85084_();
                pixels[level] = image.m_266370_();
            }
            return new SpriteBackup(pixels, widths, heights);
        }

        void restore(NativeImage[] levels) {
            for (int level = 0; level < levels.length && level < pixels.length; level++) {
                NativeImage image = levels[level];
                if (image == null || image.m_84982_() != widths[level] || image.m_85084_() != heights[level]) {
                    continue;
                }
                // Walks rows and then columns with one running index into the array captured for
                // this level.
                int index = 0;
                for (int y = 0; y < image.m_85084_(); y++) {
                    for (int x = 0; x < image.m_84982_(); x++) {
                        image.m_84988_(x, y, pixels[level][index++]);
                    }
                }
            }
        }
    }
}
