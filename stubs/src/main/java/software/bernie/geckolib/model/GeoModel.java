// Stand-in of the game: GeckoLib's model, naming the geo, texture and animation files of an animatable.
package software.bernie.geckolib.model;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;

public abstract class GeoModel<T extends GeoAnimatable> {
    /** Bones by name of each geo file read so far; an empty map when the file is missing. */
    private final Map<ResourceLocation, Map<String, GeoBone>> bakedModels = new ConcurrentHashMap<>();
    private Map<String, GeoBone> currentBones = Collections.emptyMap();

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    /**
     * One frame of animation: makes the animatable's geo file the current model (for getBone),
     * then runs each controller of the instance with the state.
     */
    public void handleAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
        currentBones = getBakedModel(getModelResource(animatable));
        if (animatable == null) {
            return;
        }
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(instanceId);
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            controller.process(animationState);
        }
    }

    /** A bone of the current model by name; empty when the model has no such bone. */
    public Optional<GeoBone> getBone(String name) {
        return Optional.ofNullable(currentBones.get(name));
    }

    /** The bones of a geo file, read once from the classpath at /assets/<namespace>/<path>. */
    public Map<String, GeoBone> getBakedModel(ResourceLocation location) {
        if (location == null) {
            return Collections.emptyMap();
        }
        return bakedModels.computeIfAbsent(location, this::loadBones);
    }

    private Map<String, GeoBone> loadBones(ResourceLocation location) {
        String path = "/assets/" + location.getNamespace() + "/" + location.getPath();
        String text;
        try (InputStream in = getClass().getResourceAsStream(path)) {
            if (in == null) {
                return Collections.emptyMap();
            }
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read geo model " + location, e);
        }
        Object root = new Json(text).value();
        Map<String, GeoBone> bones = new LinkedHashMap<>();
        if (!(root instanceof Map<?, ?> file) || !(file.get("minecraft:geometry") instanceof List<?> geometries)
                || geometries.isEmpty() || !(geometries.get(0) instanceof Map<?, ?> geometry)
                || !(geometry.get("bones") instanceof List<?> boneList)) {
            return Collections.unmodifiableMap(bones);
        }
        // Parents may be listed after their children, so bones are made as their parent appears.
        List<Map<?, ?>> pending = new ArrayList<>();
        for (Object entry : boneList) {
            if (entry instanceof Map<?, ?> bone && bone.get("name") instanceof String) {
                pending.add(bone);
            }
        }
        boolean progress = true;
        while (!pending.isEmpty() && progress) {
            progress = false;
            for (var it = pending.iterator(); it.hasNext(); ) {
                Map<?, ?> bone = it.next();
                String name = (String) bone.get("name");
                Object parentName = bone.get("parent");
                GeoBone parent = parentName instanceof String p ? bones.get(p) : null;
                if (parentName instanceof String && parent == null) {
                    continue;
                }
                bones.put(name, new GeoBone(parent, name));
                it.remove();
                progress = true;
            }
        }
        // A bone whose parent is not in the file is kept at the top level.
        for (Map<?, ?> bone : pending) {
            String name = (String) bone.get("name");
            bones.put(name, new GeoBone(null, name));
        }
        return Collections.unmodifiableMap(bones);
    }

    /** A small JSON reader: objects become maps, arrays lists, numbers doubles. */
    private static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            if (i >= s.length()) {
                throw error("unexpected end");
            }
            char c = s.charAt(i);
            switch (c) {
                case '{':
                    return object();
                case '[':
                    return array();
                case '"':
                    return string();
                default:
                    if (s.startsWith("true", i)) {
                        i += 4;
                        return Boolean.TRUE;
                    }
                    if (s.startsWith("false", i)) {
                        i += 5;
                        return Boolean.FALSE;
                    }
                    if (s.startsWith("null", i)) {
                        i += 4;
                        return null;
                    }
                    return number();
            }
        }

        private Map<String, Object> object() {
            Map<String, Object> map = new LinkedHashMap<>();
            i++;
            skip();
            if (peek() == '}') {
                i++;
                return map;
            }
            while (true) {
                skip();
                String key = string();
                skip();
                expect(':');
                map.put(key, value());
                skip();
                if (peek() == ',') {
                    i++;
                } else {
                    expect('}');
                    return map;
                }
            }
        }

        private List<Object> array() {
            List<Object> list = new ArrayList<>();
            i++;
            skip();
            if (peek() == ']') {
                i++;
                return list;
            }
            while (true) {
                list.add(value());
                skip();
                if (peek() == ',') {
                    i++;
                } else {
                    expect(']');
                    return list;
                }
            }
        }

        private String string() {
            expect('"');
            StringBuilder out = new StringBuilder();
            while (true) {
                if (i >= s.length()) {
                    throw error("unterminated string");
                }
                char c = s.charAt(i++);
                if (c == '"') {
                    return out.toString();
                }
                if (c == '\\') {
                    char e = s.charAt(i++);
                    switch (e) {
                        case 'n' -> out.append('\n');
                        case 't' -> out.append('\t');
                        case 'r' -> out.append('\r');
                        case 'b' -> out.append('\b');
                        case 'f' -> out.append('\f');
                        case 'u' -> {
                            out.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                            i += 4;
                        }
                        default -> out.append(e);
                    }
                } else {
                    out.append(c);
                }
            }
        }

        private Double number() {
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            if (start == i) {
                throw error("unexpected character '" + s.charAt(i) + "'");
            }
            return Double.valueOf(s.substring(start, i));
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private char peek() {
            if (i >= s.length()) {
                throw error("unexpected end");
            }
            return s.charAt(i);
        }

        private void expect(char c) {
            if (peek() != c) {
                throw error("expected '" + c + "'");
            }
            i++;
        }

        private IllegalArgumentException error(String message) {
            return new IllegalArgumentException("Bad geo JSON at " + i + ": " + message);
        }
    }
}
